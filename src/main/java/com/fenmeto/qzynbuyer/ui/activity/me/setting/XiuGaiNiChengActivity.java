/*
 * Lets the user change their nickname: the text is checked for emptiness and length, then sent to
 * the user-info endpoint with type "nickname". On success the cached profile is updated and the
 * new name is returned to the caller as the activity result before the screen closes. A loading
 * dialog covers each request, and cancelling the dialog cancels the pending call.
 */
package com.fenmeto.qzynbuyer.ui.activity.me.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.fenmeto.qzynbuyer.R;
import com.fenmeto.qzynbuyer.config.NetConfig;
import com.fenmeto.qzynbuyer.domain.Listening.OnClickEventListening;
import com.fenmeto.qzynbuyer.domain.help.IntentHelper;
import com.fenmeto.qzynbuyer.domain.help.SaveMsgHelper;
import com.fenmeto.qzynbuyer.domain.interactor.OnResponseListener;
import com.fenmeto.qzynbuyer.ui.activity.BaseActivity;
import com.fenmeto.qzynbuyer.ui.entity.DataBean;
import com.fenmeto.qzynbuyer.ui.entity.net.request.RequestBean;
import com.fenmeto.qzynbuyer.ui.entity.net.response.ResponseDataBean;
import com.fenmeto.qzynbuyer.ui.view.LoadingDialog;
import com.fenmeto.qzynbuyer.ui.view.TitleBar;
import com.fenmeto.qzynbuyer.utils.views.T;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.ContentView;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.Event;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_me_xiu_gai_ni_cheng)
public class XiuGaiNiChengActivity extends BaseActivity implements OnResponseListener<ResponseDataBean>,
        LoadingDialog.OnCancelListener{

    @ViewInject(R.id.activity_xiu_gai_ni_cheng_title)
    TitleBar mTitle;

    private LoadingDialog mLoadingDialong;
    @ViewInject(R.id.activity_xiu_gai_ni_cheng_ed1)
    EditText nicknameEdit;
    /**
     * Nickname from the last submit, kept so that onSuccess can store it and return it.
     */
    private String name;
    /**
     * Value of the "type" extra, or -1 when the caller gave none.
     */
    private int type;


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
     * Launched for a result under IntentHelper.XIUGAINICHENG, so context must be an Activity for
     * the cast to work.
     */
    public static final void startActivityForResult(Context context,int type) {
        Intent intent = new Intent(context, XiuGaiNiChengActivity.class);
        intent.putExtra("type",type);
        ((Activity) context).startActivityForResult(intent,IntentHelper.XIUGAINICHENG);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initBar();
    }

    private void initData() {
        type = getIntent().getIntExtra("type", -1);
    }

    @Event(R.id.activity_xiu_gai_ni_cheng_but1)
    private void onClickView(View view) {
        name = nicknameEdit.getText().toString();
        RequestBean requestBean;
        switch (view.getId()) {
            case R.id.activity_xiu_gai_ni_cheng_but1:
                // Empty input is reported first, so the length message only appears for text that
                // is not empty.
                if(TextUtils.isEmpty(name)){
                    nicknameEdit.setError("不能为空");
                    break;
                }
                // Length counts chars and allows 4 to 15 inclusive: "abc" (3) is rejected, a
                // 15-char name passes, and a 16-char one is rejected.
                if(name.length()<4 || name.length()>15){
                    nicknameEdit.setError("昵称字数在4到15个字符之间");
                    break;
                }
                requestBean = new RequestBean();
                requestBean.type = "nickname";
                // Unlike the password screen, the value is the raw nickname rather than a JSON
                // object.
                requestBean.value = name;
                mDataInterface.gotoMeNet(requestBean, NetConfig.SET_USER_INFO,1,this);
                break;
        }
    }

    @Override
    public void cancel() {
        // Runs when the loading dialog is cancelled and stops the SET_USER_INFO request.
        mDataInterface.cancel(NetConfig.SET_USER_INFO);
    }

    @Override
    public void onStarts() {
        if(mLoadingDialong == null){
            LoadingDialog.Builder builder = new LoadingDialog.Builder(this);
            builder.setCancelListener(this);
            mLoadingDialong = builder.create();
        }
        mLoadingDialong.show();
    }

    @Override
    public void onSuccess(ResponseDataBean data, int requestCode) {
        // Only errorcode 0 updates the profile; any other response leaves the input on screen.
        if(data.errorcode == 0){
            T.showShort(context,"修改成功!");
            DataBean dataBean =  SaveMsgHelper.getUserInfo();
            dataBean.setNickname(name);
            SaveMsgHelper.putUserInfo(dataBean);
            Intent intent = new Intent(this, BaseDataActivity.class);
            intent.putExtra("nickname",name);
            // The caller reads the new name from the "nickname" extra along with RESULT_OK.
            setResult(RESULT_OK,intent);
            finish();
        }
    }

    @Override
    public void onFailed(Throwable throwable) {
        // Failures are only printed as a stack trace, and no message is shown to the user.
        throwable.printStackTrace();
    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void onFinished() {
        // The dialog exists only after onStarts has run at least once, which is why it is checked
        // for null.
        if(mLoadingDialong != null)
            mLoadingDialong.dismiss();
    }
}
