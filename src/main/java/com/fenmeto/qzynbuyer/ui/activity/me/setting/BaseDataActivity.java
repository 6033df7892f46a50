/*
 * Shows and edits the signed-in user's profile: avatar, nickname, sex, home, phone, password and
 * third-party account bindings. onCreate reads the launch type, wires the back button, gets the
 * Umeng share API and requests the profile. onSuccess routes each server reply by the request code
 * it was sent with (119 load, 2 sex, 100 avatar) and updates the cached user through
 * SaveMsgHelper. Avatar and sex choices share one bottom popup whose item tags say which flow is
 * running. Child screens and image pickers report back through onActivityResult, which first
 * forwards every result to Umeng so bindings can finish.
 */
package com.fenmeto.qzynbuyer.ui.activity.me.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenmeto.qzynbuyer.R;
import com.fenmeto.qzynbuyer.config.NetConfig;
import com.fenmeto.qzynbuyer.domain.Listening.OnClickEventListening;
import com.fenmeto.qzynbuyer.domain.help.IntentHelper;
import com.fenmeto.qzynbuyer.domain.help.SaveMsgHelper;
import com.fenmeto.qzynbuyer.domain.interactor.OnResponseListener;
import com.fenmeto.qzynbuyer.net.DataInterface;
import com.fenmeto.qzynbuyer.ui.activity.BaseActivity;
import com.fenmeto.qzynbuyer.ui.activity.CameraActivity;
import com.fenmeto.qzynbuyer.ui.entity.DataBean;
import com.fenmeto.qzynbuyer.ui.entity.net.request.RequestBean;
import com.fenmeto.qzynbuyer.ui.entity.net.response.ResponseDataBean;
import com.fenmeto.qzynbuyer.ui.thread.YaSuoTpThread;
import com.fenmeto.qzynbuyer.ui.view.CircleImageView;
import com.fenmeto.qzynbuyer.ui.view.LoadingDialog;
import com.fenmeto.qzynbuyer.ui.view.TipsDialog;
import com.fenmeto.qzynbuyer.ui.view.TitleBar;
import com.fenmeto.qzynbuyer.ui.view.widget.popupwindow.BasePopUpWindowWidget;
import com.fenmeto.qzynbuyer.ui.view.widget.popupwindow.SelectorPortraitPopUpWindowWidget;
import com.fenmeto.qzynbuyer.utils.ioUtils.UIUtils;
import com.fenmeto.qzynbuyer.utils.views.T;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.ContentView;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.Event;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.ViewInject;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelector;

