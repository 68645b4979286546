/*
 * Serializable holder for one string id, set by the setter or by deserialization and read through
 * getId.
 */
package com.quatatix.smart.core.databean;

import java.io.Serializable;

/**
 * 绑定设备的结果: the id of the new binding.
 */
public class EquipmentBindBean implements Serializable {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
