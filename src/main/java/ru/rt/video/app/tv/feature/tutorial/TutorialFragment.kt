/*
 * Shows a five-page tutorial in a ViewPager with a page indicator, a Next button whose label
 * follows the page, and a Skip button. The layout is inflated in onCreateView. onViewCreated then
 * sets the adapter, attaches the page listener, fills and announces the pages, binds the indicator
 * and attaches the button listeners. Both buttons use ViewPagerClickListener, which reads this
 * fragment's pager and pagerAdapter to decide whether to advance or close the activity.
 */
package ru.rt.video.app.tv.feature.tutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.rd.PageIndicatorView

import ru.rt.video.app.tv.feature_tutorial.R

class TutorialFragment : Fragment() {
    /**
     * Public because ViewPagerClickListener compares the current page with this adapter's count.
     * Its page list is filled only in onViewCreated.
     */
    val pagerAdapter = TutorialPagerAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.tutorial_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ViewPager>(R.id.viewPager).adapter = pagerAdapter
        requireView().findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            // Shows the button text that belongs to the given page
            override fun onPageSelected(position: Int) {
                // The string array is indexed by page position, so it needs at least as many
                // entries as there are pages (five here), or this throws
                // ArrayIndexOutOfBoundsException.
                requireView().findViewById<TextView>(R.id.nextButtonText)
                    .text = resources.getStringArray(R.array.tutorial_buttons_texts)[position]
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageScrollStateChanged(value: Int) {
            }
        })
        // The pages are added after the adapter is already set on the pager, which is why
        // notifyDataSetChanged follows.
        pagerAdapter.pages.addAll(
            listOf(
                TutorialPage(
                    R.string.tutorial_first_page_title, R.string.tutorial_first_page_content, R.drawable.tutorial_image_1
                ),
                TutorialPage(
                    R.string.tutorial_second_page_title, R.string.tutorial_second_page_content, R.drawable.tutorial_image_2
                ),
                TutorialPage(
                    R.string.tutorial_third_page_title, R.string.tutorial_third_page_content, R.drawable.tutorial_image_3
                ),
                TutorialPage(
                    R.string.tutorial_fourth_page_title, R.string.tutorial_fourth_page_content, R.drawable.tutorial_image_4
                ),
                TutorialPage(
                    R.string.tutorial_fifth_page_title, R.string.tutorial_fifth_page_content, R.drawable.tutorial_image_5
                )
            )
        )
        // ViewPager expects this call after its adapter's contents change. Without it, the pager
        // keeps the empty count it saw when the adapter was set.
        pagerAdapter.notifyDataSetChanged()
        // Bound after the pages are in place, so the indicator sees the filled adapter.
        requireView().findViewById<PageIndicatorView>(R.id.pageIndicatorView).setViewPager(requireView().findViewById(R.id.viewPager))
        // Action 0 advances to the next page, or closes the activity on the last page.
        requireView().findViewById<CardView>(R.id.nextButton).setOnClickListener(ViewPagerClickListener(0, this@TutorialFragment))
        // Action 1 closes the activity at once.
        requireView().findViewById<CardView>(R.id.skipButton).setOnClickListener(ViewPagerClickListener(1, this@TutorialFragment))
        requireView().findViewById<CardView>(R.id.nextButton).requestFocus()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
