/*
 * Screen for phone registration, registration with social account data, and password reset, chosen
 * by the int "type" extra (1, 3 and 2). Getting a code first checks the phone (request type 4).
 * onSuccess then decides from the error code whether to start a 90-second countdown and request
 * the code (request type 1). Submitting validates phone, code and password, then sends request
 * type 2 to the register or reset endpoint. The countdown is a Runnable posting to a Handler whose
 * callback is this activity, and its start time sits in the static StaticClass.millisecond, so a
 * reopened screen picks it up.
 */
package com.fenmeto.qzynbuyer.ui.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fenmeto.qzynbuyer.R;
import com.fenmeto.qzynbuyer.config.StaticClass;
import com.fenmeto.qzynbuyer.domain.help.LoginRegisterHelper;
import com.fenmeto.qzynbuyer.domain.interactor.OnClickEvent;
import com.fenmeto.qzynbuyer.domain.interactor.OnResponseListener;
import com.fenmeto.qzynbuyer.net.DataInterface;
import com.fenmeto.qzynbuyer.ui.activity.BaseActivity;
import com.fenmeto.qzynbuyer.ui.entity.net.LoginRequestBean;
import com.fenmeto.qzynbuyer.ui.entity.net.response.ResponseDataBean;
import com.fenmeto.qzynbuyer.ui.view.LoadingDialog;
import com.fenmeto.qzynbuyer.ui.view.TitleBar;
import com.fenmeto.qzynbuyer.utils.Utils;
import com.fenmeto.qzynbuyer.utils.uiUtils.CommUtils;
import com.fenmeto.qzynbuyer.utils.views.T;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.ContentView;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.Event;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.ViewInject;

/**
 * 注册页面
 */
@ContentView(R.layout.activity_register)
public class RegisterActivity extends BaseActivity implements OnResponseListener<ResponseDataBean>, LoadingDialog.OnCancelListener, Handler.Callback {

    /**
     * Social account data passed in by the three-argument startActivity; read only when type is 3,
     * and copied into the register request.
     */
    private LoginRequestBean socialUser;
    /**
     * Mode from the launching intent: 1 register, 2 reset password, 3 register with social data;
     * stays -1 without the extra, which keeps the layout's default title and button text.
     */
    private int type = -1;
    @ViewInject(R.id.activity_register_title)
    private TitleBar mTitleBar;
    @ViewInject(R.id.activity_registerr_code)
    private EditText code;
    @ViewInject(R.id.activity_register_phone)
    private EditText phone;
    @ViewInject(R.id.activity_register_new_password)
    private EditText new_password;
    @ViewInject(R.id.activity_register_register_but)
    private Button register_but;
    @ViewInject(R.id.activity_register_get_code)
    private Button get_code;
    /**
     * Remaining milliseconds; each runnable tick subtracts 1000 and sends the result as the
     * message's what.
     */
    private long millisecond;//倒计时时间


    private LoadingDialog mLoadingDialong;//加载提示框

