/*
 * Static default for HttpDataSource.Factory.createDataSource: delegates to the factory's own
 * no-argument createDataSource and returns that result.
 */
package app.player.datasource;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;

public final class HttpDataSourceFactoryDefaults {
    public static DataSource $default$createDataSource(HttpDataSource.Factory _this) {
        return _this.createDataSource();
    }
}
