/*
 * Lets the user set the functional and performance data choices separately. The checkboxes are
 * filled from SharedPreferenceManager on create, the save button writes their current states back,
 * and the accept-all button writes true for both. Both buttons set RESULT_OK before finishing,
 * which makes UserDataManagementActivity close as well. Leaving by back returns no OK result, so
 * the caller stays open. Logo loading repeats the management screen's logic against a different
 * ImageView.
 */
package ie.welvitec.welvitec_android.gdpr

import android.app.Activity
import android.os.Bundle
import android.widget.CheckBox
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

import ie.welvitec.welvitec_android.R
import ie.welvitec.welvitec_android.model.AppSettings
import ie.welvitec.welvitec_android.util.LanguageSelectHelper
import ie.welvitec.welvitec_android.util.SharedPreferenceManager

import org.koin.android.ext.android.inject

class UserDataSettingsActivity : AppCompatActivity() {

    private val languageSelectHelper: LanguageSelectHelper by inject()
    /**
     * Fetched once when the activity is constructed, and shared by the code that fills the
     * checkboxes and the code that saves them.
     */
    val preferences: SharedPreferenceManager = SharedPreferenceManager.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        languageSelectHelper.forceSetAppSpecificLocale(this)
        setContentView(R.layout.activity_user_data_settings)

        setBrandLogoImage()

        setupSaveButtonClickListener()

        setupCheckBoxes()

        // Only attaches the accept-all listener; nothing is saved until a button is tapped.
        acceptAllCookies()
    }

    private fun setBrandLogoImage() {
        Glide
            .with(this)
            .load(getBrandAppUrlLogo())
            .apply(RequestOptions.errorOf(ContextCompat.getDrawable(this, R.mipmap.ic_launcher)))
            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
            .into(findViewById<ImageView>(R.id.image_app_logo)!!)
    }

    private fun getBrandAppUrlLogo(): String {
        val settings = AppSettings.getInstance()
        val urlLogo = settings.appConfig.brandLogoUrl

        return if (!urlLogo.isNullOrEmpty()) {
            val logoParams = buildBrandLogoImageParams()
            "$urlLogo$logoParams"
        } else {
            UserDataManagementActivity.EMPTY_STRING_FALLBACK
        }
    }

    private fun buildBrandLogoImageParams(): String {
        // Density 3.0, for example, gives 390.0, so the query is "?h=390.0&w=390.0&q=75".
        val imageSize: Float = (resources.displayMetrics.density * 130)
        return "?h=$imageSize&w=$imageSize&q=75"
    }

    private fun setupSaveButtonClickListener() {
        val button = findViewById<AppCompatButton>(R.id.saveButton)!!

        button.setOnClickListener {
            // Writes both checkbox states, so an unchecked box stores false rather than keeping
            // any earlier value.
            getCheckBoxesSelection()
            // Tells UserDataManagementActivity to finish as well once this screen closes.
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    private fun getCheckBoxesSelection() {
        val functionalData = findViewById<CheckBox>(R.id.functionalCheck)!!
        preferences.saveFunctionalDataSelection(functionalData.isChecked)

        val eventLogData = findViewById<CheckBox>(R.id.performanceCheck)!!
        preferences.savePerformanceDataSelection(eventLogData.isChecked)
    }

    private fun acceptAllCookies() {
        findViewById<AppCompatButton>(R.id.button_accept_all)!!.setOnClickListener {
            preferences.saveFunctionalDataSelection(true)
            // Saves the same pair of values as the management screen's accept button, without
            // reading the checkboxes.
            preferences.savePerformanceDataSelection(true)
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    private fun setupCheckBoxes() {
        val functionalCheck = findViewById<CheckBox>(R.id.functionalCheck)!!
        // The functional box starts from getFunctionalDataSelection.
        functionalCheck.isChecked = preferences.getFunctionalDataSelection()

        val performanceCheck = findViewById<CheckBox>(R.id.performanceCheck)!!
        // The performance box's starting state comes from canLogUserEvents, while saving goes
        // through savePerformanceDataSelection.
        performanceCheck.isChecked = preferences.canLogUserEvents()
    }
}
