/*
 * Checks, under Robolectric, how CustomPlaybackControlsRowPresenter shows a programme's total
 * time. The controls presenter's live offset is set to the programme's start, and the row's
 * duration to its length. Binding a freshly created view holder must then write the end as a time
 * of day into the total_time view.
 */
package androidx.leanback.widget

import android.app.Application
import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.devcm.livetv.R

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CustomPlaybackControlsRowPresenterTest {

    @Test
    fun totalTimeOfAProgrammeShowsItsEndAsTimeOfDay() {
        // Leanback layouts resolve theme attributes, so the presenter's views are inflated through
        // a Leanback-themed wrapper rather than the bare application.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Leanback)
        // The description presenter binds nothing, because only the controls part is checked.
        val presenter = CustomPlaybackControlsRowPresenter(object : AbstractDetailsDescriptionPresenter() {
            override fun onBindDescription(vh: ViewHolder, item: Any) {}
        })
        // A programme starting at 23:00 and lasting 90 minutes ends at 00:30 the next day.
        presenter.controlsPresenter.liveOffset = 23 * 3_600_000L
        val row = PlaybackControlsRow("programme").apply {
            primaryActionsAdapter = ArrayObjectAdapter(ControlButtonPresenterSelector())
            secondaryActionsAdapter = ArrayObjectAdapter(ControlButtonPresenterSelector())
            // 90 × 60,000 = 5,400,000 ms. Added to the 82,800,000 ms offset this gives 88,200,000
            // ms (24.5 hours), which the assertion expects to read 00:30:00.
            duration = 90 * 60_000L
        }

        val holder = presenter.onCreateViewHolder(FrameLayout(context))
        presenter.onBindViewHolder(holder, row)

        assertEquals("00:30:00", holder.view.findViewById<TextView>(R.id.total_time).text.toString())
    }
}
