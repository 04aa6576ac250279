/*
 * Static default for DataSource.getResponseHeaders: reports no headers by returning the immutable
 * empty map for any source.
 */
package app.player.datasource;

import com.google.android.exoplayer2.upstream.DataSource;

import java.util.Collections;
import java.util.Map;

public final class DataSourceDefaults {
    public static Map $default$getResponseHeaders(DataSource _this) {
        return Collections.emptyMap();
    }
}
