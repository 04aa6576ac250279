/*
 * Handles both tutorial buttons by casting target to TutorialFragment and reading its pager and
 * pagerAdapter. Any other target type fails with ClassCastException on click.
 */
package ru.rt.video.app.tv.feature.tutorial

import android.view.View
import androidx.viewpager.widget.ViewPager

import ru.rt.video.app.tv.feature_tutorial.R

/** Action 0 moves to the next page or finishes on the last one; action 1 finishes right away. */
class ViewPagerClickListener(private val action: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // The last page index is count - 1. For example, with five pages a click on index
                // 4 finishes the activity, while a click on index 2 moves to 3.
                if ((target as TutorialFragment).requireView().findViewById<ViewPager>(R.id.viewPager).currentItem == (target as TutorialFragment).pagerAdapter.count - 1) {
                    (target as TutorialFragment).requireActivity().finish()
                } else {
                    (target as TutorialFragment).requireView().findViewById<ViewPager>(R.id.viewPager).currentItem =
                        (target as TutorialFragment).requireView().findViewById<ViewPager>(R.id.viewPager).currentItem + 1
                }
            }
            1 -> {
                (target as TutorialFragment).requireActivity().finish()
            }
            else -> throw NullPointerException()
        }
    }
}
