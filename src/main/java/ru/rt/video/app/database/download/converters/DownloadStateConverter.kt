/*
 * Maps each download state to and from the text Room keeps in the state column. Most states become
 * their simple class name, and Loading also carries its percent after an underscore.
 */
package ru.rt.video.app.database.download.converters

import androidx.room.TypeConverter
import ru.rt.video.app.database.download.entity.AddedToQueue
import ru.rt.video.app.database.download.entity.AvailableToBeDownloaded
import ru.rt.video.app.database.download.entity.Deleted
import ru.rt.video.app.database.download.entity.Deleting
import ru.rt.video.app.database.download.entity.DownloadState
import ru.rt.video.app.database.download.entity.Error
import ru.rt.video.app.database.download.entity.Loaded
import ru.rt.video.app.database.download.entity.Loading

class DownloadStateConverter {
    @TypeConverter
    fun convert(state: DownloadState): String {
        // Loading(40) yields Loading_40, and every other state is written as its bare class name.
        return if (state is Loading) {
            state::class.java.simpleName + "_" + state.percent
        } else {
            state::class.java.simpleName
        }
    }

    /** The state that convert(state) stored as this value. */
    @TypeConverter
    fun convert(value: String): DownloadState =
        when (value) {
            AddedToQueue::class.java.simpleName -> AddedToQueue
            AvailableToBeDownloaded::class.java.simpleName -> AvailableToBeDownloaded
            Deleted::class.java.simpleName -> Deleted
            Deleting::class.java.simpleName -> Deleting
            Error::class.java.simpleName -> Error
            Loaded::class.java.simpleName -> Loaded
            else -> Loading(value.substringAfter("_").toInt())
        }
}
