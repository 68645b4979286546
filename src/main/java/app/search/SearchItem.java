/*
 * Parcelable pair of ints, type and id, with plain accessors. The no-argument constructor leaves
 * both at 0 until the setters run. Parceling writes type, then id, and the Parcel constructor
 * reads them back in that same order.
 */
package app.search;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One step of a search: type 1 is a classic search, type 2 a Bluetooth LE scan; id is how long the
 * step runs, in milliseconds.
 */
public class SearchItem implements Parcelable {

    public int type;

    /**
     * SearchRequest passes this straight to sendEmptyMessageDelayed as the step's timeout. A value
     * of 0 or below ends the step on the next loop pass, since negative delays count as 0.
     */
    public int id;

    public SearchItem() { }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /*
        parcelable
     */
    public static final Creator<SearchItem> CREATOR = new Creator<SearchItem>() {
        public SearchItem createFromParcel(Parcel source) {
            return new SearchItem(source);
        }

        public SearchItem[] newArray(int size) {
            return new SearchItem[size];
        }
    };

    public SearchItem(Parcel source) {
        type = source.readInt();
        id = source.readInt();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(id);
    }
}
