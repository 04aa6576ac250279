package com.tordaria.zabava

import android.app.Activity
import android.app.SearchManager
import android.content.Intent
import android.content.pm.ProviderInfo
import android.net.Uri
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.leanback.app.BrowseSupportFragment
import androidx.leanback.widget.VerticalGridView
import com.bumptech.glide.Glide
import com.tordaria.zabava.system.search.ExternalSearchProvider
import com.tordaria.zabava.system.search.redirect.SearchRedirectActivity
import com.tordaria.zabava.ui.MainActivity
import com.tordaria.zabava.ui.epg.details.view.EpgDetailsActivity
import com.tordaria.zabava.ui.epg.tvguide.view.EpgActivity
import com.tordaria.zabava.ui.epg.tvguide.view.EpgFragment
import com.tordaria.zabava.ui.mediaitem.details.MediaItemDetailsActivity
import com.tordaria.zabava.ui.mediaitem.details.view.MediaItemDetailsFragment
import com.tordaria.zabava.ui.mediaitem.list.MediaItemListActivity
import com.tordaria.zabava.ui.mediaitem.seasons.view.SeasonsActivity
import com.tordaria.zabava.ui.mediapositions.MediaPositionListActivity
import com.tordaria.zabava.ui.mediaview.MediaViewActivity
import com.tordaria.zabava.ui.salescreen.SaleScreenActivity
import com.tordaria.zabava.ui.playback.VodPlayerActivity
import com.tordaria.zabava.ui.search.view.SearchFragment
import com.tordaria.zabava.ui.service.details.ServiceDetailsActivity
import com.tordaria.zabava.ui.tvcard.channelselect.GuidedChannelAction
import com.tordaria.zabava.ui.tvcard.channelselect.view.ChannelSelectorFragment
import com.tordaria.zabava.ui.tvcard.demo.view.TvChannelDemoFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.Epg

