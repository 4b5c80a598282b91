/*
 * Sends a contact message through the sharing REST service and reports the outcome to the view. A
 * response whose isSuccess is false is wrapped in a ServerError, while a thrown error goes to the
 * same failure callback unless isUnauthorized handles it.
 */
package ie.welvitec.welvitec_android.presentation

import com.arellomobile.mvp.InjectViewState
import ie.welvitec.welvitec_android.data.api.SharingRestServiceRx
import ie.welvitec.welvitec_android.model.ServerError
import ie.welvitec.welvitec_android.presentation.view.ContactUsMvpView
import io.reactivex.functions.Consumer
import org.koin.core.component.inject

@InjectViewState
class ContactUsPresenter : BasePresenter<ContactUsMvpView>() {

    private val mSharingRestServive by inject<SharingRestServiceRx>()

    fun contactUs(email: String, message: String) {

        rxExecutor.execute(
                mSharingRestServive.contactUs(email, message, ""),
                Consumer { responseServerModel ->
                    if (responseServerModel.isSuccess) {
                        viewState.onContactUsSuccess()
                    } else {
                        // The failure callback receives either a ServerError built from the
                        // response or the raw throwable, so the view must handle both kinds.
                        viewState.onContactUsFailed(ServerError(responseServerModel))
                    }
                },
                Consumer { throwable -> if (!isUnauthorized(throwable)) viewState.onContactUsFailed(throwable) }
        )

    }
}
