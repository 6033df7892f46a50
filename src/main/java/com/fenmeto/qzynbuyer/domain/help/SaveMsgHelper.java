/*
 * Stores the verification code and the user's profile bean in the app-wide APP.mACache. The code
 * is kept as a string under "code" with a 300-second lifetime, and the profile is stored as an
 * object under USERINFO.
 */
package com.fenmeto.qzynbuyer.domain.help;

import com.fenmeto.qzynbuyer.APP;
import com.fenmeto.qzynbuyer.ui.entity.DataBean;

public class SaveMsgHelper {


    /**
     * 移除验证码
     */
    public static void removeCode() {
        APP.mACache.remove("code");
    }

    /**
     * 保存验证码,五分钟之内有效
     * @param code
     */
    public static void putCode(int code) {
        // Clears any older code first, so only the latest code sent is kept.
        removeCode();
        // The int is stored as a string, and 300 seconds gives the five-minute lifetime stated
        // above.
        APP.mACache.put("code", code + "", 300);
    }

    /**
     * 获取验证码验证码
     * @return
     */
    public static String getCode() {
        // Reading the code also deletes the cache entry "user" as a side effect.
        APP.mACache.remove("user");
        return APP.mACache.getAsString("code");
    }


    /**
     * 用户详细信息
     */
    private static final String USERINFO = "userinfo";

    public static void putUserInfo(DataBean informationBean) {
        APP.mACache.remove(USERINFO);
        APP.mACache.put(USERINFO, informationBean);
    }

    /**
     * Never returns null: when nothing is cached, an empty DataBean is created, stored and
     * returned, so callers can set fields and put it back.
     */
    public static DataBean getUserInfo() {
        DataBean informationBean;
        informationBean = (DataBean) APP.mACache.getAsObject(USERINFO);
        if (informationBean == null) {
            informationBean = new DataBean();
            APP.mACache.put(USERINFO, informationBean);
        }
        return informationBean;
    }

    public static void removeUserInfo() {
        APP.mACache.remove(USERINFO);
    }

}
