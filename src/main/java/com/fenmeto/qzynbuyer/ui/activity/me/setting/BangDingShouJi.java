/*
 * Lets the user bind a new phone number, or, when one is already bound, shows it masked and offers
 * a switch to the entry form. Requesting a code starts a 90-second countdown whose start time is
 * kept in StaticClass.millisecond, so reopening the screen resumes it. The runnable ticks once a
 * second and sends the remaining milliseconds as a Handler message, and handleMessage uses it to
 * update the code button. Confirming sends the new number and code as request type 2. On success
 * the number is saved to the stored user info and returned as the activity result.
 */
package com.fenmeto.qzynbuyer.ui.activity.me.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenmeto.qzynbuyer.R;
import com.fenmeto.qzynbuyer.config.NetConfig;
import com.fenmeto.qzynbuyer.config.StaticClass;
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
import com.fenmeto.qzynbuyer.utils.uiUtils.CommUtils;
import com.fenmeto.qzynbuyer.utils.views.T;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.ContentView;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.Event;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.ViewInject;
import com.zhy.autolayout.AutoLinearLayout;

@ContentView(R.layout.activity_me_bang_ding_shou_ji)
public class BangDingShouJi extends BaseActivity implements OnResponseListener<ResponseDataBean>, LoadingDialog.OnCancelListener, Handler.Callback {


    @ViewInject(R.id.ed1)
    EditText newPhoneEdit;
    @ViewInject(R.id.activity_bang_ding_shou_ji_ll)
    AutoLinearLayout newPhoneLayout;
    @ViewInject(R.id.but1)
    Button getCodeButton;
    @ViewInject(R.id.ed2)
    EditText codeEdit;
    @ViewInject(R.id.but2)
    Button confirmButton;
    @ViewInject(R.id.tv)
    TextView curPhoneText;
    @ViewInject(R.id.but3)
    Button changePhoneButton;
    @ViewInject(R.id.activity_bang_ding_shou_ji_ll2)
    AutoLinearLayout curPhoneLayout;
    private Handler handler;
    private long millisecond;

    @ViewInject(R.id.bar)
    TitleBar mTitle;

    private String phone; // 新号码
    private String curPhone; // 当前手机号码
    private String code = "";

    /**
     * ctx must be an Activity because of the cast; the caller gets the new number back under
     * IntentHelper.BANGDINGSHOUJI.
     */
    public static final void startActivity(Context ctx, String phone) {
        Intent intent = new Intent(ctx, BangDingShouJi.class);
        intent.putExtra("phone", phone);
        ((Activity) ctx).startActivityForResult(intent, IntentHelper.BANGDINGSHOUJI);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (handler == null) {
            handler = new Handler(this);
        }
        // For example, a code requested 30000 ms ago leaves millisecond at 60000, and the
        // countdown resumes from there.
        if (System.currentTimeMillis() - StaticClass.millisecond < 90000) {
            millisecond = 90000 - (System.currentTimeMillis() - StaticClass.millisecond);
            // Removing first keeps a second tick chain from running alongside one that is already
            // posted.
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Stops the ticks so they no longer touch the button after destroy.
            handler.removeCallbacks(runnable);
        }
    }

    /*--------------------------------------------初始化开始-------------------------------------*/
    private void initView() {
        initBar();
        curPhone = getIntent().getStringExtra("phone");
        if (!TextUtils.isEmpty(curPhone)) {
            curPhoneLayout.setVisibility(View.VISIBLE);
            newPhoneLayout.setVisibility(View.GONE);
            // The masking needs at least 11 characters, so "12345678901" shows as "123****8901".
            curPhoneText.setText(curPhone.substring(0, 3) + "****" + curPhone.substring(7, 11));
        } else {
            newPhoneLayout.setVisibility(View.VISIBLE);
            curPhoneLayout.setVisibility(View.GONE);
        }


    }

    private void initBar() {
        mTitle.setBackOnClick(new OnClickEventListening() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                finish();
            }
        });
    }

    /*--------------------------------------------初始化结束-------------------------------------*/

    /*--------------------------------------------事件点击监听start-------------------------------------*/
    @Event({R.id.but3, R.id.but1, R.id.but2})
    private void onClickView(View view) {
        switch (view.getId()) {
            case R.id.but3:
                curPhoneLayout.setVisibility(View.GONE);
                newPhoneLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.but1:  // 获取验证码点击事件
                // The number is kept in a field, so confirming later binds the number from the
                // last code request, not whatever the edit text holds then.
                phone = newPhoneEdit.getText().toString();
                gotoPostCode(phone);
                break;
            case R.id.but2:  // 点击确认
                if (!TextUtils.isEmpty(codeEdit.getText().toString().trim())) {
                    code = codeEdit.getText().toString().trim(); // 用户填写的验证码,由服务端校验
                    RequestBean requestBean = new RequestBean();
                    requestBean.new_phone = phone;
                    requestBean.code = code;
                    mDataInterface.gotoMeNet(requestBean, NetConfig.BIND_PHONE, 2, this);
                } else {
                    T.showShort(context, "验证码不能为空！");
                }
                break;
        }
    }

    private void gotoPostCode(String phone) {
        // The countdown starts before the request is sent and runs whatever the reply is.
        millisecond = 90000;
        StaticClass.millisecond = System.currentTimeMillis();
        // handler is created in onStart, so it exists whenever a button can be clicked.
        handler.postDelayed(runnable, 0);
        CommUtils.hideSoftInputFromWindow(this);
        // Request type 1; onSuccess only reacts to it with an error toast.
        mDataInterface.gotonet(phone, "http://shop.example/buyer/login/getcode/", 1, this);
    }

    /*--------------------------------------------事件点击监听end-------------------------------------*/

    @Override
    public void cancel() {
    }

    @Override
    public void onStarts() {
    }

    @Override
    public void onSuccess(ResponseDataBean bean, int type) {
        if (bean.errorcode == 0) {
            // On type 2 the stored user info is updated before finishing, so other screens reading
            // it see the new number.
            if (type == 2) {
                Intent intent = new Intent();
                intent.putExtra("phone", phone);
                DataBean dataBean = SaveMsgHelper.getUserInfo();
                dataBean.setPhone(phone);
                SaveMsgHelper.putUserInfo(dataBean);
                setResult(RESULT_OK, intent);
                finish();
            }
        } else {
            T.showShort(context, bean.msg);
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

    }


    /**
     * Each tick subtracts 1000 before sending, so from 90000 the messages run 89000 down to 0,
     * then -1000, after which no further tick is posted.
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
    public boolean handleMessage(Message msg) {
        // A negative value means the countdown is over, so the button is enabled again.
        if (msg.what < 0) {
            getCodeButton.setBackgroundResource(R.drawable.shape_button_circular);
            getCodeButton.setEnabled(true);
            getCodeButton.setText("获取验证码");
        } else {
            getCodeButton.setBackgroundResource(R.drawable.shape_button_circular_2);
            // The remaining milliseconds are formatted by CommUtils.timeFormatMinte, and the
            // button stays disabled while counting.
            getCodeButton.setText(String.format("%s S", CommUtils.timeFormatMinte(msg.what)));
            getCodeButton.setEnabled(false);
        }
        return false;
    }


}
