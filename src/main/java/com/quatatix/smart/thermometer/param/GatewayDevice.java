/*
 * Serializable bean for one device entry of a gateway upload, holding three strings. Callers fill
 * did, pid and token with the setters before sending; nothing is derived or checked here.
 */
package com.quatatix.smart.thermometer.param;

import java.io.Serializable;

/**
 * One device entry of a gateway upload (sent as "vtsubtoken"): its did, token and pid, all null
 * until set.
 */
public class GatewayDevice implements Serializable {
    private String did;
    private String pid;
    private String token;

    public String getDid() {
        return did;
    }

    public String getPid() {
        return pid;
    }

    public String getToken() {
        return token;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
