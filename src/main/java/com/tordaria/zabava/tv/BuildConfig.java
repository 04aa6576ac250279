package com.tordaria.zabava.tv;

/**
 * The build's settings, as the Android build writes them for the release build of the TV app.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final boolean USE_APPSFLYER = true;

    private BuildConfig() {
    }
}
