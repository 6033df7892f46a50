/*
 * Lets the user change their password: both fields are checked locally, then the old and new
 * passwords are sent together to the user-info endpoint with type "password". The new password is
 * kept in a field so that onSuccess can store it in the cached user info, after which the screen
 * closes. A loading dialog is shown for each request, and cancelling the dialog cancels the
 * pending SET_USER_INFO call.
 */
package com.fenmeto.qzynbuyer.ui.activity.me.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.fenmeto.qzynbuyer.R;
import com.fenmeto.qzynbuyer.config.NetConfig;
import com.fenmeto.qzynbuyer.domain.Listening.OnClickEventListening;
import com.fenmeto.qzynbuyer.domain.help.LoginRegisterHelper;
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

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_me_xiu_gai_mi_ma)
public class XiuGaiMiMaActivity extends BaseActivity implements OnResponseListener<ResponseDataBean>,
        LoadingDialog.OnCancelListener{

    @ViewInject(R.id.activity_xiu_gai_ni_cheng_title)
    TitleBar mTitle;

    private LoadingDialog mLoadingDialong;
    @ViewInject(R.id.activity_xiu_gai_ni_cheng_ed1)
    EditText oldPasswordEdit;
    @ViewInject(R.id.activity_xiu_gai_ni_cheng_ed2)
    EditText newPasswordEdit;
    /**
     * New password from the last submit, read in onSuccess once the server accepts the change.
     */
    private String password;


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
     * Plain start with no request code, unlike the nickname and hometown screens, so nothing is
     * returned to the caller.
     */
    public static final void startActivity(Context context) {
        Intent intent = new Intent(context, XiuGaiMiMaActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBar();

    }

    @Event(R.id.activity_xiu_gai_ni_cheng_but1)
    private void onClickView(View view) {
        String password1 = oldPasswordEdit.getText().toString();
        String password2 = newPasswordEdit.getText().toString();
        password = password2;
        // verifyPassword gives an error message, or an empty one when the input passes; both
        // results are computed first and then checked in order, old password first.
        String p1Error = LoginRegisterHelper.verifyPassword(password1);
        String p2Error = LoginRegisterHelper.verifyPassword(password2);
        switch (view.getId()) {
            case R.id.activity_xiu_gai_ni_cheng_but1:
                // Only the first failing field gets focus and an error message, and no request is
                // sent.
                if (!TextUtils.isEmpty(p1Error)) {
                    oldPasswordEdit.requestFocus();
                    oldPasswordEdit.setError(p1Error);
                    break;
                }
                if (!TextUtils.isEmpty(p2Error)) {
                    newPasswordEdit.requestFocus();
                    newPasswordEdit.setError(p2Error);
                    break;
                }
                // The body carries the new password under new_password and the current one under
                // password, and it is wrapped as the request value.
                JSONObject object = new JSONObject();
                RequestBean requestBean = new RequestBean();
                try {
                    object.put("new_password",password2);
                    object.put("password",password1);
                    requestBean.type = "password";
                    requestBean.value = object.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mDataInterface.gotoMeNet(requestBean, NetConfig.SET_USER_INFO,1,this);
                break;
        }
    }

    /**
     * Called when the user dismisses the loading dialog; it cancels the request by its endpoint
     * key.
     */
    @Override
    public void cancel() {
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
        // On errorcode 0 the cached profile gets the new password; any other code leaves the
        // screen open.
        if(data.errorcode == 0){
            T.showShort(context,"修改成功!");
            DataBean dataBean = SaveMsgHelper.getUserInfo();
            dataBean.setPassword(password);
            SaveMsgHelper.putUserInfo(dataBean);
            finish();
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
        // Hides the loading dialog created in onStarts when the request ends.
        mLoadingDialong.dismiss();
    }
}
