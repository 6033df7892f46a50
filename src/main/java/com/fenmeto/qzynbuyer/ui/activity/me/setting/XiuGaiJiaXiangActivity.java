/*
 * Lets the user change their saved home province and city through two spinners filled from an area
 * endpoint, then saves the pair to the server. Request code 1 loads the province list with parent
 * "0", code 2 loads the cities of provinceId, and code 3 submits the change, and all three come
 * back through onSuccess on this listener. provinceId and cityId are shared between the click
 * handlers and the responses, and they are what gets sent. On a successful save the cached user
 * info is updated and the chosen names are returned to the caller as the activity result.
 */
package com.fenmeto.qzynbuyer.ui.activity.me.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.fenmeto.qzynbuyer.R;
import com.fenmeto.qzynbuyer.config.NetConfig;
import com.fenmeto.qzynbuyer.domain.Listening.OnClickEventListening;
import com.fenmeto.qzynbuyer.domain.help.IntentHelper;
import com.fenmeto.qzynbuyer.domain.help.SaveMsgHelper;
import com.fenmeto.qzynbuyer.domain.interactor.OnResponseListener;
import com.fenmeto.qzynbuyer.ui.activity.BaseActivity;
import com.fenmeto.qzynbuyer.ui.entity.AddressBean;
import com.fenmeto.qzynbuyer.ui.entity.DataBean;
import com.fenmeto.qzynbuyer.ui.entity.net.request.RequestBean;
import com.fenmeto.qzynbuyer.ui.entity.net.response.ResponseDataBean;
import com.fenmeto.qzynbuyer.ui.view.LoadingDialog;
import com.fenmeto.qzynbuyer.ui.view.Spinner.MaterialSpinner;
import com.fenmeto.qzynbuyer.ui.view.TitleBar;
import com.fenmeto.qzynbuyer.utils.views.T;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.ContentView;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.Event;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.ViewInject;

import java.util.List;

