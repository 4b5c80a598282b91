/*
 * Shared column set that the collection and delivery details tables inherit, each table declaring
 * its own primary key. Both ids default to 0, and every other column is nullable, so a field the
 * server left out stays null instead of taking a default.
 */
package ie.welvitec.welvitec_android.model.data_base

/**
 * Columns shared by the stored details of collection and delivery restaurants
 * (the same data as the greenDAO dao.model.RestaurantDetails).
 */
abstract class RestaurantDetailsEntity {
    /**
     * This is a key column in both tables. Under the DAO's REPLACE inserts, a second row with the
     * same key replaces the first.
     */
    var virtualRestaurantId: Long = 0
    var physicalRestaurantId: Long = 0
    var name: String? = null
    var minOrder: Double? = null
    var deliveryFee: Double? = null
    var phoneNumber: String? = null
    var displayPhoneNumber: String? = null
    var isOpen: Boolean? = null
    var openTimeHour: Int? = null
    var openTimeMinute: Int? = null
    var openTimeMessage: String? = null
    var acceptCardOrders: Boolean? = null
    var acceptCashOrders: Boolean? = null
    var menuMessage: String? = null
    var pppImageUrl: String? = null
    var chefNote: String? = null
    var allowChefNotes: Boolean? = null
    var allowVouchers: Boolean? = null
    var deliveryType: Int? = null
    /**
     * The four VAT-named columns hold the customer fees for card and cash payments, fixed and
     * percentage, as the restaurant list loader fills them.
     */
    var fixedVat: Double? = null
    var percentVat: Double? = null
    var fixedVatCash: Double? = null
    var percentVatCash: Double? = null
    var secondsUntilRestaurantOpens: Long? = null
    var secondsUntilRestaurantCloses: Long? = null
    /** JSON of the pre-order times (List<TimesForReorderDTO>). */
    var preorderTimes: String? = null
    var preorderTimesRequireExplicitSelect: Boolean? = null
    var latitude: Double? = null
    var longitude: Double? = null
    var physicalAddress: String? = null
    var displayTax: Boolean? = null
    var taxType: Int? = null
    /**
     * Filled from the delivery fee tax rate; collection rows leave it null.
     */
    var deliveryFeeTaxAmount: Double? = null
    var tipTaxRate: Double? = null
    var locationServiceFixedFeeCard: Double? = null
    var locationServicePercentFeeCard: Double? = null
    var locationServiceFixedFeeCash: Double? = null
    var locationServicePercentFeeCash: Double? = null
    var timeZoneInfoId: String? = null
    /** JSON array of the pickup location type codes. */
    var pickupLocationTypes: String? = null
    var allowPreOrdersAndTableService: Boolean? = null
    var userOutsideDeliveryZone: Boolean? = null
    var isoCurrency: String? = null
    var menuUrl: String? = null
}
