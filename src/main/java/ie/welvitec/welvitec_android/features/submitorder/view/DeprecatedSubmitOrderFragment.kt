/*
 * Runs the order-placed screen. It builds a SubmitOrderData from the fragment arguments to create
 * the view model, then observes the view model's LiveData streams to render view state, show
 * dialogs, navigate and log analytics. onCreateView inflates the binding and adapter,
 * onViewCreated attaches the list and the observers, initActions wires clicks to view-model calls,
 * and onResume asks the view model to re-check order and card state. The cancel window is a
 * progress animator started on a view-model signal, and its elapsed play time is passed back when
 * the user cancels.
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
import android.widget.RatingBar
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.MaterialDialog
import com.google.gson.Gson

import ie.welvitec.welvitec_android.MainActivity
import ie.welvitec.welvitec_android.R
import ie.welvitec.welvitec_android.databinding.FragmentDeprecatedSubmitOrderBinding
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

/**
 * Submit order screen
 */
class DeprecatedSubmitOrderFragment : BaseFragment() {


    /**
     * Backing field for the view binding. It is set in onCreateView and cleared in onDestroyView,
     * so it is non-null only while the view exists.
     */
    private var _binding: FragmentDeprecatedSubmitOrderBinding? = null

    /**
     * Koin creates the view model lazily with the argument-derived data. Its first access is in
     * bindViews, so the arguments must be set by then, because requireArguments throws when they
     * are absent.
     */
    private val submitOrderViewModel: SubmitOrderViewModel by viewModel {
        parametersOf(getSubmitOrderData())
    }

    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView, which is why
     * the animator end callback checks isDestroyUI before touching views.
     */
    private val binding get() = _binding!!

    /**
     * Kept so the cancel click can read the elapsed play time and onCancelOrderStarted can detach
     * the end listener.
     */
    private var animation: ObjectAnimator? = null

    /**
     * Created in onCreateView, before setUpRecycleView attaches it and before any view state can
     * populate it.
     */
    private lateinit var adapter: SubmitOrderAdapter

    /**
     * The layout is inflated through the generated binding in onCreateView rather than from a
     * layout id here.
     */
    override fun getLayoutResourceId(): Int {
        return 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDeprecatedSubmitOrderBinding.inflate(inflater, container, false)
        adapter = SubmitOrderAdapter(requireContext())
        attachToActivity()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpRecycleView()
        bindViews()
    }

    /**
     * Missing numeric arguments come back as 0 from the Bundle. Missing chef notes and currency
     * become empty strings, a missing payment method id becomes null, and a missing payment type
     * falls back to the CASH type.
     */
    private fun getSubmitOrderData(): SubmitOrderData {
        val paymentId = requireArguments().getInt(ARG_KEY_PAYMENT_ID)
        val chefNotes = requireArguments().getString(ARG_KEY_CHEF_NOTES, "")
        val paymentMethodId = requireArguments().getString(ARG_PAYMENT_METHOD_ID)
        val physicalRestaurantId = requireArguments().getLong(ARG_PHYSICAL_RESTAURANT_ID)
        val totalPrice = requireArguments().getDouble(ARG_KEY_TOTAL_PRICE)
        val orderId = requireArguments().getInt(ARG_KEY_ORDER_ID)
        // This key is a literal rather than one of the companion constants, so callers must use
        // the same string.
        val isoCurrencyCode =
            requireArguments().getString(
                "arg.iso.currency.code",
                ""
            )
        val collectionOrDelivery =
            requireArguments().getInt(ARG_KEY_TYPE)
        val deliveryFee = requireArguments().getDouble(ARG_KEY_DELIVERY_FEE)
        val deliveryAddress = getDeliveryAddress()
        val paymentType = requireArguments().getString(
            ARG_KEY_PAYMENT_TYPE,
            PaymentMethodType.CASH.type
        )

        // The values are passed positionally, so their order must match the SubmitOrderData
        // constructor parameters.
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
     * Prefers the address JSON from the arguments. Gson returns null for a null string, and in
     * that case the address falls back to the one held in AppSettings. Malformed JSON throws
     * instead of falling back.
     */
    private fun getDeliveryAddress(): DeliveryAddressDto? {
        var deliveryAddress: DeliveryAddressDto? = null
        if (arguments != null) {
            val json = requireArguments().getString(ARG_ADDRESS)
            deliveryAddress = Gson().fromJson(json, DeliveryAddressDto::class.java)
            if (deliveryAddress != null) return deliveryAddress
        }
        deliveryAddress = AppSettings.getInstance().deprecatedCurrentAddress
        return deliveryAddress
    }

    /**
     * Attaches a vertical linear layout manager and the adapter created in onCreateView.
     */
    private fun setUpRecycleView() {
        requireView().findViewById<RecyclerView>(R.id.recycler_view)!!.layoutManager =
            LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recycler_view)!!.adapter = adapter
    }

