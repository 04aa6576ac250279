/*
 * Builds the content fragment for a chosen menu row, and picks the fragment class by the type of
 * the row's target. It accepts only MenuRow objects. Before choosing, it sets the view title to
 * the item's title through the presenter's view state. Targets of any other type throw
 * IllegalArgumentException.
 */
package com.tordaria.zabava.ui.menu.view

import androidx.fragment.app.Fragment
import androidx.leanback.app.BrowseSupportFragment
import com.tordaria.zabava.ui.EmptyFragment
import com.tordaria.zabava.ui.developer.DeveloperFragment
import com.tordaria.zabava.ui.epg.tvguide.view.EpgFragment
import com.tordaria.zabava.ui.mediaview.view.MediaViewFragment
import com.tordaria.zabava.ui.menu.presenter.MenuPresenter
import com.tordaria.zabava.ui.myscreen.view.MyScreenFragment
import ru.rt.video.app.networkdata.data.mediaview.TargetMediaView
import ru.rt.video.app.networkdata.data.mediaview.TargetScreen
import ru.rt.video.app.networkdata.data.mediaview.TargetScreenName
import ru.rt.video.app.networkdata.data.mediaview.TargetTv

class MenuFragmentFactory(var presenter: MenuPresenter) : BrowseSupportFragment.FragmentFactory<Fragment>() {
    override fun createFragment(rowObj: Any): Fragment {
        if (rowObj !is MenuRow) {
            throw IllegalStateException(MenuFragmentFactory::class.java.simpleName + " only works with " + MenuRow::class.java.simpleName)
        }
        val row = rowObj

        val target = row.menuItem.target
        val menuItem = row.menuItem
        (presenter.viewState as IMenuView).setTitle(menuItem.title)
        if (target is TargetScreen) {
            val targetScreen = target
            // Any screen name other than MY or DEV gets an EmptyFragment.
            return when (targetScreen.item.screenName) {
                TargetScreenName.MY -> MyScreenFragment()
                TargetScreenName.DEV -> DeveloperFragment()
                else -> EmptyFragment()
            }
        }
        return if (target is TargetMediaView) {
            val targetMediaView = target
            // This is the one branch that passes the target into the new fragment.
            MediaViewFragment.newInstance(targetMediaView)
        } else if (target is TargetTv) {
            EpgFragment()
        } else {
            throw IllegalArgumentException("Can't create fragment for an unknown target type " + target)
        }
    }
}
