/*
 * Holds user and profile fields (user, code, password, from, fromuser, rigid, headpic, nickname)
 * in private fields. They are read through lowercase getters and written through camelCase
 * setters, and the class is Serializable so instances can go through Java serialization.
 */
package com.fenmeto.qzynbuyer.ui.entity.net.request;

import java.io.Serializable;

public class UserBean implements Serializable {

    /**
     * user : tom
     * code : 1234
     * password : qwerqwer
     * from : 2
     * fromuser : 12345678901
     * rigid : 123456789012
     * headpic : abc
     * nickname:aaa
     */
    public String getuser() {
        return user;
    }

    /**
     * Setters are camelCase while getters are lowercase, so setUser pairs with getuser.
     */
    public void setUser(String user) {
        this.user = user;
    }

    public String getpassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getfrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getfromuser() {
        return fromuser;
    }

    public void setFromuser(String fromuser) {
        this.fromuser = fromuser;
    }

    public String getrigid() {
        return rigid;
    }

    /**
     * Pairs with getrigid; this field is named rigid, while LoginRequestBean uses regid.
     */
    public void setRigid(String rigid) {
        this.rigid = rigid;
    }

    public String getheadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public String getcode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getnickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * The fields are declared after the accessors and start as null until set.
     */
    private String user;

    private String code;

    private String password;

    private String from;//1商家 2买家

    private String fromuser;

    private String rigid;

    private String headpic;
    private String nickname;
}
