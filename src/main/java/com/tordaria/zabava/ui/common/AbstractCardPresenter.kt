/*
 * Leanback presenter base that makes card views through createCardView, binds items through
 * bindCardView, and keeps Rx disposables per card in a SubscriptionsMap. Subclasses register work
 * with unsubscribeOnDestroy keyed by the card's hash, and onCardViewUnbound clears that same key
 * when the card is unbound.
 */
package com.tordaria.zabava.ui.common

import ru.rt.video.app.utils.getColorCompat
import android.content.Context
import android.view.ContextThemeWrapper
import android.view.ViewGroup
import androidx.leanback.widget.BaseCardView
import androidx.leanback.widget.Presenter
import com.tordaria.zabava.utils.SubscriptionsMap
import io.reactivex.disposables.Disposable
import java.io.Serializable
import ru.devcm.livetv.R
import ru.rt.video.app.utils.Extras

abstract class AbstractCardPresenter<T : BaseCardView, V : Serializable>(
    val context: Context,
    val backgroundColor: Int = context.getColorCompat(R.color.default_card_presenter_background)
) : Presenter() {
    var subscriptions = SubscriptionsMap()
    open var buildExtrasFunc: (item: V) -> Extras = { Extras() }

    /**
     * Wraps the context in the given theme, so views built from context pick up that theme.
     */
    constructor(
        context: Context,
        themeResId: Int,
        backgroundColor: Int = context.getColorCompat(R.color.default_card_presenter_background)
    ) : this(ContextThemeWrapper(context, themeResId), backgroundColor)

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val cardView = createCardView(parent)
        return ViewHolder(cardView)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        // The casts are unchecked: items must be of type V and views must come from
        // createCardView.
        bindCardView(item as V, viewHolder.view as T)
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        onCardViewUnbound(viewHolder.view as T)
    }

    open fun onCardViewUnbound(cardView: T) {
        subscriptions.clear(cardView.hashCode())
    }

    abstract fun createCardView(parent: ViewGroup): T
    abstract fun bindCardView(value: V, cardView: T)

    fun Disposable.unsubscribeOnDestroy(id: Int): Disposable {
        // Int.hashCode() is the value itself, so passing cardView.hashCode() as id gives the key
        // onCardViewUnbound clears; the earlier entry is cleared before this disposable is stored.
        subscriptions.clear(id.hashCode())
        subscriptions.disposables.put(id.hashCode(), this)
        return this
    }
}
