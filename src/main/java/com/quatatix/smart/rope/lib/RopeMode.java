/*
 * Modes with numeric codes; mode differs from ordinal, e.g. FREE: 4 vs 2.
 */
package com.quatatix.smart.rope.lib;

/**
 * 跳绳模式
 */
public enum RopeMode {
    COUNT(1),
    TIME(2),
    FREE(4),
    COUNT_TIME(3),
    CHALLENGE(5),
    ONE_MINUTE(6);
    public int mode;

    RopeMode(int mode) {
        this.mode = mode;
    }
}
