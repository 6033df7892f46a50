/*
 * Carries a delivery address as a Parcelable so it can pass between Android components. It holds
 * numeric province, city and area codes, the street, a contact phone and name, a default flag and
 * an address id. writeToParcel and the Parcel constructor handle the same eight fields in the same
 * order, and CREATOR rebuilds an instance through that constructor.
 */
package com.fenmeto.qzynbuyer.ui.entity.net;

import android.os.Parcel;
import android.os.Parcelable;

public class AcceptAddressRequestBean implements Parcelable {
    public int province;
    public int city;
    public int area;
    public String street;
    public String phone;
    public String name;
    public int isdefault;	//0不设为默认, 1设为默认
    public String addressid;

    public int getprovince() {
        return province;
    }
    public int getcity() {
        return city;
    }
    public int getarea() {
        return area;
    }

    public String getstreet() {
        return street;
    }

    public String getphone() {
        return phone;
    }

    public String getname() {
        return name;
    }

    public int getisdefault() {
        return isdefault;
    }

    public String getaddressid() {
        return addressid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.province);
        dest.writeInt(this.city);
        dest.writeInt(this.area);
        dest.writeString(this.street);
        dest.writeString(this.phone);
        dest.writeString(this.name);
        dest.writeInt(this.isdefault);
        dest.writeString(this.addressid);
    }

    public AcceptAddressRequestBean() {
    }

    protected AcceptAddressRequestBean(Parcel in) {
        this.province = in.readInt();
        this.city = in.readInt();
        this.area = in.readInt();
        this.street = in.readString();
        this.phone = in.readString();
        this.name = in.readString();
        this.isdefault = in.readInt();
        this.addressid = in.readString();
    }

    /**
     * Android reads this static field to unparcel the class; newArray only allocates a typed array
     * of the given size.
     */
    public static final Creator<AcceptAddressRequestBean> CREATOR = new Creator<AcceptAddressRequestBean>() {
        @Override
        public AcceptAddressRequestBean createFromParcel(Parcel source) {
            return new AcceptAddressRequestBean(source);
        }

        @Override
        public AcceptAddressRequestBean[] newArray(int size) {
            return new AcceptAddressRequestBean[size];
        }
    };
}
