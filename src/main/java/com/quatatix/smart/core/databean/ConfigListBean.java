/*
 * Serializable key, value and description triple, all strings, with plain accessors. Nothing
 * checks key uniqueness or parses the value, so any typed use of configValue is left to callers.
 */
package com.quatatix.smart.core.databean;

import java.io.Serializable;

public class ConfigListBean implements Serializable {

    private String configDesc;
    private String configKey;
    private String configValue;

    public String getConfigDesc() {
        return configDesc;
    }

    public String getConfigKey() {
        return configKey;
    }

    public String getConfigValue() {
        return configValue;
    }

    public void setConfigDesc(String configDesc) {
        this.configDesc = configDesc;
    }

    public void setConfigKey(String configKey) {
        this.configKey = configKey;
    }

    public void setConfigValue(String configValue) {
        this.configValue = configValue;
    }
}
