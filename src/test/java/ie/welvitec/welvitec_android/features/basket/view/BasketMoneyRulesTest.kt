/*
 * Checks the checkout sums of BasketViewModel, with only the tip and percentage use cases real and
 * the rest blanks. The Basket singleton is cleared and seeded with two dishes worth 10.0 in food
 * and 1.0 in item tax. The view model gets delivery 2.5, processing fee 0.5 and tax 1.0, so the
 * base total is 14.0. Each test picks a payment account through shouldDisplayTips before
 * calculateTotalPrice, since the tip depends on it.
 */
package ie.welvitec.welvitec_android.features.basket.view

import android.app.Application
import ie.welvitec.welvitec_android.R
import ie.welvitec.welvitec_android.dao.model.RestaurantTipItem
import ie.welvitec.welvitec_android.dao.model.RestaurantTipsConfig
import ie.welvitec.welvitec_android.dao.model.SectionItem
import ie.welvitec.welvitec_android.features.basket.domain.model.ApplyCodeToOrder
import ie.welvitec.welvitec_android.features.basket.domain.model.SelectedSectionItem
import ie.welvitec.welvitec_android.features.basket.domain.usecases.CalculateTipUseCase
import ie.welvitec.welvitec_android.features.basket.domain.usecases.GetFormattedPercentageUseCase
import ie.welvitec.welvitec_android.features.basket.domain.usecases.GetTipableTotalBasketUseCase
import ie.welvitec.welvitec_android.features.restaurants.domain.model.RestaurantKt
import ie.welvitec.welvitec_android.model.Basket
import ie.welvitec.welvitec_android.model.net.PaymentAccountServerModel
import ie.welvitec.welvitec_android.util.Calculator
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

