/*
 * Shows a three-page tutorial carousel with page dots and a login button that calls
 * router.showAuthorization(). One main-thread Handler drives auto-scroll. startAutoScroll posts a
 * 4-second runnable that advances one page, wrapping after the last, and then reposts itself.
 * onPause and focus on the pager clear that runnable; onResume and focus loss start it again.
 * Pager focus also sets the adapter's elevation, which is pushed to every live page view.
 */
package com.tordaria.zabava.ui.myscreen.tutorial

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.tordaria.zabava.utils.getActivityComponent
import com.tordaria.zabava.dagger.application.DaggerTvAppComponent
import com.tordaria.zabava.tv.R.id
import com.tordaria.zabava.tv.R as TvR
import com.tordaria.zabava.ui.common.BaseActivity
import com.tordaria.zabava.utils.Router

import timber.log.Timber

import ru.devcm.livetv.R

class MyScreenTutorialFragment : Fragment() {

    private val pagerAdapter = ScreenSlidePagerAdapter()
    /**
     * Handler() binds to the looper of the thread that constructs the fragment. Every auto-scroll
     * runnable goes through this one instance, so removeCallbacksAndMessages(null) cancels all of
     * them.
     */
    private val handler = Handler()
    private lateinit var viewPager: ViewPager
    private lateinit var indicators: LinearLayout
    lateinit var router: Router

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The activity component must be a DaggerTvAppComponent.ActivityComponentImpl, otherwise
        // the cast throws. The router is read from its provider field.
        router = (getActivityComponent() as DaggerTvAppComponent.ActivityComponentImpl)
            .`provideRouter$tv_userReleaseProvider`.get()
        val activity = requireActivity()
        (activity as BaseActivity).apply {
            backgroundManagerDelegate.setBackgroundColor(R.color.dark_jungle_green)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.my_screen_tutorial_fragment, container, false)

        indicators = view.findViewById(TvR.id.tutorial_page_indicator)

