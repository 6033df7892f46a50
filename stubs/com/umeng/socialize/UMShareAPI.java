// Stand-in for the Umeng social SDK (com.umeng.socialize), written for this project from its
// callers (LoginActivity, BaseDataActivity). No third-party sign-in happens: every call completes
// on the main thread with onComplete and a fixed profile built from the platform's name, carrying
// the keys the app reads (QQ: openid, screen_name, profile_image_url; WEIXIN: openid,
// screen_name, headimgurl; SINA: "result" = JSON with id, screen_name, profile_image_url, which
// LoginActivity reads, and "openid" as well, which BaseDataActivity reads for every platform).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class UMShareAPI {

    private static final int ACTION_AUTHORIZE = 0;
    private static final int ACTION_DELETE = 1;
    private static final int ACTION_GET_PROFILE = 2;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        return new UMShareAPI();
    }

    /** 授权：onComplete 带 uid 和 access_token。 */
    public void doOauthVerify(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        Map<String, String> data = new HashMap<>();
        data.put("uid", id(platform));
        data.put("access_token", name(platform) + "-token-1");
        complete(platform, ACTION_AUTHORIZE, data, listener);
    }

    /** 取用户资料：各平台的字段见文件头。 */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        Map<String, String> data = new HashMap<>();
        data.put("openid", id(platform));
        String screenName = screenName(platform);
        String image = "http://shop.example/img/" + name(platform) + ".png";
        if (platform == SHARE_MEDIA.SINA) {
            try {
                JSONObject json = new JSONObject();
                json.put("id", id(platform));
                json.put("screen_name", screenName);
                json.put("profile_image_url", image);
                data.put("result", json.toString());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        } else {
            data.put("screen_name", screenName);
            data.put(platform == SHARE_MEDIA.WEIXIN ? "headimgurl" : "profile_image_url", image);
        }
        complete(platform, ACTION_GET_PROFILE, data, listener);
    }

    /** 删除授权：onComplete 带空的 data。 */
    public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        complete(platform, ACTION_DELETE, new HashMap<String, String>(), listener);
    }

    /** 这里不跳第三方界面，没有结果要处理。 */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void complete(final SHARE_MEDIA platform, final int action, final Map<String, String> data,
                          final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, action, data);
            }
        });
    }

    private static String name(SHARE_MEDIA platform) {
        return platform.name().toLowerCase(Locale.ROOT);
    }

    private static String id(SHARE_MEDIA platform) {
        return name(platform) + "-openid-1";
    }

    private static String screenName(SHARE_MEDIA platform) {
        return platform.name() + "用户";
    }
}
