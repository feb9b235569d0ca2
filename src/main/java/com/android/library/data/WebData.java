/*
 * Carries a page's title and address between screens as a Parcelable. writeToParcel writes title
 * and then url, the Parcel constructor reads them back in that order, and CREATOR uses that
 * constructor to rebuild the object.
 */
package com.android.library.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A page to open in the web view: its title and address, passed as the "DATA" extra.
 */
public class WebData implements Parcelable {
    private String title;
    private String url;

    public WebData() {
    }

    protected WebData(Parcel in) {
        // The reads must mirror the write order in writeToParcel. Swapping either side would
        // exchange title and url.
        title = in.readString();
        url = in.readString();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WebData> CREATOR = new Creator<WebData>() {
        @Override
        public WebData createFromParcel(Parcel in) {
            return new WebData(in);
        }

        @Override
        public WebData[] newArray(int size) {
            return new WebData[size];
        }
    };
}