        viewPager = view.findViewById(TvR.id.tutorial_view_pager)
        // The page margin is in pixels. With clipToPadding off, pages can draw into the pager's
        // padding area.
        viewPager.clipToPadding = false
        viewPager.pageMargin = 10
        viewPager.adapter = pagerAdapter
        viewPager.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(view: View?, hasFocus: Boolean) {
                // While the pager has focus, pages sit at elevation 8 and auto-scroll is stopped.
                // On focus loss, elevation returns to 0 and scrolling restarts.
                if (hasFocus) {
                    pagerAdapter.elevation = 8f
                    handler.removeCallbacksAndMessages(null)
                } else {
                    pagerAdapter.elevation = 0f
                    startAutoScroll()
                }
            }
        }
        viewPager.apply {
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {

                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                }

                override fun onPageSelected(position: Int) {
                    val viewCount = pagerAdapter.count
                    updateIndicators(viewCount, viewPager.currentItem)
                }
            })
        }

        // This draws the initial dots before any page change. On a new pager currentItem is 0.
        val viewCount = pagerAdapter.count
        updateIndicators(viewCount, viewPager.currentItem)

        (view.findViewById(TvR.id.my_screen_tutorial_login_button) as Button).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                router.showAuthorization()
            }
        })

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Always rebuilds exactly three dots, matching getCount; count only decides visibility. For
     * selectedPosition 1, dots 0 and 2 get the unselected drawable with 4 px side padding, and dot
     * 1 gets the selected drawable with 2 px.
     */
    fun updateIndicators(count: Int, selectedPosition: Int) {
        val act = activity
        indicators.removeAllViews()
        for (i in 0 until 3) {
            val indicatorView = ImageView(act)
            indicatorView.setImageResource(
                if (i == selectedPosition) {
                    R.drawable.my_screen_tutorial_page_indicator_selected
                } else {
                    R.drawable.my_screen_tutorial_page_indicator_unselected
                })
            indicatorView.setPadding(
                    if (i == selectedPosition) 2 else 4,
                    0,
                    if (i == selectedPosition) 2 else 4,
                    0
                )
            indicators.addView(indicatorView)
        }

        // With the adapter's fixed count of 3, this always resolves to VISIBLE.
        indicators.visibility = if (count <= 1) View.GONE else View.VISIBLE
    }

    override fun onPause() {
        super.onPause()
        // Cancels the pending runnable so pages do not advance while the fragment is paused.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
        // Focus goes to the login button rather than the pager, so the pager's focus listener does
        // not stop scrolling.
        view?.findViewById<Button>(TvR.id.my_screen_tutorial_login_button)?.requestFocus()
        startAutoScroll()
    }

    fun startAutoScroll() {
        // Clearing first keeps at most one runnable pending, since resume, focus loss and the
        // runnable itself all call this method.
        handler.removeCallbacksAndMessages(null)

        Timber.d("startAutoScrollPager")
        val pagerCount = pagerAdapter.count
        if (pagerCount <= 1) return
        Timber.d("pager count more that 1")

        handler.postDelayed(object : Runnable {
            override fun run() {
                Timber.d("post delayed fired")
                // Once the fragment is detached, activity is null, so the runnable returns without
                // reposting and the loop ends.
                activity ?: return
                Timber.d("activity is present")

                // Wrap around to the first page after the last one
                val newPage = viewPager.currentItem.let {
                    if (it == pagerCount - 1) {
                        0
                    } else {
                        it + 1
                    }
                }
                viewPager.setCurrentItem(newPage)
                startAutoScroll()
            }
        },  4000)
    }

    /**
     * Builds pages on demand and tracks the live ones in pageViews, so the elevation setter can
     * reach them.
     */
    inner class ScreenSlidePagerAdapter: PagerAdapter() {
        val pageViews = ArrayList<View>()

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // Positions 0 and 1 map to their own pages; any other position gets the third page.
            val view = when (position) {
                0 -> createPageView(
                    container,
                    R.drawable.my_screen_tutorial_image_1,
                        R.string.my_screen_tutorial_title_1,
                        R.string.my_screen_tutorial_content_1
                )

                1 -> createPageView(
                    container,
                    R.drawable.my_screen_tutorial_image_2,
                        R.string.my_screen_tutorial_title_2,
                        R.string.my_screen_tutorial_content_2
                )

                else -> createPageView(
                    container,
                    R.drawable.my_screen_tutorial_image_3,
                        R.string.my_screen_tutorial_title_3,
                        R.string.my_screen_tutorial_content_3
                )
            }
            pageViews.add(view)
            container.addView(view)
            // The page view doubles as the key object, which is why isViewFromObject compares the
            // view with it directly.
            return view
        }

        var elevation: Float = 0f
        set(value) {
            field = value
            pageViews.forEach {
                // A page is selected only at exactly 8f, which is the value the pager's focus
                // listener uses for focus.
                it.isSelected = value == 8f
                it.elevation = value
            }
        }

        fun createPageView(container: ViewGroup, drawable: Int, title: Int, content: Int): View {
            val view = LayoutInflater.from(requireContext())
                    .inflate(R.layout.my_screen_tutorial_page, container, false) 
            val imageView = view.findViewById<ImageView>(TvR.id.tutorial_image)
            // Uses the fragment's resources and requireContext, so pages can only be built while
            // the fragment is attached.
            imageView.setImageDrawable(resources.getDrawable(drawable, null))
            view.findViewById<TextView>(TvR.id.tutorial_title)
                    .apply {
                        this.text = getString(title)
                    }
            view.findViewById<TextView>(TvR.id.tutorial_content)
                    .apply {
                        this.text = getString(content)
                    }
            // A page created while the pager is focused picks up the current focused look.
            view.isSelected = elevation == 8f
            view.elevation = elevation
            return view
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == `object`
        }

        override fun getCount() = 3

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            // Removing the view here keeps pageViews limited to pages still in the container.
            pageViews.remove(obj as View)
            container.removeView(obj)
        }
    }

}
