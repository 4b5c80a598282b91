/*
 * Loads the app's language options for the view and sends a chosen language to the account
 * service. On first attach, the language list is read from the app config and passed to the view.
 * changeLanguage makes the account update call, ignoring its result and logging errors. Both paths
 * go through rxExecutor from BasePresenter.
 */
package ie.welvitec.welvitec_android.presentation

import com.arellomobile.mvp.InjectViewState
import ie.welvitec.welvitec_android.data.api.AccountRestServiceRx
import ie.welvitec.welvitec_android.data.dto.app.LanguageDTO
import ie.welvitec.welvitec_android.presentation.view.LanguageSelectMvpView
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import org.koin.core.component.inject
import timber.log.Timber

@InjectViewState
class LanguageSelectPresenter : BasePresenter<LanguageSelectMvpView>() {
    /**
     * Koin resolves this lazily on first use.
     */
    private val mAccountRestService: AccountRestServiceRx by inject()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        initLanguageList()
    }

    private fun initLanguageList() {
        rxExecutor.execute(
                Observable.create(ObservableOnSubscribe<ArrayList<LanguageDTO>> { e ->
                    appSettings.getAppConfig().languages?.let { it -> e.onNext(it) }
                    // When the config has no language list, the stream completes without emitting,
                    // so the view's initLanguageList is never called.
                    e.onComplete()
                }),
                Consumer<ArrayList<LanguageDTO>> { languages -> viewState.initLanguageList(languages) },
                Consumer<Throwable> { Timber.e(it) }
        )
    }

    /**
     * Nothing reports back to the view: a success does nothing and a failure is only logged.
     */
    fun changeLanguage(languageId: String) {
        rxExecutor.execute(
                mAccountRestService.putAccountLanguage(languageId, ""),
                Consumer { },
                Consumer<Throwable> { Timber.e(it) }
        )
    }
}
