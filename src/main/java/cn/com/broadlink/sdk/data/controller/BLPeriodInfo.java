/*
 * Describes one timed entry: an index, an enable flag, a list of repeat values and an hour, minute
 * and second. The entry is packed into an Android Parcel and read back in one fixed order: index,
 * enable, repeat, hour, min, sec. A field added or moved on only one side shifts every later read.
 */
package cn.com.broadlink.sdk.data.controller;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class BLPeriodInfo implements Parcelable {
    private int index;
    /**
     * Parcelled as a single byte, 1 for true and 0 for false.
     */
    private boolean enable;//1表示开启  0表示关闭
    private List<Integer> repeat = new ArrayList<Integer>();
    private int hour;
    private int min;
    private int sec;

    public BLPeriodInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.index);
        dest.writeByte(this.enable ? (byte) 1 : (byte) 0);
        dest.writeList(this.repeat);
        dest.writeInt(this.hour);
        dest.writeInt(this.min);
        dest.writeInt(this.sec);
    }

    public BLPeriodInfo(Parcel in) {
        this.index = in.readInt();
        // Any nonzero byte reads back as true, so a written 1 restores true and 0 restores false.
        this.enable = in.readByte() != 0;
        // readList adds items into an existing list, so a new one is made first. The Integer class
        // loader is what readList uses to rebuild each item.
        this.repeat = new ArrayList<Integer>();
        in.readList(this.repeat, Integer.class.getClassLoader());
        this.hour = in.readInt();
        this.min = in.readInt();
        this.sec = in.readInt();
    }

    public static final Creator<BLPeriodInfo> CREATOR = new Creator<BLPeriodInfo>() {
        @Override
        public BLPeriodInfo createFromParcel(Parcel source) {
            return new BLPeriodInfo(source);
        }

        @Override
        public BLPeriodInfo[] newArray(int size) {
            return new BLPeriodInfo[size];
        }
    };

    public int getHour() {
        return hour;
    }

    public int getIndex() {
        return index;
    }

    public int getMin() {
        return min;
    }

    /**
     * Returns the held list itself, so callers can change the repeat values in place.
     */
    public List<Integer> getRepeat() {
        return repeat;
    }

    public int getSec() {
        return sec;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public void setRepeat(List<Integer> repeat) {
        this.repeat = repeat;
    }

    public void setSec(int sec) {
        this.sec = sec;
    }
}
