/*
 * Serializable holder for one string, set from the server answer or by the setter; it has no other
 * state.
 */
package com.quatatix.smart.core.databean.school;

import java.io.Serializable;

/**
 * url is the content of the class invite QR code.
 */
public class ClassQrcodeBean implements Serializable{

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
