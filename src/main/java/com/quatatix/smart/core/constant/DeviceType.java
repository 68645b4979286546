/*
 * Enumerates device kinds, each bound to a fixed integer code kept in a public field.
 */
package com.quatatix.smart.core.constant;

public enum DeviceType {
    SCALE(1),
    ROPE(2),
    NYC(5),
    JFL(17),
    THERMOMETER(3),
    KILLER_LAMP(4),
    GATEWAY(11),
    RULER(16);

    public int value;

    DeviceType(int value) {
        this.value = value;
    }
}
