/*
 * Moxy state strategy: before a command is applied, it removes every queued command whose tag
 * equals the incoming one, then appends the incoming command, so replay keeps only its latest
 * copy.
 */
package ru.rt.video.app.utils

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.StateStrategy

/**
 * Стратегия, добавляющая элемент в конец, при этом удаляющая все предыдущие с тем же тегом
 */
class AddToEndSingleTagStrategy : StateStrategy {
    override fun <T : MvpView> beforeApply(currentState: MutableList<ViewCommand<T>>, incomingCommand: ViewCommand<T>) {
        val iterator = currentState.iterator()

        while (iterator.hasNext()) {
            val entry = iterator.next()

            // Tags are compared with ==, so two null tags also count as equal.
            if (entry.tag == incomingCommand.tag) {
                iterator.remove()
            }
        }

        currentState.add(incomingCommand)
    }

    /**
     * The command stays in the queue after apply, ready for replay.
     */
    override fun <T : MvpView> afterApply(currentState: MutableList<ViewCommand<T>>, incomingCommand: ViewCommand<T>) = Unit
}
