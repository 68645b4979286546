/*
 * Holds settings for the thermometer feature: two instruction texts, a server address and port,
 * and an encyclopedia page address, all stored as strings and set and read without checks.
 */
package com.quatatix.smart.core.databean;

import java.io.Serializable;

public class ThermometerConfigBean implements Serializable {

    private String equipInstructions;

    private String measuringInstruction;

    private String serverIp;

    /**
     * The port is stored as a String, so a caller that needs it as a number must convert it and
     * handle a null or non-numeric value itself.
     */
    private String serverPort;

    private String thermometerEncyclopediaUrl;

    public String getEquipInstructions() {
        return equipInstructions;
    }

    public String getMeasuringInstruction() {
        return measuringInstruction;
    }

    public String getServerIp() {
        return serverIp;
    }

    public String getServerPort() {
        return serverPort;
    }

    public String getThermometerEncyclopediaUrl() {
        return thermometerEncyclopediaUrl;
    }

    public void setEquipInstructions(String equipInstructions) {
        this.equipInstructions = equipInstructions;
    }

    public void setMeasuringInstruction(String measuringInstruction) {
        this.measuringInstruction = measuringInstruction;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    public void setServerPort(String serverPort) {
        this.serverPort = serverPort;
    }

    public void setThermometerEncyclopediaUrl(String thermometerEncyclopediaUrl) {
        this.thermometerEncyclopediaUrl = thermometerEncyclopediaUrl;
    }
}
