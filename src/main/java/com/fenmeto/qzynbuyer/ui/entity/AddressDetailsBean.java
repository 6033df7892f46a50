/*
 * Holds an address with both the display text and the numeric id of province, city and area, and
 * makes it Parcelable. The write and read sequences put each name next to its id. A new field must
 * sit at the same position in both writeToParcel and the Parcel constructor, or every later value
 * lands in the wrong field.
 */
package com.fenmeto.qzynbuyer.ui.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AddressDetailsBean implements Parcelable {

    public int addressid;
    public String province;
    public int provinceid;
    public String city;
    public int cityid;
    public String area;
    public int areaid;
    public String street;
    public String phone;
    public String name;
    public int isdefault;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.addressid);
        dest.writeString(this.province);
        dest.writeInt(this.provinceid);
        dest.writeString(this.city);
        dest.writeInt(this.cityid);
        dest.writeString(this.area);
        dest.writeInt(this.areaid);
        dest.writeString(this.street);
        dest.writeString(this.phone);
        dest.writeString(this.name);
        dest.writeInt(this.isdefault);
    }

    public AddressDetailsBean() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote; for example, provinceid is the third value
     * written, so it must be the third read, right after province.
     */
    protected AddressDetailsBean(Parcel in) {
        this.addressid = in.readInt();
        this.province = in.readString();
        this.provinceid = in.readInt();
        this.city = in.readString();
        this.cityid = in.readInt();
        this.area = in.readString();
        this.areaid = in.readInt();
        this.street = in.readString();
        this.phone = in.readString();
        this.name = in.readString();
        this.isdefault = in.readInt();
    }

    public static final Creator<AddressDetailsBean> CREATOR = new Creator<AddressDetailsBean>() {
        @Override
        public AddressDetailsBean createFromParcel(Parcel source) {
            return new AddressDetailsBean(source);
        }

        @Override
        public AddressDetailsBean[] newArray(int size) {
            return new AddressDetailsBean[size];
        }
    };
}
