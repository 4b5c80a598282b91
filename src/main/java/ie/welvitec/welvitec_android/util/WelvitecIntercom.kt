/*
 * Registers the current user with the Intercom SDK. An identified user gets an id built from the
 * app's white-label id and the account's user id, after which the app settings push Intercom
 * parameters to the server. registerUnidentifiedUser switches Intercom to an anonymous user.
 */
package ie.welvitec.welvitec_android.util

import ie.welvitec.welvitec_android.data.dto.account.AccountDetailDTO
import ie.welvitec.welvitec_android.model.AppSettings
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.identity.Registration
import timber.log.Timber

class WelvitecIntercom(private val appSettings: AppSettings) {

    fun registerIdentifiedUser(accountDetails: AccountDetailDTO) {
        // Response was a success, so update our intercom user id
        val whiteLabelUserId = getWhiteLabelUserId(accountDetails.userId)
        Intercom.client().registerIdentifiedUser(
            Registration().withUserId("" + whiteLabelUserId)
        )
        Timber.d("response != null, white label userId == %s", whiteLabelUserId)

        // Update Intercom settings on server
        appSettings.updateIntercomParamsOnServer()
    }

    /**
     * For a white-label id of 12 and user id 345 this yields "12-345".
     */
    private fun getWhiteLabelUserId(userId: Int): String {
        return "${appSettings.getWhiteLabelId()}-$userId"
    }

    fun registerUnidentifiedUser() {
        // Response was failure, unregister user
        Intercom.client().registerUnidentifiedUser()
        Timber.d("response == null, user unregistered")
    }

}
