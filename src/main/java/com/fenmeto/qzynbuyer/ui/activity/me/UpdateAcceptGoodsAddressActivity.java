/*
 * Runs one screen that either adds a new delivery address (type 0) or edits a saved one (type 1),
 * chosen by the "type" intent extra. Every network reply arrives in onSuccess, and the integer
 * requestType (0 to 5) routes it to the right step. In edit mode the saved address is fetched
 * first and fills the form. Province, city and area lists then load in a chain: each reply calls
 * pick to select the saved id, or the first entry, and requests the next level. Submitting checks
 * six fields, posts an add or update request, returns an AcceptAddressResponseBean to the caller
 * and finishes.
 */
package com.fenmeto.qzynbuyer.ui.activity.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fenmeto.qzynbuyer.APP;
import com.fenmeto.qzynbuyer.R;
import com.fenmeto.qzynbuyer.config.NetConfig;
import com.fenmeto.qzynbuyer.domain.Listening.OnClickEventListening;
import com.fenmeto.qzynbuyer.domain.interactor.OnClickEvent;
import com.fenmeto.qzynbuyer.domain.interactor.OnResponseListener;
import com.fenmeto.qzynbuyer.net.DataInterface;
import com.fenmeto.qzynbuyer.ui.activity.BaseActivity;
import com.fenmeto.qzynbuyer.ui.entity.AcceptAddressResponseBean;
import com.fenmeto.qzynbuyer.ui.entity.AddressBean;
import com.fenmeto.qzynbuyer.ui.entity.AddressDetailsBean;
import com.fenmeto.qzynbuyer.ui.entity.net.AcceptAddressRequestBean;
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

/**
 * 修改收货地址 / 添加收货地址  Activity
 */

@ContentView(R.layout.activity_me_accept_goods_address_update)
public class UpdateAcceptGoodsAddressActivity extends BaseActivity implements LoadingDialog.OnCancelListener, OnResponseListener<ResponseDataBean> {

    /**
     * Each view field is bound to the layout view with the given id through ViewInject; initData
     * already uses them inside onCreate, so binding must be complete before initBar runs.
     */
    @ViewInject(R.id.activity_me_return_goods_address_update_titleBar)
    TitleBar activityMeReturnGoodsAddressUpdateTitleBar;
    @ViewInject(R.id.activity_me_return_goods_address_update_name)
    EditText activityMeReturnGoodsAddressUpdateName;
    @ViewInject(R.id.activity_me_return_goods_address_update_phone)
    EditText activityMeReturnGoodsAddressUpdatePhone;
    @ViewInject(R.id.activity_me_return_goods_address_choose_province)
    MaterialSpinner activityMeReturnGoodsAddressChooseProvince;
    @ViewInject(R.id.activity_me_return_goods_address_choose_city)
    MaterialSpinner activityMeReturnGoodsAddressChooseCity;
    @ViewInject(R.id.activity_me_return_goods_address_choose_area)
    MaterialSpinner activityMeReturnGoodsAddressChooseArea;
    @ViewInject(R.id.activity_me_return_goods_address_update_address)
    EditText activityMeReturnGoodsAddressUpdateAddress;
    @ViewInject(R.id.activity_me_return_goods_address_update_querentianjia)
    TextView activityMeReturnGoodsAddressUpdateQuerentianjia;
    @ViewInject(R.id.activity_me_return_goods_address_update_checkBox)
    CheckBox activityMeReturnGoodsAddressUpdateCheckBox;

    /**
     * The region ids use 0 to mean "nothing chosen": the city and area click handlers test for 0
     * to warn the user, and the ids are copied as they are into the request bean on submit.
     */
    private int provinceId = 0;
    private int cityId = 0;
    private int areaId = 0;
    /**
     * Is 1 when the address is the default and 0 otherwise; the checkbox listener keeps it in
     * step, and showView loads it from a saved address.
     */
    private int isDefault = 0;
    /**
     * Comes from the "addressId" extra, or -1 when the extra is absent; it is sent back to the
     * server only in edit mode.
     */
    private int addressid;
    /**
     * One request bean is reused for every submit attempt, so fields from an earlier attempt stay
     * set until they are overwritten.
     */
    private AcceptAddressRequestBean bean = new AcceptAddressRequestBean();
    /**
     * 0 means add and 1 means edit; any other value (-1 when the extra is missing) sets neither
     * title and makes submit send nothing.
     */
    private int type;
    /**
     * Holds the "resultUpdatePosition" extra (-1 if absent) and is handed back unchanged in the
     * edit result.
     */
    private int position;
    private LoadingDialog mLoadingDialog;