@ContentView(R.layout.activity_me_setting)
public class BaseDataActivity extends BaseActivity implements BasePopUpWindowWidget.PopUpWindowListenter, OnResponseListener<ResponseDataBean>, LoadingDialog.OnCancelListener {
    // a negative request code would never deliver a result
    private static int REQUEST_IMAGE = 2;
    @ViewInject(R.id.base_data_title)
    TitleBar mTitleBar;
    @ViewInject(R.id.activity_base_data_tv2)
    TextView textviewname;
    @ViewInject(R.id.activity_base_data_img)
    CircleImageView imgtouxiang;
    @ViewInject(R.id.activity_base_data_tv3)
    TextView textsex;
    @ViewInject(R.id.activity_base_data_tv5)
    TextView textjiaxiang;
    @ViewInject(R.id.activity_base_data_tv6)
    TextView textphone;
    @ViewInject(R.id.base_data_wexin)
    TextView tv_weixin;
    @ViewInject(R.id.base_data_qq)
    private TextView tv_qq;
    /**
     * Launch type from the "tag" extra, -1 when absent; it is only passed on to the nickname
     * screen.
     */
    private int type;
    @ViewInject(R.id.base_data_weibo)
    private TextView tv_weibo;
    /**
     * One popup is reused for both avatar and sex; the tags set on its two items ("paizhang" or
     * "leibie") tell PopUpWindowOnclick which choice was made.
     */
    private SelectorPortraitPopUpWindowWidget mPortraitPopUpWindow;
    private String toupath;
    /**
     * Paths of the chosen avatar image; onSuccess for code 100 stores the first entry as the
     * cached headpic, so this must be set before the upload reply arrives.
     */
    private ArrayList<String> mSelectPath;
    private YaSuoTpThread yaSuTuP;
    /**
     * Sex just sent, 1 male or 0 female, copied into the cached user when request 2 succeeds.
     */
    private int sexstate;
    private DataBean dataBean;
    /**
     * Created with no looper argument while the activity is constructed, so messages and posted
     * runnables run on the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Message 1 carries Base64 image text, sent as field "headpic"; the reply comes
                // back to onSuccess with code 100.
                case 1:
                    String bitmapBase64 = (String) msg.obj;
                    RequestBean requestBean = new RequestBean();
                    requestBean.type = "headpic";
                    requestBean.value = bitmapBase64;
                    mDataInterface.gotoMeNet(requestBean, NetConfig.SET_USER_INFO, 100, BaseDataActivity.this);
                    break;
                // Message 2 previews the first picked file at once, before compression and upload
                // finish; the placeholder shows while it loads.
                case 2:
                    List<String> paths = (List<String>) msg.obj;
                    T.showShort(context, paths.get(0));
                    Glide.with(
                            context

                    )

                            .load(paths.get(0))

                            .placeholder(R.drawable.gr_data)

                            .diskCacheStrategy(DiskCacheStrategy.ALL)

                            .into(imgtouxiang);
                    break;
            }
        }
    };
    private LoadingDialog mLoadingDialong;

    /**
     * Stores type under the "tag" extra that initData reads back.
     */
    public static final void startActivity(Context context, int type) {
        Intent intent = new Intent(context, BaseDataActivity.class);
        intent.putExtra("tag", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initShare must set mShareAPI here, before any binding tap or onActivityResult can use
        // it.
        initData();
        initBar();
        initShare();
        getBaseData();
    }

    private void initData() {
        // Falls back to -1 when the caller gave no "tag" extra.
        type = getIntent().getIntExtra("tag", -1);
    }

    private void getBaseData() {
        // Request code 119 is the profile load. dataBean stays null until this succeeds, and the
        // home, phone and binding rows read it and do nothing until then.
        mDataInterface.gotoMeNet(null, NetConfig.GET_USER_INFO, 119, this);
    }

    /**
     * Fills every row from a loaded profile. Sex "0" shows 女 and any other value 男; each binding
     * flag of 0 shows 未绑定, any other value 绑定成功.
     */
    private void loadData(DataBean bean) {

        // DiskCacheStrategy.ALL keeps both the downloaded and the resized image on disk; the
        // placeholder shows until loading ends.
        Glide.with(
                context

        )

                .load(bean.getHeadpic())

                .placeholder(R.drawable.gr_data)

                .diskCacheStrategy(DiskCacheStrategy.ALL)

                .into(imgtouxiang);
        textviewname.setText(bean.getNickname());
        textsex.setText(bean.getSex().equals("0") ? "女" : "男");
        textjiaxiang.setText(bean.getHome_province_name() + "-" + bean.getHome_city_name());
        // Masks the middle digits: "13812345678" keeps characters 0-2 and 7-10, giving
        // "138****5678", so the phone needs at least 11 characters.
        textphone.setText(bean.getPhone().substring(0, 3) + "****" + bean.getPhone().substring(7, 11));
        //微信绑定
        tv_weixin.setText(bean.getIs_weixin() == 0 ? "未绑定" : "绑定成功");
        tv_qq.setText((bean.getIs_qq() == 0 ? "未绑定" : "绑定成功"));
        tv_weibo.setText(bean.getIs_weibo() == 0 ? "未绑定" : "绑定成功");
    }

    private void initBar() {
        // The back arrow simply closes the screen.
        mTitleBar.setBackOnClick(new OnClickEventListening() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Event({R.id.activity_base_data_ll_change_avater, R.id.activity_base_data_ll2, R.id.activity_base_data_ll_change_sex, R.id.activity_base_data_ll_change_password, R.id.activity_base_data_ll_change_home, R.id.activity_base_data_ll6, R.id.activity_base_data_ll7, R.id.activity_base_data_ll8, R.id.activity_base_data_ll9, R.id.activity_base_data_ll_change_address})
    private void onClickView(View view) {
        switch (view.getId()) {
            case R.id.activity_base_data_ll_change_avater://头像修改
                if (mPortraitPopUpWindow == null) {
                    mPortraitPopUpWindow = new SelectorPortraitPopUpWindowWidget(context);
                }
                // Tag "paizhang" marks the photo flow; PopUpWindowOnclick reads these tags back to
                // decide.
                mPortraitPopUpWindow.setText1("拍照", "paizhang");
                mPortraitPopUpWindow.setText2("从相册选择", "paizhang");
                mPortraitPopUpWindow.setPopUpListener(this);
                // Anchored to a freshly inflated copy of this layout, at the bottom centre.
                mPortraitPopUpWindow.showAtLocation(UIUtils.inflate(R.layout.activity_me_setting), Gravity.BOTTOM | Gravity.CENTER, 0, 0);
                break;
            case R.id.activity_base_data_ll2://昵称
                XiuGaiNiChengActivity.startActivityForResult(context, type);
                break;
            case R.id.activity_base_data_ll_change_sex://性别
                if (mPortraitPopUpWindow == null) {
                    mPortraitPopUpWindow = new SelectorPortraitPopUpWindowWidget(context);
                }
                // The same popup is retagged "leibie": the first item means male (1), the second
                // female (0).
                mPortraitPopUpWindow.setText1("男", "leibie");
                mPortraitPopUpWindow.setText2("女", "leibie");
                mPortraitPopUpWindow.setPopUpListener(this);
                mPortraitPopUpWindow.showAtLocation(UIUtils.inflate(R.layout.activity_me_setting), Gravity.BOTTOM | Gravity.CENTER, 0, 0);
                break;
            case R.id.activity_base_data_ll_change_password://密码
                XiuGaiMiMaActivity.startActivity(context);
                break;
            case R.id.activity_base_data_ll_change_home://家乡
                if (dataBean != null) XiuGaiJiaXiangActivity.startActivity(context, dataBean);
                break;
            case R.id.activity_base_data_ll6://手机
                if (dataBean != null) BangDingShouJi.startActivity(context, dataBean.getPhone());
                break;
            case R.id.activity_base_data_ll7://绑定微信
                // Passes the current bound flag, so the same row binds when unbound and offers to
                // unbind when bound.
                if (dataBean != null) dobangding(dataBean.getIs_weixin(), "是否取消绑定微信", SHARE_MEDIA.WEIXIN);
                break;
            case R.id.activity_base_data_ll8://绑定QQ

                if (dataBean != null) dobangding(dataBean.getIs_qq(), "是否取消绑定QQ", SHARE_MEDIA.QQ);
                break;
            case R.id.activity_base_data_ll9://绑定微博

                if (dataBean != null) dobangding(dataBean.getIs_weibo(), "是否取消绑定微博", SHARE_MEDIA.SINA);
                break;
            default:
                break;
        }
    }

    /**
     * A flag of 0 means the account is not bound and starts authorization directly. Otherwise the
     * user must confirm before the authorization is deleted.
     */
    private void dobangding(int bound, String msg, final SHARE_MEDIA platform) {
        if (bound == 0) {
            initOauth(platform, true);
        } else {
            final TipsDialog dialog = new TipsDialog(context);
            // Confirming with "是" deletes the platform authorization, then closes the dialog.
            dialog.setTextMessage(msg).setRightTextClickListener("是", new TipsDialog.OnRightTextClickListener() {
                @Override
                public void rightClick() {
                    initOauth(platform, false);
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    @Override
    public void PopUpWindowOnclick(View view) {
        switch (view.getId()) {
            case R.id.tv_selector_portrail_popupwindow_camera:
                if (mPortraitPopUpWindow.getmText1().getTag().equals("paizhang")) {
                    CameraActivity.startActivityForResult(context);
                } else {
                    if (mPortraitPopUpWindow.getmText1().getTag().equals("leibie")) {
                        gotoxiebie(1);
                    }
                }

                break;
            case R.id.tv_selector_portrail_popupwindow_album:
                if (mPortraitPopUpWindow.getmText2().getTag().equals("paizhang")) {
                    // The picker result returns to onActivityResult under REQUEST_IMAGE, with the
                    // paths in "select_result".
                    MultiImageSelector.create(context).showCamera(false).single().start(// 是否显示拍摄图片
                            (BaseActivity) (context), REQUEST_IMAGE);
                } else {
                    if (mPortraitPopUpWindow.getmText2().getTag().equals("leibie")) {
                        gotoxiebie(0);
                    }
                }
                break;
        }
    }

    /**
     * Method ：保存图片
     */
    private void setContent(List<String> selectPaths) {
        // The preview message is queued first, then the compressor runnable; Handler.post runs its
        // run() on this handler's thread, after the message already queued.
        Message message = new Message();
        message.what = 2;
        message.obj = selectPaths;
        handler.sendMessage(message);
        // Built anew on each call, so it compresses the paths passed this time.
        yaSuTuP = new YaSuoTpThread(handler, selectPaths, context);
        handler.post(yaSuTuP);
    }


    /**
     * Bind flow: once authorization succeeds, it asks the platform for the user's profile, which
     * umAuthInfoListener handles.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            Toast.makeText(getApplicationContext(), "Authorize succeed", Toast.LENGTH_SHORT).show();
            mShareAPI.getPlatformInfo(BaseDataActivity.this, platform, umAuthInfoListener);

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            t.printStackTrace();
            Toast.makeText(getApplicationContext(), "Authorize fail", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getApplicationContext(), "Authorize cancel", Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * Unbind flow: it only reports the outcome in a toast; no label or server data changes here.
     */
    private UMAuthListener umdelAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            Toast.makeText(getApplicationContext(), "delete Authorize succeed", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(getApplicationContext(), "delete Authorize fail", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getApplicationContext(), "delete Authorize cancel", Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * Reads the platform user's "openid" and shows 获取资料失败! when it is missing or empty; a null
     * data map is passed over with no message.
     */
    private UMAuthListener umAuthInfoListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            if (data != null) {
                String openid = data.get("openid");
                if (TextUtils.isEmpty(openid)) {
                    T.showShort(context, "获取资料失败!");
                    return;
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(getApplicationContext(), "get fail", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getApplicationContext(), "get cancel", Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * Set by initShare during onCreate; null before that.
     */
    private UMShareAPI mShareAPI = null;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Umeng needs every result forwarded to finish authorization, so this runs before the
        // request-code checks.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
        T.showShort(context, "hello");
        if (requestCode == REQUEST_IMAGE) {
            T.showShort(context, "hello");
            if (resultCode == RESULT_OK) {
                // Get the result list of select image paths
                mSelectPath = data.getStringArrayListExtra("select_result");
                T.showShort(context, mSelectPath.get(0).toString());
                setContent(mSelectPath);

            }
        } else if (requestCode == IntentHelper.REQUEST_IMAGEPAI) {//拍照
            if (resultCode == RESULT_OK) {
                // The camera returns one path; wrapping it in a list lets setContent and the
                // code-100 success branch treat both sources alike.
                mSelectPath = new ArrayList<>();
                mSelectPath.add(data.getStringExtra(CameraActivity.EXTRA_RESULT));
                setContent(mSelectPath);
            }
        } else if (requestCode == IntentHelper.XIUGAIJIAXIANG) {//地址选择
            // For the child screens only the label updates; dataBean keeps its earlier values.
            if (data != null) {
                String provinceName = data.getStringExtra("home_province_name");
                String cityName = data.getStringExtra("home_city_name");
                textjiaxiang.setText(provinceName + "-" + cityName);
            }
        } else if (requestCode == IntentHelper.BANGDINGSHOUJI) {//手机号码
            if (data != null) {
                // Uses the same 3 + "****" + 4 masking as loadData, so the returned phone also
                // needs at least 11 characters.
                textphone.setText(data.getStringExtra("phone").substring(0, 3) + "****" + data.getStringExtra("phone").substring(7, 11));
            }
        } else if (requestCode == IntentHelper.XIUGAINICHENG) {//修改昵称
            if (data != null) {
                String name = data.getStringExtra("nickname");
                // An empty nickname leaves the old label in place.
                if (!TextUtils.isEmpty(name)) {
                    textviewname.setText(name);
                }
            }
        }
    }

    /**
     * The label changes before the server replies, and sexstate keeps the choice for onSuccess
     * code 2. Here 1 is male and 0 female, matching loadData, where "0" shows 女.
     */
    private void gotoxiebie(int i) {
        sexstate = i;
        textsex.setText(i == 1 ? "男" : "女");
        RequestBean requestBean = new RequestBean();
        requestBean.type = "sex";
        requestBean.value = String.valueOf(i);
        mDataInterface.gotoMeNet(requestBean, NetConfig.SET_USER_INFO, 2, this);
    }

    @Override
    public void onStarts() {
        // Built once and reused for every request; cancelling it calls cancel().
        if (mLoadingDialong == null) {
            LoadingDialog.Builder builder = new LoadingDialog.Builder(this);
            builder.setCancelListener(this);
            mLoadingDialong = builder.create();
        }
        mLoadingDialong.show();
    }

    @Override
    public void onFailed(Throwable throwable) {
        // Failures only print the stack trace; no message reaches the user.
        throwable.printStackTrace();
    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void onFinished() {
        if (mLoadingDialong != null) {
            mLoadingDialong.dismiss();
        }
    }

    @Override
    public void cancel() {
        // Cancels requests to SET_USER_INFO only; the profile load goes to GET_USER_INFO.
        mDataInterface.cancel(NetConfig.SET_USER_INFO);
    }

    @Override
    public void onSuccess(ResponseDataBean bean, int requestCode) {
        // A reply with a nonzero errorcode is dropped without feedback.
        if (bean.errorcode == 0) {
            if (2 == requestCode) {
                T.showShort(context, "修改性别成功!");
                DataBean beans = SaveMsgHelper.getUserInfo();
                beans.setSex(sexstate + "");
                SaveMsgHelper.putUserInfo(beans);
            } else if (4 == requestCode) {

            } else if (100 == requestCode) {
                DataBean beans = SaveMsgHelper.getUserInfo();
                // Caches the first locally picked path as the user's headpic.
                beans.setHeadpic(mSelectPath.get(0));
                SaveMsgHelper.putUserInfo(beans);
            } else if (8 == requestCode) {
                T.showShort(context, "绑定成功");
            } else if (119 == requestCode) {
                // bean.data is JSON text, parsed into DataBean, then cached and shown.
                dataBean = JSON.parseObject(bean.data, DataBean.class);
                SaveMsgHelper.putUserInfo(dataBean);
                loadData(dataBean);
            }
        }
    }

    /**
     * Gets the Umeng API once per activity instance.
     */
    private void initShare() {
        if (mShareAPI == null) {
            mShareAPI = UMShareAPI.get(this);
        }
    }

    /**
     * true starts authorization (bind) and false deletes it (unbind); each result goes to the
     * matching listener.
     */
    private void initOauth(SHARE_MEDIA platform, boolean authorize) {
        if (authorize) {
            mShareAPI.doOauthVerify(this, platform, umAuthListener);

        } else {
            mShareAPI.deleteOauth(this, platform, umdelAuthListener);
        }
    }
}
