/*
 * Shows the screen that follows placing an order and drives it from a view model. The fragment's
 * arguments are packed into a SubmitOrderData, which is handed to the Koin-built
 * SubmitOrderViewModel. The fragment then watches the view model's LiveData streams: it renders a
 * view state, runs a countdown during which the order can be cancelled, logs purchase and cancel
 * analytics, and shows rating dialogs. It also opens contact screens, the dialer or an external
 * browser. The binding exists only between onCreateView and onDestroyView, so every handler that
 * touches views must run while the view is alive.
 */
package ie.welvitec.welvitec_android.features.submitorder.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.google.gson.Gson
import ie.welvitec.welvitec_android.MainActivity
import ie.welvitec.welvitec_android.R
import ie.welvitec.welvitec_android.databinding.FragmentSubmitOrderBinding
import ie.welvitec.welvitec_android.features.deliveryaddress.domain.model.DeliveryAddressDto
import ie.welvitec.welvitec_android.features.submitorder.view.model.SubmitOrderData
import ie.welvitec.welvitec_android.features.submitorder.view.model.SubmitOrderViewState
import ie.welvitec.welvitec_android.fragment.BaseFragment
import ie.welvitec.welvitec_android.fragment.ContactUsFragment
import ie.welvitec.welvitec_android.fragment.TypeContactFragment
import ie.welvitec.welvitec_android.fragment.Workflows
import ie.welvitec.welvitec_android.fragment.paymentMethodTypes.PaymentMethodType
import ie.welvitec.welvitec_android.fragment.web.WebViewContactUs
import ie.welvitec.welvitec_android.model.AppSettings
import ie.welvitec.welvitec_android.model.Basket
import ie.welvitec.welvitec_android.model.ServerError
import ie.welvitec.welvitec_android.util.EventTrackerUtils
import ie.welvitec.welvitec_android.util.WelvitecEventTracker
import ie.welvitec.welvitec_android.util.Utils
import io.intercom.android.sdk.Intercom
import io.sentry.Sentry
import io.sentry.SentryLevel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import timber.log.Timber

class SubmitOrderFragment : BaseFragment() {

    companion object {
        /**
         * Argument keys that getSubmitOrderData reads from the fragment's arguments. ARG_ADDRESS
         * holds a DeliveryAddressDto serialized as a JSON string.
         */
        const val ARG_KEY_PAYMENT_ID = "paymentId"
        const val ARG_KEY_CHEF_NOTES = "chefNotes"
        const val ARG_KEY_DELIVERY_FEE = "deliveryFee"
        const val ARG_KEY_TYPE = "collectionOrDelivery"
        const val ARG_KEY_TOTAL_PRICE = "totalPrice"
        const val ARG_KEY_ORDER_ID = "orderId"
        const val ARG_KEY_PAYMENT_TYPE = "paymentType"
        const val ARG_PAYMENT_METHOD_ID = "paymentMethodId"
        const val ARG_PHYSICAL_RESTAURANT_ID = "physicalRestaurantId"
        const val ARG_ADDRESS = "address"
    }

    private var _binding: FragmentSubmitOrderBinding? = null
    /**
     * This getter throws a NullPointerException before onCreateView and after onDestroyView,
     * because _binding is null outside that window.
     */
    private val binding get() = _binding!!
    private lateinit var adapter: SubmitOrderAdapter
    private var animation: ObjectAnimator? = null
    /**
     * The view model is created lazily on first access, so the arguments are read at that moment.
     * requireArguments throws if the fragment has no arguments bundle.
     */
    private val submitOrderViewModel: SubmitOrderViewModel by viewModel {
        parametersOf(getSubmitOrderData())
    }

    override fun getLayoutResourceId(): Int {
        return 0
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentSubmitOrderBinding.inflate(inflater, container, false)
        // A new adapter is made for each view creation, so order items are repopulated from the
        // view state rather than kept across view rebuilds.
        adapter = SubmitOrderAdapter(requireContext())
        attachToActivity()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The RecyclerView must have its adapter before bindViews starts observing, because the
        // first view state may carry order items for that adapter.
        setUpRecycleView()
        bindViews()
    }

