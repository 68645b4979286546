/*
 * Carries a key id, an id version and a content string across Android Parcels. The fields are
 * written as key id, content, then id version, which differs from their declaration order. The
 * Parcel constructor reads them in that same written order, and the two sides must stay matched.
 */
package cn.com.broadlink.sdk.param.controller;

import android.os.Parcel;
import android.os.Parcelable;

public class BLPrivateData implements Parcelable {
    //密钥ID
    private String mkeyid;
    private String idversion = "";
    private String content;

    public BLPrivateData(){}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Content goes second, ahead of idversion, matching the read order in the Parcel
        // constructor.
        dest.writeString(this.mkeyid);
        dest.writeString(this.content);
        dest.writeString(this.idversion);
    }

    public BLPrivateData(Parcel in) {
        this.mkeyid = in.readString();
        this.content = in.readString();
        this.idversion = in.readString();
    }

    public static final Creator<BLPrivateData> CREATOR = new Creator<BLPrivateData>() {
        @Override
        public BLPrivateData createFromParcel(Parcel source) {
            return new BLPrivateData(source);
        }

        @Override
        public BLPrivateData[] newArray(int size) {
            return new BLPrivateData[size];
        }
    };

    public String getContent() {
        return content;
    }

    public String getIdVersion() {
        return idversion;
    }

    /**
     * getKeyId and setKeyId read and write the field mkeyid, even though the names differ.
     */
    public String getKeyId() {
        return mkeyid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIdVersion(String idversion) {
        this.idversion = idversion;
    }

    public void setKeyId(String keyId) {
        this.mkeyid = keyId;
    }
}
