/*
 * Class constructed from an Android Context and a FileUtils, passed as plain constructor
 * parameters.
 */
package ru.rt.video.app.database.download.utils

import android.content.Context

import ru.rt.video.app.utils.FileUtils

class OfflineAssetsHelper(
        context: Context,
        fileUtils: FileUtils
)