    /**
     * Every observer is bound to viewLifecycleOwner, so callbacks stop when the view is destroyed
     * and resume with the latest value if the view is recreated.
     */
    private fun bindViews() {
        with(submitOrderViewModel) {
            viewState.observe(viewLifecycleOwner, ::renderViewState)

            onStartCancelTimer.observe(viewLifecycleOwner, ::startTimeProgress)
            onLogPurchaseSuccess.observe(viewLifecycleOwner, ::logPurchaseSuccess)
            onSubmitOrderFailed.observe(viewLifecycleOwner, ::onSubmitOrderFailed)
            onCancelOrderSuccess.observe(viewLifecycleOwner, { onCancelOrderSuccess() })
            onCancelOrderFailed.observe(viewLifecycleOwner, ::onCancelOrderFailed)
            showDialogAfterRate5.observe(viewLifecycleOwner, { showDialogAfterRate5() })
            showDialogAfterRateLessThan4.observe(
                viewLifecycleOwner,
                { showDialogAfterRateLess4() })
            onRateAppFailed.observe(viewLifecycleOwner, ::onRateAppFailed)
            // Only true shows the loader; false, or any other value, hides it.
            onShowLoader.observe(viewLifecycleOwner, { isShow ->
                when (isShow) {
                    true -> onShowLoader()
                    else -> onHideLoader()
                }
            })
            onOkButtonTapped.observe(viewLifecycleOwner, { okOrder(it) })
            onCancelOrderStarted.observe(viewLifecycleOwner, { onCancelOrderStarted(it) })
            onStartCall.observe(viewLifecycleOwner, { phoneCallToService(it) })
            // The payload is ignored, and every error shows the same generic toast.
            showOnError.observe(viewLifecycleOwner, {
                Toast.makeText(context, getString(R.string.Error), Toast.LENGTH_SHORT).show()
            })
            onOpenChooseTypeOfContact.observe(viewLifecycleOwner, { openChooseTypeOfContact() })
            onOpenMailEvent.observe(viewLifecycleOwner, { openEmail() })
            onOpenIntercom.observe(viewLifecycleOwner, { openIntercom() })
            onOpenWebView.observe(viewLifecycleOwner, { openWebView() })
            onOpenStripeUrl.observe(viewLifecycleOwner, ::openStripeUrl)
            onNoBrowserInstalled.observe(viewLifecycleOwner, { handleNoBrowserFound() })
        }
    }

