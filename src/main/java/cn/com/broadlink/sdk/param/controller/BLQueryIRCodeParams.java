/*
 * Bundles integer settings for an infrared code query, such as state, mode, speed, swing,
 * temperature, key and frequency, plus feature toggles, and passes them across Android Parcels.
 * writeToParcel writes all seventeen ints in a fixed order, and the Parcel constructor reads them
 * back in exactly that order. Any new field therefore needs a write and a read at the same
 * position on both sides. Each field has a getter and setter that store and return it with no
 * range checks.
 */
package cn.com.broadlink.sdk.param.controller;

import android.os.Parcel;
import android.os.Parcelable;

public class BLQueryIRCodeParams implements Parcelable {
    /**
     * A fresh instance has every int at 0 except freq.
     */
    private int state;
    //工作模式
    private int mode;
    //风速
    private int speed;
    //扫风
    private int direct;
    //温度
    private int temperature;
    //按键
    private int key;
    //频率
    private int freq = 38;
    /**
     * These fields carry no comment of their own, and the code sets no range for them. They are
     * parceled as plain ints like the rest.
     */
    private int left_right_direct;
    private int anion;
    private int sleep;
    private int quick_cool;
    private int quick_heat;
    private int assist_heat;
    //静音
    private int mute;
    private int child_lock;
    //节能
    private int eco;
    private int screen;

    public BLQueryIRCodeParams() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is state, mode, speed, direct, temperature, key, freq, then
        // left_right_direct through screen as declared.
        dest.writeInt(this.state);
        dest.writeInt(this.mode);
        dest.writeInt(this.speed);
        dest.writeInt(this.direct);
        dest.writeInt(this.temperature);
        dest.writeInt(this.key);
        dest.writeInt(this.freq);
        dest.writeInt(this.left_right_direct);
        dest.writeInt(this.anion);
        dest.writeInt(this.sleep);
        dest.writeInt(this.quick_cool);
        dest.writeInt(this.quick_heat);
        dest.writeInt(this.assist_heat);
        dest.writeInt(this.mute);
        dest.writeInt(this.child_lock);
        dest.writeInt(this.eco);
        dest.writeInt(this.screen);
    }

    public BLQueryIRCodeParams(Parcel in) {
        // Reads mirror the writes one for one. A missing or extra read shifts every later field;
        // for example, dropping the key read would put freq's value into key.
        this.state = in.readInt();
        this.mode = in.readInt();
        this.speed = in.readInt();
        this.direct = in.readInt();
        this.temperature = in.readInt();
        this.key = in.readInt();
        // The parceled freq replaces the default, so a sender's 0 comes back as 0, not 38.
        this.freq = in.readInt();
        this.left_right_direct = in.readInt();
        this.anion = in.readInt();
        this.sleep = in.readInt();
        this.quick_cool = in.readInt();
        this.quick_heat = in.readInt();
        this.assist_heat = in.readInt();
        this.mute = in.readInt();
        this.child_lock = in.readInt();
        this.eco = in.readInt();
        this.screen = in.readInt();
    }

    /**
     * Lets Parcel and Bundle code rebuild instances through the Parcel constructor.
     */
    public static final Creator<BLQueryIRCodeParams> CREATOR = new Creator<BLQueryIRCodeParams>() {
        @Override
        public BLQueryIRCodeParams createFromParcel(Parcel source) {
            return new BLQueryIRCodeParams(source);
        }

        @Override
        public BLQueryIRCodeParams[] newArray(int size) {
            return new BLQueryIRCodeParams[size];
        }
    };

    /**
     * Getter names keep the fields' underscores, for example getAssist_heat for assist_heat.
     */
    public int getAnion() {
        return anion;
    }

    public int getAssist_heat() {
        return assist_heat;
    }

    public int getChild_lock() {
        return child_lock;
    }

    public int getDirect() {
        return direct;
    }

    public int getEco() {
        return eco;
    }

    public int getFreq() {
        return freq;
    }

    public int getKey() {
        return key;
    }

    public int getLeft_right_direct() {
        return left_right_direct;
    }

    public int getMode() {
        return mode;
    }

    public int getMute() {
        return mute;
    }

    public int getQuick_cool() {
        return quick_cool;
    }

    public int getQuick_heat() {
        return quick_heat;
    }

    public int getScreen() {
        return screen;
    }

    public int getSleep() {
        return sleep;
    }

    public int getSpeed() {
        return speed;
    }

    public int getState() {
        return state;
    }

    public int getTemperature() {
        return temperature;
    }

    public void setAnion(int anion) {
        this.anion = anion;
    }

    public void setAssist_heat(int assist_heat) {
        this.assist_heat = assist_heat;
    }

    public void setChild_lock(int child_lock) {
        this.child_lock = child_lock;
    }

    public void setDirect(int direct) {
        this.direct = direct;
    }

    public void setEco(int eco) {
        this.eco = eco;
    }

    /**
     * Stores any int. Nothing limits it to the default or to a range.
     */
    public void setFreq(int freq) {
        this.freq = freq;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public void setLeft_right_direct(int left_right_direct) {
        this.left_right_direct = left_right_direct;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setMute(int mute) {
        this.mute = mute;
    }

    public void setQuick_cool(int quick_cool) {
        this.quick_cool = quick_cool;
    }

    public void setQuick_heat(int quick_heat) {
        this.quick_heat = quick_heat;
    }

    public void setScreen(int screen) {
        this.screen = screen;
    }

    public void setSleep(int sleep) {
        this.sleep = sleep;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Has no bounds or unit check; the value is parceled exactly as given.
     */
    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }
}
