// Not compiled yet (outside every source root): it drives all Retrofit services of data/api, built by networkModule,
// against the stand-in backend. Move it to src/test/java/ie/welvitec/welvitec_android/data/api/ once those services,
// AppSettings and the DTOs they use are in the build (it passed on a scratch merge of api + store + shell).
package ie.welvitec.welvitec_android.data.api

import ie.welvitec.stub.backend.WelvitecBackend
import ie.welvitec.welvitec_android.data.dto.basket.CreateOrderDTO
import ie.welvitec.welvitec_android.data.dto.deliveryaddressform.DeliveryLocationFormDto
import ie.welvitec.welvitec_android.data.dto.login.PhoneNumberLoginDTO
import ie.welvitec.welvitec_android.data.dto.login.SMSAuthCodeDTO
import ie.welvitec.welvitec_android.features.deliveryaddress.domain.model.CoordinatesDto
import ie.welvitec.welvitec_android.model.AppSettings
import ie.welvitec.welvitec_android.model.DeveloperOptions
import ie.welvitec.welvitec_android.model.net.OrderItemDmServerModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin

/**
 * One test walks every service obtained from networkModule against the backend from
 * WelvitecBackend. It goes in the order a user session needs: config, SMS login, delivery
 * locations, restaurants and menus, payment and orders, place lookup, then contact, rating, push
 * token and logout. Later steps use values from earlier ones: the session cookie in AppSettings,
 * the delivery location id, the card account id and the order id. The steps therefore cannot be
 * reordered freely.
 */
class ServicesFlowTest {
    /**
     * JUnit makes a new instance for each test method, so each run gets its own backend, which
     * stop() shuts down.
     */
    private val backend = WelvitecBackend.start(0)

    @After
    fun stop() { stopKoin(); backend.stop() }

