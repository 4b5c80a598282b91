/*
 * Shows the terms-and-conditions URL from the app config. With no config or URL, nothing loads and
 * the progress bar is hidden.
 */
package ie.welvitec.welvitec_android.fragment.web

import androidx.appcompat.widget.Toolbar
import ie.welvitec.welvitec_android.R
import ie.welvitec.welvitec_android.model.AppSettings

class TermsFragment : BaseWebFragment() {

    override fun getUrl(): String? = AppSettings.getInstance().appConfig?.termsAndConditionsUrl

    override fun initToolbar(toolbar: Toolbar) {
        super.initToolbar(toolbar)
        mToolbar.setTitle(R.string.terms_of_service)
    }
}
