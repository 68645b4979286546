package app.core;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APP_PACKAGE = "com.quatatix.smart.core";
    public static final String BUILD_TYPE = "release";
}
