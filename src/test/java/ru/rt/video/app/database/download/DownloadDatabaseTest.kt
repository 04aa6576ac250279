/*
 * Writes an OfflineAsset through the Room database from OfflineLoadingModule and reads every asset
 * back. The first insert gets a generated id. A second insert of a copy with that id and a new
 * Loading state is expected to replace the row, not add one.
 */
package ru.rt.video.app.database.download

import android.app.Application
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.rt.video.app.database.download.di.OfflineLoadingModule
import ru.rt.video.app.database.download.entity.Loading
import ru.rt.video.app.database.download.entity.OfflineAsset
import ru.rt.video.app.networkdata.data.MediaItemType

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DownloadDatabaseTest {

    @Test
    fun offlineAssetIsStoredAndReadBack() {
        val database = OfflineLoadingModule().provideDatabase(RuntimeEnvironment.getApplication())
        val asset = OfflineAsset(
            mediaItemId = 7, mediaItemName = "Фильм", mediaItemType = MediaItemType.FILM, mediaItemLogo = "logo.png",
            mediaItemPosterBgColor = null, mediaItemScreenshots = null, mediaItemAgeLevelName = "12+",
            assetId = 3, assetIfn = "film.wvm", assetUrl = null, assetQuality = "HD", state = Loading(42),
            fullDirPath = "/data/film", totalFileSize = 1024L, lastPausedPosition = 0L, duration = Int.MAX_VALUE
        )
        // Room refuses queries on the main thread, which is the test's thread under Robolectric.
        val stored = Executors.newSingleThreadExecutor().submit<List<OfflineAsset>> {
            val dao = database.offlineAssetDao()
            val id = dao.insert(asset)
            // Because the returned id is reused, the list read next is expected to hold a single
            // row with the later state. The assertion expects id 1, the first generated key.
            dao.insert(asset.copy(id = id.toInt(), state = Loading(43)))
            dao.getOfflineAssets()
        }.get()
        database.close()

        assertEquals(listOf(asset.copy(id = 1, state = Loading(43))), stored)
    }
}
