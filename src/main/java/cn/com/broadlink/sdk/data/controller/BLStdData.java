/*
 * Models a command made of an action string that defaults to "set", a list of parameter names and
 * a list of lists of Value entries, all carried across Android Parcels. The outer vals list is
 * sent as a count followed by one writeList per inner list. The Parcel constructor reads the
 * count, then that many inner lists, using Value's class loader. Each Value wraps its payload in a
 * Bundle, so the payload can be any Serializable type.
 */
package cn.com.broadlink.sdk.data.controller;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public class BLStdData implements Parcelable {
    private String act = "set";
    private ArrayList<String> params = new ArrayList<String>();
    /**
     * Each inner list is read back in the same outer position it was written from.
     */
    private ArrayList<ArrayList<Value>> vals = new ArrayList<ArrayList<Value>>();

    public BLStdData() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.act);
        dest.writeStringList(this.params);
        if (this.vals != null) {
            dest.writeInt(this.vals.size());
            for (ArrayList<Value> item : this.vals) {
                dest.writeList(item);
            }
        }
    }

    public BLStdData(Parcel in) {
        this.act = in.readString();
        this.params = in.createStringArrayList();
        this.vals = new ArrayList<ArrayList<Value>>();
        // The count from writeToParcel says how many inner lists follow. A count of 0 leaves vals
        // empty.
        int vlsSize = in.readInt();
        for (int i = 0; i < vlsSize; i++) {
            // Value's class loader is passed so each element can be rebuilt as a Value through its
            // CREATOR.
            this.vals.add(in.readArrayList(Value.class.getClassLoader()));
        }
    }

    public static final Creator<BLStdData> CREATOR = new Creator<BLStdData>() {
        @Override
        public BLStdData createFromParcel(Parcel source) {
            return new BLStdData(source);
        }

        @Override
        public BLStdData[] newArray(int size) {
            return new BLStdData[size];
        }
    };

    /**
     * Pairs an index, 1 by default, with a value of any type T. The Bundle is written before the
     * index, and Value(Parcel) reads them in that same order.
     */
    public static class Value<T> implements Parcelable {
        //参数索引值 从1开始
        private int idx = 1;
        private T val;

        public Value() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            Bundle bundle = new Bundle();
            // The cast requires val to be Serializable or null; any other object throws
            // ClassCastException here.
            bundle.putSerializable("key_val", (Serializable) val);
            dest.writeBundle(bundle);
            dest.writeInt(this.idx);
        }

        public Value(Parcel in) {
            Bundle bundle = in.readBundle();
            // The cast back to T is unchecked, so a wrong type only fails later, where the value
            // is used.
            this.val = (T) bundle.getSerializable("key_val");
            this.idx = in.readInt();
        }

        public static final Creator<Value> CREATOR = new Creator<Value>() {
            @Override
            public Value createFromParcel(Parcel source) {
                return new Value(source);
            }

            @Override
            public Value[] newArray(int size) {
                return new Value[size];
            }
        };

        public int getIdx() {
            return idx;
        }

        public T getVal() {
            return val;
        }

        public void setIdx(int idx) {
            this.idx = idx;
        }

        public void setVal(T val) {
            this.val = val;
        }
    }

    public String getAct() {
        return act;
    }

    public ArrayList<String> getParams() {
        return params;
    }

    public ArrayList<ArrayList<Value>> getVals() {
        return vals;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public void setParams(ArrayList<String> params) {
        this.params = params;
    }

    public void setVals(ArrayList<ArrayList<Value>> vals) {
        this.vals = vals;
    }
}
