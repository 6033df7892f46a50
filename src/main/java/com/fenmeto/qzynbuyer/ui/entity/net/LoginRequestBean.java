/*
 * Groups request parameters such as user, phone, code, password, page, sort and status as public
 * fields with accessors, and is Serializable so an instance can go through Java serialization.
 * Some fields have two getters, a lowercase one and a camelCase one, that return the same field.
 * status and sort have getters but no setters, so code sets them by assigning the public field.
 */
package com.fenmeto.qzynbuyer.ui.entity.net;

import java.io.Serializable;

public class LoginRequestBean implements Serializable {
    public int getstatus() {
        return status;
    }

    public int getsort() {
        return sort;
    }

    /**
     * page is a String while sort and status are ints, so a page number of 2 is carried as "2".
     */
    public String getpage() {
        return page;
    }

    public String getphone() {
        return phone;
    }

    public String getnickname() {
        return nickname;
    }

    public String getcode() {
        return code;
    }

    public String getfromuser() {
        return fromuser;
    }

    public String getregid() {
        return regid;
    }

    public String getheadpic() {
        return headpic;
    }

    public String getfrom() {
        return from;
    }

    public String getpassword() {
        return password;
    }

    public String getuser() {
        return user;
    }

    public String page;
    public String phone;
    public String nickname;
    public String user;
    /**
     * Returns the same field as getuser, so the two getters always agree.
     */
    public String getUser() {
        return user;
    }

    /**
     * Returns the same field as getcode.
     */
    public String getCode() {
        return code;
    }
    public String code;
    public String password;
    public String from;//1商家 2买家
    public String fromuser;

    public String regid;

    public String headpic;
    public int sort;//排序类型，1创建时间，2店铺sales 3店铺评分, 4商品price 5商品转售数
    public int status;

    public String getFromuser() {
        return fromuser;
    }

    /**
     * The value set here is also returned by getfromuser.
     */
    public void setFromuser(String fromuser) {
        this.fromuser = fromuser;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Sets the value read by both getcode and getCode.
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Sets the value read by both getuser and getUser.
     */
    public void setUser(String user) {
        this.user = user;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public String getRegid() {
        return regid;
    }

    public void setRegid(String regid) {
        this.regid = regid;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }
}
