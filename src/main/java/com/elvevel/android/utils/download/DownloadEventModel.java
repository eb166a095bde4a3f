/*
 * Parcelable value object carrying a download state number and a media URL between Android
 * components. Equality, hashing and toString all use both fields, and CREATOR rebuilds an instance
 * in the order that writeToParcel wrote it.
 */
package com.elvevel.android.utils.download;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadEventModel implements Parcelable {
    public final int state;

    public final String mediaUrl;

    /**
     * createFromParcel reads the int before the string, matching writeToParcel. Reordering either
     * side would misread the parcel. A null string read back fails the constructor's mediaUrl
     * check.
     */
    public static final Parcelable.Creator<DownloadEventModel> CREATOR = new Parcelable.Creator<DownloadEventModel>() {
        @Override
        public DownloadEventModel createFromParcel(Parcel parcel) {
            return new DownloadEventModel(parcel.readInt(), parcel.readString());
        }

        @Override
        public DownloadEventModel[] newArray(int size) {
            return new DownloadEventModel[size];
        }
    };

    public DownloadEventModel(int state, String mediaUrl) {
        Intrinsics.checkNotNullParameter(mediaUrl, "mediaUrl");
        this.state = state;
        this.mediaUrl = mediaUrl;
    }

    @Override
    public final int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        DownloadEventModel downloadEventModel = obj instanceof DownloadEventModel ? (DownloadEventModel) obj : null;
        if (downloadEventModel == null) {
            return false;
        }
        if (this.state != downloadEventModel.state) {
            return false;
        }
        if (!Intrinsics.areEqual(this.mediaUrl, downloadEventModel.mediaUrl)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Matches equals by using 31 times the state plus mediaUrl's hash. For example, state 2
        // gives 62 plus the URL's hash, so equal objects hash alike.
        return this.mediaUrl.hashCode() + (Integer.hashCode(this.state) * 31);
    }

    @Override
    public final String toString() {
        return "DownloadEventModel(state=" + this.state + ", mediaUrl=" + this.mediaUrl + ")";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeInt(this.state);
        parcel.writeString(this.mediaUrl);
    }
}
