/*
 * Records and forwards CuisineTypesMvpView calls. onLoadCuisineTypes uses AddToEndSingleStrategy,
 * which replaces an older load command with the new one and keeps it for replay. onUnauthorized
 * uses OneExecutionStateStrategy and is held only until delivered once. Each method queues its
 * command first, returns early when no view is attached, and otherwise forwards to every view
 * before calling afterApply.
 */
package ie.welvitec.welvitec_android.presentation.view

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import ie.welvitec.welvitec_android.dao.model.CuisineType

class `CuisineTypesMvpView$$State` : MvpViewState<CuisineTypesMvpView>(), CuisineTypesMvpView {

    override fun onLoadCuisineTypes(cuisineTypes: List<CuisineType>) {
        val command = OnLoadCuisineTypesCommand(cuisineTypes)
        // For a load, this removes any earlier load command and appends this one, so after lists A
        // then B only B is kept.
        mViewCommands.beforeApply(command)

        // Returning here leaves the queued command in place for the next view that attaches.
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.onLoadCuisineTypes(cuisineTypes)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * CuisineTypesMvpView does not declare this method, so it comes from BaseMvpVeiw.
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

    /**
     * Every load builds this same command class, which is what lets a newer list replace the older
     * one in the queue.
     */
    inner class OnLoadCuisineTypesCommand(val cuisineTypes: List<CuisineType>) : ViewCommand<CuisineTypesMvpView>("onLoadCuisineTypes", AddToEndSingleStrategy::class.java) {
        override fun apply(view: CuisineTypesMvpView) {
            view.onLoadCuisineTypes(cuisineTypes)
        }
    }

    inner class OnUnauthorizedCommand() : ViewCommand<CuisineTypesMvpView>("onUnauthorized", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CuisineTypesMvpView) {
            view.onUnauthorized()
        }
    }
}