    public static void startActivity(Context context, int type) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Used for type 3; initData reads the bean back with getSerializableExtra, so it travels as a
     * Serializable extra.
     */
    public static void startActivity(Context context, int type, LoginRequestBean socialUser) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("data", socialUser);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBar();
        initData();
    }

    //标题定义
    private void initBar() {
        mTitleBar.setBackOnClick(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                finish();
            }
        });
    }

    //接收type
    private void initData() {
        // Falls back to -1 when the extra is missing, the same as the field's initial value.
        type = getIntent().getIntExtra("type", -1);
        if (type == 1 || type == 3) {
            mTitleBar.setTitle("注册");
            register_but.setText("注册");
            if (type == 3)
                socialUser = (LoginRequestBean) getIntent().getSerializableExtra("data");
        } else if (type == 2) {
            mTitleBar.setTitle("忘记密码");
            register_but.setText("重置密码");
        }
    }

    @Override
    public void onStarts() {
        // Keeps the dialog for the current request; this activity is its cancel listener, so
        // cancelling it calls cancel() below.
        mLoadingDialong = LoadingDialog.addLoadingDialog(context, mLoadingDialong, this);
    }

    /**
     * 网络接口回调事件处理
     *
     * @param responseBean
     */
    @Override
    public void onSuccess(ResponseDataBean responseBean, int requestType) {
        // Successful requests, except a phone check in reset mode, which must fall to the next
        // branch. Example: type 1, check returns 0, so the phone exists and the toast below shows;
        // type 2, check returns 0, so this branch is skipped and the code is sent.
        if (responseBean.errorcode == 0 && !(requestType == 4 && type == 2)) {
            if (requestType == 1) {
                T.showShort(this, "发送成功");//验证码只发到手机,由用户填写、服务端校验
            } else if (requestType == 2) {
                if (type == 1 || type == 3) {
                    T.showLong(this, "注册成功" + responseBean.msg);
                    finish();
                } else if (type == 2) {
                    T.showLong(this, "重置成功");
                    finish();
                }
            } else if (requestType == 4) {
                T.showShort(context, "该手机号码已经被注册过!");
            }
        } else if (responseBean.errorcode == (type == 2 ? 0 : 1002)) {//注册:未注册(1002)才发验证码;找回密码:已注册(0)才发
            // Only the phone check starts the code flow; the start time is stored before the
            // request so a later onStart can resume the countdown.
            if (requestType == 4) {
                // 90 s; the first tick runs at once and shows 89 s.
                millisecond = 90000;
                StaticClass.millisecond = System.currentTimeMillis();
                handler.postDelayed(runnable, 0);
                // Request type 1; its success only shows the "sent" toast.
                DataInterface.gotonet(phone.getText().toString(), "http://shop.example/buyer/login/getcode/", 1, this);
            }
        }

    }

    @Override
    public void onFailed(Throwable error) {

    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void onFinished() {
        // Null when onStarts never ran for this screen.
        if (mLoadingDialong != null)
            mLoadingDialong.dismiss();
    }

    /**
     * 取消加载提示框回调
     */
    @Override
    public void cancel() {
        // Cancelling the loading dialog cancels the running request through mDataInterface.
        mDataInterface.cancel();
    }

    @Event({R.id.activity_register_register_but, R.id.activity_register_show_password, R.id.activity_register_get_code, R.id.activity_register_got})
    private void onClick(View view) {
        String phones = phone.getText().toString();
        switch (view.getId()) {
            case R.id.activity_register_register_but:
                //注册/重置--按钮
                String password = new_password.getText().toString();//获取密码输入框的值
                String codes = code.getText().toString();//获取验证码的值
                String msgpassword = LoginRegisterHelper.verifyPassword(password);
                String msgphone = LoginRegisterHelper.verifyPhone(phones);
                String msgcode = LoginRegisterHelper.verifyCode(codes);
                // Every failing field gets its error at once and takes focus in turn, so when
                // several fail the password field ends up focused.
                if (!TextUtils.isEmpty(msgphone)) {
                    phone.requestFocus();
                    phone.setError(msgphone);
                }
                if (!TextUtils.isEmpty(msgcode)) {
                    code.requestFocus();
                    code.setError(msgcode);
                }
                if (!TextUtils.isEmpty(msgpassword)) {
                    new_password.requestFocus();
                    new_password.setError(msgpassword);
                }
                // The request is sent only when all three helpers returned null.
                if (msgphone == null && msgcode == null && msgpassword == null) {
                    if (type == 1 || type == 3) {
                        LoginRequestBean user = new LoginRequestBean();
                        user.setUser(phone.getText().toString());
                        user.setCode(code.getText().toString());
                        user.setPassword(new_password.getText().toString());
                        // Type 3 links the new account to the passed social data; plain
                        // registration marks the source as "phone".
                        if (type == 3) {
                            user.from = socialUser.getfrom();
                            user.fromuser = socialUser.user;
                            user.headpic = socialUser.getHeadpic();
                            user.nickname = socialUser.getNickname();
                        } else {
                            user.from = "phone";
                        }
                        DataInterface.gotonet(user, "http://shop.example/buyer/login/reg/", 2, this);
                    } else {
                        // Any type other than 1 or 3 posts to the find-back endpoint, also as
                        // request type 2, so onSuccess shows the reset toast for type 2.
                        LoginRequestBean user = new LoginRequestBean();
                        user.phone = phones;
                        user.code = codes;
                        user.password = password;
                        DataInterface.gotonet(user, "http://shop.example/buyer/login/findBack", 2, this);
                    }
                }
                break;
            case R.id.activity_register_get_code://获取验证码的监听
                // Only emptiness is checked here; the phone format is checked on submit.
                if (!TextUtils.isEmpty(phone.getText().toString())) {
                    LoginRequestBean user = new LoginRequestBean();
                    user.setPhone(phones);
                    // Request type 4: onSuccess uses its error code to decide whether a code may
                    // be sent in this mode.
                    DataInterface.gotonet(user, "http://shop.example/buyer/login/isbuyer/", 4, this);
                } else {
                    T.showLong(this, "手机号不能为空");
                }
                break;
            case R.id.activity_register_show_password://显示密码
                // The selected state flips between showing and hiding the password text.
                view.setSelected(view.isSelected() ? false : true);
                if (view.isSelected()) {
                    new_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    new_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                Utils.setEditTextCursorLocation(new_password);
                break;
            default:
                break;
        }
    }

    /**
     * 获取验证码倒计时方法
     */
    private Handler handler;
    /**
     * Each tick subtracts 1000 first, sends the new value, and reposts while it is still >= 0.
     * From 90000 it sends 89000 down to 0, then -1000, which ends the chain and lets handleMessage
     * re-enable the button.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            handler.sendEmptyMessage((int) (millisecond -= 1000));
            if (millisecond >= 0) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // Created once with this activity as its Callback, so every message lands in
        // handleMessage.
        if (handler == null) {
            handler = new Handler(this);
        }

        // Resumes a countdown started under 90 s ago, even by another instance, because the start
        // time is static. Example: started 30 s ago, so millisecond = 60000 and the first tick
        // shows 59 s. removeCallbacks keeps a repeated onStart from running two chains.
        if ((System.currentTimeMillis() - StaticClass.millisecond) < 90000) {
            millisecond = 90000 - (System.currentTimeMillis() - StaticClass.millisecond);
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the chain so it does not keep posting after the screen is destroyed.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Negative means the countdown ended (the -1000 tick); 0 to 89000 keeps the button
        // disabled, showing the time formatted by CommUtils.timeFormatMinte.
        if (msg.what < 0) {
            get_code.setBackgroundResource(R.drawable.shape_button_circular);
            get_code.setEnabled(true);
            get_code.setText("获取验证码");
        } else {
            get_code.setBackgroundResource(R.drawable.shape_button_circular_2);
            get_code.setText(String.format("%s S", CommUtils.timeFormatMinte(msg.what)));
            get_code.setEnabled(false);
        }
        // Returning false lets the Handler's own handleMessage run too.
        return false;
    }
}
