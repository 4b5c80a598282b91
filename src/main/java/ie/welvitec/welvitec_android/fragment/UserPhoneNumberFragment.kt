/*
 * Collects the phone number for sign-in and passes it on to LoginSmsCodeFragment. initActions
 * fills the hint with the configured prefix, builds the terms and privacy links from the app
 * config, and sets up the remember-me checkbox. confirmPhone normalises the number and validates
 * it against the same phone config. On success it forwards this fragment's own arguments together
 * with the number.
 */
package ie.welvitec.welvitec_android.fragment

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import ie.welvitec.welvitec_android.R
import ie.welvitec.welvitec_android.databinding.FragmentUserPhoneNumberBinding
import ie.welvitec.welvitec_android.model.AppSettings
import ie.welvitec.welvitec_android.util.SharedPreferenceManager
import ie.welvitec.welvitec_android.util.login.isValidPhoneNumber
import ie.welvitec.welvitec_android.util.login.normalisePhoneNumber

/** Login, first step: the phone number the code is sent to. The arguments are passed on to the code screen. */
class UserPhoneNumberFragment : BaseFragment() {

    private lateinit var binding: FragmentUserPhoneNumberBinding

    override fun getLayoutResourceId() = R.layout.fragment_user_phone_number

    override fun initToolbar(toolbar: Toolbar) {
        super.initToolbar(toolbar)
        mToolbar.setTitle(R.string.Sign_In)
    }

    override fun initActions(savedInstanceState: Bundle?) {
        binding = FragmentUserPhoneNumberBinding.bind(requireView())
        val appConfig = AppSettings.getInstance().appConfig
        binding.userPhoneNumber.hint = appConfig?.phoneNumberConfig?.prefix
        appConfig?.let {
            // Each link is an HTML anchor to a configured URL. Both anchors are inserted into the
            // string resource, and the result is parsed with fromHtml.
            val terms = "<a href=\"${it.termsAndConditionsUrl}\">${getString(R.string.terms_of_service)}</a>"
            val privacy = "<a href=\"${it.privacyPolicyUrl}\">${getString(R.string.privacy_policy)}</a>"
            binding.termsMessage.text = HtmlCompat.fromHtml(
                getString(R.string.about_my_data_terms_of_service_and_privacy_policy_links, terms, privacy),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
            // LinkMovementMethod makes the anchors respond to taps. Without it they show as plain
            // text only.
            binding.termsMessage.movementMethod = LinkMovementMethod.getInstance()
        }
        // A missing config counts as not GDPR compliant, which hides the remember-me controls.
        setupRememberMe(appConfig?.isGDPRCompliant() == true)
        binding.confirmPhone.setOnClickListener { confirmPhone() }
    }

    private fun setupRememberMe(isGdpr: Boolean) {
        val preferences = SharedPreferenceManager.getInstance()
        val rememberMe = preferences.functionalDataSelection
        binding.rememberMeCheck.isChecked = rememberMe
        // Each toggle is saved at once rather than when the number is confirmed.
        binding.rememberMeCheck.setOnCheckedChangeListener { _, isChecked -> preferences.saveFunctionalDataSelection(isChecked) }
        // Shown only under GDPR and only while the user has not yet opted in. Once true has been
        // saved, the controls stay hidden on later visits.
        binding.rememberMeCheck.isVisible = isGdpr && !rememberMe
        binding.rememberMeText.isVisible = isGdpr && !rememberMe
    }

    private fun confirmPhone() {
        val config = AppSettings.getInstance().appConfig?.phoneNumberConfig
        val phone = normalisePhoneNumber(binding.userPhoneNumber.text.toString(), config)
        if (!isValidPhoneNumber(phone, config)) {
            binding.errorMessage.visibility = View.VISIBLE
            binding.errorMessage.setText(R.string.Please_enter_a_valid_phone_number)
            return
        }
        binding.errorMessage.visibility = View.GONE
        hideKeyBoard()
        // Copies the arguments so that this fragment's own bundle stays unchanged, then adds the
        // number to the copy.
        val args = Bundle(arguments ?: Bundle())
        args.putString(LoginSmsCodeFragment.ARG_PHONE_NUMBER, phone)
        mNavigationHandler.openFragment(LoginSmsCodeFragment::class.java, args)
    }
}
