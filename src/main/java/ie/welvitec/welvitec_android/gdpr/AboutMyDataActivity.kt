/*
 * Shows a screen that explains the user's data. The locale is set first, then a description built
 * from string resources, with terms-of-service and privacy-policy links, is shown as HTML in a
 * text view with clickable links. The OK button reads an int extra from the launching intent. For
 * the profile-screen value it calls the account service to dismiss the data-sharing message and
 * closes when the call ends, whether it succeeds or fails. For any other value it just closes. The
 * service call runs through an RxExecutor built with the Android main-thread scheduler.
 */
package ie.welvitec.welvitec_android.gdpr

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat

import ie.welvitec.welvitec_android.R
import ie.welvitec.welvitec_android.data.api.AccountRestServiceRx
import ie.welvitec.welvitec_android.model.AppSettings
import ie.welvitec.welvitec_android.model.net.ResponseServerModel
import ie.welvitec.welvitec_android.rx.JobExecutor
import ie.welvitec.welvitec_android.rx.RxExecutor
import ie.welvitec.welvitec_android.rx.RxExecutorImpl
import ie.welvitec.welvitec_android.util.LanguageSelectHelper

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import org.koin.android.ext.android.inject

class AboutMyDataActivity : AppCompatActivity() {
    private val languageSelectHelper: LanguageSelectHelper by inject<LanguageSelectHelper>()
    private val mAccountRestService: AccountRestServiceRx by inject()
    val rxExecutor: RxExecutor = RxExecutorImpl(JobExecutor(), AndroidSchedulers.mainThread())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called before setContentView so the layout is inflated after the locale change.
        languageSelectHelper.forceSetAppSpecificLocale(this)
        setContentView(R.layout.activity_about_my_data)
        setDescriptionText()
        setupOkayButton()
    }

    private fun setDescriptionText() {
        // Flag 0 is the legacy HTML mode, so the <br> tags become line breaks and the <a> tags
        // become link spans.
        findViewById<TextView>(R.id.text_view_description)!!.setText(HtmlCompat.fromHtml(getDescription(), 0))

        // Without LinkMovementMethod the link spans are drawn but do not respond to taps.
        findViewById<TextView>(R.id.text_view_description)!!.movementMethod =
            LinkMovementMethod.getInstance()
    }

    private fun getDescription(): String {
        return with(resources) {
            // Two <br> tags between parts leave a blank line between paragraphs. The third
            // resource is a format string that takes the terms link first and the privacy link
            // second.
            getString(R.string.about_my_data_description_1) + "<br><br>" +
                    getString(R.string.about_my_data_description_2) + "<br><br>" +

                    getString(R.string.about_my_data_terms_of_service_and_privacy_policy_links,
                        getTermsOfServiceLink(getString(R.string.terms_of_service)),
                        getPrivacyPolicyLink(getString(R.string.privacy_policy))
                    )
        }
    }

    private fun setupOkayButton() {
        findViewById<Button>(R.id.button_ok)!!.setOnClickListener {
            // A missing extra gives -1 from getArgument, which falls to the else branch and only
            // finishes.
            when (getArgument()) {
                PROFILE_SCREEN -> dismissWelvitecDataSharingMessageApiCall()
                SIDE_BAR_MENU -> finish()
                else -> finish()
            }
        }
    }

    private fun getPrivacyPolicyLink(privacyPolicyText: String): String {
        val privacyPolicyUrl = AppSettings.getInstance().getAppConfig().welvitecPrivacyUrl
        // If the configured URL is null or empty, the link uses a fixed fallback address instead.
        return if (!privacyPolicyUrl.isNullOrEmpty()) {
            "<a href=$privacyPolicyUrl>$privacyPolicyText</a>"
        } else {
            "<a href=https://www.ordering-platform.example/privacy-policy/>$privacyPolicyText</a>"
        }
    }

    private fun getTermsOfServiceLink(termsOfServiceText: String): String {
        val termsOfServiceUrl =
            AppSettings.getInstance().getAppConfig().welvitecTermsAndConditionsUrl
        // With no configured URL this still returns an anchor, so the format string gets its
        // argument but the link has no configured target.
        return if (!termsOfServiceUrl.isNullOrEmpty()) {
            "<a href=$termsOfServiceUrl>$termsOfServiceText</a>"
        } else {
            "<a href=''>$termsOfServiceText</a>"
        }
    }

    private fun getArgument() =
        intent.getIntExtra(EXTRA_SCREEN_STARTED_FROM, -1)

    private fun dismissWelvitecDataSharingMessageApiCall() {
        // Both the success and error consumers call finish, so a failed dismiss call still closes
        // the screen. The response body is ignored.
        rxExecutor.execute(mAccountRestService.dismissWelvitecDataSharingMessage(),
            Consumer<ResponseServerModel<Void>> {
                finish()
            }, Consumer<Throwable> {
                finish()
            })
    }

    companion object {
        /**
         * Intent extra key read by getArgument. Its value is compared against PROFILE_SCREEN and
         * SIDE_BAR_MENU.
         */
        const val EXTRA_SCREEN_STARTED_FROM = "ie.welvitec.extras.EXTRA_SCREEN_STARTED_FROM"
        const val PROFILE_SCREEN = 0
        const val SIDE_BAR_MENU = 1
        const val PRIVACY_POLICY_URL_FALLBACK = "https://www.ordering-platform.example/privacy-policy/"
    }

}