    /**
     * Applies a whole state snapshot. hideCancelButtonsIfNecessary runs before
     * renderCancelButtonsGroup, so a present canceled-group state can make the cancel progress
     * views visible again, while the cancel button itself stays hidden.
     */
    private fun renderViewState(viewState: SubmitOrderViewState) {
        with(viewState) {
            binding.progress.visibility = if (isProgressVisible) View.VISIBLE else View.GONE
            renderAdditionalText(additionalText, additionalTextId)
            binding.groupRating.visibility =
                if (isGroupRatingVisible) View.VISIBLE else View.GONE
            binding.okButton.isEnabled = isOkButtonEnabled
            binding.okButton.visibility = if (isOkButtonVisible) View.VISIBLE else View.GONE
            binding.titleState.text = getString(titleStateId)

            binding.authorisePaymentBtn.visibility =
                if (isAuthorisePaymentButtonVisible) View.VISIBLE else View.GONE

            hideCancelButtonsIfNecessary(areCanceledButtonsHidden)
            renderCancelButtonsGroup(canceledGroupState)

            // A null item list leaves the adapter's current items unchanged.
            orderItems?.let { adapter.populateOrderItemDetails(it) }
        }
    }


    /**
     * The resource id wins over the literal text: if both are set, the string resource is shown,
     * and if both are null, the view is hidden.
     */
    private fun renderAdditionalText(additionalText: String?, additionalTextId: Int?) {
        if (additionalText == null && additionalTextId == null) {
            binding.additionalText.visibility = View.GONE
        } else {
            binding.additionalText.visibility = View.VISIBLE
            binding.additionalText.text = additionalTextId?.let { getString(it) } ?: additionalText
        }
    }

    /**
     * Only ever hides the views. Passing false leaves their current visibility unchanged.
     */
    private fun hideCancelButtonsIfNecessary(shouldHideCancelButtons: Boolean) {
        if (shouldHideCancelButtons) {
            binding.cancelOrder.visibility = View.GONE
            binding.progressCancel.visibility = View.GONE
            binding.timeProgress.visibility = View.GONE
        }
    }

    /**
     * A null state leaves every cancel view untouched. A canceled-text id swaps the order list for
     * the canceled message, and a button-text id only relabels the cancel button.
     */
    private fun renderCancelButtonsGroup(canceledGroupState: SubmitOrderViewState.CanceledGroupState?) {
        canceledGroupState?.let {
            binding.progressCancel.visibility =
                if (it.isProgressCancelVisible) View.VISIBLE else View.GONE
            binding.timeProgress.visibility =
                if (it.isTimeProgressVisible) View.VISIBLE else View.GONE

            it.textOrderCanceled?.let { textId ->
                binding.tvOrderCanceled.visibility = View.VISIBLE
                binding.tvOrderCanceled.text = getString(textId)
                binding.recyclerView.visibility = View.GONE
            }

            it.buttonCancelText?.let { textId ->
                binding.cancelOrder.text = getString(textId)
            }
        }
    }

    /**
     * Logs the screen opening and attaches the click handlers.
     */
    override fun initActions(savedInstanceState: Bundle?) {
        Timber.d("initActions")
        EventTrackerUtils.openOrderPlacedScreen()

        TintBackgroundColor(
            requireContext(),
            binding.submitOrderFlags.background,
            R.color.primary
        )

        binding.okButton.setOnClickListener {
            submitOrderViewModel.okButtonTapped()
        }

        // The bar disables itself on the first change, so only one rating is sent. The value is
        // truncated, so 3.5 stars is sent as 3.
        binding.ratingBar.setOnRatingBarChangeListener { _: RatingBar, rating: Float, _: Boolean ->
            binding.ratingBar.isEnabled = false
            submitOrderViewModel.rateApp(rating.toInt())
        }

        binding.authorisePaymentBtn.setOnClickListener {
            submitOrderViewModel.onAuthorizedPaymentTapped()
        }
    }

    /**
     * Runs on every resume, including a return from the browser opened by openStripeUrl.
     */
    override fun onResume() {
        super.onResume()
        submitOrderViewModel.checkRedirectOrderState()
        submitOrderViewModel.handleCardDetails()
        removeToolbarTitle()
    }

    /**
     * Removes the menu and the navigation icon so the toolbar offers no way back from this screen.
     * This is skipped when the menu is null.
     */
    override fun initToolbarNavigation() {
        setHasOptionsMenu(false)
        if (mToolbar.menu != null) {
            mToolbar.menu.clear()
            mToolbar.navigationIcon = null
        }
    }