/** Fees, tax, tip, voucher and total of the checkout, as the basket view model sums them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BasketMoneyRulesTest {

    private val card = PaymentAccountServerModel(paymentAccountId = 2, isDefaultPaymentMethod = true, paymentAccountType = "CardPaymentAccount", bin = "424242")
    private val cash = PaymentAccountServerModel(paymentAccountId = 1, isDefaultPaymentMethod = false, paymentAccountType = "CashPaymentAccount")
    private lateinit var vm: BasketViewModel

    @Before
    fun setUp() {
        val restaurant = blank<RestaurantKt>()
        restaurant.tipsConfig = RestaurantTipsConfig().apply {
            tipsEnabled = true
            allowCustomTip = true
            items = listOf(RestaurantTipItem(percentage = 0.05), RestaurantTipItem(percentage = 0.1, isDefaultTipAmount = true))
        }
        // Basket is a process-wide singleton; clearing it first keeps products from earlier tests
        // out of the sums.
        Basket.getInstance().clearBasket()
        Basket.getInstance().restaurantKt = restaurant
        Basket.getInstance().setProducts(arrayListOf(item(6.0, 0.6), item(4.0, 0.4)))
        // Argument positions follow the view model's constructor; the three use cases are the only
        // real collaborators.
        vm = BasketViewModel(
            blank(), blank(), CalculateTipUseCase(GetTipableTotalBasketUseCase()), GetTipableTotalBasketUseCase(),
            GetFormattedPercentageUseCase(), blank(), blank(), blank(), blank(), blank()
        )
        vm.setDelivery(2.5)
        vm.setProcessingFee(0.5)
        vm.setTax(1.0)
    }

    @Test
    fun totalIsFoodDeliveryProcessingFeeAndTax() {
        vm.shouldDisplayTips(cash)
        vm.calculateTotalPrice()
        // 10.0 food + 2.5 delivery + 0.5 processing + 1.0 tax = 14.0.
        assertEquals(14.0, vm.totalBasketPrice.value!!, 0.0)
    }

    @Test
    fun percentageTipIsOnFoodDeliveryFeeAndTaxAndAddsToTotal() {
        vm.shouldDisplayTips(card)
        vm.onTipPercentageClicked(R.id.tipValueTwo, true)
        vm.calculateTotalPrice()
        // The second tip button takes 10% of 14.0, giving 1.4, and the total becomes 14.0 + 1.4.
        assertEquals(1.4, vm.tip.value!!, 0.0)
        assertEquals(15.4, vm.totalBasketPrice.value!!, 0.0)
    }

    @Test
    fun cashOrdersHaveNoTip() {
        vm.shouldDisplayTips(card)
        vm.onTipPercentageClicked(R.id.tipValueTwo, true)
        // Switching to cash after a tip was chosen drops the tip to zero.
        vm.shouldDisplayTips(cash)
        vm.calculateTotalPrice()
        assertEquals(0.0, vm.tip.value!!, 0.0)
        assertEquals(14.0, vm.totalBasketPrice.value!!, 0.0)
    }

    @Test
    fun customTipIsTheAmountGiven() {
        vm.shouldDisplayTips(card)
        vm.onTipPercentageClicked(R.id.tipValueOne, true)
        // A custom amount replaces the percentage: 14.0 + 2.25 = 16.25.
        vm.setCustomTip(2.25)
        vm.calculateTotalPrice()
        assertEquals(2.25, vm.tip.value!!, 0.0)
        assertEquals(16.25, vm.totalBasketPrice.value!!, 0.0)
    }

    @Test
    fun tipAndTotalAreRoundedToCents() {
        vm.setProcessingFee(0.333)
        vm.shouldDisplayTips(card)
        vm.onTipPercentageClicked(R.id.tipValueOne, true)
        vm.calculateTotalPrice()
        // The base is 13.833, and 5% of it gives 0.69165, rounded to 0.69; 13.833 + 0.69 = 14.523,
        // rounded to 14.52.
        assertEquals(0.69, vm.tip.value!!, 0.0)
        assertEquals(14.52, vm.totalBasketPrice.value!!, 0.0)
    }

    @Test
    fun voucherAmountComesOffTheTotal() {
        vm.shouldDisplayTips(cash)
        // The voucher amount is negative and is added to the total: 14.0 - 3.0 = 11.0. Setting the
        // voucher back to null restores 14.0.
        vm.voucher = ApplyCodeToOrder(name = "WELCOME", amount = -3.0, taxAmount = 0.0)
        vm.calculateTotalPrice()
        assertEquals(11.0, vm.totalBasketPrice.value!!, 0.0)
        vm.voucher = null
        vm.calculateTotalPrice()
        assertEquals(14.0, vm.totalBasketPrice.value!!, 0.0)
    }

    @Test
    fun percentagesShowAsWholePercent() {
        assertEquals("10%", vm.getPercentageDisplayValue(0.1))
    }

    @Test
    fun foodAndTaxTotalsOfTheBasket() {
        // Food is 6.0 + 4.0; item tax 0.6 + 0.4 = 1.0, plus the 0.3 passed in, gives 1.3.
        val items = Basket.getInstance().listOfValidatedItems
        assertEquals(10.0, Calculator.calculateTotalFoodPrice(items), 1e-9)
        assertEquals(1.3, Calculator.calculateTotalTaxDisplayed(items, 0.3), 1e-9)
    }

    /**
     * Price is passed in two constructor positions and tax in one.
     */
    private fun item(price: Double, tax: Double) = SelectedSectionItem(
        SectionItem(null, 0, "dish $price", null, price, 0, false, false, null, null, true, false, tax, null, price)
    )

    /** A placeholder for collaborators the money rules never reach: a proxy for interfaces, a bare instance otherwise. */
    private inline fun <reified T> blank(): T {
        val type = T::class.java
        if (type.isInterface) {
            return Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, m, _ -> error("unexpected ${m.name}") } as T
        }
        // Unsafe.allocateInstance creates an object without running any constructor, so its fields
        // stay at their default values.
        val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
        return unsafe.javaClass.getMethod("allocateInstance", Class::class.java).invoke(unsafe, type) as T
    }
}
