/*
 * Serializable single-value result holding one int flag, which reads 0 when unset, read and
 * written through plain accessors.
 */
package com.quatatix.smart.core.databean.school;

import java.io.Serializable;

public class PkCheckCodeBean implements Serializable{
    /**
     * checkFlag : 1//0已参加 1未参加
     */

    private int checkFlag;

    public int getCheckFlag() {
        return checkFlag;
    }

    public void setCheckFlag(int checkFlag) {
        this.checkFlag = checkFlag;
    }
}
