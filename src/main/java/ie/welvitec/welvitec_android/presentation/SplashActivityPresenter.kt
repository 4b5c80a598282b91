/*
 * Specializes BasePresenter for SplashActivityMvpView and adds no members of its own.
 */
package ie.welvitec.welvitec_android.presentation

import com.arellomobile.mvp.InjectViewState

import ie.welvitec.welvitec_android.presentation.view.SplashActivityMvpView

/**
 * Moxy generates a view state, so view commands replay on reattached views.
 */
@InjectViewState
class SplashActivityPresenter : BasePresenter<SplashActivityMvpView>()