    /**
     * Confirming opens the app's store URL. Any exception from starting the activity is swallowed,
     * so the dialog just closes.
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
                        Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_welvitec)))
                    startActivity(intent)
                } catch (e: Exception) {
                    //empty
                }
            }
            .show()
    }

    /**
     * Confirming hands the contact form setting and the support phone number to the view model,
     * which then emits one of the contact events observed in bindViews.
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
                    AppSettings.getInstance().appConfig.contactPhoneNumber
                )
            }
            .show()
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
     * Avoids stacking a duplicate screen. If the last opened tag is "ContactUsFragment…" and the
     * destination is ContactUsFragment, nothing opens. A null tag always opens the destination.
     */
    private fun navigate(destination: Class<out BaseFragment?>) {
        val lastFragment = mNavigationHandler.lastOpenedFragmentTag
        val destinationTag = destination.simpleName
        if (lastFragment?.startsWith(destinationTag) != true) {
            mNavigationHandler.openFragment(destination, null)
        }
    }

    private fun phoneCallToService(phone: String) {
        Utils.startCallFromPhoneNumber(requireContext(), phone)
    }

    /**
     * Logs three purchase events. typeOfPurchase 0 is labelled "Delivery order" and any other
     * value "Collection order", and the raw type is also sent as text, for example "0".
     */
    private fun logPurchaseSuccess(submitOrderData: SubmitOrderData) {
        WelvitecEventTracker.getInstance()
            .logFBPurchaseEvent(submitOrderData.totalPrice, submitOrderData.isoCurrencyCode)
        WelvitecEventTracker.getInstance()
            .logGoogleAnalyticsPurchaseEvent(
                submitOrderData.orderId.toString(),
                submitOrderData.totalPrice,
                submitOrderData.deliveryFee,
                submitOrderData.isoCurrencyCode
            )
        WelvitecEventTracker.getInstance().logGoogleAnalyticPurchaseAdditionalEvent(
            submitOrderData.orderId.toString(), if (submitOrderData.typeOfPurchase == 0)
                "Delivery order" else "Collection order",
            submitOrderData.typeOfPurchase.toString(), submitOrderData.totalPrice,
            submitOrderData.isoCurrencyCode
        )
    }

    /**
     * Animates progress from 0 to 1000 linearly over the given seconds. For 30 seconds the
     * duration is 30000 ms and progress is 500 at 15 s. When the animation ends, cancelling is
     * disabled and the bar is dimmed.
     */
    private fun startTimeProgress(timeInSeconds: Int) {
        binding.cancelOrder.isEnabled = true
        binding.timeProgress.isIndeterminate = false

        with(ObjectAnimator.ofInt(binding.timeProgress, "progress", 0, 1000)) {
            duration = timeInSeconds * 1000L
            interpolator = LinearInterpolator()
            start()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(p0: Animator) = Unit
                override fun onAnimationRepeat(p0: Animator) = Unit
                override fun onAnimationCancel(p0: Animator) = Unit
                override fun onAnimationEnd(p0: Animator) {
                    // The end callback can fire after the view is gone, when binding would throw.
                    if (isDestroyUI) return

                    binding.cancelOrder.isEnabled = false
                    binding.timeProgress.alpha = 0.5f
                }
            })

