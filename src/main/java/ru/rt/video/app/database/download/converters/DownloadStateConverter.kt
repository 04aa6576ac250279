package ru.rt.video.app.database.download.converters

import ru.rt.video.app.database.download.entity.DownloadState
import ru.rt.video.app.database.download.entity.Loading

class DownloadStateConverter {
    /**
     * Loading adds its percent after an underscore, so Loading(42) becomes "Loading_42". Other
     * states store only the class name.
     */
    fun convert(state: DownloadState): String {
        return if (state is Loading) {
            state::class.java.simpleName + "_" + state.percent
        } else {
            state::class.java.simpleName
        }
    }
}
