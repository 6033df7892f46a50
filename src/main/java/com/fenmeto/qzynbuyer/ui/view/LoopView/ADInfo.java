/*
 * Parcelable record for one carousel slide: id, image url and text. writeToParcel and the Parcel
 * constructor move the three strings in the same order. CREATOR lets Android rebuild single
 * instances and arrays from a Parcel.
 */
package com.fenmeto.qzynbuyer.ui.view.LoopView;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 轮播图的一条数据：id、图片地址 url、文字 content
 */
public class ADInfo implements Parcelable {
    private String id;
    private String url;
    private String content;

    public ADInfo() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // If two of these writes were swapped without changing the reads in ADInfo(Parcel), the
        // rebuilt object would silently get the swapped values.
        dest.writeString(this.id);
        dest.writeString(this.url);
        dest.writeString(this.content);
    }

    protected ADInfo(Parcel in) {
        // 顺序和 writeToParcel 一致
        this.id = in.readString();
        this.url = in.readString();
        this.content = in.readString();
    }

    public static final Creator<ADInfo> CREATOR = new Creator<ADInfo>() {
        @Override
        public ADInfo createFromParcel(Parcel source) {
            return new ADInfo(source);
        }

        @Override
        public ADInfo[] newArray(int size) {
            return new ADInfo[size];
        }
    };
}
