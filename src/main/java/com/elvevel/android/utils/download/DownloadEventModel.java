package com.elvevel.android.utils.download;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.fido.b_2;

import parcel.ModelCreator;

public final class DownloadEventModel implements Parcelable {
    public final int state;

    public final String mediaUrl;

    /**
     * CREATOR must read state and then mediaUrl, matching writeToParcel.
     */
    public static final Parcelable.Creator<DownloadEventModel> CREATOR = new ModelCreator(4);

    public DownloadEventModel(int state, String mediaUrl) {
        b_2.f(mediaUrl, "mediaUrl");
        this.state = state;
        this.mediaUrl = mediaUrl;
    }

    @Override
    public final int describeContents() {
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
        if (!b_2.a(this.mediaUrl, downloadEventModel.mediaUrl)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Uses the same fields as equals, so equal models hash alike; e.g. state 1 gives 31 plus
        // the mediaUrl hash.
        return this.mediaUrl.hashCode() + (Integer.hashCode(this.state) * 31);
    }

    @Override
    public final String toString() {
        return "DownloadEventModel(state=" + this.state + ", mediaUrl=" + this.mediaUrl + ")";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        b_2.f(parcel, "out");
        // Written as state then mediaUrl; changing the order breaks reading by CREATOR.
        parcel.writeInt(this.state);
        parcel.writeString(this.mediaUrl);
    }
}
