/*
 * Screen with the activity_forget_password layout whose only working behaviour is the back button.
 * The network and loading-dialog callbacks it implements all have empty bodies.
 */
package com.fenmeto.qzynbuyer.ui.activity.login;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.fenmeto.qzynbuyer.R;
import com.fenmeto.qzynbuyer.domain.interactor.OnResponseListener;
import com.fenmeto.qzynbuyer.ui.activity.BaseActivity;
import com.fenmeto.qzynbuyer.ui.entity.net.response.ResponseDataBean;
import com.fenmeto.qzynbuyer.ui.view.LoadingDialog;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.ContentView;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.Event;

@ContentView(R.layout.activity_forget_password)
public class ForgetPassWordActivity extends BaseActivity implements OnResponseListener<ResponseDataBean>, LoadingDialog.OnCancelListener{

    private LoadingDialog mLoadingDialong;

    /**
     * Starts the screen from any Context with no extras.
     */
    public static final void startActivity(Context context){
        Intent intent = new Intent(context,ForgetPassWordActivity.class);
        context.startActivity(intent);
    }

    @Event({R.id.title_back_image})
    private void onClick(View view){
        // Only the title-bar back image is bound, and it closes the screen.
        switch (view.getId()){
            case R.id.title_back_image:
                finish();
                break;
        }
    }

    @Override
    public void onStarts() {

    }

    /**
     * Replies are ignored, so a request that names this activity as listener changes nothing on
     * screen.
     */
    @Override
    public void onSuccess(ResponseDataBean response, int what) {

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

    @Override
    public void cancel() {

    }
}
