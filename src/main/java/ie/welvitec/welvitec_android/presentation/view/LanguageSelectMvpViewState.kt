/*
 * Forwards LanguageSelectMvpView calls to each attached view and records them as commands, so a
 * view attaching later is replayed the state it missed.
 */
package ie.welvitec.welvitec_android.presentation.view

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import ie.welvitec.welvitec_android.data.dto.app.LanguageDTO

class `LanguageSelectMvpView$$State` : MvpViewState<LanguageSelectMvpView>(), LanguageSelectMvpView {
    /**
     * Calling this with no view attached still stores the list, so the screen is filled once it
     * attaches.
     */
    override fun initLanguageList(languages: List<LanguageDTO>) {
        val command = InitLanguageListCommand(languages)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.initLanguageList(languages)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * onUnauthorized comes through BaseMvpVeiw; OneExecutionStateStrategy keeps the command in
     * beforeApply and drops it in afterApply. With views attached it therefore runs once and is
     * not replayed, while without views it waits for the first one to attach.
     */
    override fun onUnauthorized() {
        val command = OnUnauthorizedCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.onUnauthorized()
        }

        mViewCommands.afterApply(command)
    }

    inner class OnUnauthorizedCommand : ViewCommand<LanguageSelectMvpView>("onUnauthorized", OneExecutionStateStrategy::class.java) {
        override fun apply(view: LanguageSelectMvpView) {
            view.onUnauthorized()
        }
    }

    inner class InitLanguageListCommand(val languages: List<LanguageDTO>) : ViewCommand<LanguageSelectMvpView>("initLanguageList", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LanguageSelectMvpView) {
            view.initLanguageList(languages)
        }
    }

}
