/*
 * A stateless mapper for Single chains that unwraps a fetched MediaPositionDictionary into its
 * item list, returning the items property as it is.
 */
package ru.rt.video.app.domain.interactors.mediapositions

import io.reactivex.functions.Function
import ru.rt.video.app.networkdata.data.MediaPositionDictionary
import ru.rt.video.app.networkdata.data.MediaPositionDictionaryItem

object LoadMediaPositionDictionaryFunction : Function<MediaPositionDictionary, List<MediaPositionDictionaryItem>> {

    override fun apply(dictionary: MediaPositionDictionary): List<MediaPositionDictionaryItem> {
        return dictionary.items
    }
}
