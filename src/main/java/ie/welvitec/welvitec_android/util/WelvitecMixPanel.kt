/*
 * Sends user identity and profile properties to Mixpanel. The MixpanelAPI instance is fetched once
 * at construction, using the token from the AppSettings app config. Both public populate methods
 * first identify the device and track a login event, then identify the people profile by the same
 * device id and set phone, name and email. Those values come from account details or are empty
 * strings. An exception raised along the way is logged, not rethrown.
 */
package ie.welvitec.welvitec_android.util

import android.content.Context
import com.mixpanel.android.mpmetrics.MixpanelAPI
import ie.welvitec.welvitec_android.data.dto.account.AccountDetailDTO
import ie.welvitec.welvitec_android.model.AppSettings
import org.json.JSONObject
import timber.log.Timber

class WelvitecMixPanel(val context: Context) {
    /**
     * Assigned once in init, so a token configured later does not reach this instance.
     */
    private val mixPanel : MixpanelAPI

    init {
        mixPanel = getMixPanel()
    }


    /**
     * Runs populateMixPanelWithBaseValues first, so every call that gets that far also tracks a
     * "Login success" event.
     */
    fun populateMixPanelWithAccountDetailsData(accountDetails: AccountDetailDTO) {
        try {
            populateMixPanelWithBaseValues()
            val mixPanel = mixPanel
            val people = mixPanel.people
            val appSettings = AppSettings.getInstance()
            people.identify(appSettings.getDeviceId())

            // Set mix panel properties
            val mixPanelProperties = JSONObject()
            addAccountDetailsToProperties(mixPanelProperties, accountDetails)
            people.set(mixPanelProperties)
        } catch (e: Exception) {
            Timber.e(e, "error populating Mix Panel")
        }

    }

    private fun addAccountDetailsToProperties(mixPanelProperties: JSONObject, accountDetails: AccountDetailDTO) {
        mixPanelProperties.put("phone", accountDetails.phoneNumber)
        mixPanelProperties.put("name", accountDetails.customerName)
        // A null email is stored as an empty string, while phone and name are put as given;
        // org.json's put with a null value removes that key instead.
        mixPanelProperties.put("email", if (accountDetails.emailAddress != null) accountDetails.emailAddress else "")
    }

    /**
     * Identifies the tracking client by device id and records "Login success"; both public
     * populate methods call this before touching the people profile.
     */
    private fun populateMixPanelWithBaseValues() {

        val appSettings = AppSettings.getInstance()
        val deviceId = appSettings.getDeviceId()
        mixPanel.identify(deviceId)
        mixPanel.track("Login success")
    }

    /**
     * Same sequence as populateMixPanelWithAccountDetailsData, but the phone, name and email
     * properties are all set to empty strings.
     */
    fun populateMixPanelWithEmptyProperties() {
        try {
            populateMixPanelWithBaseValues()
            val mixPanel = mixPanel
            val people = mixPanel.people
            val appSettings = AppSettings.getInstance()
            people.identify(appSettings.getDeviceId())

            // Set mix panel properties
            val mixPanelProperties = JSONObject()
            addEmptyDetailsToProperties(mixPanelProperties)
            people.set(mixPanelProperties)
        } catch (e: Exception) {
            Timber.e(e, "error populating Mix Panel")
        }

    }

    private fun addEmptyDetailsToProperties(mixPanelProperties: JSONObject) {
        mixPanelProperties.put("phone", "")
        mixPanelProperties.put("name", "")
        mixPanelProperties.put("email", "")
    }

    /**
     * Uses the configured mixpanelToken only when AppSettings, its app config and the token are
     * all non-null; every other case gets an instance for an empty token.
     */
    private fun getMixPanel(): MixpanelAPI {
        return if (AppSettings.getInstance() != null && AppSettings.getInstance().getAppConfig() != null) {
            if (AppSettings.getInstance() != null && AppSettings.getInstance().getAppConfig() != null
                && AppSettings.getInstance().getAppConfig().mixpanelToken != null
            ) {
                MixpanelAPI.getInstance(context, AppSettings.getInstance().getAppConfig().mixpanelToken)
            } else {
                MixpanelAPI.getInstance(context, "")
            }
        } else {
            MixpanelAPI.getInstance(context, "")
        }
    }


}
