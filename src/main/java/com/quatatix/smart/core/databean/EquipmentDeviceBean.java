/*
 * Serializable holder for one device record: identity, model and type strings, owner id, MAC,
 * location, battery, online state, temperature and humidity readings, and an optional nested
 * gateway bean. All accessors are plain pass-throughs with no validation. Unlike ConfigBean, the
 * nested gateway object is not created on demand, so getGatewayInfo can return null. A separate
 * selected flag sits beside the mapped fields and defaults to false.
 */
package com.quatatix.smart.core.databean;

import java.io.Serializable;

public class EquipmentDeviceBean implements Serializable {

    /**
     * Plain int with no range check; zero when never set.
     */
    private int battery;
    private String equipModel;
    private String equipName;
    private GatewayInfoBean gatewayInfo;
    /**
     * Spelled getewayId, so the accessors are getGetewayId and setGetewayId and bean tools name
     * the property getewayId; renaming it changes that property name.
     */
    private String getewayId;
    private String humidity;
    private String id;
    private String location;
    private String mac;
    private String nickname;
    private boolean onLine;
    /**
     * Readings are kept as strings, so they need parsing before any numeric comparison, and their
     * units are not fixed here.
     */
    private String temp;
    private int thermometerModel;
    /**
     * The type is a String here, while DeviceType codes are ints, so matching the two needs
     * conversion by the caller.
     */
    private String type;
    private String typeName;
    private String userId;

    public int getBattery() {
        return battery;
    }

    public String getEquipModel() {
        return equipModel;
    }

    public String getEquipName() {
        return equipName;
    }

    public GatewayInfoBean getGatewayInfo() {
        return gatewayInfo;
    }

    public String getGetewayId() {
        return getewayId;
    }

    public String getHumidity() {
        return humidity;
    }

    public String getId() {
        return id;
    }

    public String getLocation() {
        return location;
    }

    public String getMac() {
        return mac;
    }

    public String getNickname() {
        return nickname;
    }

    public String getTemp() {
        return temp;
    }

    public int getThermometerModel() {
        return thermometerModel;
    }

    public String getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Uses the is prefix, so bean tools see the property as onLine.
     */
    public boolean isOnLine() {
        return onLine;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }


    public void setEquipModel(String equipModel) {
        this.equipModel = equipModel;
    }

    public void setEquipName(String equipName) {
        this.equipName = equipName;
    }

    public void setGatewayInfo(GatewayInfoBean gatewayInfo) {
        this.gatewayInfo = gatewayInfo;
    }

    public void setGetewayId(String getewayId) {
        this.getewayId = getewayId;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOnLine(boolean onLine) {
        this.onLine = onLine;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    public void setThermometerModel(int thermometerModel) {
        this.thermometerModel = thermometerModel;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Static nested bean of five strings for gateway MAC, type, ids and tokens; the tokens are
     * held and serialized as plain strings like every other field.
     */
    public static class GatewayInfoBean implements Serializable {

        private String gatewayFamilyId;
        private String gatewayFamilyToken;
        private String gatewayMac;
        private String gatewayToken;
        private String gatewayType;

        public String getGatewayFamilyId() {
            return gatewayFamilyId;
        }

        public String getGatewayFamilyToken() {
            return gatewayFamilyToken;
        }

        public String getGatewayMac() {
            return gatewayMac;
        }

        public String getGatewayToken() {
            return gatewayToken;
        }

        public String getGatewayType() {
            return gatewayType;
        }

        public void setGatewayFamilyId(String gatewayFamilyId) {
            this.gatewayFamilyId = gatewayFamilyId;
        }

        public void setGatewayFamilyToken(String gatewayFamilyToken) {
            this.gatewayFamilyToken = gatewayFamilyToken;
        }

        public void setGatewayMac(String gatewayMac) {
            this.gatewayMac = gatewayMac;
        }

        public void setGatewayToken(String gatewayToken) {
            this.gatewayToken = gatewayToken;
        }

        public void setGatewayType(String gatewayType) {
            this.gatewayType = gatewayType;
        }
    }

    /**
     * Declared after the nested class, which has no effect on behaviour; it defaults to false and
     * is serialized with the rest of the bean because it is not transient.
     */
    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
