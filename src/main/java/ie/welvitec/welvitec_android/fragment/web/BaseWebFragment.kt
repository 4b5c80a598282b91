/*
 * Base for the app's in-app web pages. Subclasses supply the address through getUrl; initActions
 * turns on JavaScript and loads the address into the WebView. The progress bar hides when the page
 * finishes or when there is no address to load. serverPage builds addresses of pages on the
 * configured ordering server.
 */
package ie.welvitec.welvitec_android.fragment.web

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import ie.welvitec.welvitec_android.R
import ie.welvitec.welvitec_android.databinding.FragmentWebBinding
import ie.welvitec.welvitec_android.fragment.BaseFragment
import ie.welvitec.welvitec_android.model.AppSettings

/** A web page in the app, with a progress bar until it has loaded. */
abstract class BaseWebFragment : BaseFragment() {

    /**
     * Null means no page; only the progress bar is hidden.
     */
    protected abstract fun getUrl(): String?

    override fun getLayoutResourceId() = R.layout.fragment_web

    @SuppressLint("SetJavaScriptEnabled")
    override fun initActions(savedInstanceState: Bundle?) {
        val binding = FragmentWebBinding.bind(requireView())
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.webViewClient = object : WebViewClient() {
            // Hides the progress bar once the page has finished loading, whatever its outcome.
            override fun onPageFinished(view: WebView, url: String) {
                binding.progress.visibility = View.GONE
            }
        }
        getUrl()?.let { binding.webView.loadUrl(it) } ?: run { binding.progress.visibility = View.GONE }
    }

    /** A page of the ordering server for this white label. */
    protected fun serverPage(path: String): String {
        val appSettings = AppSettings.getInstance()
        return appSettings.developerOptions.serverUrl.trimEnd('/') + "/" + path + "?wlid=" + appSettings.whiteLabelId
    }
}
