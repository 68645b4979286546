/*
 * Build-time constants for the app: release build with debug off, application id, package type,
 * and version code and name.
 */
package app.launch;

public final class AppBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.international.scalefit";
  public static final String BUILD_TYPE = "release";
  public static final String PACKAGE_TYPE = "apk";
  public static final int VERSION_CODE = 23;
  public static final String VERSION_NAME = "1.1.50";
}
