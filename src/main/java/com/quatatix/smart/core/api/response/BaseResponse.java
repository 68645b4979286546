/*
 * Holds one API reply as a serializable envelope: a status code, a payload of type DATA, a message
 * and a second task message, each reachable as a public field and through its getter and setter.
 */
package com.quatatix.smart.core.api.response;

import java.io.Serializable;

public class BaseResponse<DATA> implements Serializable {

    public int code;
    public DATA data;
    public String msg;
    public String taskMsg;

    public int getCode() {
        return this.code;
    }

    public DATA getData() {
        return this.data;
    }

    public String getMsg() {
        return this.msg;
    }

    public String getTaskMsg() {
        return this.taskMsg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DATA data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTaskMsg(String taskMsg) {
        this.taskMsg = taskMsg;
    }
}
