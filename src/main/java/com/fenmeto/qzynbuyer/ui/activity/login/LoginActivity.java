/*
 * Logs a buyer in either with phone and password or through QQ, WEIXIN or SINA authorization. Both
 * routes post a LoginRequestBean to the same login endpoint with what code 1. Social login runs in
 * two steps: umAuthListener handles the authorization and then asks for the user's profile, which
 * umAuthInfoListener copies into socialUser before sending. On errorcode 0, onSuccess saves the
 * phone credentials, starts MainActivity and calls finishAllActivity; on errorcode 1006 it hands
 * socialUser to RegisterActivity. A loading dialog spans each request, and cancelling the dialog
 * cancels the request.
 */
package com.fenmeto.qzynbuyer.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Toast;

import com.fenmeto.qzynbuyer.APP;
import com.fenmeto.qzynbuyer.R;
import com.fenmeto.qzynbuyer.domain.help.LoginRegisterHelper;
import com.fenmeto.qzynbuyer.domain.help.SaveMsgHelper;
import com.fenmeto.qzynbuyer.domain.help.UserHelper;
import com.fenmeto.qzynbuyer.domain.interactor.OnResponseListener;
import com.fenmeto.qzynbuyer.net.DataInterface;
import com.fenmeto.qzynbuyer.ui.activity.BaseActivity;
import com.fenmeto.qzynbuyer.ui.activity.main.MainActivity;
import com.fenmeto.qzynbuyer.ui.entity.DataBean;
import com.fenmeto.qzynbuyer.ui.entity.net.LoginRequestBean;
import com.fenmeto.qzynbuyer.ui.entity.net.response.ResponseDataBean;
import com.fenmeto.qzynbuyer.ui.view.LoadingDialog;
import com.fenmeto.qzynbuyer.utils.Base.MyActivityManagerOut;
import com.fenmeto.qzynbuyer.utils.views.T;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.ContentView;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.Event;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.ViewInject;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_login)
public class LoginActivity extends BaseActivity implements OnResponseListener<ResponseDataBean>, LoadingDialog.OnCancelListener {

    @ViewInject(R.id.activity_login_phone_number)
    private AutoCompleteTextView phone_number;

    @ViewInject(R.id.activity_login_password)
    private EditText tx_password;

    private LoadingDialog mLoadingDialong;
    /**
     * phone and password are captured on every click and read again in onSuccess, so the saved
     * credentials are the ones that were sent.
     */
    private String phone;
    private String password;
    private String utype;
    private UMShareAPI mShareAPI = null;
    /**
     * Profile from the last social authorization, created on first use and reused by later
     * attempts.
     */
    private LoginRequestBean socialUser;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    private void initData() {
        // Prefills the fields from saved user info; an empty phone or password leaves that field
        // untouched.
        DataBean dataBean= SaveMsgHelper.getUserInfo();
        if (!TextUtils.isEmpty(dataBean.getPhone())){
            phone_number.setText(String.valueOf(dataBean.getPhone()));
        }
        if (!TextUtils.isEmpty(dataBean.getPassword())){
            tx_password.setText(String.valueOf(dataBean.getPassword()));
        }
    }

