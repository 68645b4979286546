/*
 * Compile-time constants fixing this module's package name, debug flag and build type.
 */
package app.utils;

public final class UtilsConfig {

    /**
     * 包名
     */
    public static final String PACKAGE_NAME = "com.quatatix.smart.utils";

    public static final boolean DEBUG = false;

    /**
     * 构建类型
     */
    public static final String BUILD_TYPE = "release";
}
