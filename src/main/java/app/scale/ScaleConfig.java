/*
 * Compile-time constants fixing this module's package name, debug flag and build type.
 */
package app.scale;

public final class ScaleConfig {

    /**
     * 包名
     */
    public static final String PACKAGE_NAME = "com.quatatix.smart.scale";

    public static final boolean DEBUG = false;

    /**
     * 构建类型
     */
    public static final String BUILD_TYPE = "release";
}
