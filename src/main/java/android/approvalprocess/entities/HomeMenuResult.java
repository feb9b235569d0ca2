/*
 * Holds the list of home menu entries. Each HomeMenuItem has a target class, an icon given either
 * as a resource ID or as a string, a plug number and name, a count, a URL and a type. HomeMenuItem
 * is Parcelable: writeToParcel writes the class object as a Serializable and then the other
 * fields, and both the Parcel constructor behind CREATOR and readFromParcel read them back in
 * exactly that order.
 */
package android.approvalprocess.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HomeMenuResult {


    /**
     * Starts null, and getList returns it unchanged, so callers must check for null before use.
     */
    private List<HomeMenuItem> list;

    public List<HomeMenuItem> getList() {
        return list;
    }

    public void setList(List<HomeMenuItem> list) {
        this.list = list;
    }

    public static class HomeMenuItem implements Parcelable {
        private Class t;
        private int resId;//menu icon
        private String icon;//menu icon
        private String plugNo;
        private String plugName;
        private int count;
        private String url;
        /**
         * Starts at 1, so an item built with the empty constructor reports type 1, not 0.
         */
        private int type = 1;

        public HomeMenuItem() {
        }

        /**
         * Sets resId and leaves icon null and count at 0.
         */
        public HomeMenuItem(Class t, int resId, String plugNo, String plugName, String url, int type) {
            this.t = t;
            this.resId = resId;
            this.plugNo = plugNo;
            this.plugName = plugName;
            this.url = url;
            this.type = type;
        }

        /**
         * Sets the string icon and count and leaves resId at 0, the opposite icon choice to the
         * constructor above.
         */
        public HomeMenuItem(Class t, String icon, String plugNo, String plugName, String url, int type, int count) {
            this.t = t;
            this.icon = icon;
            this.plugNo = plugNo;
            this.plugName = plugName;
            this.url = url;
            this.type = type;
            this.count = count;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public Class getT() {
            return t;
        }

        public void setT(Class t) {
            this.t = t;
        }

        public int getResId() {
            return resId;
        }

        public void setResId(int resId) {
            this.resId = resId;
        }

        public String getPlugNo() {
            return plugNo;
        }

        public void setPlugNo(String plugNo) {
            this.plugNo = plugNo;
        }

        public String getPlugName() {
            return plugName;
        }

        public void setPlugName(String plugName) {
            this.plugName = plugName;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // A Class object is Serializable, so the target class travels through
            // writeSerializable and is cast back to Class when read.
            dest.writeSerializable(t);
            dest.writeInt(resId);
            dest.writeString(icon);
            dest.writeString(plugNo);
            dest.writeString(plugName);
            dest.writeInt(count);
            dest.writeString(url);
            dest.writeInt(type);
        }

        /**
         * Refills an existing item; this order, and the one in the constructor below, must match
         * writeToParcel field for field, or later values are read from the wrong slots.
         */
        public void readFromParcel(Parcel source) {
            this.t = (Class) source.readSerializable();
            this.resId = source.readInt();
            this.icon = source.readString();
            this.plugNo = source.readString();
            this.plugName = source.readString();
            this.count = source.readInt();
            this.url = source.readString();
            this.type = source.readInt();
        }

        protected HomeMenuItem(Parcel in) {
            this.t = (Class) in.readSerializable();
            this.resId = in.readInt();
            this.icon = in.readString();
            this.plugNo = in.readString();
            this.plugName = in.readString();
            this.count = in.readInt();
            this.url = in.readString();
            this.type = in.readInt();
        }

        public static final Parcelable.Creator<HomeMenuItem> CREATOR = new Parcelable.Creator<HomeMenuItem>() {
            @Override
            public HomeMenuItem createFromParcel(Parcel source) {
                return new HomeMenuItem(source);
            }

            @Override
            public HomeMenuItem[] newArray(int size) {
                return new HomeMenuItem[size];
            }
        };
    }
}
