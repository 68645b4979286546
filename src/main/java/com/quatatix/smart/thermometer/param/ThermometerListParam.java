/*
 * Serializable parameter holding a single list of EquipmentDeviceBean; the setter keeps the
 * caller's list reference and the getter returns that same reference, so edits through either are
 * shared.
 */
package com.quatatix.smart.thermometer.param;

import com.quatatix.smart.core.databean.EquipmentDeviceBean;

import java.io.Serializable;
import java.util.List;

public class ThermometerListParam  implements Serializable {
    private List<EquipmentDeviceBean> equipmentDeviceList;

    public List<EquipmentDeviceBean> getEquipmentDeviceList() {
        return equipmentDeviceList;
    }

    public void setEquipmentDeviceList(List<EquipmentDeviceBean> equipmentDeviceList) {
        this.equipmentDeviceList = equipmentDeviceList;
    }
}
