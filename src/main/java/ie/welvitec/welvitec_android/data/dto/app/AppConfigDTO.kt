/*
 * Holds the app configuration that Gson fills from JSON, using the keys named in each
 * SerializedName annotation. The fields cover share texts, menu and screen flags, store and policy
 * URLs, map bounds, tracking tokens, languages and a delivery zone given as WKT text. The helper
 * methods turn these raw values into decisions: which languages to offer, whether GDPR handling
 * applies, whether a point lies outside the delivery zone, and which address layout to show. The
 * address-layout checks combine the numeric deliveryAddressLayout with the postCodeInputLabel
 * text, and isNewAddressLayout joins them together. Equality and hashing are hand-written over the
 * same subset of fields.
 */
package ie.welvitec.welvitec_android.data.dto.app

import com.google.android.gms.maps.model.LatLng
import com.google.common.base.Objects
import com.google.gson.annotations.SerializedName

import ie.welvitec.welvitec_android.model.AppSettings
import ie.welvitec.welvitec_android.model.ConfigPhoneNumberModel
import ie.welvitec.welvitec_android.model.net.ForceUpdate
import ie.welvitec.welvitec_android.util.LanguageSelectHelper
import ie.welvitec.welvitec_android.util.PolygonWktUtils

/**
 * Since equals and hashCode are overridden below, the data-class versions are not generated for
 * them, while copy, toString and the componentN functions still cover every constructor property.
 */
