/*
 * Shows one previous order and lets the user rate it or order it again. The order arrives as JSON
 * in arguments built by args, and provideOrderPresenter reads it back with orderFrom to create the
 * OrderPresenter. The presenter drives the screen through the OrderMvpView calls: renderOrder
 * fills the list and sets whether Reorder is shown, openBasket starts the re-order, and
 * updateOrderInHistory reports a changed order to the history list. List rows come from the
 * injected MenuZoneItemsMapper and CreateFeeItemsUseCase.
 */
package ie.welvitec.welvitec_android.fragment

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.google.gson.Gson
import ie.welvitec.welvitec_android.MainActivity
import ie.welvitec.welvitec_android.R
import ie.welvitec.welvitec_android.data.dto.previousorder.PreviousOrderDto
import ie.welvitec.welvitec_android.databinding.FragmentOrderBinding
import ie.welvitec.welvitec_android.features.basket.view.BasketFragment
import ie.welvitec.welvitec_android.features.basket.view.DeprecatedBasketFragment
import ie.welvitec.welvitec_android.features.deliveryaddress.domain.model.DeliveryAddressDto
import ie.welvitec.welvitec_android.features.previous_orders.domain.mapper.MenuZoneItemsMapper
import ie.welvitec.welvitec_android.features.previous_orders.domain.usecase.CreateFeeItemsUseCase
import ie.welvitec.welvitec_android.features.previous_orders.view.adapter.OrderData
import ie.welvitec.welvitec_android.features.previous_orders.view.adapter.OrderListAdapter
import ie.welvitec.welvitec_android.presentation.OrderPresenter
import ie.welvitec.welvitec_android.presentation.view.OrderMvpView
import org.koin.android.ext.android.inject

/** A previous order: its dishes by menu zone, fees, total and rating; "Reorder" fills the basket again. */
class OrderFragment : BaseFragment(), OrderMvpView {

    @InjectPresenter
    lateinit var mOrderPresenter: OrderPresenter

    private val menuZoneItemsMapper: MenuZoneItemsMapper by inject()
    private val createFeeItemsUseCase: CreateFeeItemsUseCase by inject()

    private lateinit var binding: FragmentOrderBinding
    /**
     * A rating made on a list row goes straight to the presenter.
     */
    private val adapter = OrderListAdapter { mOrderPresenter.rateOrder(it) }

    @ProvidePresenter
    fun provideOrderPresenter() = OrderPresenter(orderFrom(requireArguments()))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // mOrderPresenter is bound during super.onCreate, where the MvpDelegate runs its onCreate.
        // This line must come after it, or the lateinit field is still unset.
        lifecycle.addObserver(mOrderPresenter)
    }

    override fun getLayoutResourceId() = R.layout.fragment_order

    override fun initToolbar(toolbar: Toolbar) {
        super.initToolbar(toolbar)
        mToolbar.title = mOrderPresenter.order.restaurantName
    }

    override fun initActions(savedInstanceState: Bundle?) {
        binding = FragmentOrderBinding.bind(requireView())
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        binding.reorder.setText(R.string.Reorder)
        // Stays hidden until renderOrder reports that the order can be reordered.
        binding.reorder.isVisible = false
        binding.reorder.setOnClickListener { mOrderPresenter.reOrder() }
    }

    override fun renderOrder(order: PreviousOrderDto, tax: Double?, canReorder: Boolean) {
        val items = menuZoneItemsMapper.map(order.previousOrderItemVms, order.isoCurrency)
        // Fees are built from the order and the tax passed in by the presenter, and that tax may
        // be null.
        adapter.populateItems(OrderData(items, createFeeItemsUseCase(order, tax)), order)
        binding.reorder.isVisible = canReorder
        binding.progress.isVisible = false
    }

    override fun reloadRestaurantList(address: DeliveryAddressDto) {
        (activity as? MainActivity)?.loadRestaurantsByAddress(address)
    }

    override fun openBasket(order: PreviousOrderDto) {
        val address = DeliveryAddressDto().apply {
            // Coordinates are copied only when the order has them. The whole address travels to
            // the basket as Gson JSON.
            order.coordinates?.let { setCoordinates(it.latitude, it.longitude) }
            deliveryLocationId = order.deliveryLocationId
        }
        val args = bundleOf(
            BasketFragment.ARG_DEPRECATED_ADDRESS to Gson().toJson(address),
            BasketFragment.ARG_DELIVERY_TYPE to order.deliveryType,
            BasketFragment.ARG_DELIVERY_PRICE to order.deliveryAmount,
            BasketFragment.ARG_PREV_ORDER_TIP_AMOUNT to order.tipAmount,
            ARG_ISO_CURRENCY_CODE to order.isoCurrency
        )
        // Added only when the order has a location id, so the key is absent otherwise.
        order.deliveryLocationId?.let { args.putInt(BasketFragment.ARG_PREV_ORDER_DELIVERY_LOCATION_ID, it) }
        // the re-order fills the basket's stored (greenDAO) restaurant, which the deprecated basket reads
        mNavigationHandler.openFragment(DeprecatedBasketFragment::class.java, args)
    }

    override fun updateOrderInHistory(order: PreviousOrderDto) {
        // Sent on the parent fragment manager under RESULT_ORDER_UPDATED. HistoryFragment listens
        // there and reads the order back with orderFrom.
        parentFragmentManager.setFragmentResult(RESULT_ORDER_UPDATED, args(order))
    }

    companion object {
        const val RESULT_ORDER_UPDATED = "order_updated"
        private const val ARG_ORDER = "order"
        private const val ARG_ISO_CURRENCY_CODE = "arg.iso.currency.code"

        fun args(order: PreviousOrderDto) = bundleOf(ARG_ORDER to Gson().toJson(order))

        /**
         * Expects a bundle made by args, and rebuilds the order from the JSON stored under the
         * "order" key.
         */
        fun orderFrom(args: Bundle): PreviousOrderDto = Gson().fromJson(args.getString(ARG_ORDER), PreviousOrderDto::class.java)
    }
}
