/*
 * A MultiItemEntity holding a name, time, text content and image urls. Two flags record whether
 * name or time was found empty. The check methods set those flags, the parcel carries them along
 * with name and time, and toString returns the name.
 */
package com.fenmeto.qzynbuyer.ui.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fenmeto.qzynbuyer.base.recycler.entity.MultiItemEntity;

import java.util.List;

public class LifeCyclesBean extends MultiItemEntity implements Parcelable {
    public boolean isnullByname = false;//默认不为空
    public boolean isnullBytime = false;
    public String name;
    public String time;

    public String content;
    public List<String> urls;

    public LifeCyclesBean(String name) {
        this.name = name;
    }

    public LifeCyclesBean() {
    }

    /**
     * Sets the flag to true but never back to false, so once an empty name has been seen this
     * keeps returning true for this object even after name is filled. Both null and "" count as
     * empty.
     */
    public boolean ishaveNullByname() {
        if (TextUtils.isEmpty(name)) {
            isnullByname = true;
        }
        return isnullByname;
    }

    public boolean ishaveNullBytime() {
        if (TextUtils.isEmpty(time)) {
            isnullBytime = true;
        }
        return isnullBytime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes name, then time, then the two flags as bytes 1 or 0; the Parcel constructor reads
     * them back in that order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.time);
        dest.writeByte(this.isnullByname ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isnullBytime ? (byte) 1 : (byte) 0);
    }

    protected LifeCyclesBean(Parcel in) {
        this.name = in.readString();
        this.time = in.readString();
        this.isnullByname = in.readByte() != 0;
        this.isnullBytime = in.readByte() != 0;
    }

    public static final Creator<LifeCyclesBean> CREATOR = new Creator<LifeCyclesBean>() {
        @Override
        public LifeCyclesBean createFromParcel(Parcel source) {
            return new LifeCyclesBean(source);
        }

        @Override
        public LifeCyclesBean[] newArray(int size) {
            return new LifeCyclesBean[size];
        }
    };

    @Override
    public String toString() {
        return name;
    }
}
