/*
 * Carries one shipping address plus a default marker and an isbianji flag, and lets Android move
 * it between components as a Parcel. A Parcel holds no field names, so writeToParcel and the
 * Parcel constructor must handle the fields in the same order. CREATOR is the hook Android calls
 * to rebuild instances or arrays of them.
 */
package com.fenmeto.qzynbuyer.ui.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AcceptAddressResponseBean implements Parcelable {

    public int addressid;
    public String province;
    public String city;
    public String area;
    public String street;
    public String phone;
    public String name;
    public int isdefault;
    public boolean isbianji;




    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.addressid);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.area);
        dest.writeString(this.street);
        dest.writeString(this.phone);
        dest.writeString(this.name);
        dest.writeInt(this.isdefault);
        // Parcel is given no boolean here, so isbianji goes out as byte 1 or 0 and turns back into
        // a boolean on read by testing for non-zero.
        dest.writeByte(this.isbianji ? (byte) 1 : (byte) 0);
    }

    public AcceptAddressResponseBean() {
    }

    protected AcceptAddressResponseBean(Parcel in) {
        this.addressid = in.readInt();
        this.province = in.readString();
        this.city = in.readString();
        this.area = in.readString();
        this.street = in.readString();
        this.phone = in.readString();
        this.name = in.readString();
        this.isdefault = in.readInt();
        this.isbianji = in.readByte() != 0;
    }

    public static final Creator<AcceptAddressResponseBean> CREATOR = new Creator<AcceptAddressResponseBean>() {
        @Override
        public AcceptAddressResponseBean createFromParcel(Parcel source) {
            return new AcceptAddressResponseBean(source);
        }

        @Override
        public AcceptAddressResponseBean[] newArray(int size) {
            return new AcceptAddressResponseBean[size];
        }
    };
}