    /**
     * Missing int, long and double keys read as 0, and a missing payment method id reads as null.
     * Chef notes and the currency code fall back to an empty string, and the payment type falls
     * back to the cash type. The currency key is written as a literal here, not as one of the
     * companion constants.
     */
    private fun getSubmitOrderData(): SubmitOrderData {
        val paymentId = requireArguments().getInt(ARG_KEY_PAYMENT_ID)
        val chefNotes = requireArguments().getString(ARG_KEY_CHEF_NOTES, "")
        val paymentMethodId = requireArguments().getString(ARG_PAYMENT_METHOD_ID)
        val physicalRestaurantId = requireArguments().getLong(ARG_PHYSICAL_RESTAURANT_ID)
        val totalPrice = requireArguments().getDouble(ARG_KEY_TOTAL_PRICE)
        val orderId = requireArguments().getInt(ARG_KEY_ORDER_ID)
        val isoCurrencyCode = requireArguments().getString("arg.iso.currency.code", "")
        val collectionOrDelivery = requireArguments().getInt(ARG_KEY_TYPE)
        val deliveryFee = requireArguments().getDouble(ARG_KEY_DELIVERY_FEE)
        val paymentType = requireArguments().getString(
            ARG_KEY_PAYMENT_TYPE,
            PaymentMethodType.CASH.type
        )
        val deliveryAddress = getDeliveryAddress()
        return SubmitOrderData(
            paymentId,
            chefNotes,
            paymentMethodId,
            physicalRestaurantId,
            totalPrice,
            orderId,
            isoCurrencyCode,
            collectionOrDelivery,
            deliveryFee,
            deliveryAddress,
            paymentType
        )
    }

    /**
     * Gson returns null for a null JSON string, so a missing address argument falls through to the
     * address kept in AppSettings. An unparsable string would make Gson throw instead of falling
     * back.
     */
    private fun getDeliveryAddress(): DeliveryAddressDto? {
        if (arguments != null) {
            val deliveryAddressDto = Gson().fromJson(
                requireArguments().getString(ARG_ADDRESS),
                DeliveryAddressDto::class.java
            )
            if (deliveryAddressDto != null) return deliveryAddressDto
        }
        return AppSettings.getInstance().deprecatedCurrentAddress
    }