    @Test
    fun wholeFlow() {
        val options = DeveloperOptions.defaultOptions()
        // backend.url() ends with a slash, which the custom server URL drops.
        options.serverUrlCustom = backend.url().removeSuffix("/")
        options.setServerCustomEnable()
        // The options reach AppSettings before Koin starts and before any service is fetched
        // below.
        AppSettings.getInstance().developerOptions = options
        startKoin {
            // Unlike the server URL above, the geocoding base URL keeps its trailing slash.
            properties(mapOf(GEO_CODING_BASE_URL_PROPERTY to backend.url()))
            modules(networkModule)
        }
        val koin = GlobalContext.get()
        val sharing = koin.get<SharingRestServiceRx>()
        val account = koin.get<AccountRestServiceRx>()
        val map = koin.get<MapRestServiceRx>()
        val address = koin.get<AddressRestService>()
        val restaurants = koin.get<RestaurantRestServiceRx>()
        val orders = koin.get<OrderRestServiceRx>()
        val payment = koin.get<PaymentRestServiceRx>()
        val google = koin.get<GooglePlacesApi>()

        // Rx calls are resolved with blockingGet, blockingFirst or blockingAwait, and suspend
        // calls run inside runBlocking, so each step finishes before the next one starts.
        val config = sharing.appConfig.blockingGet()
        assertTrue(config.isSuccess); assertEquals("IE", config.data.countryCode); assertEquals(2, config.data.languages!!.size)
        assertEquals(1, config.data.addressEntryType); assertEquals("+353", config.data.phoneNumberConfig!!.prefix)

        val phone = "+353870000001"
        assertTrue(account.requestCodeSms(SMSAuthCodeDTO(phone, "test")).blockingFirst().isSuccess)
        // A wrong code is tried first; the !! fails the test if the refused login has no body.
        val bad = account.loginUsingPhoneNumber(PhoneNumberLoginDTO(phone, "xx", 0)).blockingFirst().body()!!
        // The valid code is read from the backend's own state rather than from a message.
        val ok = account.loginUsingPhoneNumber(PhoneNumberLoginDTO(phone, backend.state().loginCodeFor(phone), 0)).blockingFirst()
        assertTrue(ok.body()!!.isSuccess)
        // Only the name=value part before the first ";" of Set-Cookie is kept in AppSettings. The
        // account calls that follow rely on it, and logout at the end must make it stop working.
        AppSettings.getInstance().cookie = ok.headers().get("Set-Cookie")!!.split(";")[0]
        assertEquals(phone, account.getAccountDetails().blockingGet().data.phoneNumber)
        assertTrue(account.confirmConsent("").blockingFirst().isSuccess)
        account.agreeOldEnoughToHaveAlcohol("").blockingAwait()
        assertEquals("+353", account.getFormatPhoneNumber(53.3, -6.2).blockingFirst().data.prefix)

        val created = runBlocking {
            map.addDeliveryLocationForm(DeliveryLocationFormDto(CoordinatesDto(0.0, 0.0), true, "IE",
                mapOf("Building" to "12", "Street" to "Camden Street Lower", "Town" to "Dublin 2", "PostCode" to "")))
        }
        // developerMessage becomes the failure text if the backend refuses the location.
        assertTrue(created.developerMessage, created.isSuccess)
        // This id is reused for the saved list, the delivery instructions, the restaurant queries
        // and the order.
        val locationId = created.data!!.deliveryLocationId
        val saved = runBlocking { address.getSavedDeliveryLocations("en") }
        assertEquals(locationId, saved.data!!.savedSavedDeliveryLocations[0].deliveryLocationId)
        val form = runBlocking { address.getDeliveryAddressFormByWlid(1805, "en") }
        assertEquals(4, form.data.addressFormDtoList.size)
        // updateDeliveryInstructions answers with the location's id, and the older
        // getDeliveryLocations endpoint must then show the new instructions.
        assertEquals(locationId, runBlocking { map.updateDeliveryInstructions(locationId, ie.welvitec.welvitec_android.data.dto.deliveryaddressform.DeliveryInstructionsDto("Gate code 1234")) }.data)
        val legacy = runBlocking { map.getDeliveryLocations(53.33, -6.26) }
        assertEquals("Gate code 1234", legacy.data.deliveryLocations[0].deliveryInstructions)

        val summaries = runBlocking { restaurants.getDeliveryRestaurantSummaries(locationId, 0.0, 0.0) }
        // The first summary supplies both the restaurant id, narrowed to Int, and the menu URL
        // used below.
        val detail = runBlocking { restaurants.getDeliveryRestaurantDetail(summaries.data[0].virtualRestaurantId.toInt(), locationId) }
        assertTrue(detail.isSuccess)
        val pickups = runBlocking { restaurants.getCollectionRestaurantSummaries(53.33, -6.26, 0, 200) }
        assertEquals(3, pickups.data!!.size)
        assertEquals(4, restaurants.cuisineTypes.blockingFirst().data.size)
        val menu = restaurants.getMenu(summaries.data[0].menuUrl).blockingFirst()
        assertEquals(2, menu.menuSections!!.size)
        // The same menu is fetched three ways: by URL as an Observable, by id and versionGuid as a
        // Single, and by URL through a suspend call that must return the same id.
        assertTrue(restaurants.getMenuSingle(menu.id.toString(), menu.versionGuid).blockingGet().isSuccess)
        val menu2 = runBlocking { restaurants.getMenuCoroutines(summaries.data[0].menuUrl) }
        assertEquals(menu.id, menu2.id)

        val accounts = payment.getPaymentAccounts().blockingGet().data
        // first throws if there is no cash account. That account is made the default before the
        // card is deleted.
        val cash = accounts.first { it.isCash }
        // card.data is the new account's id, passed to the order, voucher, submit and delete
        // calls.
        val card = payment.createCardPaymentAccount(ie.welvitec.welvitec_android.data.dto.account.AddNewPaymentCardDTO("4242424242424242", "123", 12, 2031, true)).blockingGet()
        assertTrue(card.isSuccess)
        // The order uses the saved location and the card; its orderId drives the voucher, submit,
        // status, rating and cancel calls.
        val order = orders.createOrder(CreateOrderDTO(null, 1.0, locationId,
            listOf(OrderItemDmServerModel(100111, listOf(10011112L)), OrderItemDmServerModel(100122)), 101, 11, 0, null, null, null, card.data)).blockingGet()
        assertTrue(order.userMessage, order.isSuccess)
        val voucher = orders.applyVoucherCodeToOrder(order.data.orderId, "WELCOME5", card.data, "").blockingGet()
        // The voucher's first returned line must carry -5.0, checked within 0.001.
        assertTrue(voucher.userMessage, voucher.isSuccess); assertEquals(-5.0, voucher.data[0].amount, 0.001)
        val submitted = orders.submitOrder(order.data.orderId, card.data, "no onions", null, "").blockingGet()
        assertTrue(submitted.userMessage, submitted.isSuccess)
        val status = runBlocking { orders.getOrderStatus(order.data.orderId.toString()) }
        assertEquals(1, status.data.orderState)
        val history = orders.getOrders(10, 0, null).blockingFirst().data
        assertTrue(orders.rateOrder(order.data.orderId, 5, "").blockingFirst().isSuccess)
        // The rating sent just before must be read back through the previous-order call.
        assertTrue(orders.getPreviousOrder(order.data.orderId).blockingGet().data.userRating == 5)
        assertTrue(orders.cancelOrder(order.data.orderId, "").blockingGet().isSuccess)
        assertTrue(payment.setDefaultPaymentAccount(cash.paymentAccountId, "").blockingGet().isSuccess)
        assertTrue(payment.deletePaymentAccount(card.data).blockingGet().isSuccess)
        // After the card's deletion, the older listing returns a single account.
        assertEquals(1, payment.getPaymentAccountsDeprecated().blockingFirst().data.size)

        val places = google.findPlace("https://maps.googleapis.com/maps/api/place/autocomplete/json", "grafton", "53.3,-6.2", 10000, "en", "k").blockingGet()
        assertEquals(1, places.places.size)
        // The id from the search feeds the details call. The resulting address is then wrapped in
        // a GeoResponse with status "OK" for the form lookup.
        val geo = google.getPlaceDetail("https://maps.googleapis.com/maps/api/place/details/json", places.places[0].id, "name", "k").blockingGet().result
        assertEquals("Grafton Street", geo.street())
        val formByAddress = runBlocking { address.getDeliveryAddressFormByAddress(ie.welvitec.welvitec_android.data.api.response.GeoResponse(listOf(geo), "OK"), "en") }
        assertEquals("80", formByAddress.data.addressFormDtoList[0].value)

        assertTrue(sharing.contactUs("a@b.ie", "Hello", "").blockingFirst().isSuccess)
        assertTrue(sharing.rateApp(4, "").blockingGet().isSuccess)
        assertTrue(sharing.putApnToken(ie.welvitec.welvitec_android.data.dto.app.UpdateFCMTokenDTO(1805, "tok", "dev")).blockingFirst().isSuccess)
        assertTrue(account.logout("").blockingFirst().isSuccess)
        // After logout the Single fails, and blockingGet rethrows Retrofit's HttpException, whose
        // code must be 401. The AssertionError thrown when no error occurs is not caught by this
        // catch.
        try { account.getAccountDetails().blockingGet(); throw AssertionError("expected 401") } catch (e: retrofit2.HttpException) { assertEquals(401, e.code()) }
    }
}
