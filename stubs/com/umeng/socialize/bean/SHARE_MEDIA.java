// Stand-in for the Umeng social SDK (com.umeng.socialize), written for this project from its
// callers (LoginActivity, BaseDataActivity): the sign-in platforms the app offers.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, WEIXIN, SINA
}
