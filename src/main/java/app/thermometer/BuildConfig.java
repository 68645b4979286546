package app.thermometer;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.smart.thermometer";
  public static final String BUILD_TYPE = "release";
}
