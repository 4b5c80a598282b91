/*
 * Offers two ways to reach support. A tap on the form row opens ContactUsFragment. A tap on the
 * phone row logs the call with EventTrackerUtils and then starts a call to the number from the app
 * config.
 */
package ie.welvitec.welvitec_android.fragment

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import ie.welvitec.welvitec_android.R
import ie.welvitec.welvitec_android.databinding.FragmentTypeContactBinding
import ie.welvitec.welvitec_android.model.AppSettings
import ie.welvitec.welvitec_android.util.EventTrackerUtils
import ie.welvitec.welvitec_android.util.Utils

/** Contact us: choose between the message form and a phone call. */
class TypeContactFragment : BaseFragment() {

    override fun getLayoutResourceId() = R.layout.fragment_type_contact

    override fun initToolbar(toolbar: Toolbar) {
        super.initToolbar(toolbar)
        mToolbar.setTitle(R.string.Contact)
    }

    override fun initActions(savedInstanceState: Bundle?) {
        val binding = FragmentTypeContactBinding.bind(requireView())
        binding.contactForm.setOnClickListener { mNavigationHandler.openFragment(ContactUsFragment::class.java) }
        binding.contactPhone.setOnClickListener {
            // If there is no app config, or no number configured, the tap does nothing.
            val phoneNumber = AppSettings.getInstance().appConfig?.contactPhoneNumber ?: return@setOnClickListener
            EventTrackerUtils.logPhoneCall(phoneNumber)
            Utils.startCallFromPhoneNumber(requireContext(), phoneNumber)
        }
    }
}
