/*
 * Build constants for a bundled library module: release build with debug off.
 */
package build.facebook;

public final class FacebookBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.facebook.core";
  public static final String BUILD_TYPE = "release";
}
