/*
 * Shows the server's ContactUs page. Before returning the URL, getUrl stores the saved cookie for
 * that URL in the shared WebView cookie store, so the page request carries it. A null or empty
 * cookie is not stored.
 */
package ie.welvitec.welvitec_android.fragment.web

import android.webkit.CookieManager
import androidx.appcompat.widget.Toolbar
import ie.welvitec.welvitec_android.R
import ie.welvitec.welvitec_android.model.AppSettings

/** The server's contact form, opened with the user's session. */
class WebViewContactUs : BaseWebFragment() {

    override fun getUrl(): String {
        val url = serverPage("ContactUs")
        val cookie = AppSettings.getInstance().cookie
        if (!cookie.isNullOrEmpty()) CookieManager.getInstance().setCookie(url, cookie)
        return url
    }

    override fun initToolbar(toolbar: Toolbar) {
        super.initToolbar(toolbar)
        mToolbar.setTitle(R.string.Contact)
    }
}
