package cn.com.broadlink.bleconfig.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the Broadlink BLE-config SDK's BLEConfigCallbackInfo (proprietary): one answer of a
 * gateway being configured. errCode 0 means no error; state 3 means the gateway took the network,
 * state 4 that it is on line, and then mac, token and type name it.
 */
public class BLEConfigCallbackInfo implements Parcelable {

    public int errCode;
    public int state;
    public String mac;
    public String token;
    public int type;

    public BLEConfigCallbackInfo(int errCode, int state, String mac, String token, int type) {
        this.errCode = errCode;
        this.state = state;
        this.mac = mac;
        this.token = token;
        this.type = type;
    }

    public int getErrCode() {
        return errCode;
    }

    public int getState() {
        return state;
    }

    public String getMac() {
        return mac;
    }

    public String getToken() {
        return token;
    }

    public int getType() {
        return type;
    }

    public static final Creator<BLEConfigCallbackInfo> CREATOR = new Creator<BLEConfigCallbackInfo>() {
        public BLEConfigCallbackInfo createFromParcel(Parcel source) {
            return new BLEConfigCallbackInfo(source.readInt(), source.readInt(), source.readString(),
                    source.readString(), source.readInt());
        }

        public BLEConfigCallbackInfo[] newArray(int size) {
            return new BLEConfigCallbackInfo[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(errCode);
        dest.writeInt(state);
        dest.writeString(mac);
        dest.writeString(token);
        dest.writeInt(type);
    }
}
