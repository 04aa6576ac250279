/*
 * Measures leanback card views outside any row. The qualifiers give a 960x540 dp landscape mdpi
 * screen, where one dp is one pixel. card() creates a holder in a FrameLayout parent, binds the
 * item, measures with no limits and lays the view out at its measured size. The tests check the
 * channel card's width, that two rows of it fit under a title with the price inside, and that an
 * action card's title is not ellipsized.
 */
package com.tordaria.zabava.ui.mediaview.cardpresenters

import android.app.Application
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.leanback.widget.Presenter
import com.tordaria.zabava.ui.myscreen.MyScreenBottomAction
import com.tordaria.zabava.ui.myscreen.MyScreenBottomActionCardPresenter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.rt.video.app.di.ApiModule
import ru.rt.video.app.networkdata.data.Channel

/** Cards measured as a shelf measures them, on the 960x540 screen of the start test. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w960dp-h540dp-land-mdpi")
class CardSizesTest {

    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    private fun card(presenter: Presenter, item: Any): View {
        val parent = FrameLayout(activity)
        val holder = presenter.onCreateViewHolder(parent)
        presenter.onBindViewHolder(holder, item)
        // UNSPECIFIED in both directions lets the card take the size its own layout asks for.
        val unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        holder.view.measure(unspecified, unspecified)
        // Layout is needed so width, height and child positions such as price.bottom are set;
        // measure alone only fills in the measured sizes.
        holder.view.layout(0, 0, holder.view.measuredWidth, holder.view.measuredHeight)
        return holder.view
    }

    @Test
    fun homeChannelCardsFitTwoRowsUnderTheTitleWithTheirNumberNameAndPrice() {
        // Parsed with the app's own Gson so the field names map exactly as in network responses.
        val channel = ApiModule().createGson().fromJson("""{"id":2,"number":2,"name":"Кино стенд","description":"d",
            "logo":"http://img/logo.png","background":"http://img/bg.png","usage_model":"service","themes":[]}""", Channel::class.java)

        val card = card(ChannelCardPresenter(activity), channel)

        // At mdpi, 160 px is also 160 dp.
        assertEquals(160, card.width)
        // The home page's channel shelf shows two rows of cards under its 114 px title.
        assertTrue("card height ${card.height}", 114 + 2 * card.height <= 540)
        val price = card.findViewById<TextView>(com.tordaria.zabava.tv.R.id.channel_description)
        // The price text must end inside the card and not be cut off at its bottom.
        assertTrue(price.bottom <= card.height)
    }

    @Test
    fun myScreenActionCardShowsItsWholeTitleUnfocused() {
        val card = card(MyScreenBottomActionCardPresenter(activity), MyScreenBottomAction(MyScreenBottomAction.ActionType.PROMO_CODE, "Промокод"))

        val title = card.findViewById<TextView>(androidx.leanback.R.id.title_text)
        assertEquals(View.VISIBLE, title.visibility)
        assertEquals(0, title.layout.getEllipsisCount(0))
    }
}
