/*
 * Serializable result of joining a class: a save flag that is false until set, and a class state
 * code, both read back through plain accessors.
 */
package com.quatatix.smart.core.databean.school;

import java.io.Serializable;

public class JoinClassBean implements Serializable{
    private boolean saveFlag;
    private int classState;

    public int getClassState() {
        return classState;
    }

    public boolean isSaveFlag() {

        return saveFlag;
    }

    public void setClassState(int classState) {
        this.classState = classState;
    }

    public void setSaveFlag(boolean saveFlag) {
        this.saveFlag = saveFlag;
    }
}
