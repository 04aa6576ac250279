package com.crashlytics.android;

/**
 * Stand-in for Crashlytics (the library is not served): only the member the project calls. The
 * user name is kept for crash reports.
 */
public class Crashlytics {
    private static volatile String userName;

    private Crashlytics() {
    }

    public static void setUserName(String name) {
        userName = name;
    }
}
