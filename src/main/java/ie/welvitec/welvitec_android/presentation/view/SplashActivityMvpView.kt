/*
 * Splash screen view contract; it adds nothing to BaseMvpVeiw.
 */
package ie.welvitec.welvitec_android.presentation.view

interface SplashActivityMvpView : BaseMvpVeiw
