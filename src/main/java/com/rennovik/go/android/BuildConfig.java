package com.rennovik.go.android;

/**
 * Build constants, kept by hand because the Maven build generates no BuildConfig.
 */
public final class BuildConfig {
    public static final boolean DEBUG = true;
    public static final String APPLICATION_ID = "com.rennovik.go.android";
    public static final String BUILD_TYPE = "debug";
    public static final int VERSION_CODE = 10104004;
    public static final String VERSION_NAME = "1.1.4.4";
    /**
     * The one setting that points the app at a backend, e.g. "http://127.0.0.1:8080/" (system
     * property go.server.url). Null when unset: the code's own server URLs apply.
     */
    public static final String SERVER_URL = System.getProperty("go.server.url");
}
