/*
 * Holds a did string and a list of key strings and moves them across Android Parcels.
 * writeToParcel and the Parcel constructor handle did first and the list second, an order both
 * sides must keep. BLGroupSubConfigInfo parcels its entries through this class's CREATOR.
 */
package cn.com.broadlink.sdk.data.controller;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class BLGroupSubDeviceInfo implements Parcelable {
	
	private String did;
	/**
	 * Empty by default, so keys can be added to a new entry without a null check.
	 */
	private List<String> key = new ArrayList<String>();
	
	public BLGroupSubDeviceInfo(){
		
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.did);
		dest.writeStringList(this.key);
	}

	public static final Parcelable.Creator<BLGroupSubDeviceInfo> CREATOR = new Parcelable.Creator<BLGroupSubDeviceInfo>() {
		@Override
		public BLGroupSubDeviceInfo createFromParcel(Parcel source) {
			return new BLGroupSubDeviceInfo(source);
		}

		@Override
		public BLGroupSubDeviceInfo[] newArray(int size) {
			return new BLGroupSubDeviceInfo[size];
		}
	};

	public BLGroupSubDeviceInfo(Parcel in) {
		this.did = in.readString();
		// createStringArrayList builds a new list that takes the place of the default one.
		this.key = in.createStringArrayList();
	}

	public String getDid() {
		return did;
	}

	public List<String> getKey() {
		return key;
	}

	public void setDid(String did) {
		this.did = did;
	}

	public void setKey(List<String> key) {
		this.key = key;
	}
}
