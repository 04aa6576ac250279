package com.tordaria.zabava.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.widget.ContentLoadingProgressBar
import com.google.gson.Gson
import com.tordaria.zabava.ui.common.BaseActivity
import com.tordaria.zabava.utils.CorePreferences
import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.ChannelTheme
import ru.rt.video.app.networkdata.data.mediaview.Target

/**
 * The main menu screen. MenuFragment (main_browse_fragment) reads the target screen from
 * ARG_TARGET_SCREEN; guided steps go to guided_step_container.
 */
class MainActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The flags are loaded before any fragment is created or restored, so the first channel
        // load already sees them.
        loadSettings()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_activity)
    }

    /**
     * A notification launch that SplashFragment forwarded is handed to the push receiver once the
     * activity is resumed, like a notification pushed while it runs. The action is then cleared so
     * a later resume does not handle it again.
     */
    override fun onResume() {
        super.onResume()
        if (intent.action == "action_process_notification") {
            pushNotificationReceiver.onReceive(this, intent)
            intent.action = null
        }
    }

    /**
     * The guided step fragment gets the back press first, then the menu fragment. Either one
     * returning true consumes it; otherwise the base back handling runs.
     */
    override fun onBackPressed() {
        val guidedStepFragment = supportFragmentManager.findFragmentById(R.id.guided_step_container)
        if (guidedStepFragment is BackButtonPressedListener && guidedStepFragment.handleBackPressed()) return
        val browseFragment = supportFragmentManager.findFragmentById(R.id.main_browse_fragment)
        if (browseFragment is BackButtonPressedListener && browseFragment.handleBackPressed()) return
        super.onBackPressed()
    }

    /**
     * Called by MediaViewFragment through a cast of its host activity.
     */
    fun showProgress() {
        findViewById<ContentLoadingProgressBar>(R.id.progress_bar).show()
    }

    fun hideProgress() {
        findViewById<ContentLoadingProgressBar>(R.id.progress_bar).hide()
    }

    companion object {
        const val ARG_TARGET_SCREEN = "ARG_TARGET_SCREEN"
        const val ARG_FIRST_START = "ARG_FIRST_START"

        /** Channel numbers (as strings) marked favorite; stored as JSON in CorePreferences. */
        var favorites: MutableList<String>? = null
        // Copies of the HelpFragment switches, kept in CorePreferences too.
        var hideSd = false
        var hideReg = false
        var hideFed = false
        var noPreview = false
        var autoPreview = false
        // While one of these is set, BaseActivity passes no dpad keys to its listeners.
        var controlsActive = false
        var sidebarActive = false
        var errorActive = false
        // The "all channels" theme and the theme list headed by it (EpgPresenter, EpgViewState).
        lateinit var zeroTheme: ChannelTheme
        var channelThemes: List<ChannelTheme> = emptyList()
        var tvLoaded = false
        var noThemeLoad = false

        fun loadSettings() {
            favorites = CorePreferences.favoriteChannels.get()
                ?.let { Gson().fromJson(it, Array<String>::class.java)?.toMutableList() }
            hideSd = CorePreferences.hideSd.read()
            hideReg = CorePreferences.hideReg.read()
            hideFed = CorePreferences.hideFed.read()
            noPreview = CorePreferences.noPreview.read()
            autoPreview = CorePreferences.autoPreview.read()
        }

        fun createIntent(context: Context, target: Target<*>?): Intent =
            Intent(context, MainActivity::class.java).putExtra(ARG_TARGET_SCREEN, target)

        fun createIntent(context: Context, isFirstStart: Boolean): Intent =
            Intent(context, MainActivity::class.java).putExtra(ARG_FIRST_START, isFirstStart)
    }
}