    /**
     * 开启此Activity,不需要回传
     */
    public static final void startActivity(Context context, int type, int addressId) {
        // Starts the screen without expecting a result, so the setResult calls on success reach no
        // caller.
        Intent intent = new Intent(context, UpdateAcceptGoodsAddressActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("addressId", addressId);
        context.startActivity(intent);
    }

    /**
     * 开启此Activity,伴有添加地址操作的回传
     */
    public static final void startActivityForResult(Context context, int type, int addressId) {
        // Context must be an Activity, because the cast throws ClassCastException otherwise;
        // request code 2202 is used.
        Intent intent = new Intent();
        intent.setClass(context, UpdateAcceptGoodsAddressActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("addressId", addressId);
        ((Activity) context).startActivityForResult(intent, 2202);
    }

    /**
     * 开启此Activity,伴有修改地址操作的回传
     */
    public static final void startActivityForResult(Context context, int type, int addressId, int position) {
        // Same as the add variant, plus the list position that is echoed back in the edit result.
        Intent intent = new Intent();
        intent.setClass(context, UpdateAcceptGoodsAddressActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("addressId", addressId);
        intent.putExtra("resultUpdatePosition", position);
        ((Activity) context).startActivityForResult(intent, 2202);
    }

    /**
     * These hold the trimmed text captured at submit time; onSuccess reuses them to build the
     * result, since the add reply supplies only the new addressid. Province, city and area here
     * are display names, not ids.
     */
    String name;
    String phone;
    String province;
    String city;
    String area;
    String address;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // initData must run before initView, because initSpinner reads type to decide whether to
        // load provinces at once.
        super.onCreate(savedInstanceState);
        initBar();
        initData();
        initView();
    }

    private void initData() {
        // Missing extras fall back to -1.
        type = getIntent().getIntExtra("type", -1);
        addressid = getIntent().getIntExtra("addressId", -1);
        position = getIntent().getIntExtra("resultUpdatePosition", -1);
        if (type == 0) { //地址添加
            activityMeReturnGoodsAddressUpdateTitleBar.setTitle("新增收货地址");
            activityMeReturnGoodsAddressUpdateQuerentianjia.setText("确认添加");
        } else if (type == 1) { //地址修改
            activityMeReturnGoodsAddressUpdateTitleBar.setTitle("修改收货地址");
            activityMeReturnGoodsAddressUpdateQuerentianjia.setText("确认修改");
            // Edit mode first requests the saved address as requestType 0; the region lists wait
            // for that reply so they can select the saved ids.
            RequestBean requestBean = new RequestBean();
            requestBean.addressid = String.valueOf(addressid);
            requestBean.token = APP.token;
            DataInterface.gotoMeNet(requestBean, "http://shop.example/buyer/cart/addressDetail", 0, this);
        }
    }

    private void initBar() {
        // Back closes the screen without setting any result.
        activityMeReturnGoodsAddressUpdateTitleBar.setBackOnClick(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        /*
        请求省份数据, 城市/地区在选中上一级后请求
         */
        initSpinner();
        activityMeReturnGoodsAddressUpdateCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isDefault = 1;
                } else {
                    isDefault = 0;
                }
            }
        });
    }

    private List<AddressBean> listProvince;
    private List<AddressBean> listCity;
    private List<AddressBean> listArea;
    // 修改时已保存的省市区,三级列表加载后选中它们(新增时 id 都是 0,选第一项)
    private AddressDetailsBean detail = new AddressDetailsBean();

    /**
     * The spinners form a cascade in which each selection requests the next level's list through
     * gotonet with a level-specific requestType.
     */
    private void initSpinner() {
        if (type != 1) DataInterface.gotonet("0", "http://shop.example/home/public/area", 1, this); // 修改时等地址详情返回后再请求
        activityMeReturnGoodsAddressChooseProvince.setOnClickListener(new OnClickEventListening() {
            @Override
            public void singleClick(View v) {
                super.singleClick(v);
                // Reopening the province spinner clears the lower levels, so submit fails
                // validation until a city and area are chosen again. The province list is fetched
                // again only when the spinner holds no items.
                cityId = 0;
                areaId = 0;
                activityMeReturnGoodsAddressChooseCity.setText("");
                activityMeReturnGoodsAddressChooseArea.setText("");
                if (activityMeReturnGoodsAddressChooseProvince.getAdapterCount() == 0) {
                    DataInterface.gotonet("0", "http://shop.example/home/public/area", 1, UpdateAcceptGoodsAddressActivity.this);
                }
            }
        });
        activityMeReturnGoodsAddressChooseProvince.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<AddressBean>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, AddressBean item) {
                // Choosing a province requests its cities as requestType 2; that reply then
                // auto-selects a city and requests its areas.
                provinceId = item.id;
                DataInterface.gotonet(String.valueOf(item.id), "http://shop.example/home/public/area", 2, UpdateAcceptGoodsAddressActivity.this);
            }
        });

        activityMeReturnGoodsAddressChooseCity.setOnClickListener(new OnClickEventListening() {
            @Override
            public void singleClick(View v) {
                super.singleClick(v);
                // This only warns when no province is set; opening the list is left to
                // MaterialSpinner.
                if (provinceId == 0) {
                    T.showShort(context, "请先选择省分");
                }
            }
        });
        activityMeReturnGoodsAddressChooseCity.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<AddressBean>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, AddressBean item) {
                cityId = item.id;
                DataInterface.gotonet(String.valueOf(item.id), "http://shop.example/home/public/area", 3, UpdateAcceptGoodsAddressActivity.this);
            }
        });

        activityMeReturnGoodsAddressChooseArea.setOnClickListener(new OnClickEventListening() {
            @Override
            public void singleClick(View v) {
                super.singleClick(v);
                if (cityId == 0) {
                    T.showShort(context, "请先选择城市");
                }
            }
        });
        activityMeReturnGoodsAddressChooseArea.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<AddressBean>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, AddressBean item) {
                // Area is the last level, so choosing one only records its id and makes no
                // request.
                areaId = item.id;
            }
        });
    }


    @Event(value = {R.id.activity_me_return_goods_address_update_querentianjia})
    private void onClickView(View view) {
        // The checks run in order; the first empty field shows a toast and break leaves the
        // switch, so no request is sent.
        switch (view.getId()) {
            case R.id.activity_me_return_goods_address_update_querentianjia:
                name = activityMeReturnGoodsAddressUpdateName.getText().toString().trim();
                phone = activityMeReturnGoodsAddressUpdatePhone.getText().toString().trim();
                province = activityMeReturnGoodsAddressChooseProvince.getText().toString().trim();
                city = activityMeReturnGoodsAddressChooseCity.getText().toString().trim();
                area = activityMeReturnGoodsAddressChooseArea.getText().toString().trim();
                address = activityMeReturnGoodsAddressUpdateAddress.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    T.showShort(context, "请输入退货人姓名");
                    break;
                }
                if (TextUtils.isEmpty(phone)) {
                    T.showShort(context, "请输入退货人手机号码");
                    break;
                }
                if (TextUtils.isEmpty(province)) {
                    T.showShort(context, "请选择省份");
                    break;
                }
                if (TextUtils.isEmpty(city)) {
                    T.showShort(context, "请选择城市");
                    break;
                }
                if (TextUtils.isEmpty(area)) {
                    T.showShort(context, "请选择区域");
                    break;
                }
                if (TextUtils.isEmpty(address)) {
                    T.showShort(context, "请输入详细地址");
                    break;
                }
                // The bean gets region ids, while the name fields keep the display text for the
                // result returned later.
                bean.name = name;
                bean.phone = phone;
                bean.province = provinceId;
                bean.city = cityId;
                bean.area = areaId;
                bean.street = address;
                bean.isdefault = isDefault;
                // Add posts as requestType 4; edit adds addressid and posts as requestType 5.
                if (type == 0) {
                    DataInterface.gotoMeNet(bean, NetConfig.ADD_ADDRESS, 4, this);
                } else if (type == 1) {
                    bean.addressid = String.valueOf(addressid);
                    DataInterface.gotoMeNet(bean, NetConfig.UPDATE_ADDRESS, 5, this);
                }
                break;
        }
    }

    @Override
    public void cancel() {

    }

    @Override
    public void onStarts() {
        // The dialog is built once and reused for every request; its cancel listener is this
        // activity, whose cancel does nothing.
        if (mLoadingDialog == null) {
            LoadingDialog.Builder builder = new LoadingDialog.Builder(context);
            builder.setCancelListener(this);
            mLoadingDialog = builder.create();
        }
        mLoadingDialog.show();
    }

    @Override
    public void onSuccess(ResponseDataBean responseBean, int requestType) {
        // Only errorcode 0 counts as success; otherwise the server's msg is shown and no state
        // changes.
        if (responseBean.errorcode == 0) {
            if (requestType == 0) {
                // The saved address fills the form and is stored in detail before the province
                // request, so the later pick calls select the saved province, city and area.
                AddressDetailsBean addressDetailsBean = JSON.parseObject(responseBean.data, AddressDetailsBean.class);
                showView(addressDetailsBean);
                detail = addressDetailsBean;
                DataInterface.gotonet("0", "http://shop.example/home/public/area", 1, this);
            } else if (requestType == 1) {
                listProvince = JSON.parseArray(responseBean.data, AddressBean.class);
                activityMeReturnGoodsAddressChooseProvince.setItems(listProvince);
                // pick returns 0 for an empty list, and the city request is still sent with that
                // id.
                provinceId = pick(activityMeReturnGoodsAddressChooseProvince, listProvince, detail.provinceid);
                DataInterface.gotonet(String.valueOf(provinceId), "http://shop.example/home/public/area", 2, UpdateAcceptGoodsAddressActivity.this);
            } else if (requestType == 2) {
                listCity = JSON.parseArray(responseBean.data, AddressBean.class);
                activityMeReturnGoodsAddressChooseCity.setItems(listCity);
                cityId = pick(activityMeReturnGoodsAddressChooseCity, listCity, detail.cityid);
                // The area request is sent only when a city id other than 0 was picked. An empty
                // city list therefore stops the chain and leaves areaId unchanged.
                if (cityId != 0) DataInterface.gotonet(String.valueOf(cityId), "http://shop.example/home/public/area", 3, UpdateAcceptGoodsAddressActivity.this);
            } else if (requestType == 3) {
                listArea = JSON.parseArray(responseBean.data, AddressBean.class);
                activityMeReturnGoodsAddressChooseArea.setItems(listArea);
                areaId = pick(activityMeReturnGoodsAddressChooseArea, listArea, detail.areaid);
            } else if (requestType == 4) {
                // The new id is read from the "addressid" key of data; every other field comes
                // from the values captured at submit. The result code is 2202, then the screen
                // finishes.
                Intent intent = new Intent();
                AcceptAddressResponseBean acceptAddressResponseBean = new AcceptAddressResponseBean();
                acceptAddressResponseBean.addressid = JSON.parseObject(responseBean.data).getIntValue("addressid");
                acceptAddressResponseBean.name = name;
                acceptAddressResponseBean.phone = phone;
                acceptAddressResponseBean.province = province;
                acceptAddressResponseBean.city = city;
                acceptAddressResponseBean.area = area;
                acceptAddressResponseBean.street = address;
                acceptAddressResponseBean.isdefault = isDefault;
                intent.putExtra("addAddressReturnBean", acceptAddressResponseBean);
                setResult(2202, intent);
                T.showShort(context, "新增地址成功");
                finish();
            } else if (requestType == 5) {
                // The edit result reuses the intent's addressid, sets isbianji to true, adds the
                // list position and uses result code 2203, which differs from the 2202 used after
                // adding.
                Intent intent = new Intent();
                AcceptAddressResponseBean acceptAddressResponseBean = new AcceptAddressResponseBean();
                acceptAddressResponseBean.addressid = addressid;
                acceptAddressResponseBean.isdefault = isDefault;
                acceptAddressResponseBean.name = name;
                acceptAddressResponseBean.phone = phone;
                acceptAddressResponseBean.province = province;
                acceptAddressResponseBean.city = city;
                acceptAddressResponseBean.area = area;
                acceptAddressResponseBean.street = address;
                acceptAddressResponseBean.isbianji = true;
                intent.putExtra("addAddressReturnBean", acceptAddressResponseBean);
                intent.putExtra("resultUpdatePosition", position);
                setResult(2203, intent);
                finish();
                T.showShort(context, "修改地址成功");
            }
        } else {
            T.showShort(context, responseBean.msg);
        }
    }

    @Override
    public void onFailed(Throwable throwable) {

    }

    @Override
    public void onCancelled() {

    }

    /**
     * Runs after each request ends and closes the loading dialog shown by onStarts.
     */
    @Override
    public void onFinished() {
        if (mLoadingDialog != null) {
        }
        mLoadingDialog.dismiss();
    }

    /**
     * 选中列表里 id 对应的一项(没有则第一项,列表为空则不选,返回 0),显示它的名字并返回它的 id
     */
    private int pick(MaterialSpinner spinner, List<AddressBean> list, int id) {
        // Example: with item ids [1, 5, 9] and id 5, the spinner shows item 5 and 5 is returned;
        // with id 7, nothing matches, so item 1 stays chosen. The loop has no break, so when ids
        // repeat, the last match wins.
        AddressBean chosen = list.isEmpty() ? new AddressBean() : list.get(0);
        for (AddressBean bean : list) {
            if (bean.id == id) chosen = bean;
        }
        spinner.setText(chosen.name);
        return chosen.id;
    }

    /**
     * Fills only the text fields and the checkbox; the region spinners are filled later by the
     * chained list requests.
     */
    private void showView(AddressDetailsBean addressDetailsBean) {
        activityMeReturnGoodsAddressUpdateName.setText(addressDetailsBean.name);
        activityMeReturnGoodsAddressUpdatePhone.setText(addressDetailsBean.phone);
        activityMeReturnGoodsAddressUpdateAddress.setText(addressDetailsBean.street);
        if (addressDetailsBean.isdefault == 1) {
            activityMeReturnGoodsAddressUpdateCheckBox.setChecked(true);
        } else {
            activityMeReturnGoodsAddressUpdateCheckBox.setChecked(false);
        }
        // isDefault is set directly as well, because setChecked calls the listener only when the
        // checked state actually changes.
        isDefault = addressDetailsBean.isdefault;
    }
}
