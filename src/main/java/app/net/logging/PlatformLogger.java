/*
 * Writes the given text to OkHttp's platform log at level 4, with no throwable.
 */
package app.net.logging;

import okhttp3.internal.platform.Platform;

public final class PlatformLogger {
    public static void log(String tag) {
        Platform.get().log(4, tag, null);
    }
}
