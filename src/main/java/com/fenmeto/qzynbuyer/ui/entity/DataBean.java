/*
 * Serializable holder for the user's profile: phone, password, avatar, nickname, sex, hometown ids
 * and names, and three third-party binding flags. It has no logic. Each field is read and written
 * through a plain getter and setter.
 */
package com.fenmeto.qzynbuyer.ui.entity;

import java.io.Serializable;

/**
 * 用户详细信息(个人资料),由 buyer/user/info 返回,缓存在 ACache 里,也作为 Intent 的 "databean" 传递
 */
public class DataBean implements Serializable {
    /**
     * A fixed id means adding a field does not change the stream id, so earlier serialized copies
     * still load. Removing a field or changing its type can still break reading those copies.
     */
    private static final long serialVersionUID = 1L;

    private String phone;//手机号
    private String password;//登录密码(只在本地缓存)
    private String headpic;//头像
    private String nickname;//昵称
    private String sex;//性别 "0"女 "1"男
    /**
     * The hometown id and its display name are separate fields, so setting one leaves the other
     * unchanged.
     */
    private String home_province;//家乡省份id
    private String home_city;//家乡城市id
    private String home_province_name;//家乡省份名称
    private String home_city_name;//家乡城市名称
    /**
     * All three binding flags stay 0 until set, which reads as not bound.
     */
    private int is_weixin;//是否绑定微信 0未绑定
    private int is_qq;//是否绑定QQ 0未绑定
    private int is_weibo;//是否绑定微博 0未绑定

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getHome_province() {
        return home_province;
    }

    public void setHome_province(String home_province) {
        this.home_province = home_province;
    }

    public String getHome_city() {
        return home_city;
    }

    public void setHome_city(String home_city) {
        this.home_city = home_city;
    }

    public String getHome_province_name() {
        return home_province_name;
    }

    public void setHome_province_name(String home_province_name) {
        this.home_province_name = home_province_name;
    }

    public String getHome_city_name() {
        return home_city_name;
    }

    public void setHome_city_name(String home_city_name) {
        this.home_city_name = home_city_name;
    }

    public int getIs_weixin() {
        return is_weixin;
    }

    public void setIs_weixin(int is_weixin) {
        this.is_weixin = is_weixin;
    }

    public int getIs_qq() {
        return is_qq;
    }

    public void setIs_qq(int is_qq) {
        this.is_qq = is_qq;
    }

    public int getIs_weibo() {
        return is_weibo;
    }

    public void setIs_weibo(int is_weibo) {
        this.is_weibo = is_weibo;
    }
}
