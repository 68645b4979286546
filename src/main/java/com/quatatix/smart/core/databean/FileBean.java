/*
 * Serializable holder for one string, set by the setter or by deserialization and read through
 * getUrl.
 */
package com.quatatix.smart.core.databean;

import java.io.Serializable;

/**
 * 上传文件的结果: the address of the uploaded file.
 */
public class FileBean implements Serializable {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
