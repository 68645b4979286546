/*
 * Holds connect settings with defaults of 30000 for both waits and no retries. BleConfigBuilder
 * writes its fields into a single instance, and build returns that same instance.
 */
package app.ble.options;

/**
 * Options of one connect: how long to wait for the link and its services, how many times to try
 * again after a failed attempt, and how long each later request may wait for its answer.
 */
public class ConnectOptions {

    public int connectTimeout = 30000;

    public int connectRetryCount = 0;

    public int operateTimeout = 30000;

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getConnectRetryCount() {
        return connectRetryCount;
    }

    public int getOperateTimeout() {
        return operateTimeout;
    }

    public static class BleConfigBuilder {

        /**
         * build hands out this object itself, so a setter called after build still changes the
         * options already returned, and a second build returns the same object.
         */
        public ConnectOptions options = new ConnectOptions();

        public BleConfigBuilder setConnectTimeout(int connectTimeout) {
            options.connectTimeout = connectTimeout;
            return this;
        }

        public BleConfigBuilder setConnectRetryCount(int connectRetryCount) {
            options.connectRetryCount = connectRetryCount;
            return this;
        }

        public BleConfigBuilder setOperateTimeout(int operateTimeout) {
            options.operateTimeout = operateTimeout;
            return this;
        }

        public ConnectOptions build() {
            return options;
        }
    }
}
