package io.fabric.sdk.android;

/**
 * Stand-in for the Fabric SDK (the library is not served): only the member the project calls.
 * Nothing here starts Fabric, so it reports itself as not initialized.
 */
public class Fabric {
    private static volatile boolean initialized;

    private Fabric() {
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
