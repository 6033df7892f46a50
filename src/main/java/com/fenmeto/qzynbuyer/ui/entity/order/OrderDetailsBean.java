/*
 * Holds one order's details (ids, fees, status, express info, times, payment type, contact and
 * goods) and passes them between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor walk the same nineteen fields in the same order with matching Parcel types, and
 * CREATOR rebuilds instances through that constructor. The goods list travels through writeList
 * and readList.
 */
package com.fenmeto.qzynbuyer.ui.entity.order;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailsBean implements Parcelable {

    /**
     * id : 1
     * baseid : xx
     * orderno : xx
     * sellerid : x
     * countfee : x
     * postfee : x
     * pay : x
     * discount : x
     * status : 1
     * expressname : x
     * expresscode : x
     * create_time : x
     * paytype : 1 微信 2 支付宝 3 积分 4 其它
     * paytime : x
     * address : x
     * phone : x
     * name : x
     * goods : [{"goodsid":"1","name":"x","image":"x","sku":"x","price":"x","goodsnum":"1","itemfee":"x","postfee":"x"}]
     */

    public String id;
    public String baseid;
    public String orderno;
    public String buyerid;
    public String sellerid;
    public String countfee;
    public String postfee;
    /**
     * discount is a double while countfee, postfee and pay are Strings, so each is written and
     * read with a different Parcel call.
     */
    public double discount;
    public String pay;
    public int status;
    public String expressname;
    public String expresscode;
    /**
     * create_time and paytime are longs and use writeLong and readLong; reading either as an int
     * would shift every later field.
     */
    public long create_time;
    public int paytype;
    public long paytime;
    public String address;
    public String phone;
    public String name;
    public List<GoodsBean> goods;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.baseid);
        dest.writeString(this.orderno);
        dest.writeString(this.buyerid);
        dest.writeString(this.sellerid);
        dest.writeString(this.countfee);
        dest.writeString(this.postfee);
        dest.writeDouble(this.discount);
        dest.writeString(this.pay);
        dest.writeInt(this.status);
        dest.writeString(this.expressname);
        dest.writeString(this.expresscode);
        dest.writeLong(this.create_time);
        dest.writeInt(this.paytype);
        dest.writeLong(this.paytime);
        dest.writeString(this.address);
        dest.writeString(this.phone);
        dest.writeString(this.name);
        // writeList writes the size first and then each element; a null list is written as size
        // -1.
        dest.writeList(this.goods);
    }

    public OrderDetailsBean() {
    }

    protected OrderDetailsBean(Parcel in) {
        this.id = in.readString();
        this.baseid = in.readString();
        this.orderno = in.readString();
        this.buyerid = in.readString();
        this.sellerid = in.readString();
        this.countfee = in.readString();
        this.postfee = in.readString();
        this.discount = in.readDouble();
        this.pay = in.readString();
        this.status = in.readInt();
        this.expressname = in.readString();
        this.expresscode = in.readString();
        this.create_time = in.readLong();
        this.paytype = in.readInt();
        this.paytime = in.readLong();
        this.address = in.readString();
        this.phone = in.readString();
        this.name = in.readString();
        // A fresh list is created first because readList fills an existing list rather than
        // returning one, which leaves goods non-null after unparceling.
        this.goods = new ArrayList<GoodsBean>();
        // GoodsBean's class loader lets the Parcel resolve the element class while reading.
        in.readList(this.goods, GoodsBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<OrderDetailsBean> CREATOR = new Parcelable.Creator<OrderDetailsBean>() {
        @Override
        public OrderDetailsBean createFromParcel(Parcel source) {
            return new OrderDetailsBean(source);
        }

        @Override
        public OrderDetailsBean[] newArray(int size) {
            return new OrderDetailsBean[size];
        }
    };
}
