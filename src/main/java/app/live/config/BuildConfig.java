package app.live.config;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.example.smart.live";
    public static final String BUILD_TYPE = "release";
}
