/*
 * Carries a target string and a list of BLGroupSubDeviceInfo entries across Android Parcels.
 * writeToParcel and the Parcel constructor handle target first and the list second, so both sides
 * must change together. The list is written with writeTypedList and rebuilt with the entry type's
 * CREATOR.
 */
package cn.com.broadlink.sdk.data.controller;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class BLGroupSubConfigInfo implements Parcelable {
	
	private String target;
	/**
	 * Starts as an empty list, so a fresh instance returns a list from getList that can be added
	 * to, not null.
	 */
	private List<BLGroupSubDeviceInfo> list = new ArrayList<BLGroupSubDeviceInfo>();
	
	public BLGroupSubConfigInfo(){
		
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.target);
		dest.writeTypedList(this.list);
	}

	public static final Parcelable.Creator<BLGroupSubConfigInfo> CREATOR = new Parcelable.Creator<BLGroupSubConfigInfo>() {
		@Override
		public BLGroupSubConfigInfo createFromParcel(Parcel source) {
			return new BLGroupSubConfigInfo(source);
		}

		@Override
		public BLGroupSubConfigInfo[] newArray(int size) {
			return new BLGroupSubConfigInfo[size];
		}
	};
	
	public BLGroupSubConfigInfo(Parcel in) {
		this.target = in.readString();
		// Replaces the default list with a new list built from the parcel.
		this.list = in.createTypedArrayList(BLGroupSubDeviceInfo.CREATOR);
	}

	public List<BLGroupSubDeviceInfo> getList() {
		return list;
	}

	public String getTarget() {
		return target;
	}

	/**
	 * Stores the caller's list itself, so later changes to it show through getList.
	 */
	public void setList(List<BLGroupSubDeviceInfo> list) {
		this.list = list;
	}

	public void setTarget(String target) {
		this.target = target;
	}
}