    private fun setUpRecycleView() {
        requireView().findViewById<RecyclerView>(R.id.recycler_view)!!.layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recycler_view)!!.adapter = adapter
    }


    private fun bindViews() {
        // Each observer is tied to viewLifecycleOwner, so it is removed when the view is destroyed
        // and attached again for the next view.
        submitOrderViewModel.viewState.observe(viewLifecycleOwner, { renderViewState(it) })
        submitOrderViewModel.onStartCancelTimer.observe(viewLifecycleOwner, { startTimeProgress(it) })
        submitOrderViewModel.onLogPurchaseSuccess.observe(viewLifecycleOwner, { logPurchaseSuccess(it) })
        submitOrderViewModel.onSubmitOrderFailed.observe(viewLifecycleOwner, { onSubmitOrderFailed(it) })
        submitOrderViewModel.onCancelOrderSuccess.observe(viewLifecycleOwner, { onCancelOrderSuccess() })
        submitOrderViewModel.onCancelOrderFailed.observe(viewLifecycleOwner, { onCancelOrderFailed(it) })
        submitOrderViewModel.showDialogAfterRate5.observe(viewLifecycleOwner, { showDialogAfterRate5() })
        submitOrderViewModel.showDialogAfterRateLessThan4.observe(viewLifecycleOwner, { showDialogAfterRateLess4() })
        submitOrderViewModel.onRateAppFailed.observe(viewLifecycleOwner, { onRateAppFailed(it) })
        // The loader flag shares the progress view with renderViewState, so whichever of the two
        // updates last sets its visibility.
        submitOrderViewModel.onShowLoader.observe(viewLifecycleOwner, {
            if (it) {
                onShowLoader()
            } else {
                onHideLoader()
            }
        })
        submitOrderViewModel.onOkButtonTapped.observe(viewLifecycleOwner, { okOrder(it) })
        submitOrderViewModel.onCancelOrderStarted.observe(viewLifecycleOwner, { onCancelOrderStarted(it) })
        submitOrderViewModel.onStartCall.observe(viewLifecycleOwner, { phoneCallToService(it) })
        submitOrderViewModel.showOnError.observe(viewLifecycleOwner, {
            Toast.makeText(context, getString(R.string.Error), Toast.LENGTH_SHORT).show()
        })
        submitOrderViewModel.onOpenChooseTypeOfContact.observe(viewLifecycleOwner, { openChooseTypeOfContact() })
        submitOrderViewModel.onOpenMailEvent.observe(viewLifecycleOwner, { openEmail() })
        submitOrderViewModel.onOpenIntercom.observe(viewLifecycleOwner, { openIntercom() })
        submitOrderViewModel.onOpenWebView.observe(viewLifecycleOwner, { openWebView() })
        submitOrderViewModel.onOpenStripeUrl.observe(viewLifecycleOwner, { openStripeUrl(it) })
        submitOrderViewModel.onNoBrowserInstalled.observe(viewLifecycleOwner, { handleNoBrowserFound() })
    }

    /**
     * The steps run in a set order. First the cancel controls are hidden when the state asks for
     * it, and then the cancel group state is applied. Because the group state comes second, it can
     * make progressCancel and timeProgress visible again. For example, areCanceledButtonsHidden
     * true combined with isTimeProgressVisible true ends with timeProgress shown. A null
     * orderItems leaves the adapter's current list as it is.
     */
    private fun renderViewState(viewState: SubmitOrderViewState) {
        binding.progress.visibility = if (viewState.isProgressVisible) View.VISIBLE else View.GONE
        renderAdditionalText(viewState.additionalText, viewState.additionalTextId)
        binding.groupRating.visibility = if (viewState.isGroupRatingVisible) View.VISIBLE else View.GONE
        binding.okButton.isEnabled = viewState.isOkButtonEnabled
        binding.okButton.visibility = if (viewState.isOkButtonVisible) View.VISIBLE else View.GONE
        binding.titleState.text = getString(viewState.titleStateId)
        binding.authorisePaymentBtn.visibility = if (viewState.isAuthorisePaymentButtonVisible)
            View.VISIBLE else View.GONE
        hideCancelButtonsIfNecessary(viewState.areCanceledButtonsHidden)
        renderCancelButtonsGroup(viewState.canceledGroupState)
        viewState.orderItems?.let { adapter.populateOrderItemDetails(it) }
    }

    /**
     * The resource id takes precedence over the raw text. For example, text "x" with an id
     * resolves to the id's string, while text "x" with no id shows "x". The label is hidden only
     * when both are null.
     */
    private fun renderAdditionalText(additionalText: String?, additionalTextId: Int?) {
        if(additionalText == null && additionalTextId == null) binding.additionalText.visibility = View.GONE
        else {
            binding.additionalText.visibility = View.VISIBLE
            binding.additionalText.text = additionalTextId?.let { getString(it) } ?: additionalText
        }
    }

    /**
     * This method only hides controls. When the flag is false it changes nothing, so earlier
     * visibility stays in place.
     */
    private fun hideCancelButtonsIfNecessary(shouldHideCancelButtons: Boolean) {
        if (shouldHideCancelButtons) {
            binding.cancelOrder.visibility = View.GONE
            binding.progressCancel.visibility = View.GONE
            binding.timeProgress.visibility = View.GONE
        }
    }

    /**
     * A null group state leaves every cancel view untouched. A cancelled-order message replaces
     * the order list by hiding the RecyclerView. A null message or button text leaves the existing
     * text in place.
     */
    private fun renderCancelButtonsGroup(canceledGroupState: SubmitOrderViewState.CanceledGroupState?) {
        canceledGroupState?.let {
            binding.progressCancel.visibility = if (it.isProgressCancelVisible) View.VISIBLE else View.GONE
            binding.timeProgress.visibility = if (it.isTimeProgressVisible) View.VISIBLE else View.GONE
            it.textOrderCanceled?.let { text ->
                binding.tvOrderCanceled.visibility = View.VISIBLE
                binding.tvOrderCanceled.text = getString(text)
                binding.recyclerView.visibility = View.GONE
            }
            it.buttonCancelText?.let { text ->
                binding.cancelOrder.text = getString(text)
            }
        }
    }

    override fun initActions(savedInstanceState: Bundle?) {
        Timber.d("initActions")

        EventTrackerUtils.openOrderPlacedScreen()

        // The background of the flags view is tinted with the primary colour.
        binding.submitOrderFlags.run {
            TintBackgroundColor(requireContext(), background, R.color.primary)
        }

        binding.okButton.setOnClickListener {
            submitOrderViewModel.okButtonTapped()
        }

        // The bar is disabled on the first change, so only one rating per view is sent. The float
        // rating is truncated: 4.5 stars becomes 4.
        binding.ratingBar.setOnRatingBarChangeListener { _, rating, _ ->
            binding.ratingBar.isEnabled = false
            val ratingNumber: Int = rating.toInt()
            submitOrderViewModel.rateApp(ratingNumber)
        }

        binding.authorisePaymentBtn.setOnClickListener {
            submitOrderViewModel.onAuthorizedPaymentTapped()
        }
    }

    /**
     * The redirect check and card handling run on every resume. This includes the return from the
     * browser that openStripeUrl launched.
     */
    override fun onResume() {
        super.onResume()

        submitOrderViewModel.checkRedirectOrderState()
        submitOrderViewModel.handleCardDetails()
        removeToolbarTitle()
    }

    /**
     * The toolbar is cleared of menu items and its navigation icon, so this screen shows no back
     * arrow.
     */
    override fun initToolbarNavigation() {
        setHasOptionsMenu(false)
        if (mToolbar.menu != null) {
            mToolbar.menu.clear()
            mToolbar.navigationIcon = null
        }
    }

    /**
     * A YES opens the app's store page URL in a viewer. Any exception while starting that activity
     * is caught and ignored, and the negative button has no handler of its own.
     */
    private fun showDialogAfterRate5() {
        MaterialDialog.Builder(requireActivity())
            .title(R.string.Alert)
            .content(R.string.Do_you_want_to_rate_us_in_the_Play_Store, getString(R.string.PlayStoreName))
            .contentColor(ContextCompat.getColor(requireActivity(), R.color.black))
            .positiveColor(ContextCompat.getColor(requireActivity(), R.color.price_text))
            .negativeColor(ContextCompat.getColor(requireActivity(), R.color.price_text))
            .titleColor(ContextCompat.getColor(requireActivity(), R.color.price_text))
            .positiveText(getString(R.string.YES))
            .negativeText(getString(R.string.NO))
            .onPositive { materialDialog, _ ->
                try {
                    materialDialog.dismiss()
                    val intent =
                        Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(getString(R.string.url_welvitec))
                    startActivity(intent)
                } catch (exception: Exception) {
                }
            }
            .show()
    }

    /**
     * The positive answer passes the configured contact form and the support phone number to the
     * view model. The view model's events then lead to the dialer or one of the contact screens.
     */
    private fun showDialogAfterRateLess4() {
        MaterialDialog.Builder(requireActivity())
            .title(R.string.Alert)
            .content(R.string.Thank_you_for_rating_the_app_Wed_love_if_you_can_tell_us_where_we_can_improve)
            .contentColor(ContextCompat.getColor(requireActivity(), R.color.black))
            .positiveColor(ContextCompat.getColor(requireActivity(), R.color.price_text))
            .negativeColor(ContextCompat.getColor(requireActivity(), R.color.price_text))
            .titleColor(ContextCompat.getColor(requireActivity(), R.color.price_text))
            .positiveText(R.string.Give_Feedback)
            .negativeText(R.string.No_thanks)
            .onPositive { materialDialog, _ ->
                materialDialog.dismiss()
                submitOrderViewModel.onRateLessThan4(
                    AppSettings.getInstance().contactForm,
                    AppSettings.getInstance().appConfig.contactPhoneNumber)
            }.show()
    }

    private fun openIntercom() {
        Intercom.client().displayMessageComposer()
    }

    private fun openChooseTypeOfContact() {
        navigate(TypeContactFragment::class.java)
    }

    private fun openEmail() {
        navigate(ContactUsFragment::class.java)
    }

    private fun openWebView() {
        navigate(WebViewContactUs::class.java)
    }

    /**
     * This guards against stacking the same screen twice. If the last opened fragment's tag starts
     * with the target class's simple name, nothing opens. A null tag makes the comparison
     * non-true, so the fragment opens.
     */
    private fun navigate(fragmentClass: Class<out BaseFragment>) {
        val openedFragmentTag = mNavigationHandler.lastOpenedFragmentTag
        if (openedFragmentTag?.startsWith(fragmentClass.simpleName) != true) {
            mNavigationHandler.openFragment(fragmentClass, null)
        }
    }

    private fun phoneCallToService(phone: String) {
        Utils.startCallFromPhoneNumber(requireContext(), phone)
    }

    /**
     * Three tracker calls fire for the same purchase. The third labels typeOfPurchase 0 as a
     * delivery order and any other value as a collection order, and it also sends the raw number
     * as text.
     */
    private fun logPurchaseSuccess(data: SubmitOrderData) {
        WelvitecEventTracker.getInstance().logFBPurchaseEvent(
            data.totalPrice,
            data.isoCurrencyCode
        )
        WelvitecEventTracker.getInstance()
            .logGoogleAnalyticsPurchaseEvent(
                data.orderId.toString(),
                data.totalPrice,
                data.deliveryFee,
                data.isoCurrencyCode
            )
        //for sending more info
        WelvitecEventTracker
            .getInstance()
            .logGoogleAnalyticPurchaseAdditionalEvent(
                data.orderId.toString(),
                if (data.typeOfPurchase == 0) "Delivery order" else "Collection order",
                data.typeOfPurchase.toString(),
                data.totalPrice,
                data.isoCurrencyCode
            )
    }

    /**
     * The bar animates from 0 to 1000 over timeInSeconds × 1000 ms, using a linear interpolator.
     * For example, 60 s gives a duration of 60000 ms, so the value moves about one unit every 60
     * ms. Each call replaces the animation field with a new animator.
     */
    private fun startTimeProgress(timeInSeconds: Int) {
        binding.cancelOrder.isEnabled = true
        binding.timeProgress.isIndeterminate = false
        animation = ObjectAnimator.ofInt(
            binding.timeProgress, "progress",
            0, 1000
        )
        animation?.duration = timeInSeconds.toLong() * 1000
        animation?.interpolator = LinearInterpolator()
        animation?.start()
        animation?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // Do nothing
            }

            // When the countdown ends, cancelling is switched off and the bar is dimmed. The
            // isDestroyUI check comes first because the end can arrive after the view and its
            // binding are gone.
            override fun onAnimationEnd(animator: Animator) {
                if (isDestroyUI()) {
                    return
                }
                binding.cancelOrder.isEnabled = false
                binding.timeProgress.alpha = .5f
            }

            override fun onAnimationCancel(animation: Animator) {
                // Do nothing
            }

            override fun onAnimationRepeat(animation: Animator) {
                // Do nothing.
            }
        })
        // The elapsed play time in milliseconds is sent with the cancel request. A tap 12.5 s into
        // the countdown sends 12500. The double-bang relies on this listener being set only after
        // animation has been assigned.
        binding.cancelOrder.setOnClickListener {
            submitOrderViewModel.cancelOrder(animation!!.currentPlayTime.toInt())
        }
    }

    /**
     * A missing restaurant is logged under "No Name". Listeners are removed so that a later
     * animation end cannot disable the cancel button or dim the bar once a cancel is under way.
     */
    private fun onCancelOrderStarted(submitOrderData: SubmitOrderData) {
        val mRestaurant = Basket.getInstance().restaurant
        EventTrackerUtils.logCancelOrder(mRestaurant?.name ?: "No Name", submitOrderData.totalPrice)
        animation?.removeAllListeners()
        WelvitecEventTracker.getInstance().logPurchaseCancelled(
            submitOrderData.orderId.toString(),
            submitOrderData.totalPrice,
            submitOrderData.deliveryFee,
            submitOrderData.isoCurrencyCode
        )
    }

    /**
     * The basket is emptied before the root screen opens. The address's delivery location id is
     * passed on, or null when there is no address.
     */
    private fun okOrder(address: DeliveryAddressDto?) {
        val basket = Basket.getInstance()
        basket.clearBasket()
        Workflows.openRootScreen(
            requireActivity() as MainActivity,
            mNavigationHandler,
            activity,
            address?.deliveryLocationId
        )
    }

    /**
     * Pressing the dialog's button closes this fragment and then dismisses the dialog.
     */
    private fun showOrderErrorDialog(message: String?) {
        showUserMessage(message, MaterialDialog.SingleButtonCallback { dialog: MaterialDialog, _: DialogAction? ->
            mNavigationHandler?.closeFragment(this@SubmitOrderFragment)
            dialog.dismiss()
        }, false)
    }

    /**
     * The view model is notified before the dialog is dismissed, so it can react to the missing
     * browser.
     */
    private fun showDialogAboutNoBrowserFound(message: String) {
        showUserMessage(
            message,
            MaterialDialog.SingleButtonCallback { dialog: MaterialDialog, _: DialogAction? ->
                submitOrderViewModel.onNoBrowserFound()
                dialog.dismiss()
            },
            false
        )
    }

    private fun onSubmitOrderFailed(errorMessage: String) {
        Timber.d("onSubmitOrderFailed")
        showOrderErrorDialog(errorMessage)
    }

    /**
     * The cancel spinner is hidden before the fragment closes itself.
     */
    private fun onCancelOrderSuccess() {
        Timber.d("onCancelOrderSuccess")
        binding.progressCancel.visibility = View.GONE
        mNavigationHandler?.closeFragment(this@SubmitOrderFragment)
    }

    /**
     * A server error with a non-empty message shows that message. Every other failure, including a
     * server error with a null or empty message, shows the generic cannot-be-cancelled text.
     */
    private fun onCancelOrderFailed(throwable: Throwable) {
        if (throwable is ServerError && !throwable.message.isNullOrEmpty()) {
            showOrderErrorDialog(throwable.message)
            return
        }
        showOrderErrorDialog(getString(R.string.Sorry_the_order_can_not_be_canceled))
    }

    /**
     * Only server errors are shown to the user. Any other throwable from rating is dropped
     * silently.
     */
    private fun onRateAppFailed(throwable: Throwable) {
        if (throwable is ServerError) {
            showUserMessage(throwable.message, null, true)
        }
    }

    /**
     * FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS keeps the launched activity out of the recent-tasks list.
     * If nothing can handle the URL, startActivity throws here.
     */
    private fun openStripeUrl(url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        startActivity(intent)
    }

    /**
     * The missing browser is reported to Sentry at error level before the user sees the
     * explanation dialog.
     */
    private fun handleNoBrowserFound() {
        Sentry.captureMessage("NO BROWSER INSTALLED", SentryLevel.ERROR)
        showDialogAboutNoBrowserFound(getString(R.string.Your_device_does_not_have_a_web_brower_installed))
    }

    private fun onShowLoader() {
        binding.progress.visibility = View.VISIBLE
    }

    private fun onHideLoader() {
        binding.progress.visibility = View.GONE
    }

    /**
     * Clearing the reference releases the view hierarchy. Any later binding access, such as a late
     * animator callback without the isDestroyUI check, would throw.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