    @Event({R.id.activity_login_register, R.id.activity_login_forget_password,R.id.activity_login_sign_in,R.id.activity_login_qq,R.id.activity_login_weixin,R.id.activity_login_weibo})
    private void onClick(View view) {
        phone = phone_number.getText().toString();
        password = tx_password.getText().toString();
        switch (view.getId()) {
            case R.id.activity_login_sign_in:
                // Only the phone number is checked; the password is sent as typed.
                if (examineError(phone)) {
                    LoginRequestBean user=new LoginRequestBean();
                    user.user=phone;
                    user.password=password;
                    user.from="phone";
                    user.regid= APP.regid;
                    DataInterface.gotonet(user, "http://shop.example/buyer/login/", 1, this);
                }
                break;
            case R.id.activity_login_register:
                // Register and forgot-password open the same RegisterActivity and differ only in
                // mode, 1 or 2; mode 3 is used for social sign-up in onSuccess.
                RegisterActivity.startActivity(this,1);
                break;
            case R.id.activity_login_forget_password:
                RegisterActivity.startActivity(this,2);
                break;
            case R.id.activity_login_qq:
                initLOGIN(SHARE_MEDIA.QQ);
                break;
            case R.id.activity_login_weixin:
                initLOGIN(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.activity_login_weibo:
                initLOGIN(SHARE_MEDIA.SINA);
                break;
        }
    }

    /**
     * 校验手机号，不合法时在输入框上显示错误
     */
    private boolean examineError(String phone) {
        // verifyPhone returns an empty message for a valid number, so any non-empty text marks the
        // field and returns false, which stops the sign-in request.
        String msgphone = LoginRegisterHelper.verifyPhone(phone);
        boolean b=true;
        if (!TextUtils.isEmpty(msgphone)) {
            phone_number.requestFocus();
            phone_number.setError(msgphone);
            b=false;
        }
        return b;
    }

    /**
     * 加载网络框
     */
    @Override
    public void onStarts() {
        // The previous dialog is passed in and replaced by the returned one; this activity is the
        // cancel listener, which is how cancel() below is reached.
        mLoadingDialong=LoadingDialog.addLoadingDialog(this,mLoadingDialong,this);
    }
    @Override
    public void onSuccess(ResponseDataBean response, int what) {
        if (response.errorcode==0){
            if (what==1){
                // Stores the response data together with the typed phone and password; after a
                // social login these hold whatever the fields contained.
                UserHelper.saveLoginMsgBeanByphone(response.data,phone,password);
                MainActivity.startActivity(context);
                MyActivityManagerOut.getInstance().finishAllActivity();
            }
        }else if (response.errorcode==1006){
            if (what==1){
                // Forwards the social profile so RegisterActivity opens in mode 3; after a phone
                // login socialUser may still be null. Any other errorcode is ignored here.
                RegisterActivity.startActivity(context,3,socialUser);
            }
        }
    }

    @Override
    public void onFailed(Throwable throwable) {
        T.showShort(this, throwable.getMessage());
    }
    @Override
    public void onCancelled() {

    }
    @Override
    public void onFinished() {
        // Closes the dialog opened in onStarts once the request ends.
        mLoadingDialong.dismiss();
    }

    /**
     * 取消加载框
     */
    @Override
    public void cancel() {
    DataInterface.cancel();
    }


    /**
     * First step of social login: on success it asks for the platform's user profile with
     * umAuthInfoListener, while an error or cancel only shows a toast.
     */
    private    UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            Toast.makeText(getApplicationContext(), "授权成功！", Toast.LENGTH_SHORT).show();
            mShareAPI.getPlatformInfo(LoginActivity.this, platform, umAuthInfoListener);

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable throwable) {
            throwable.printStackTrace();
            Toast.makeText(getApplicationContext(), "很遗憾，授权失败！", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getApplicationContext(), "您取消了授权！", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * 获取信息的监听器
     */
    private UMAuthListener umAuthInfoListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            if (data != null) {
                if (socialUser==null){
                    socialUser=new LoginRequestBean();
                }
                if (platform == SHARE_MEDIA.SINA) {
                    // SINA returns its profile as a JSON string under "result"; a JSONException
                    // shows a toast and returns without sending the login.
                    String result= String.valueOf(data.get("result"));
                    try {
                        JSONObject jsonObject =new JSONObject(result);
                        socialUser.headpic=jsonObject.getString("profile_image_url");
                        socialUser.user=jsonObject.getString("id");
                        socialUser.nickname=jsonObject.getString("screen_name");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "很遗憾获取资料失败！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    utype="weibo";
                } else if (platform == SHARE_MEDIA.QQ) {
                    socialUser.user=data.get("openid");
                    socialUser.headpic=data.get("profile_image_url");
                    socialUser.nickname =data.get("screen_name");
                    utype = "qq";
                } else if (platform == SHARE_MEDIA.WEIXIN) {
                    socialUser.user=data.get("openid");
                    // WEIXIN gives the avatar under "headimgurl" rather than "profile_image_url";
                    // QQ and WEIXIN both use "openid" as the user id.
                    socialUser.headpic=data.get("headimgurl");
                    socialUser.nickname =data.get("screen_name");
                    utype = "weixin";
                }
                // from carries the platform tag, in the same way the phone login sends "phone".
                socialUser.from=utype;
                socialUser.regid= APP.regid;
                DataInterface.gotonet(socialUser, "http://shop.example/buyer/login/", 1, LoginActivity.this);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable throwable) {
            Toast.makeText(getApplicationContext(), "很遗憾获取资料失败！", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getApplicationContext(), "您已取消授权！", Toast.LENGTH_SHORT).show();
        }
    };

    private void initShare() {
        mShareAPI = UMShareAPI.get(this);
    }

    /**
     * initShare has to run before doOauthVerify because mShareAPI starts as null.
     */
    private void initLOGIN(SHARE_MEDIA shareMedia) {
        initShare();
        mShareAPI.doOauthVerify(this, shareMedia, umAuthListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands activity results to mShareAPI so that the authorization started in initLOGIN can
        // report back to umAuthListener.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }
}
