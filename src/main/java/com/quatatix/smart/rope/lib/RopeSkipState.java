/*
 * Skip states numbered 1 to 4 in declaration order.
 */
package com.quatatix.smart.rope.lib;

/**
 * 跳绳跳绳状态
 */
public enum RopeSkipState {
    NORMAL(1),
    SWITCH(2),
    RESET(3),
    END(4);
    public int state;

    RopeSkipState(int state) {
        this.state = state;
    }
}
