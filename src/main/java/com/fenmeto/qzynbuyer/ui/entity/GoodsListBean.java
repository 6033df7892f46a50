/*
 * Collects nine list query parameters and makes them Parcelable so they can pass between Android
 * components. Each field has a setter and two getters, one with a lowercase name after "get" and
 * one in camel case, both returning the same field. Fields start at 0 or null except order, which
 * starts at 1. The parcel write and the parcel read list all nine fields in the same order.
 */
package com.fenmeto.qzynbuyer.ui.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Title:列表参数实体类
 * <p/>
 * Description:
 */
public class GoodsListBean implements Parcelable {
    public int categoryid = 0;
    public int labelid = 0;
    public String keyword;
    /**
     * The only non-zero default; the no-argument and (status, sort) constructors both leave it at
     * 1.
     */
    public int order = 1;
    public int page;
    public int sort = 0;
    public int sellerid;
    public int status;
    public int type;

    public int getcategoryid() {
        return categoryid;
    }

    public void setCategoryid(int categoryid) {
        this.categoryid = categoryid;
    }

    public int getlabelid() {
        return labelid;
    }

    public void setLabelid(int labelid) {
        this.labelid = labelid;
    }

    public String getkeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getorder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getpage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getsort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getsellerid() {
        return sellerid;
    }

    public void setSellerid(int sellerid) {
        this.sellerid = sellerid;
    }

    public int getstatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int gettype() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Sets only status and sort while the field initializers still apply, so new GoodsListBean(2,
     * 1) has order 1, page 0, categoryid 0 and a null keyword.
     */
    public GoodsListBean(int status, int sort) {
        this.status = status;
        this.sort = sort;
    }

    /**
     * These camel-case getters read the same fields as the lowercase ones above, so either
     * spelling returns the current value.
     */
    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public int getSellerid() {
        return sellerid;
    }

    public int getSort() {
        return sort;
    }

    public int getPage() {
        return page;
    }

    public int getOrder() {
        return order;
    }

    public String getKeyword() {
        return keyword;
    }

    public int getLabelid() {
        return labelid;
    }

    public int getCategoryid() {
        return categoryid;
    }

    public GoodsListBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.categoryid);
        dest.writeInt(this.labelid);
        dest.writeString(this.keyword);
        dest.writeInt(this.order);
        dest.writeInt(this.page);
        dest.writeInt(this.sort);
        dest.writeInt(this.sellerid);
        dest.writeInt(this.status);
        dest.writeInt(this.type);
    }

    /**
     * Field initializers run first and each field is then overwritten from the parcel in write
     * order, so the default order of 1 is replaced by whatever was written.
     */
    protected GoodsListBean(Parcel in) {
        this.categoryid = in.readInt();
        this.labelid = in.readInt();
        this.keyword = in.readString();
        this.order = in.readInt();
        this.page = in.readInt();
        this.sort = in.readInt();
        this.sellerid = in.readInt();
        this.status = in.readInt();
        this.type = in.readInt();
    }

    public static final Creator<GoodsListBean> CREATOR = new Creator<GoodsListBean>() {
        @Override
        public GoodsListBean createFromParcel(Parcel source) {
            return new GoodsListBean(source);
        }

        @Override
        public GoodsListBean[] newArray(int size) {
            return new GoodsListBean[size];
        }
    };
}