@ContentView(R.layout.activity_me_xiu_gai_jia_xiang)
public class XiuGaiJiaXiangActivity extends BaseActivity implements OnResponseListener<ResponseDataBean>,
        LoadingDialog.OnCancelListener{

    @ViewInject(R.id.activity_xiu_gai_jiaxiang_title)
    TitleBar mTitle;

    private LoadingDialog mLoadingDialong;
    @ViewInject(R.id.activity_me_siu_gai_jia_xiang_province_spinner)
    MaterialSpinner province_spinner;
    @ViewInject(R.id.activity_me_siu_gai_jia_xiang_city_spinner)
    MaterialSpinner city_spinner;
    /**
     * Profile passed in by the caller; its saved city id is used to reselect the city when a city
     * list arrives.
     */
    DataBean dataBean;

    /**
     * Last area list parsed in onSuccess, holding either provinces or cities depending on the
     * request code.
     */
    List<AddressBean> beans;

    /**
     * Ids of the current selection, which are sent on save; an empty string means nothing is
     * chosen and blocks the save.
     */
    private String provinceId = "";
    private String cityId = "";


    private void initBar() {
        mTitle.setBackOnClick(new OnClickEventListening(){
            @Override
            public void onClick(View v) {
                super.onClick(v);
                finish();
            }
        });
    }

    /**
     * Starts this screen for a result under IntentHelper.XIUGAIJIAXIANG, so context must be an
     * Activity for the cast to work; the profile travels as a Serializable extra.
     */
    public static final void startActivity(Context context, DataBean dataBean) {
        Intent intent = new Intent(context, XiuGaiJiaXiangActivity.class);
        intent.putExtra("databean",dataBean);
        ((Activity) context).startActivityForResult(intent,IntentHelper.XIUGAIJIAXIANG);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBar();
        // initData must run before initNetGet, because the first city request uses the provinceId
        // that initData reads from the profile.
        initData();
        initNetGet();
        initSpinner();
    }

    @Event(R.id.activity_xiu_gai_jiaxiang_btn)
    private void onClickView(View view) {
        switch (view.getId()) {
            case R.id.activity_xiu_gai_jiaxiang_btn:
                // The city id is emptied whenever the province spinner is tapped, so saving is
                // refused until a city is picked again.
                if(TextUtils.isEmpty(provinceId) || TextUtils.isEmpty(cityId)){
                    T.showShort(context,"省份或城市不能为空！");
                    break;
                }
                RequestBean requestBean = new RequestBean();
                requestBean.type = "home";
                UpdateInfo updateInfo = new UpdateInfo();
                updateInfo.home_province = provinceId;
                updateInfo.home_city = cityId;
                // fastjson turns the public fields into the JSON keys home_province and home_city,
                // which are sent as the value under type "home".
                requestBean.value = JSON.toJSONString(updateInfo);
                mDataInterface.gotoMeNet(requestBean, NetConfig.SET_USER_INFO,3,this);
                break;
        }
    }
    class UpdateInfo{
        public String home_province;
        public String home_city;

    }
    private void initData() {
        dataBean = (DataBean) getIntent().getSerializableExtra("databean");
        // Seeds the selection with the saved ids and shows the saved names, so saving without
        // touching the spinners resends the current values.
        provinceId = dataBean.getHome_province();
        cityId = dataBean.getHome_city();
        province_spinner.setText(dataBean.getHome_province_name());
        city_spinner.setText(dataBean.getHome_city_name());
    }

    private void initSpinner() {
        province_spinner.setOnClickListener(new OnClickEventListening() {
            @Override
            public void singleClick(View v) {
                super.singleClick(v);

                // Tapping the province spinner clears the city, since a city only belongs to the
                // province it was loaded for.
                cityId = "";
                city_spinner.setText("");
                // The province list is fetched only while the adapter is empty; once it has items,
                // later taps just show them.
                if(province_spinner.getAdapterCount() == 0){
                    mDataInterface.gotonet("0", "http://shop.example/home/public/area",1,XiuGaiJiaXiangActivity.this);
                }
            }
        });

        province_spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<AddressBean>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, AddressBean item) {
                // Picking a province loads its cities with request code 2; cityId stays empty
                // until that response fills it.
                provinceId = String.valueOf(item.id);
                mDataInterface.gotonet(provinceId, "http://shop.example/home/public/area",2,XiuGaiJiaXiangActivity.this);
            }
        });

        city_spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<AddressBean>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, AddressBean item) {
                cityId = String.valueOf(item.id);
            }
        });

    }

    private void initNetGet() {
        // Loads the cities of the saved province, so the city spinner can be used without choosing
        // a province first.
        mDataInterface.gotonet(provinceId, "http://shop.example/home/public/area",2,this);
    }

    @Override
    public void cancel() {

    }

    @Override
    public void onStarts() {
        // The dialog is built on the first request and reused for later ones.
        if (mLoadingDialong == null) {
            LoadingDialog.Builder builder = new LoadingDialog.Builder(this);
            builder.setCancelListener(this);
            mLoadingDialong = builder.create();
        }
        mLoadingDialong.show();
    }

    @Override
    public void onSuccess(ResponseDataBean data,int requestCode) {
        // Non-zero error codes are ignored, leaving the screen unchanged.
        if(data.errorcode == 0){
            if(requestCode == 3){
                T.showShort(context,"修改成功!");
                // The names are read from the spinner text, so they match what the user sees.
                String provinceName = province_spinner.getText().toString().trim();
                String cityName = city_spinner.getText().toString().trim();
                DataBean beans = SaveMsgHelper.getUserInfo();
                beans.setHome_province_name(provinceName);
                beans.setHome_province(provinceId);
                beans.setHome_city_name(cityName);
                beans.setHome_city(cityId);

                // Writes the updated profile back to the local cache before returning, so later
                // reads of the user info see the new home.
                SaveMsgHelper.putUserInfo(beans);
                Intent intent = new Intent(this, BaseDataActivity.class);
                intent.putExtra("home_province_name", provinceName);
                intent.putExtra("home_city_name", cityName);
                // The caller receives the display names as extras together with RESULT_OK.
                setResult(RESULT_OK, intent);
                finish();
            }else {
                beans = JSON.parseArray(data.data, AddressBean.class);

                // For a province list, the first province becomes the selection and its cities are
                // requested at once, which leads into the code 2 branch.
                if(requestCode == 1){
                    province_spinner.setItems(beans);
                    provinceId = String.valueOf(beans.get(0).id);
                    mDataInterface.gotonet(provinceId, "http://shop.example/home/public/area",2,XiuGaiJiaXiangActivity.this);
                }else if(requestCode == 2) {
                    city_spinner.setItems(beans);
                    // Defaults to the first city, then the loop replaces it with the saved city if
                    // that id is in the list; for example, with saved city "12" and list ids 10,
                    // 12, 15, cityId ends as "12" and that city's text is shown.
                    cityId = String.valueOf(beans.get(0).id);
                    for (AddressBean bean : beans) {
                        if (String.valueOf(bean.id).equals(dataBean.getHome_city())) {//已保存的城市在列表里时选中它
                            cityId = dataBean.getHome_city();
                            city_spinner.setText(String.valueOf(bean));
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onFailed(Throwable throwable) {

    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void onFinished() {
        // Hides the dialog shown in onStarts when a request ends.
        mLoadingDialong.dismiss();
    }
}
