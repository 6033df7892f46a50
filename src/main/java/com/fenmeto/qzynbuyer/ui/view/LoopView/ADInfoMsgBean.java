/*
 * Only the list is parcelled: writeToParcel writes it with writeTypedList and the Parcel
 * constructor reads it back with ADInfo.CREATOR, so both sides must stay in step and ADInfo must
 * be Parcelable.
 */
package com.fenmeto.qzynbuyer.ui.view.LoopView;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Parcelable wrapper so a list of ADInfo can travel in a Bundle or Intent. getAdInfos and setAdInfos
 * access that list.
 */
public class ADInfoMsgBean implements Parcelable {
    private List<ADInfo> adInfos;

    public List<ADInfo> getAdInfos() {
        return adInfos;
    }

    public void setAdInfos(List<ADInfo> adInfos) {
        this.adInfos = adInfos;
    }

    public ADInfoMsgBean(List<ADInfo> adInfos) {
        this.adInfos = adInfos;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ADInfoMsgBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.adInfos);
    }

    protected ADInfoMsgBean(Parcel in) {
        // Yields a new ArrayList, or null when a null list was written, so a round trip keeps null
        // but not the list's identity.
        this.adInfos = in.createTypedArrayList(ADInfo.CREATOR);
    }

    public static final Creator<ADInfoMsgBean> CREATOR = new Creator<ADInfoMsgBean>() {
        @Override
        public ADInfoMsgBean createFromParcel(Parcel source) {
            return new ADInfoMsgBean(source);
        }

        @Override
        public ADInfoMsgBean[] newArray(int size) {
            return new ADInfoMsgBean[size];
        }
    };

}
