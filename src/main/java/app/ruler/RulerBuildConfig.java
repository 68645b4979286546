/*
 * Constant build flags for this module's release build.
 */
package app.ruler;

public final class RulerBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.quatatix.smart.ruler";
  public static final String BUILD_TYPE = "release";
}
