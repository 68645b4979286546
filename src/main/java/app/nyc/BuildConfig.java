package app.nyc;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.smart.scale";
  public static final String BUILD_TYPE = "release";
}
