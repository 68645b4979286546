/*
 * Bean for the gateway cloud's reply, read after an upload. Callers check status first and then
 * walk data, whose DataBean entries pair each did with the token the cloud issued.
 */
package com.quatatix.smart.thermometer.response;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable response of an upload to the gateway cloud: a status code (0 is success), a message
 * and the devices the cloud answered with. data is null until set, so check it before iterating.
 */
public class UploadResponse implements Serializable {
    private String msg;
    /**
     * Primitive, so it reads 0 (the success value) when the field was never set.
     */
    private int status;
    /**
     * getData returns this same list object, so changes made through it show here too.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * One device as the cloud stores it: its did and the token the cloud gave it.
     */
    public static class DataBean implements Serializable {
        /**
         * Unlike GatewayDevice it carries no pid, only the did and its token.
         */
        private String did;
        private String token;

        public String getDid() {
            return did;
        }

        public String getToken() {
            return token;
        }

        public void setDid(String did) {
            this.did = did;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
