package com.tordaria.zabava.ui.menu.view

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.tordaria.zabava.utils.Router
import ru.rt.video.app.networkdata.data.MenuItem

/**
 * Each call is wrapped in a command whose tag is the method name and whose strategy matches
 * IMenuView. The two must be kept in sync.
 */
class IMenuViewState : MvpViewState<IMenuView>(), IMenuView {

    override fun setupUi() {
        val command = SetupUiCommand()
        b.a(command).a(b.a_2, command)

        // On early return, no attached view receives the call now.
        if (p()) {
            return
        }

        c.forEach { it.setupUi() }

        b.a(command).b(b.a_2, command)
    }

    override fun setSelectedPositionForScreen(index: Int) {
        val command = SetSelectedPositionForScreenCommand(index)
        b.a(command).a(b.a_2, command)

        if (p()) {
            return
        }

        c.forEach { it.setSelectedPositionForScreen(index) }

        b.a(command).b(b.a_2, command)
    }

    override fun setMenu(menuList: List<MenuItem>) {
        val command = SetMenuCommand(menuList)
        b.a(command).a(b.a_2, command)

        if (p()) {
            return
        }

        c.forEach { it.setMenu(menuList) }

        b.a(command).b(b.a_2, command)
    }

    override fun setTitle(title: String) {
        val command = SetTitleCommand(title)
        b.a(command).a(b.a_2, command)

        if (p()) {
            return
        }

        c.forEach { it.setTitle(title) }

        b.a(command).b(b.a_2, command)
    }

    override fun restartApp() {
        val command = RestartAppCommand()
        b.a(command).a(b.a_2, command)

        if (p()) {
            return
        }

        c.forEach { it.restartApp() }

        b.a(command).b(b.a_2, command)
    }

    override fun navigate(action: Router.() -> Unit) {
        val command = NavigateCommand(action)
        b.a(command).a(b.a_2, command)

        if (p()) {
            return
        }

        c.forEach { it.navigate(action) }

        b.a(command).b(b.a_2, command)
    }

    override fun showErrorFragment() {
        val command = ShowErrorFragmentCommand()
        b.a(command).a(b.a_2, command)

        if (p()) {
            return
        }

        c.forEach { it.showErrorFragment() }

        b.a(command).b(b.a_2, command)
    }

    /**
     * The tag must be unique per method, because AddToEndSingle replaces earlier commands that
     * share a tag.
     */
    class SetupUiCommand : ViewCommand<IMenuView>("setupUi", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: IMenuView) {
            mvpView.setupUi()
        }
    }

    class SetSelectedPositionForScreenCommand(val index: Int) :
        ViewCommand<IMenuView>("setSelectedPositionForScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: IMenuView) {
            mvpView.setSelectedPositionForScreen(index)
        }
    }

    /**
     * Keeps the list reference it was given, not a copy.
     */
    class SetMenuCommand(val menuList: List<MenuItem>) :
        ViewCommand<IMenuView>("setMenu", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: IMenuView) {
            mvpView.setMenu(menuList)
        }
    }

    class SetTitleCommand(val title: String) :
        ViewCommand<IMenuView>("setTitle", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: IMenuView) {
            mvpView.setTitle(title)
        }
    }

    class RestartAppCommand : ViewCommand<IMenuView>("restartApp", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: IMenuView) {
            mvpView.restartApp()
        }
    }

    /**
     * One-shot, so the navigation lambda runs only once.
     */
    class NavigateCommand(
        val action: Router.() -> Unit
    ) : ViewCommand<IMenuView>("navigate", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: IMenuView) {
            mvpView.navigate(action)
        }
    }

    class ShowErrorFragmentCommand : ViewCommand<IMenuView>("showErrorFragment", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: IMenuView) {
            mvpView.showErrorFragment()
        }
    }
}