/**
 * Jobs that rest on the stand-in server's content answers, each run from the app's start
 * (the splash against the stand-in, as AppStartTest starts it) through the user's steps.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StandInContentTest : RealAppTestKit() {

    @After
    fun tearDown() {
        // Glide keeps the loader registered with this app's image address; the next app registers its own.
        // The old Glide is dropped, not torn down, so a late callback of this app's screens still finds its executors.
        Glide::class.java.getDeclaredField("glide").apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun programmeFoundByNameInTheSystemSearchOpensOnItsChannel() {
        val main = startApp()
        // Channel 1 shows hour-long programmes in turn; the next one is not on air yet.
        val name = listOf("Новости", "Утреннее шоу", "Документальный фильм", "Погода")[(System.currentTimeMillis() / 3600000 + 1).toInt() % 4]
        // The query goes straight to the provider, as the system's search would send it. The first
        // row's intent extra data is then handed to the redirect under EXTRA_DATA_KEY, as the
        // system does when a suggestion is chosen.
        val cursor = search(main.application, name)
        assertTrue(cursor.moveToFirst())
        val redirect = open(Intent(Intent.ACTION_VIEW).setClass(main, SearchRedirectActivity::class.java).putExtra(SearchManager.EXTRA_DATA_KEY,
            cursor.getString(cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_INTENT_EXTRA_DATA))))
        val next = started(redirect)
        assertEquals(EpgDetailsActivity::class.java.name, next.component!!.className)
        // The details screen gets the channel as a Serializable extra, and it must be channel 1,
        // the channel whose schedule the name was taken from.
        assertEquals(1, (next.getSerializableExtra("EXTRA_CHANNEL_ITEM") as Channel).id)
    }

    @Test
    fun paidChannelNotBoughtOpensItsDemo() {
        // Channel 2 reaches the player through the redirect; the extra defaults to false, so a
        // player intent without it fails.
        assertTrue(started(channel(2)).getBooleanExtra("ARG_IS_DEMO", false))
    }

    @Test
    fun aChannelTypedOnTheDemoTakesItsPlace() {
        val player = open(started(channel(2))) as FragmentActivity
        // A digit typed on channel 2's demo switches to channel 3. The wait ends when a fragment
        // tagged TvPlayerFragment appears, and the extra second lets the demo's removal go through
        // before the check.
        key(player, KeyEvent.KEYCODE_3)
        waitFor("channel 3's player", player) { player.supportFragmentManager.findFragmentByTag("TvPlayerFragment") }
        idle(1000)
        assertTrue(player.supportFragmentManager.fragments.none { it is TvChannelDemoFragment })
    }

    @Test
    fun aChannelPickedOnTheDemoOverThePlayerTakesItsPlace() {
        val player = open(started(channel(1))) as FragmentActivity
        // Right on channel 1's player opens its channel picker; channel 2 is picked there, and its
        // demo takes the player's place.
        key(player, KeyEvent.KEYCODE_DPAD_RIGHT)
        pick(player, 2)
        // On the demo the D-pad opens no other picker than the demo's own.
        key(player, KeyEvent.KEYCODE_DPAD_RIGHT)
        // The demo's change-channel action opens the picker that picks channel 3. Afterwards only
        // the surface and channel fragments may remain, with the request-manager fragment that
        // Glide.with adds to the activity filtered out.
        click(player.findViewById<View>(R.id.changeChannelAction).findViewById(R.id.button))
        pick(player, 3)
        assertEquals(listOf("TvSurfaceFragment", "TvChannelFragment"),
            player.supportFragmentManager.fragments.map { it.javaClass.simpleName }.filter { it != "SupportRequestManagerFragment" })
    }

    @Test
    fun upFromAnUnboughtFilmsActionsShowsItsTrailerFullScreenThenItsSale() {
        // Film 102's price button "99 ₽ / 2 дн." marks its actions as loaded; the three-second
        // idle lets the screen settle before focus moves up from those actions.
        val details = open(MediaItemDetailsActivity.createIdIntent(102, startApp())) as FragmentActivity
        waitFor("the film's actions", details) { viewWithText(details, "99 ₽ / 2 дн.") }
        idle(3000)
        leaveTouchMode(details)
        move(details, View.FOCUS_UP)
        assertTrue(details.supportFragmentManager.fragments.filterIsInstance<MediaItemDetailsFragment>().single().isInFullscreenMode)
        assertEquals(SaleScreenActivity::class.java.name, started(details).component!!.className)
    }

    @Test
    fun paidFilmOffersItsPurchaseNotWatching() {
        val details = open(MediaItemDetailsActivity.createIdIntent(102, startApp()))
        waitFor("the film's actions", details) { viewWithText(details, "99 ₽ / 2 дн.") }
        // viewWithText gives null when no TextView shows the text, so this checks that no watch
        // label is shown beside the price.
        assertTrue(viewWithText(details, "Смотреть") == null)
    }

    @Test
    fun chosenEpisodeLeadsToAllSeasons() {
        val details = open(MediaItemDetailsActivity.createIdIntent(201, startApp())) as FragmentActivity
        // The rows adapter is taken before the episode is chosen, so the later size compares the
        // same adapter before and after the click.
        val rows = details.supportFragmentManager.fragments.filterIsInstance<MediaItemDetailsFragment>().single().adapter
        val episode = scrollTo(details, "Второе дело")
        val shown = rows.size()
        click(episode)
        val next = waitFor("the seasons activity", details) {
            // Each pass clicks "Все сезоны" if it is shown and then reads the shadow's queue, so
            // clicks repeat until one of them has started an activity.
            viewWithText(details, "Все сезоны")?.let { click(it) }
            shadowOf(details).nextStartedActivity
        }
        assertEquals(SeasonsActivity::class.java.name, next.component!!.className)
        // The episode's rows take the place of the series' rows.
        assertEquals(shown, rows.size())
    }

    @Test
    fun genresListTheirOwnFilms() {
        val main = startApp()
        // The two lists are built with the same arguments except the third; each must show its own
        // films and not the other list's.
        val drama = open(MediaItemListActivity.createGenreIntent(main, 1, 1, false))
        waitFor("the drama films", drama) { viewWithText(drama, "Долгая дорога") }
        assertNotNull(viewWithText(drama, "Тихая гавань"))
        assertTrue(viewWithText(drama, "Смешной случай") == null)
        val comedy = open(MediaItemListActivity.createGenreIntent(main, 1, 2, false))
        waitFor("the comedy", comedy) { viewWithText(comedy, "Смешной случай") }
        assertTrue(viewWithText(comedy, "Долгая дорога") == null)
    }

    @Test
    fun aGenrePickedInTheCatalogClosesOnlyItsFilter() {
        val list = open(MediaItemListActivity.createGenreIntent(startApp(), 1, 1, false))
        // The filter shows the current genre. Choosing another genre in it must reload the same
        // list screen, not finish it.
        click(waitFor("the genre filter", list) { viewWithText(list, "Драма") })
        click(waitFor("the comedy genre", list) { viewWithText(list, "Комедия") })
        waitFor("the comedy", list) { viewWithText(list, "Смешной случай") }
        assertFalse(list.isFinishing)
    }

    @Test
    fun watchedFilmIsInTheHistory() {
        val main = startApp()
        // The player is built directly for film 101. setup takes it through resume, and six
        // seconds of idling let playback start before the pause.
        val player = Robolectric.buildActivity(VodPlayerActivity::class.java,
            VodPlayerActivity.createMediaItemIntent(101, main)).setup()
        idle(6000)
        // Leaving the player posts its position.
        player.pause()
        idle(2000)
        val history = open(Intent(main, MediaPositionListActivity::class.java))
        waitFor("the watched film", history) { viewWithText(history, "Тихая гавань") }
        click(waitFor("the clearing", history) { viewWithText(history, "Очистить историю") })
        click(waitFor("its confirmation", history) { viewWithText(history, "Да") })
        // takeIf yields the screen only once the film's title is gone, so the wait lasts until the
        // cleared list is redrawn.
        waitFor("the emptied history", history) { history.takeIf { viewWithText(it, "Тихая гавань") == null } }
        assertFalse(history.isFinishing)
    }

    @Test
    fun imagesComeFromTheDiscoveredImageServer() {
        val app = startApp().application
        val cursor = search(app, "Первый")
        assertTrue(cursor.moveToFirst())
        // The card image is the kit's server address joined with the img/ path, so image addresses
        // follow the discovered image server.
        assertEquals(server + "img/channel_full_1.png",
            cursor.getString(cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_RESULT_CARD_IMAGE)))
        // The app's Glide loads a path the server sent from the same address.
        var width = 0
        // Glide's submit().get() blocks and refuses the main thread, so the load runs on a thread
        // of its own and join waits for it. A positive width means the relative path was fetched.
        Thread { width = Glide.with(app).asBitmap().load("channel_1.png").submit().get().width }.apply { start() }.join()
        assertTrue(width > 0)
    }

    @Test
    fun aGenreListedOnceNarrowsAServicesComposition() {
        val service = composition()
        val drama = waitFor("the genres", service) { viewWithText(service, "Драма") }
        // Counting every matching TextView in the window, not just the first, checks that the
        // genre is listed only once.
        assertEquals(1, views(service.window.decorView).count { it is TextView && it.text.toString() == "Драма" })
        click(drama)
        waitFor("the drama film", service) { viewWithText(service, "Долгая дорога") }
        idle(1000)
        // After the drama filter is applied and a second has passed, the detective series must be
        // absent from the composition.
        assertTrue(viewWithText(service, "Следствие ведут") == null)
        click(waitFor("the composition button", service) { viewWithText(service, "СОСТАВ УСЛУГИ") })
        click(waitFor("the series' genre", service) { viewWithText(service, "Детектив") })
        waitFor("the detective series", service) { viewWithText(service, "Следствие ведут") }
    }

    @Test
    fun aServicesFilterOffersItsOwnGenresAndItsChannelsThemes() {
        val service = composition()
        waitFor("the genres", service) { viewWithText(service, "Драма") }
        val filter = texts(service.window.decorView)
        assertFalse(filter.toString(), "Комедия" in filter)
        // The text right after "Каналы" must be "Кино". If "Каналы" were missing, indexOf gives -1
        // and the first text is compared; if it were last, getOrNull gives null and the assert
        // fails with the collected texts as its message.
        assertEquals(filter.toString(), "Кино", filter.getOrNull(filter.indexOf("Каналы") + 1))
    }

    @Test
    fun freeKaraokeOfAServicePlays() {
        val main = startApp()
        click(scrollTo(main, "Караоке"))
        val service = open(started(main))
        assertEquals(ServiceDetailsActivity::class.java.name, service.javaClass.name)
        click(scrollTo(service, "Песня о стенде"))
        val player = started(service)
        assertEquals(VodPlayerActivity::class.java.name, player.component!!.className)
        // The karaoke item id travels as an int extra; the -1 default makes a missing extra fail.
        assertEquals(401, player.getIntExtra("KARAOKE_ITEM_ID_ARG", -1))
    }

    @Test
    fun mainPageShowsABannerAndABlockOpeningAnotherMediaView() {
        val main = startApp()
        waitFor("the banner", main) { viewWithText(main, "Драма о маленьком городе у моря.") }
        click(scrollTo(main, "Все сериалы"))
        val next = started(main)
        assertEquals(MediaViewActivity::class.java.name, next.component!!.className)
        val view = open(next)
        waitFor("the series media view", view) { viewWithText(view, "Следствие ведут") }
        assertFalse(view.isFinishing)
        // Back on the main page, a card clicked next opens too.
        click(scrollTo(main, "Кино без границ"))
        assertEquals(ServiceDetailsActivity::class.java.name, started(main).component!!.className)
    }

    @Test
    fun guidesWatchPlaysTheProgrammeOnAirLive() {
        val guide = open(EpgActivity.createIntent(startApp(), null))
        click(waitFor("the programme on air", guide) { viewWithText(guide, "Смотреть") })
        // The guide is opened with no channel. Its first "Смотреть" belongs to the programme on
        // air, and the player must be given that programme.
        assertTrue((started(guide).getSerializableExtra("ARG_EPG") as Epg).isCurrentEpg)
    }

    @Test
    fun theGuideOpenedAgainLoadsItsChannels() {
        val main = tab(startApp(), "ТВ")
        val first = waitFor("the guide's channels", main) { guide(main)?.takeIf { it.channelsAdapter.size() > 0 } }
        tab(main, "Моё")
        idle(2000)
        tab(main, "ТВ")
        // Leaving the tab and coming back must build a new guide fragment, and that fragment must
        // load its channels too.
        waitFor("the new guide's channels", main) { guide(main)?.takeIf { it !== first && it.channelsAdapter.size() > 0 } }
    }

    @Test
    fun aChannelsProgrammesOpenWithTheDpadAndThePanelActsOnTheOneChosen() {
        val main = tab(startApp(loggedIn = true), "ТВ")
        val guide = waitFor("the guide's channels", main) { guide(main)?.takeIf { it.channelsAdapter.size() > 0 } }
        // The guide settles (its clock synced, its lists refreshed) before the user moves on.
        idle(3000)
        leaveTouchMode(main)
        // The menu closes as the user enters the guide (its transition would hide the lists it catches).
        (main.supportFragmentManager.findFragmentById(R.id.main_browse_fragment) as BrowseSupportFragment).startHeadersTransition(false)
        idle(2000)
        // Focus starts on the channel list. Right opens the focused channel's programmes, with the
        // one on air marked "В эфире".
        guide.channelsListViewHolder.gridView.requestFocus()
        move(main, View.FOCUS_RIGHT)
        waitFor("the channel's programmes", main) { viewWithText(main, "В эфире") }
        // Two steps up from the on-air programme land on an earlier one. Right then enters the
        // panel, whose "Смотреть" must start the player with a past programme.
        repeat(2) { move(main, View.FOCUS_UP) }
        move(main, View.FOCUS_RIGHT)
        click(viewWithText(main, "Смотреть")!!)
        assertTrue((started(main).getSerializableExtra("ARG_EPG") as Epg).isPastEpg)
        // Left leaves the panel. Five steps down reach a later programme whose panel offers a
        // reminder, and setting it swaps the button for "Не напоминать".
        move(main, View.FOCUS_LEFT)
        repeat(5) { move(main, View.FOCUS_DOWN) }
        move(main, View.FOCUS_RIGHT)
        click(viewWithText(main, "Напомнить")!!)
        waitFor("the button that drops it", main) { viewWithText(main, "Не напоминать") }
    }

    @Test
    fun upOnTheGuidesFirstChannelGoesRoundToTheLast() {
        val main = tab(startApp(), "ТВ")
        // The wait ends only when exactly three channels are loaded, so the last index is 2.
        val guide = waitFor("the guide's channels", main) { guide(main)?.takeIf { it.channelsAdapter.size() == 3 } }
        idle(3000)
        leaveTouchMode(main)
        (main.supportFragmentManager.findFragmentById(R.id.main_browse_fragment) as BrowseSupportFragment).startHeadersTransition(false)
        idle(2000)
        val channels = guide.channelsListViewHolder.gridView
        channels.requestFocus()
        // Up goes through the activity's key handling, not move's focusSearch, so the wrap from
        // the first channel to the last is done by the app itself.
        key(main, KeyEvent.KEYCODE_DPAD_UP)
        assertEquals(2, channels.selectedPosition)
    }

    @Test
    fun aSearchAnsweredEmptyThenFoundKeepsItsResults() {
        val main = startApp()
        // The search orb on the browse title starts the search screen, which is opened here from
        // the shadow's queue.
        main.findViewById<View>(R.id.title_orb).performClick()
        val search = open(started(main)) as FragmentActivity
        // A first search cut short on a cold start reaches the screen as an empty answer for the query.
        (search.supportFragmentManager.fragments.single() as SearchFragment).setQuery("стенд")
        val field = search.findViewById<EditText>(R.id.lb_search_text_editor)
        field.setText("стенд")
        // The field then submits the same query through the keyboard's search action, and the
        // channel found must show.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitFor("the channels found", search) { viewWithText(search, "Детский стенд") }
    }

    /**
     * Each screen this class opens idles two seconds after the kit's open, so its first data can
     * arrive before its views are read.
     */
    override fun open(intent: Intent): Activity = super.open(intent).also { idle(2000) }

    /** Asks the system search's provider for [query], as the system's search does. */
    private fun search(context: android.content.Context, query: String): android.database.Cursor = ExternalSearchProvider().apply {
        // The provider is attached to the given context with the authority the URI names. The
        // query is the only selection argument, and a null cursor fails here at once.
        attachInfo(context, ProviderInfo().apply { authority = "ru.rt.atv.universe"; exported = true })
    }.query(Uri.parse("content://ru.rt.atv.universe/search/" + SearchManager.SUGGEST_URI_PATH_QUERY), null, null, arrayOf(query), null)!!

    /** Starts the app and opens [id] as the system's search opens a channel it found. */
    private fun channel(id: Int): Activity = open(Intent(Intent.ACTION_VIEW).setClass(startApp(), SearchRedirectActivity::class.java)
        .putExtra(SearchManager.EXTRA_DATA_KEY, "CHANNEL/$id"))

    /** Starts the app and opens the filter of the service «Кино без границ»'s composition; returns its screen. */
    private fun composition(): Activity {
        val main = startApp()
        click(scrollTo(main, "Кино без границ"))
        val service = open(started(main))
        click(waitFor("the composition button", service) { viewWithText(service, "СОСТАВ УСЛУГИ") })
        return service
    }

    /**
     * nextStartedActivity removes and returns the oldest intent recorded for the activity, or null
     * if there is none. The wait therefore polls until a start happens, and each call consumes one
     * start.
     */
    private fun started(from: Activity): Intent = waitFor("the next activity", from) { shadowOf(from).nextStartedActivity }

    /** Selects the rows of the screen's row grids one by one, as the D-pad does, until [text] shows. */
    private fun scrollTo(activity: Activity, text: String): View {
        // Returns at once when the text is already shown. Otherwise it tries each grid except
        // leanback's headers list, selecting every row with half a second of idling, and finally
        // waits for the text.
        viewWithText(activity, text)?.let { return it }
        val grids = views(activity.window.decorView).filterIsInstance<VerticalGridView>()
            .filter { it.id != androidx.leanback.R.id.browse_headers }
        for (grid in grids) for (row in 0 until (grid.adapter?.itemCount ?: 0)) {
            grid.setSelectedPosition(row)
            idle(500)
            viewWithText(activity, text)?.let { return it }
        }
        return waitFor("'$text'", activity) { viewWithText(activity, text) }
    }

    /** Clicks [view] or its nearest clickable ancestor, as the OK key does. */
    private fun click(view: View) {
        var v: View? = view
        // Walks up the parents until it finds a clickable one; when none is clickable, the view
        // itself is clicked.
        while (v != null && !v.isClickable) v = v.parent as? View
        (v ?: view).performClick()
        idle(500)
    }

    /** Presses and releases [code] on [activity], as the remote does. */
    private fun key(activity: Activity, code: Int) {
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, code))
        // The second of idling after the release lets the work posted by the key handlers run.
        idle(1000)
    }

    /** Picks channel [number] in the one channel picker open, as OK on its row does. */
    private fun pick(player: FragmentActivity, number: Int) {
        val picker = waitFor("the one channel picker", player) {
            // singleOrNull gives null while no picker, or more than one, is open, so the wait goes
            // on in those cases and while the actions are still empty.
            player.supportFragmentManager.fragments.filterIsInstance<ChannelSelectorFragment>().singleOrNull()?.takeIf { it.actions.isNotEmpty() }
        }
        // Each action is cast to GuidedChannelAction; first throws when no channel has the number.
        picker.onGuidedActionClicked(picker.actions.first { (it as GuidedChannelAction).channel.number == number })
        idle(2000)
    }

    /** A TV has no touch mode, so the D-pad moves focus. */
    private fun leaveTouchMode(activity: Activity) {
        // isInTouchMode reads this attach-info flag, which is set here by reflection. The decor
        // view must be attached; otherwise the field is null and the next line fails.
        val attachInfo = View::class.java.getDeclaredField("mAttachInfo").apply { isAccessible = true }.get(activity.window.decorView)
        attachInfo.javaClass.getDeclaredField("mInTouchMode").apply { isAccessible = true }.setBoolean(attachInfo, false)
    }

    /** Moves the focus in [direction] as the window does for the D-pad: it asks the focused view for the next one. */
    private fun move(activity: Activity, direction: Int) {
        // Some view must hold focus, or the !! throws. At an edge focusSearch may give null, and
        // focus then stays where it was.
        activity.window.decorView.findFocus()!!.focusSearch(direction)?.requestFocus(direction)
        idle(1500)
    }

    /**
     * The browse fragment must exist. The guide is one of its child fragments, and the result is
     * null until the guide's tab shows it.
     */
    private fun guide(main: MainActivity): EpgFragment? = main.supportFragmentManager.findFragmentById(R.id.main_browse_fragment)!!
        .childFragmentManager.fragments.filterIsInstance<EpgFragment>().firstOrNull()

    /**
     * Buttons are TextViews too, so button labels match as well; the whole text must be equal.
     */
    private fun viewWithText(activity: Activity, text: String): View? =
        views(activity.window.decorView).firstOrNull { it is TextView && it.text.toString() == text }
}
