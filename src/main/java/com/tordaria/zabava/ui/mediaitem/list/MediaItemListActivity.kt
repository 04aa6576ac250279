/*
 * Screen for a list of media items, opened through the companion's Intent builders. These builders
 * put collection, category, genre or filter values into extras under fixed string keys. onCreate
 * only inflates the layout and reads none of these extras.
 */
package com.tordaria.zabava.ui.mediaitem.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.tordaria.zabava.ui.common.BaseActivity
import ru.devcm.livetv.R

class MediaItemListActivity : BaseActivity() {
    companion object {
        /**
         * Sets only the collection id; the category, genre and filter extras stay absent.
         */
        fun createCollectionIntent(collectionId: Int, context: Context) =
            Intent(context, MediaItemListActivity::class.java)
                .putExtra("EXTRA_COLLECTION_ID", collectionId)

        fun createCollectionCategoryIntent(context: Context, collectionId: Int, categoryId: Int) =
            Intent(context, MediaItemListActivity::class.java)
                .putExtra("EXTRA_COLLECTION_ID", collectionId)
                .putExtra("EXTRA_CATEGORY_ID", categoryId)

        /**
         * Stores fromTarget as a boolean extra alongside the category and genre ids.
         */
        fun createGenreIntent(context: Context, categoryId: Int, genreId: Int, fromTarget: Boolean) =
            Intent(context, MediaItemListActivity::class.java)
                .putExtra("EXTRA_CATEGORY_ID", categoryId)
                .putExtra("EXTRA_GENRE_ID", genreId)
                .putExtra("EXTRA_FROM_TARGET", fromTarget)

        /**
         * The item goes through the Serializable putExtra overload, which works because
         * FilterDataItem extends Serializable.
         */
        fun createFilterIntent(filterItem: FilterDataItem, categoryId: Int, context: Context) =
            Intent(context, MediaItemListActivity::class.java)
                .putExtra("EXTRA_CATEGORY_ID", categoryId)
                .putExtra("EXTRA_FILTER_DATA_ITEM", filterItem)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.media_item_list_activity)
    }
}