data class AppConfigDTO(

    @SerializedName("Category") var category: Int = 1,
    @SerializedName("ShareMessageEmailSubject") var shareMessageEmailSubject: String?,
    @SerializedName("ShareMessageEmailMessage") var shareMessageEmailMessage: String?,
    @SerializedName("ShareMessageSmsMessage") var shareMessageSmsMessage: String?,
    @SerializedName("ShareMessageWhatsAppMessage") var shareMessageWhatsAppMessage: String?,
    @SerializedName("ShareMessageFacebookMessage") var shareMessageFacebookMessage: String?,
    @SerializedName("ShareMessageTwitterMessage") var shareMessageTwitterMessage: String?,
    @SerializedName("ShareMessageGenericMessage") var shareMessageGenericMessage: String?,
    @SerializedName("DisplayDeliveryRestaurantListScreen") var displayDeliveryRestaurantListScreen: Boolean?,
    @SerializedName("DisplayPickupRestaurantListScreen") var displayPickupRestaurantListScreen: Boolean?,
    @SerializedName("ContactFormType") var contactFormType: Int?,
    @SerializedName("ContactPhoneNumber") var contactPhoneNumber: String?,
    @SerializedName("DisplayBumpSideMenuItem") var displayBumpSideMenuItem: Boolean?,
    @SerializedName("DisplayFreeCokeSideMenuItem") var displayFreeCokeSideMenuItem: Boolean?,



    //app store settings
    @SerializedName("AppStoreUrl") var appStoreUrl:String?,
    @SerializedName("PlayStoreUrl") var playStoreUrl:String?,

    //Min/Max longitudes and latitudes of the map boundary
    @SerializedName("MapBoundryMaxLongitude") val mapBoundryMaxLongitude:Float?,
    @SerializedName("MapBoundryMinLongitude") var mapBoundryMinLongitude:Float?,
    @SerializedName("MapBoundryMaxLatitude") var mapBoundryMaxLatitude:Float?,
    @SerializedName("MapBoundryMinLatitude") var mapBoundryMinLatitude:Float?,

    @SerializedName("DisplayCuisineTypeListAndRestaurantSearchBar") val displaySearchBar:Boolean?,

    //display review
    @SerializedName("DisplayUserRestaurantRatings") val displayUserRestaurantRatings:Boolean?,

    //mix panel
    @SerializedName("MixpanelToken") val mixpanelToken:String?,

    //Intercom
    @SerializedName("IntercomToken") val intercomToken:String?,
    @SerializedName("IntercomAppId") val intercomAppId:String?,

    //address entry
    @SerializedName("AddressEntryType") val addressEntryType: Int?,

    // phone number config
    @SerializedName("PhoneNumberConfig") val phoneNumberConfig: ConfigPhoneNumberModel?,

    //list of features
    @SerializedName("Features") var features: List<String>?,

    //google analytics
    @SerializedName("GoogleAnalyticsTokens") val googleAnalyticsTokens: ArrayList<String>?,

    @SerializedName("FacebookTokens") val facebookTokens: ArrayList<String>?,

    // zip code specific field
    @SerializedName("PostCodeInputLabel") var postCodeInputLabel: String?,
    @SerializedName("HamburgerMenuItems") val hamburgerMenuItems: List<HamburgerMenuItemDto>?,
    @SerializedName("GoogleMapsApiKeyAndroid") val googleMapsApiKeyAndroid: String?,
    @SerializedName("ForceUpdate") val forceUpdate: ForceUpdate,
    @SerializedName("AppCookiePolicyUrl") val appCookiePolicyUrl: String,
    @SerializedName("PrivacyPolicyUrl") val privacyPolicyUrl: String,
    @SerializedName("TermsAndConditionsUrl") val termsAndConditionsUrl: String,
    
    @SerializedName("WelvitecTermsAndConditionsUrl") val welvitecTermsAndConditionsUrl: String,
    @SerializedName("WelvitecPrivacyUrl") val welvitecPrivacyUrl: String,
    @SerializedName("AppTermsAndConditionsUrl") val appTermsAndConditionsUrl: String,
    @SerializedName("AppPrivacyPolicyUrl") val appPrivacyPolicyUrl: String,

    @SerializedName("ComplianceType") val complianceType: Int?,
    @SerializedName("BrandLogoUrl") val brandLogoUrl: String,
    @SerializedName("DeliveryAddressLayout") var deliveryAddressLayout: Int,
    @SerializedName("Languages") val languages: ArrayList<LanguageDTO>?,
    @SerializedName("DeliveryZoneWkt") val deliveryZoneWkt: String?,
    @SerializedName("DeliveryZonePoints") val deliveryZonePoints: List<LatLng>?,
    @SerializedName("PickupEnabled") var pickupEnabled: Boolean?,
    @SerializedName("DeliveryEnabled") var deliveryEnabled: Boolean?,
    @SerializedName("DineInEnabled") val dineInEnabled: Boolean?,
    @SerializedName("DisplayConsentToSaveCard") val displaySaveCardConsent: Boolean?,
    @SerializedName("CountryCode") val countryCode: String
) {


    // Keeps only the entries whose languageId is in LanguageSelectHelper.SUPPORTED_LANGUAGES. It
    // returns null when languages is null and an empty list when none match.
    fun getSupportedLanguages(): List<LanguageDTO>? = languages?.filter { it.languageId in LanguageSelectHelper.SUPPORTED_LANGUAGES }

    // A non-null complianceType decides the result on its own. The features list is consulted only
    // when complianceType is null, so complianceType = 0 together with features containing GDPR
    // gives false unless 0 is the GDPR_COMPLIANCE value.
    fun isGDPRCompliant(): Boolean {
        return complianceType?.let { AppSettings.CookieManagement.GDPR_COMPLIANCE.value == it }
            ?: features?.contains(AppSettings.Feature.GDPR.toString()) == true
    }

    // Parses deliveryZoneWkt again on every call through getMultiPolygon, so calling this in a
    // loop over many points repeats the parse each time.
    fun isOutsideDeliveryZone(point: LatLng): Boolean = !getMultiPolygon().contains(point)

    // Builds a fresh Multipolygon on each call, with nothing cached between calls.
    private fun getMultiPolygon(): PolygonWktUtils.Multipolygon = PolygonWktUtils.Multipolygon(deliveryZoneWkt)


    // True for any non-null, non-empty label, including one made only of spaces.
    fun shouldShowZipCodeFieldOnDeliveryScreen(): Boolean = !postCodeInputLabel.isNullOrEmpty()

    // Exact, case-sensitive match, so a label of "zip" or "ZIP" gives false.
    fun isUSAZipLabel() = postCodeInputLabel == "Zip"
    private fun isCanadaZipLabel() = postCodeInputLabel == "Post Code"

    // Any value other than 1 or 2 counts as the new entry type, including null. For example, null
    // gives true, 3 gives true and 2 gives false.
    fun isNewAddressEntry(): Boolean {
        return addressEntryType != 1 && addressEntryType != 2
    }

    // Layout 2 counts as the USA layout only when the label is exactly "Zip".
    fun isNewAddressLayoutUSA() = deliveryAddressLayout == 2 && isUSAZipLabel()

    // Layout 2 with any label other than "Zip" or "Post Code" matches neither this nor the USA
    // check.
    fun isAddressLayoutCanada() = deliveryAddressLayout == 2 && isCanadaZipLabel()

    // Layout 0 passes whatever the label is, even null.
    fun isNewAddressLayoutIreland() = deliveryAddressLayout == 0


    // Anything that passes this check also passes isNewAddressLayoutIreland, which tests layout 0
    // alone.
    fun isNewAddressLayoutUK() = deliveryAddressLayout == 0 && shouldShowZipCodeFieldOnDeliveryScreen()

    // Layout 1 needs a non-empty postCodeInputLabel to count.
    fun isNewAddressLayoutSpGerNeth() = deliveryAddressLayout == 1 && shouldShowZipCodeFieldOnDeliveryScreen()
    // Works out to: layout 0 with any label, layout 1 with a non-empty label, or layout 2 with
    // "Zip". isAddressLayoutCanada is not part of it, so layout 2 with "Post Code" gives false
    // here.
    fun isNewAddressLayout() = isNewAddressLayoutUSA() || isNewAddressLayoutUK() || isNewAddressLayoutIreland() || isNewAddressLayoutSpGerNeth()

    // equal when every field that hashCode hashes is equal
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class before the cast below.
        if (other == null || javaClass != other.javaClass) return false

        other as AppConfigDTO

        // These field-by-field checks skip playStoreUrl, forceUpdate, every policy and terms URL,
        // complianceType, brandLogoUrl, displaySaveCardConsent and countryCode. Two configs that
        // differ only in those fields are equal, even though complianceType changes what
        // isGDPRCompliant returns.
        if (category != other.category) return false
        if (addressEntryType != other.addressEntryType) return false
        if (shareMessageEmailMessage != other.shareMessageEmailMessage) return false
        if (shareMessageEmailSubject != other.shareMessageEmailSubject) return false
        if (shareMessageSmsMessage != other.shareMessageSmsMessage) return false
        if (shareMessageWhatsAppMessage != other.shareMessageWhatsAppMessage) return false
        if (shareMessageTwitterMessage != other.shareMessageTwitterMessage) return false
        if (shareMessageFacebookMessage != other.shareMessageFacebookMessage) return false
        if (shareMessageTwitterMessage != other.shareMessageTwitterMessage) return false
        if (shareMessageGenericMessage != other.shareMessageGenericMessage) return false
        if (displayDeliveryRestaurantListScreen != other.displayDeliveryRestaurantListScreen) return false
        if (displayPickupRestaurantListScreen != other.displayPickupRestaurantListScreen) return false
        if (contactFormType != other.contactFormType) return false
        if (contactPhoneNumber != other.contactPhoneNumber) return false
        if (displayBumpSideMenuItem != other.displayBumpSideMenuItem) return false
        if (displayFreeCokeSideMenuItem != other.displayFreeCokeSideMenuItem) return false
        if (appStoreUrl != other.appStoreUrl) return false
        if (mapBoundryMaxLongitude != other.mapBoundryMaxLongitude) return false
        if (mapBoundryMinLongitude != other.mapBoundryMinLongitude) return false
        if (mapBoundryMaxLatitude != other.mapBoundryMaxLatitude) return false
        if (mapBoundryMinLatitude != other.mapBoundryMinLatitude) return false
        if (displayUserRestaurantRatings != other.displayUserRestaurantRatings) return false
        if (displaySearchBar != other.displaySearchBar) return false
        if (mixpanelToken != other.mixpanelToken) return false
        if (intercomToken != other.intercomToken) return false
        if (intercomAppId != other.intercomAppId) return false
        if (phoneNumberConfig != other.phoneNumberConfig) return false
        // List comparison goes element by element in order, so the same features in a different
        // order are not equal.
        if (features != other.features) return false
        if (googleAnalyticsTokens != other.googleAnalyticsTokens) return false
        if (facebookTokens != other.facebookTokens) return false
        if (postCodeInputLabel != other.postCodeInputLabel) return false
        if (hamburgerMenuItems != other.hamburgerMenuItems) return false
        if (googleMapsApiKeyAndroid != other.googleMapsApiKeyAndroid) return false
        if (languages != other.languages) return false
        if (deliveryZoneWkt != other.deliveryZoneWkt) return false
        if (deliveryZonePoints != other.deliveryZonePoints) return false
        if (pickupEnabled != other.pickupEnabled) return false
        if (deliveryEnabled != other.deliveryEnabled) return false
        if (dineInEnabled != other.dineInEnabled) return false
        // Any field added to this comparison must also be added to hashCode so that equal objects
        // keep equal hashes.
        if (deliveryAddressLayout != other.deliveryAddressLayout) return false

        return true
    }

    override fun hashCode(): Int {
        // Guava's Objects.hashCode hashes the argument array, which allows null entries. Several
        // of these fields are var, so changing one after the object has been put in a hash-based
        // collection changes its hash.
        return Objects.hashCode(category, shareMessageEmailSubject, shareMessageEmailMessage,
            shareMessageSmsMessage, shareMessageWhatsAppMessage, shareMessageFacebookMessage,
            shareMessageTwitterMessage, shareMessageGenericMessage, displayDeliveryRestaurantListScreen,
            displayPickupRestaurantListScreen, contactFormType, contactPhoneNumber, displayBumpSideMenuItem,
            displayFreeCokeSideMenuItem, appStoreUrl, mapBoundryMaxLongitude, mapBoundryMinLongitude,
            mapBoundryMaxLatitude, mapBoundryMinLatitude, displaySearchBar, displayUserRestaurantRatings,
            mixpanelToken, intercomToken, intercomAppId, addressEntryType, phoneNumberConfig, features,
            googleAnalyticsTokens, facebookTokens, postCodeInputLabel, hamburgerMenuItems, googleMapsApiKeyAndroid,
            languages, deliveryZoneWkt, deliveryZonePoints, pickupEnabled, deliveryEnabled, dineInEnabled,
            deliveryAddressLayout)
    }
}
