/*
 * Holds the token and user id returned after login, as strings set and read through plain
 * accessors with no validation.
 */
package com.fenmeto.qzynbuyer.ui.entity;

/**
 * 登录返回的 data: {token, userid}
 */
public class User {
    private String token;
    private String userid;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
