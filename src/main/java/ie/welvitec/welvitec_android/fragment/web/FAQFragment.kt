/*
 * Shows the ordering server's FAQ page for this white label under an FAQ title.
 */
package ie.welvitec.welvitec_android.fragment.web

import androidx.appcompat.widget.Toolbar
import ie.welvitec.welvitec_android.R

class FAQFragment : BaseWebFragment() {

    override fun getUrl() = serverPage("FAQ")

    override fun initToolbar(toolbar: Toolbar) {
        super.initToolbar(toolbar)
        mToolbar.setTitle(R.string.FAQ)
    }
}
