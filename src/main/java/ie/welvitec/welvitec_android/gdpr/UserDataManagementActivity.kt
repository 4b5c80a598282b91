/*
 * Shows a consent screen with a brand logo, a cookie-policy link and two ways out. Accepting
 * stores both the functional and performance selections as true and closes the screen. Managing
 * opens UserDataSettingsActivity for a result, and this screen closes only if that returns
 * RESULT_OK. Back presses are ignored, so those two paths are the only exits. The logo and link
 * URLs both come from the AppSettings singleton's appConfig.
 */
package ie.welvitec.welvitec_android.gdpr

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

import ie.welvitec.welvitec_android.R
import ie.welvitec.welvitec_android.model.AppSettings
import ie.welvitec.welvitec_android.util.LanguageSelectHelper
import ie.welvitec.welvitec_android.util.SharedPreferenceManager

import org.koin.android.ext.android.inject

class UserDataManagementActivity : AppCompatActivity() {

    /**
     * REQUEST_CODE_COOKIE_SETTINGS ties the settings launch to the check in onActivityResult;
     * EMPTY_STRING_FALLBACK is also reused by UserDataSettingsActivity.
     */
    companion object {
        const val EMPTY_STRING_FALLBACK = ""
        const val REQUEST_CODE_COOKIE_SETTINGS = 2020
    }

    private val languageSelectHelper: LanguageSelectHelper by inject()

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // Runs before setContentView, so the layout is inflated only after the locale call.
        languageSelectHelper.forceSetAppSpecificLocale(this)
        setContentView(R.layout.activity_user_data_management)

        setBrandLogoImage()

        setupManageButtonClickListener()

        setupAcceptButtonClickListener()

        setupCookiePolicyText()
    }

    private fun setBrandLogoImage() {
        // Shows the launcher icon if the load fails, and caches both the source and the
        // transformed image on disk.
        Glide
            .with(this)
            .load(getBrandAppUrlLogo())
            .apply(RequestOptions.errorOf(ContextCompat.getDrawable(this, R.mipmap.ic_launcher)))
            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
            .into(findViewById<ImageView>(R.id.image_brand_app_logo)!!)
    }

    private fun getBrandAppUrlLogo(): String {
        val settings = AppSettings.getInstance()
        val urlLogo = settings.appConfig.brandLogoUrl

        // A null URL and an empty URL both take the fallback branch, so size parameters are never
        // appended to a missing URL.
        return if (!urlLogo.isNullOrEmpty()) {
            val logoParams = buildBrandLogoImageParams()
            "$urlLogo$logoParams"
        } else {
            EMPTY_STRING_FALLBACK
        }
    }

    private fun buildBrandLogoImageParams(): String {
        // Screen density is multiplied in and the result is interpolated as a Float: density 2.0
        // gives "?h=260.0&w=260.0&q=75".
        val imageSize: Float = (resources.displayMetrics.density * 130)
        return "?h=$imageSize&w=$imageSize&q=75"
    }

    private fun setupManageButtonClickListener() {
        val button = findViewById<AppCompatButton>(R.id.manageButton)!!

        button.setOnClickListener {
            val intent = Intent(this, UserDataSettingsActivity::class.java)
            // The result code decides in onActivityResult whether this screen closes too.
            startActivityForResult(intent, REQUEST_CODE_COOKIE_SETTINGS)
        }
    }

    private fun setupAcceptButtonClickListener() {

        val button = findViewById<AppCompatButton>(R.id.acceptButton)!!

        button.setOnClickListener {
            makeAllCookiesActive()
            finish()
        }
    }

    private fun makeAllCookiesActive() {
        val prefs = SharedPreferenceManager.getInstance()
        prefs.saveFunctionalDataSelection(true)
        prefs.savePerformanceDataSelection(true)
    }

    private fun setupCookiePolicyText() {
        val cookiePolicy = findViewById<TextView>(R.id.cookiePolicy)!!
        cookiePolicy.text = getCookieTextHtmlFormat()
        cookiePolicy.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun getCookieUrl(here: String): String {
        val settings = AppSettings.getInstance()
        val cookiePolicyUrl = settings.appConfig.appCookiePolicyUrl

        // With no configured URL the link still renders, but with an empty href.
        var cookieUrl = "<a href=''>$here</a>"
        if (!cookiePolicyUrl.isNullOrEmpty()) {
            cookieUrl = "<a href=$cookiePolicyUrl>$here</a>"
        }

        return cookieUrl
    }

    private fun getCookieTextHtmlFormat(): Spanned {
        val cookieUrlSource = getCookieUrl(getString(R.string.here))
        // Flag 0 is HtmlCompat.FROM_HTML_MODE_LEGACY. The anchor markup is passed as the string
        // resource's format argument, and LinkMovementMethod makes it tappable.
        return HtmlCompat.fromHtml(getString(R.string.you_can_view_our_cookie_policy, cookieUrlSource),0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE_COOKIE_SETTINGS) {
            // Only RESULT_OK closes this screen. RESULT_CANCELED, which Android returns when the
            // settings screen is left with back, keeps the consent choice open.
            when(resultCode) {
                Activity.RESULT_OK -> {
                    finish()
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    // Back press is ignored; the user has to choose one of the options
    override fun onBackPressed() {

    }
}
