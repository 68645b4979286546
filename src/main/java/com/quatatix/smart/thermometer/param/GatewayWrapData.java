/*
 * Serializable wrapper pairing a data string and an mtag string with an int validTime, all behind
 * plain accessors; validTime reads 0 and the strings read null until they are set.
 */
package com.quatatix.smart.thermometer.param;

import java.io.Serializable;

public class GatewayWrapData implements Serializable {
    private String data;
    private String mtag;
    private int validTime;

    public String getData() {
        return data;
    }

    public String getMtag() {
        return mtag;
    }

    public int getValidTime() {
        return validTime;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setMtag(String mtag) {
        this.mtag = mtag;
    }

    public void setValidTime(int validTime) {
        this.validTime = validTime;
    }
}
