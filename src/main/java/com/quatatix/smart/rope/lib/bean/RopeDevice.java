/*
 * Plain serializable holder for one rope found by a scan. The scan code fills it through the
 * setters and screens read it back. Nothing is checked here, and model stays 0 until setModel is
 * called.
 */
package com.quatatix.smart.rope.lib.bean;

import java.io.Serializable;

/**
 * A rope found by a scan: its advertised name, its mac, and the model the name or the SDK that
 * found it gives (see BaseBleUtils' ROPE_*_MODEL).
 */
public class RopeDevice implements Serializable {
    private String name;
    private String mac;
    private int model;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getModel() {
        return model;
    }

    public void setModel(int model) {
        this.model = model;
    }
}