            animation = this
        }

        // Sends the elapsed milliseconds as an Int. The animator is non-null here because it was
        // assigned just above.
        binding.cancelOrder.setOnClickListener {
            submitOrderViewModel.cancelOrder(animation!!.currentPlayTime.toInt())
        }
    }

    /**
     * Logs the cancellation with the restaurant name, or "No Name" when the basket has no
     * restaurant.
     */
    private fun onCancelOrderStarted(submitOrderData: SubmitOrderData) {
        val restaurant = Basket.getInstance().restaurant
        EventTrackerUtils.logCancelOrder(
            restaurant?.name ?: "No Name",
            submitOrderData.totalPrice
        )
        // Detaching the listener stops a later animation end from disabling the cancel button or
        // dimming the bar once cancellation has started.
        animation?.removeAllListeners()
        WelvitecEventTracker.getInstance().logPurchaseCancelled(
            submitOrderData.orderId.toString(),
            submitOrderData.totalPrice,
            submitOrderData.deliveryFee,
            submitOrderData.isoCurrencyCode
        )
    }

    /**
     * Clears the basket before returning to the root screen, passing the address's delivery
     * location id, or null when there is no address.
     */
    private fun okOrder(address: DeliveryAddressDto?) {
        Basket.getInstance().clearBasket()
        Workflows.openRootScreen(
            requireActivity() as MainActivity,
            mNavigationHandler,
            activity,
            address?.deliveryLocationId
        )
    }

    /**
     * Confirming the message closes this fragment and then dismisses the dialog.
     */
    private fun showOrderErrorDialog(message: String?) {
        showUserMessage(message, { dialog, _ ->
            mNavigationHandler?.closeFragment(this@DeprecatedSubmitOrderFragment)
            dialog.dismiss()
        }, false)
    }

    /**
     * Confirming tells the view model that no browser was found before dismissing.
     */
    private fun showDialogAboutNoBrowserFound(message: String) {
        showUserMessage(message, { dialog, _ ->
            submitOrderViewModel.onNoBrowserFound()
            dialog.dismiss()
        }, false)
    }

    private fun onSubmitOrderFailed(errorMessage: String) {
        Timber.d("onSubmitOrderFailed")
        showOrderErrorDialog(errorMessage)
    }

    private fun onCancelOrderSuccess() {
        Timber.d("onCancelOrderSuccess")

        binding.progressCancel.visibility = View.GONE
        mNavigationHandler?.closeFragment(this)
    }

    /**
     * A ServerError with a non-empty message shows that message. Any other failure, or an empty
     * message, shows the generic cannot-cancel text.
     */
    private fun onCancelOrderFailed(throwable: Throwable) {
        if (throwable is ServerError) {
            if (!throwable.message.isNullOrEmpty()) {
                showOrderErrorDialog(throwable.message)
                return
            }
        }

        showOrderErrorDialog(getString(R.string.Sorry_the_order_can_not_be_canceled))
    }

    /**
     * Only ServerError failures reach the user; other throwables are ignored.
     */
    private fun onRateAppFailed(throwable: Throwable) {
        when {
            throwable is ServerError -> showUserMessage(throwable.message, null, true)
        }
    }

    /**
     * The flag keeps the launched browser activity out of the recent-apps list.
     */
    private fun openStripeUrl(url: String) {
        val authorisePaymentIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        authorisePaymentIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        startActivity(authorisePaymentIntent)
    }

    /**
     * Reports the missing browser to Sentry at ERROR level before informing the user.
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
     * Dropping the binding releases the view hierarchy, and any later binding access throws.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Argument keys read by getSubmitOrderData and getDeliveryAddress. Callers must put values
     * under these keys with matching types, or the defaults are used.
     */
    companion object {
        const val ARG_KEY_PAYMENT_ID = "paymentId"
        const val ARG_KEY_CHEF_NOTES = "chefNotes"
        const val ARG_PAYMENT_METHOD_ID = "paymentMethodId"
        const val ARG_PHYSICAL_RESTAURANT_ID = "physicalRestaurantId"
        const val ARG_KEY_TOTAL_PRICE = "totalPrice"
        const val ARG_KEY_ORDER_ID = "orderId"
        const val ARG_KEY_TYPE = "collectionOrDelivery"
        const val ARG_KEY_DELIVERY_FEE = "deliveryFee"
        const val ARG_ADDRESS = "address"
        const val ARG_KEY_PAYMENT_TYPE = "paymentType"
    }
}
