/*
 * Fixed build constants: the application id, a release build type, and debug switched off.
 */
package app.navigation;

/**
 * 构建配置常量
 */
public final class AppConfig {

    public static final String applicationId = "com.quatatix.smart.tools";
    public static final String buildType = "release";
    public static final boolean debug = false;

}
