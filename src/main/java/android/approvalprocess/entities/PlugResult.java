/*
 * Carries a list of home menu items across Android Parcel boundaries, such as Intent extras or
 * Bundles. writeToParcel writes only the list. The Parcel constructor, reached through CREATOR,
 * and readFromParcel both read it back into a fresh ArrayList, so any field added later must be
 * written and read in the same order in all three places.
 */
package android.approvalprocess.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PlugResult implements Parcelable {
    private List<HomeMenuResult.HomeMenuItem> list;

    public List<HomeMenuResult.HomeMenuItem> getList() {
        return list;
    }

    public void setList(List<HomeMenuResult.HomeMenuItem> list) {
        this.list = list;
    }

    /**
     * No file descriptors are written, so the content flags are zero.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.list);
    }

    public void readFromParcel(Parcel source) {
        this.list = new ArrayList<HomeMenuResult.HomeMenuItem>();
        // Elements are resolved with HomeMenuItem's class loader so readList can rebuild objects
        // of that type.
        source.readList(this.list, HomeMenuResult.HomeMenuItem.class.getClassLoader());
    }

    public PlugResult() {
    }

    /**
     * Same read as readFromParcel; the two must stay in step with writeToParcel.
     */
    protected PlugResult(Parcel in) {
        this.list = new ArrayList<HomeMenuResult.HomeMenuItem>();
        in.readList(this.list, HomeMenuResult.HomeMenuItem.class.getClassLoader());
    }

    public static final Parcelable.Creator<PlugResult> CREATOR = new Parcelable.Creator<PlugResult>() {
        @Override
        public PlugResult createFromParcel(Parcel source) {
            return new PlugResult(source);
        }

        @Override
        public PlugResult[] newArray(int size) {
            return new PlugResult[size];
        }
    };
}
