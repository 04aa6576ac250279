/*
 * Implements IDownloadRepository from a DownloadDatabase and an OfflineAssetsHelper, which are
 * plain constructor parameters rather than stored properties.
 */
package ru.rt.video.app.database.download.repository

import ru.rt.video.app.database.download.DownloadDatabase
import ru.rt.video.app.database.download.utils.OfflineAssetsHelper

class DownloadRepository(
database: DownloadDatabase,
offlineAssetsHelper: OfflineAssetsHelper
) : IDownloadRepository
