/*
 * Implements IOfflineInteractor over injected collaborators for download, file, scheduling,
 * notification, error handling, asset size and toasts. All of them are kept as private constructor
 * properties, and the class owns one subject for progress events.
 */
package com.tordaria.zabava.interactors.offline

import com.tordaria.zabava.download.OfflineAssetSizeCalculator
import com.tordaria.zabava.interactors.offline.download.DownloadController
import com.tordaria.zabava.interactors.offline.download.DownloadErrorHandler
import com.tordaria.zabava.interactors.offline.download.interfaces.DownloadNotificationManager
import com.tordaria.zabava.utils.Toaster
import io.reactivex.subjects.PublishSubject
import ru.rt.video.app.database.download.repository.IDownloadRepository
import ru.rt.video.app.database.download.utils.OfflineAssetsHelper
import ru.rt.video.app.utils.FileUtils
import ru.rt.video.app.utils.rx.RxSchedulersAbs

class OfflineInteractor(
    private val downloadRepository: IDownloadRepository,
    private val fileUtils: FileUtils,
    private val rxSchedulersAbs: RxSchedulersAbs,
    private val downloadController: DownloadController,
    private val notificationManager: DownloadNotificationManager,
    private val offlineAssetsHelper: OfflineAssetsHelper,
    private val downloadErrorHandler: DownloadErrorHandler,
    private val offlineAssetSizeCalculator: OfflineAssetSizeCalculator,
    private val toaster: Toaster
) : IOfflineInteractor {

    /**
     * A PublishSubject passes each event only to observers subscribed at emission time and replays
     * nothing, so a late subscriber misses earlier progress.
     */
    private val progressSubject: PublishSubject<Any> = PublishSubject.create<Any>()
}
