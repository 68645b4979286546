/*
 * Lists three sport modes, each keeping only its integer type code.
 */
package com.quatatix.smart.core.constant;

public enum SportType {

    USUAL("普通",0), PK("在线比赛",1),  WORK("作业",2);

    private int type;

    SportType(String key, int type) {
        this.type = type;
    }
}
