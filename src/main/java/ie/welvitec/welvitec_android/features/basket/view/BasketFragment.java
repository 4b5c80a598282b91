/*
 * Runs the checkout basket screen. It lists the basket's items and fee rows in a RecyclerView and
 * lets the user choose a payment account, voucher, tip, pre-order time and pickup type, then asks
 * BasketViewModel to create the order. Most behaviour is driven by LiveData observers registered
 * in bindViewModel; many wrap one-shot payloads that are consumed once, and these observers update
 * views or navigate. initActions reads the arguments, builds PreOrderManager and the slot pop-up,
 * requests payment accounts and slots, adds a pickup-type buttons child fragment and builds the
 * adapter. The Basket singleton holds the product list and pre-order key shared with other
 * screens. Placing an order runs createOrder, then onCreateOrderSuccess and
 * navigateToSubmitScreen, optionally Google Pay through Stripe, then the view model's submit
 * click; the navigate events observed in bindViewModel then open SubmitOrderFragment or
 * DeprecatedSubmitOrderFragment.
 */
package ie.welvitec.welvitec_android.features.basket.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.PaymentData;
import com.google.android.gms.wallet.PaymentDataRequest;
import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.stripe.android.ApiResultCallback;
import com.stripe.android.PaymentConfiguration;
import com.stripe.android.Stripe;
import com.stripe.android.model.PaymentMethod;
import com.stripe.android.model.PaymentMethodCreateParams;

import ie.welvitec.welvitec_android.MainActivity;
import ie.welvitec.welvitec_android.R;
import ie.welvitec.welvitec_android.dao.model.RestaurantTipItem;
import ie.welvitec.welvitec_android.data.dto.account.AccountDetailDTO;
import ie.welvitec.welvitec_android.data.dto.app.AppConfigDTO;
import ie.welvitec.welvitec_android.databinding.FragmentBasketBinding;
import ie.welvitec.welvitec_android.databinding.ToolBarTitleBinding;
import ie.welvitec.welvitec_android.features.basket.domain.model.ApplyCodeToOrder;
import ie.welvitec.welvitec_android.features.basket.domain.model.FeeItem;
import ie.welvitec.welvitec_android.features.basket.domain.model.MenuZoneItem;
import ie.welvitec.welvitec_android.features.basket.domain.model.OrderBasketData;
import ie.welvitec.welvitec_android.features.basket.domain.model.SelectedItemOption;
import ie.welvitec.welvitec_android.features.basket.domain.model.SelectedSectionItem;
import ie.welvitec.welvitec_android.features.basket.view.adapter.BasketAdapter;
import ie.welvitec.welvitec_android.features.basket.view.model.ApplyVoucherData;
import ie.welvitec.welvitec_android.features.basket.view.model.BasketData;
import ie.welvitec.welvitec_android.features.basket.view.pickuptype.DineInAndTakeOutFragment;
import ie.welvitec.welvitec_android.features.basket.view.pickuptype.IPickupTypeButtonsFragment;
import ie.welvitec.welvitec_android.features.basket.view.pickuptype.IPickupTypeButtonsHolder;
import ie.welvitec.welvitec_android.features.basket.view.pickuptype.TableServiceAndTakeOutFragment;
import ie.welvitec.welvitec_android.features.basket.view.pickuptype.TableServiceOnlyFragment;
import ie.welvitec.welvitec_android.features.basket.view.pickuptype.TakeOutFragment;
import ie.welvitec.welvitec_android.features.deliveryaddress.domain.model.CoordinatesDto;
import ie.welvitec.welvitec_android.features.deliveryaddress.domain.model.DeliveryAddressDto;
import ie.welvitec.welvitec_android.features.restaurants.domain.model.RestaurantKt;
import ie.welvitec.welvitec_android.features.submitorder.view.DeprecatedSubmitOrderFragment;
import ie.welvitec.welvitec_android.features.submitorder.view.SubmitOrderFragment;
import ie.welvitec.welvitec_android.features.wallet.view.WalletFragment;
import ie.welvitec.welvitec_android.fragment.BaseFragment;
import ie.welvitec.welvitec_android.fragment.CustomLinearLayoutManager;
import ie.welvitec.welvitec_android.fragment.UserPhoneNumberFragment;
import ie.welvitec.welvitec_android.fragment.VoucherCodeFragment;
import ie.welvitec.welvitec_android.fragment.Workflows;
import ie.welvitec.welvitec_android.fragment.basket.SnackBarHelper;
import ie.welvitec.welvitec_android.fragment.menu.BrandNewMenuPopUp;
import ie.welvitec.welvitec_android.fragment.paymentMethodTypes.PaymentsUtil;
import ie.welvitec.welvitec_android.fragment.paymentMethodTypes.TransactionInfo;
import ie.welvitec.welvitec_android.fragment.profile.SetUserNameFragment;
import ie.welvitec.welvitec_android.misc.RestaurantInfoUtils;
import ie.welvitec.welvitec_android.model.AppSettings;
import ie.welvitec.welvitec_android.model.Basket;
import ie.welvitec.welvitec_android.model.LocationSingleton;
import ie.welvitec.welvitec_android.model.ServerError;
import ie.welvitec.welvitec_android.model.net.DeliveryType;
import ie.welvitec.welvitec_android.model.net.DeliveryTypeKt;
import ie.welvitec.welvitec_android.model.net.PaymentAccountServerModel;
import ie.welvitec.welvitec_android.model.net.ResponseServerModel;
import ie.welvitec.welvitec_android.presentation.view.ProfileDetailMvpView;
import ie.welvitec.welvitec_android.util.Calculator;
import ie.welvitec.welvitec_android.util.CurrencyUtil;
import ie.welvitec.welvitec_android.util.EventTrackerUtils;
import ie.welvitec.welvitec_android.util.IconUtil;
import ie.welvitec.welvitec_android.util.MiscUtils;
import ie.welvitec.welvitec_android.util.PreferencesUtils;
import ie.welvitec.welvitec_android.util.RxUtils;
import ie.welvitec.welvitec_android.util.pickup.PICKUP_TYPE;
import ie.welvitec.welvitec_android.util.pickup.PICKUP_TYPE_COMBINATION;
import ie.welvitec.welvitec_android.view.PreOrderManager;
import ie.welvitec.welvitec_android.view.cardView.creditcardentry.internal.CreditCardUtil;
import ie.welvitec.welvitec_android.view.cardView.creditcardentry.library.CardType;
import ie.welvitec.welvitec_android.view.pre_order_view_slots.DeliverySlot;
import ie.welvitec.welvitec_android.view.pre_order_view_slots.PreOrderSlotsPopUp;
import ie.welvitec.welvitec_android.view_model.DefaultPaymentAccountViewModel;

import java.lang.ref.WeakReference;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

import org.json.JSONException;
import org.json.JSONObject;
import org.koin.java.KoinJavaComponent;

import timber.log.Timber;

/**
 * Several listener interfaces are implemented. The location and profile callbacks are left empty,
 * while the voucher, pickup-type and adapter callbacks feed back into fee calculation and order
 * creation.
 */
public class BasketFragment extends BaseFragment implements
        LocationSingleton.FlipLocationListener,
        IPickupTypeButtonsHolder,
        ProfileDetailMvpView,
        VoucherCodeFragment.OnVoucherApplyListener,
        BasketAdapter.BasketAdapterListener {

    public static final String ARG_PREV_ORDER_TIP_AMOUNT = "prev_order_tip_amount";
    /**
     * Bundle keys read in initActions. ARG_DEPRECATED_ADDRESS also carries the Gson-serialised
     * address forward into the bundle built for the submit screens.
     */
    public static final String ARG_DELIVERY_TYPE =  "delivery_type";
    public static final String ARG_MIN_PRICE = "min_price";
    public static final String ARG_DELIVERY_PRICE = "deliveryPrice";
    public static final String ARG_PREV_ORDER_DELIVERY_LOCATION_ID = "location_id";
    public static final String ARG_ONLY_PREORDER = "only_preorder";
    public static final String ARG_DEPRECATED_ADDRESS = "address";
    /**
     * Server error code for which onReloadRestaurant shows no dialog. Any other code on a
     * ServerError flagged reloadRestaurant gets a message whose action returns to the root screen.
     */
    public static final int MENU_UPDATE_CODE = 99;
    /**
     * Request code handed to AutoResolveHelper.resolveTask in payWithGoogle; onActivityResult
     * matches on it to route the Google Pay result.
     */
    private static final int LOAD_PAYMENT_DATA_REQUEST_CODE = 53;
    protected BasketAdapter basketAdapter;
    private FragmentBasketBinding binding;
    /**
     * Delivery address parsed from the arguments' JSON, falling back to the AppSettings current
     * address. It is serialised again into the submit-screen bundle.
     */
    protected DeliveryAddressDto mAddress;
    /**
     * Selected payment account. It is null until onLoadPaymentAccount or the activity-scoped
     * DefaultPaymentAccountViewModel supplies one. While it is null, createOrder,
     * navigateToSubmitScreen and addProcessingFee return without acting.
     */
    protected PaymentAccountServerModel mPaymentModel;
    /**
     * Delivery fee row, set only by generateFeeItems for delivery restaurants. Once set it is
     * kept, added to the pre-VAT total and passed as deliveryFee to the submit screen.
     */
    protected FeeItem mProductDelivery;
    /**
     * Created by initPaymentsClient only when the restaurant has a non-empty Stripe public key;
     * payWithGoogle shows an error toast while it is null.
     */
    private PaymentsClient paymentsClient;
    private PaymentsUtil paymentsUtil;
    private PreOrderManager preOrderManager;
    private PreOrderSlotsPopUp preOrderSlotsPopUp;
    private Snackbar snackbar = null;
    /**
     * Makes the menu-update snackbar appear at most once per fragment instance, even after it has
     * been dismissed and recreated.
     */
    private boolean wasSnackBarShown = false;
    /**
     * Stripe PaymentMethod id obtained from a Google Pay result; it is added to the submit bundle
     * only when set.
     */
    private String paymentMethodId = null;
    protected double mDeliveryPrice = 0;
    /**
     * Read from the arguments only when the key is present. createOrder uses it only while
     * deliveryLocationId is still 0.
     */
    private Integer mPreviousOrderDeliveryLocationId = null;
    protected double mMinPrice = 0;
    protected String isoCurrencyCode = "";
    /**
     * Most recent order-failure dialog. While it is non-null, the null-restaurant branch of
     * createOrder returns without showing a second dialog.
     */
    private MaterialDialog mDailogdFailCreateOrder = null;
    /**
     * acceptCardOrder and acceptCashOrder are copied from the restaurant in initActions. They
     * filter the default payment account accepted in onCreate and are passed to the wallet
     * screens.
     */
    private boolean acceptCardOrder = false;
    private boolean acceptCashOrder = false;
    /**
     * Starts as the pickup type and may be overridden by ARG_DELIVERY_TYPE.
     * DeliveryTypeKt.isPickupType on this value picks a fixed toolbar title or the tappable
     * address line.
     */
    private int deliveryType = DeliveryType.PICKUP_TYPE.getType();

    /**
     * Resolved through Koin when the fragment instance is constructed, before any view exists. The
     * observers, the adapter and the tip dialog all share this one instance.
     */
    final BasketViewModel basketViewModel = KoinJavaComponent.<BasketViewModel>inject(BasketViewModel.class).getValue();
    /**
     * Lock taken here around reads and removals of Basket products, in onResume, deleteItem and
     * getTotalPriceWithoutVat.
     */
    private final Object BASKET_PRODUCTS_LOCK = new Object();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getLayoutResourceId returns 0, so this binding supplies the whole view hierarchy
        // returned below.
        binding = FragmentBasketBinding.inflate(inflater, container, false);
        attachToActivity();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Observers use the view lifecycle owner, so they detach when the view is destroyed and
        // are registered again when it is recreated.
        bindViewModel();
    }

    private void bindViewModel() {
        // A tip change redraws the rows and asks the view model to recompute the total, which the
        // getTotalBasketPrice observer below then renders.
        basketViewModel.getTip().observe(getViewLifecycleOwner(), tip -> {
            if (basketAdapter != null) {
                // post queues notifyDataSetChanged on the RecyclerView's message queue, so it runs
                // after the current layout pass rather than during it.
                binding.recyclerView.post(() -> {
                    basketAdapter.notifyDataSetChanged();
                });
            }
            basketViewModel.calculateTotalPrice();
        });
        basketViewModel.getTotalBasketPrice().observe(getViewLifecycleOwner(), totalBasketPrice -> {
            // Formats with the currency's NumberFormat and then swaps commas for dots; for
            // example, 12,50 from a comma-decimal locale shows as 12.50.
            NumberFormat format = CurrencyUtil.Formatter.priceForCode(isoCurrencyCode);
            binding.totalPrice.setText(format.format(totalBasketPrice).replace(",", "."));
        });
        basketViewModel.getTipFlatAmount().observe(getViewLifecycleOwner(), tip -> {
            if (basketAdapter != null) {
                binding.recyclerView.post(() -> {
                    basketAdapter.notifyDataSetChanged();
                });
            }
        });
        // Payload events run their action only if they are not yet consumed, and they are consumed
        // first. A value redelivered to a re-registered observer therefore does not trigger the
        // action again.
        basketViewModel.getOnCustomTipTapped().observe(getViewLifecycleOwner(), payload -> {
            if (!payload.getConsumed()) {
                payload.consume();
                openCustomTipBottomSheetDialog();
            }
        });
        // Any error while loading slots simply hides the pre-order time label.
        basketViewModel.getPreOrderTimesErrorState().observe(getViewLifecycleOwner(), slots -> {
            binding.deliverSlots.setVisibility(View.GONE);
        });
        basketViewModel.getPreOrderTimeSlots().observe(getViewLifecycleOwner(), slots -> {
            handlePreOrderTimes(slots);
        });
        basketViewModel.getOnNewBrandMenu().observe(getViewLifecycleOwner(), payload -> {
            showNewMenuPopUp();
        });
        basketViewModel.getOnMenuUpdated().observe(getViewLifecycleOwner(), payload -> {
            onMenuUpdated();
        });
        basketViewModel.getOnPreorderCreatedSuccess().observe(getViewLifecycleOwner(), payload -> {
            if (!payload.getConsumed()) {
                payload.consume();
                onPreorderCreatedSuccess();
            }
        });
        basketViewModel.getOnCreateOrderSuccess().observe(getViewLifecycleOwner(), payload -> {
            if (!payload.getConsumed()) {
                payload.consume();
                onCreateOrderSuccess();
            }
        });
        // The pair carries the minimum order amount first and the difference second; both are
        // shown in place of the order button.
        basketViewModel.getOnMinOrderRequired().observe(getViewLifecycleOwner(), pair -> {
            onMinOrderRequired(pair.getFirst(), pair.getSecond());
        });
        basketViewModel.getOnApplyVoucherSuccess().observe(getViewLifecycleOwner(), payload -> {
            if (!payload.getConsumed()) {
                payload.consume();
                onApplyVoucherSuccess();
            }
        });
        basketViewModel.getOnNavigateToDeprecatedSubmitOrder().observe(getViewLifecycleOwner(), payload -> {
            if (!payload.getConsumed()) {
                // consume returns the order id that the view model attached to the event.
                int orderId = payload.consume();
                deprecatedSubmitOrder(orderId);
            }
        });
        basketViewModel.getOnNavigateToSubmitOrder().observe(getViewLifecycleOwner(), payload -> {
            if (!payload.getConsumed()) {
                int orderId = payload.consume();
                submitOrder(orderId);
            }
        });
        basketViewModel.getOnAddVoucherTapped().observe(getViewLifecycleOwner(), payload -> {
            if (!payload.getConsumed()) {
                ApplyVoucherData data = payload.consume();
                addVoucher(data);
            }
        });
        basketViewModel.getOnCreateOrderFailed().observe(getViewLifecycleOwner(), payload -> {
            if (!payload.getConsumed()) {
                Throwable throwable = payload.consume();
                onCreateOrderFailed(throwable);
            }
        });
        basketViewModel.getOnShowPleaseSelectPaymentAccount().observe(getViewLifecycleOwner(), payload -> {
            if (!payload.getConsumed()) {
                payload.consume();
                showPleaseSelectPaymentAccountAlert();
            }
        });
        // When the view model reports an order id of zero, the table prompt appears only if table
        // service is chosen with no table. In every other case nothing is shown.
        basketViewModel.getOnOrderIDIsZero().observe(getViewLifecycleOwner(), payload -> {
            if (!payload.getConsumed()) {
                payload.consume();
                checkTableServiceInconsistentStateOnCollectionOrder(() -> showSelectorTableAlert());
            }
        });
        basketViewModel.getHidePreOrderTimeSelector().observe(getViewLifecycleOwner(), payload -> {
            if (!payload.getConsumed()) {
                payload.consume();
                hidePreOrderSlotsPopUpIfShown();
            }
        });
        basketViewModel.getShowPreOrderTimeSelector().observe(getViewLifecycleOwner(), payload -> {
            if (!payload.getConsumed()) {
                payload.consume();
                showPreOrderSlotsPopUp();
            }
        });
        // first holds the address line and delivery location id for the toolbar; second holds the
        // payment account to load and create the order with.
        basketViewModel.getOnOrderCreation().observe(getViewLifecycleOwner(), pair -> {
            if (pair.getFirst() != null) {
                onLocationUpdated(pair.getFirst());
            }
            if (pair.getSecond() != null) {
                if (pickupTypeButtons() == null) {
                    // Without pickup type buttons, the account is only loaded once a delivery location is known
                    if (deliveryLocationId != 0) {
                        onLoadPaymentAccount(pair.getSecond());
                    }
                } else {
                    onLoadPaymentAccount(pair.getSecond());
                }
            }
        });
        basketViewModel.getNotifyChangeData().observe(getViewLifecycleOwner(), payload -> {
            if (basketAdapter != null) {
                binding.recyclerView.post(() -> {
                    basketAdapter.notifyDataSetChanged();
                });
            }
        });
        basketViewModel.getOnTipsEnabled().observe(getViewLifecycleOwner(), payload -> {
            if (!payload.getConsumed()) {
                // The tip data is read with peek and the payload is consumed afterwards in either
                // case. If no adapter exists yet, the values are not applied.
                Pair<List<RestaurantTipItem>, Boolean> data = payload.peek();
                if (basketAdapter != null) {
                    basketAdapter.setTippingValues(data.getFirst());
                    basketAdapter.setCustomTipEnabled(data.getSecond());
                }
                payload.consume();
            }
        });
    }

    /**
     * Stores the slots in the manager before showing the chosen or default time and wiring the
     * label. The label click depends on the manager's slot data to decide between the picker and
     * the all-full message.
     */
    private void handlePreOrderTimes(List<DeliverySlot> slots) {
        preOrderManager.setDeliverySlots(slots);
        showSelectedOrDefaultPreOrderTime();
        setupPreOrderTextClickListener();
    }

    /**
     * Chooses the buttons fragment for the combination and places it in
     * pickup_types_buttons_holder. A null table service category becomes 0, and only
     * TABLE_SERVICE_ONLY also receives the pickup location options. Any other combination throws.
     */
    private void addPickupLocationTypeView(@NonNull PICKUP_TYPE_COMBINATION pickupLocationType,
                                           @Nullable Integer tableServiceCategory,
                                           @Nullable String pickupLocationOptions) {
        final Fragment newFragment;
        switch (pickupLocationType) {
            case TAKE_OUT_ONLY:
                newFragment = new TakeOutFragment();
                break;
            case TABLE_SERVICE_ONLY:
                newFragment = TableServiceOnlyFragment.newInstance(
                        tableServiceCategory != null ? tableServiceCategory : 0,
                        pickupLocationOptions
                );
                break;
            case DINE_IN_AND_TAKE_OUT:
                newFragment = DineInAndTakeOutFragment.newInstance(
                        tableServiceCategory != null ? tableServiceCategory : 0
                );
                break;
            case TABLE_SERVICE_AND_TAKE_OUT:
                newFragment = TableServiceAndTakeOutFragment.newInstance(
                        tableServiceCategory != null ? tableServiceCategory : 0
                );
                break;
            default:
                throw new IllegalArgumentException(String.format("unsupported type: %s", pickupLocationType.name()));
        }

        final FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        // replace leaves exactly one buttons fragment in the holder, which pickupTypeButtons later
        // finds by container id.
        transaction.replace(R.id.pickup_types_buttons_holder, newFragment);
        // For every combination except take-out only, the divider under the voucher row becomes
        // INVISIBLE, which keeps its space in the layout.
        if (pickupLocationType != PICKUP_TYPE_COMBINATION.TAKE_OUT_ONLY) {
            binding.dividerVoucherBottom.setVisibility(View.INVISIBLE);
        }
        // commit is asynchronous, so pickupTypeButtons may still return null until the transaction
        // has run.
        transaction.commit();
    }

    /**
     * Returns the fragment in the holder as the buttons interface, or null when none was added, as
     * for a restaurant without a pickup location type. A fragment there that does not implement
     * the interface throws IllegalStateException.
     */
    @Nullable
    private IPickupTypeButtonsFragment pickupTypeButtons() {
        final Fragment pickupButtonsFragment =
                getChildFragmentManager().
                        findFragmentById(R.id.pickup_types_buttons_holder);

        if (pickupButtonsFragment == null) {
            return null;
        }

        if (!(pickupButtonsFragment instanceof IPickupTypeButtonsFragment)) {
            throw new IllegalStateException("this fragment should implement IPickupTypeButtonsFragment interface");
        }

        return (IPickupTypeButtonsFragment) pickupButtonsFragment;
    }

    /**
     * Creates the manager and the pop-up, then requests slots, which arrive through the
     * getPreOrderTimeSlots observer in bindViewModel. The pop-up gets weak references to the
     * context and lifecycle rather than strong ones.
     */
    private void initPreOrderTimes() {
        preOrderManager = new PreOrderManager();
        preOrderSlotsPopUp = new PreOrderSlotsPopUp(new WeakReference<>(requireContext()), new WeakReference<>(getLifecycle()));
        requestPreOrderTimes();
        updatePopUpUIIfNeeded();
    }

    private void updatePopUpUIIfNeeded() {
        // Each change the manager reports in its slot data redraws the pop-up, but only while it
        // is showing.
        preOrderManager.observeSlotsDataChanged().observe(getViewLifecycleOwner(), aBoolean -> {
            if (preOrderSlotsPopUp.isShowing()) {
                preOrderSlotsPopUp.notifyDataHasChanged();
            }
        });
    }

    /**
     * Asks the view model for slots of the manager's restaurant, by physical restaurant id and
     * delivery type. Does nothing until initPreOrderTimes has created the manager.
     */
    private void requestPreOrderTimes() {
        if (preOrderManager != null) {
            final RestaurantKt restaurantKt = preOrderManager.getRestaurantKt();
            basketViewModel.getPreOrderTimeSlots(
                    restaurantKt.getPhysicalRestaurantId(),
                    restaurantKt.getDeliveryType()
            );
        }
    }

    private void showNewMenuPopUp() {
        final BrandNewMenuPopUp brandNewMenuPopUp = new BrandNewMenuPopUp(new WeakReference<>(requireContext()), new WeakReference<>(getLifecycle()));
        // Confirming the brand-new-menu pop-up empties the shared Basket and closes this screen.
        brandNewMenuPopUp
                .create(() -> {
                    Basket.getInstance().clearBasket();
                    onClose();
                })
                .show();
    }

    private void setupPreOrderTextClickListener() {
        // A tap on the time label is logged, then opens the slot picker, or the all-slots-full
        // dialog when the manager reports every slot full.
        binding.deliverSlots.setOnClickListener(v -> {
            EventTrackerUtils.logChangeCollectionTime();
            if (!preOrderManager.areAllPreOrderSlotsFull()) {
                showPreOrderSlotsPopUp();
            } else {
                allSlotsTakenMessage();
            }
        });
    }

    private void allSlotsTakenMessage() {
        final MaterialDialog materialDialog = new MaterialDialog.Builder(requireContext())
                .customView(R.layout.all_slots_full_pop_up_view, false)
                .build();

        final View customView = materialDialog.getCustomView();
        final Button okButton = customView.findViewById(R.id.okButton);
        okButton.setOnClickListener(view -> materialDialog.dismiss());

        materialDialog.show();
    }

    /**
     * When the manager allows showing times, labels the initial slot with the time prefix string
     * and stores its key in the Basket. createOrder therefore sends that key even if the user
     * never opens the picker. With no initial slot, the label stays visible with whatever text it
     * had.
     */
    private void showSelectedOrDefaultPreOrderTime() {
        final int timePrefix = preOrderManager.getTimePrefix();
        final boolean shouldShowLabel = preOrderManager.canShowTimesForPreOrder();
        binding.deliverSlots.setVisibility(shouldShowLabel ? View.VISIBLE : View.GONE);
        if (shouldShowLabel) {
            final DeliverySlot slot = preOrderManager.getInitialPreOrderTime();
            if (slot != null) {
                final String label = getString(timePrefix, slot.getLabel());
                binding.deliverSlots.setText(label);
                Basket.getInstance().setPreOrderKey(slot.getKey());
            }
        }
    }

    /**
     * Only warns the user; showPreOrderSlotsPopUp still opens the picker afterwards.
     */
    private void showCannotSelectPreOrderAndTableServiceMessageIfNeeded() {
        if (isLockPreOrdersAndTableService()) {
            new MaterialDialog.Builder(requireContext())
                    .title(R.string.Alert)
                    .content(R.string.Sorry___you_cannot_both_pre_order_and_select_a_table)
                    .positiveText(R.string.OK)
                    .show();
        }
    }

    /**
     * The dialog cannot be cancelled; its OK button is the only way out and it reopens the slot
     * picker. The message uses the manager's initial slot label.
     */
    private void showSelectedTimeNotAvailableMessage() {
        final DeliverySlot slot = preOrderManager.getInitialPreOrderTime();
        final MaterialDialog materialDialog = new MaterialDialog.Builder(requireContext())
                .cancelable(false)
                .customView(R.layout.slot_is_now_full, false)
                .build();

        final View customView = materialDialog.getCustomView();
        final TextView message = customView.findViewById(R.id.content);
        message.setText(getString(R.string.Order_slot_full_try_another, slot.getLabel()));

        final Button okButton = customView.findViewById(R.id.okButton);
        okButton.setOnClickListener(view -> {
            materialDialog.dismiss();
            showPreOrderSlotsPopUp();
        });

        materialDialog.show();
    }

    /**
     * Choosing a slot re-runs the alcohol check, updates the label and the Basket's pre-order key,
     * then force-refreshes the order so the new time is sent.
     */
    private void showPreOrderSlotsPopUp() {
        showCannotSelectPreOrderAndTableServiceMessageIfNeeded();
        if (this.preOrderSlotsPopUp != null) {
            this.preOrderSlotsPopUp
                    .create(preOrderManager, slot -> {
                        checkForAlcohol();
                        final String label = getString(preOrderManager.getTimePrefix(), slot.getLabel());
                        binding.deliverSlots.setText(label);
                        Basket.getInstance().setPreOrderKey(slot.getKey());
                        createOrder(true);
                    })
                    .show();
        }
    }

    private void hidePreOrderSlotsPopUpIfShown() {
        if (this.preOrderSlotsPopUp != null) {
            this.preOrderSlotsPopUp.makePopUpDismiss();
        }
    }

    @Override
    protected int getLayoutResourceId() {
        return 0;
    }

    @Override
    protected void initActions(Bundle savedInstanceState) {
        // The place-order button starts a non-forced order creation; the payment row opens the
        // account chooser.
        RxUtils.click(binding.basketOrder, view -> checkAndCreateOrder(false));
        RxUtils.click(binding.paymentSelection, view -> changePayment());

        EventTrackerUtils.logOpenCheckoutScreen();
        TintBackgroundColor(requireActivity(), binding.flagsTop.getBackground(), R.color.background_light);

        // Must run before restaurantKt is read below, because the manager that supplies the
        // restaurant is created here.
        initPreOrderTimes();

        // The restaurant comes from PreOrderManager in most of this class. createOrder,
        // generateFeeItems and showMinPriceDialog check Basket's restaurant instead.
        final RestaurantKt restaurantKt = preOrderManager.getRestaurantKt();
        acceptCardOrder = restaurantKt.isAcceptCardOrdersEnabled();
        acceptCashOrder = restaurantKt.isAcceptCashOrdersEnabled();
        if (getArguments() != null) {
            // A missing address argument gives a null string, which Gson turns into null, so the
            // AppSettings fallback below applies.
            mAddress = new Gson().fromJson(getArguments().getString(ARG_DEPRECATED_ADDRESS), DeliveryAddressDto.class);
            mDeliveryPrice = getArguments().getDouble(ARG_DELIVERY_PRICE);
            // containsKey keeps mPreviousOrderDeliveryLocationId null when the key is absent,
            // since getInt alone would return 0.
            if (getArguments().containsKey(ARG_PREV_ORDER_DELIVERY_LOCATION_ID)) {
                mPreviousOrderDeliveryLocationId = getArguments().getInt(ARG_PREV_ORDER_DELIVERY_LOCATION_ID);
            }
            isoCurrencyCode = getArguments().getString("arg.iso.currency.code", "");
            mMinPrice = getArguments().getDouble(ARG_MIN_PRICE);
            deliveryType = getArguments().getInt(ARG_DELIVERY_TYPE, DeliveryType.PICKUP_TYPE.getType());
        }
        if (mAddress == null) {
            mAddress = AppSettings.getInstance().getDeprecatedCurrentAddress();
        }

        // Set toolbar
        if (DeliveryTypeKt.isPickupType(deliveryType)) {
            // Pickup orders get their fixed title now. For delivery, the view model is asked for
            // the address parameters, and onLocationUpdated later sets the title with the address
            // line.
            setToolbarTitle();
        } else {
            if (mAddress != null) {
                basketViewModel.getDeliveryAddressParameters(mAddress);
            }
        }
        // Registered here and removed again in onDestroyView.
        LocationSingleton.getInstance().addLocationListener(this);

        // Passes which account kinds the restaurant accepts, cash first and card second.
        basketViewModel.getPaymentAccounts(
                acceptCashOrder,
                acceptCardOrder
        );

        binding.recyclerView.setHasFixedSize(true);
        // canScroll later casts the layout manager back to CustomLinearLayoutManager, so it must
        // be this type.
        binding.recyclerView.setLayoutManager(new CustomLinearLayoutManager(requireActivity()));

        // Buttons are added only for restaurants with a pickup location type; without them,
        // createOrder sends no pickup type or location. The second argument to fromValue is true
        // for non-delivery restaurants.
        if (restaurantKt.getPickupLocationType() != null) {
            addPickupLocationTypeView(
                    PICKUP_TYPE_COMBINATION.fromValue(
                        restaurantKt.getPickupLocationTypeCodes(),
                        !restaurantKt.isDelivery()
                    ),
                    restaurantKt.getTableServiceCategory(),
                    restaurantKt.getPickupLocationOptions()
            );
        }
        // initAdapter also computes the fee rows and pushes fees, tip and total into the view
        // model through updateAdapter.
        initAdapter();

        updatePaymentAccountView();
        updateVoucherView();
        changeTipVisibility();
        basketViewModel.setupChefNotes();
        basketViewModel.setUpPreOrderTimeSelector();
        // When an explicit time is required and none is stored, the picker opens first and its
        // selection runs checkForAlcohol. Otherwise the alcohol check runs straight away.
        if (checkIfExplicitSelectPreorderTimeRequired(restaurantKt)) {
            showPreOrderSlotsPopUp();
        } else {
            checkForAlcohol();
        }
    }

    /**
     * True only when the Basket holds no pre-order key and the restaurant requires the time to be
     * picked explicitly. createOrder stops on this only when pickup buttons exist.
     */
    private boolean checkIfExplicitSelectPreorderTimeRequired(RestaurantKt restaurantKt) {
        return TextUtils.isEmpty(Basket.getInstance().getPreOrderKey()) &&
                RestaurantInfoUtils.isPreorderTimesRequireExplicitSelect(restaurantKt);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Rebuilds the same views that initActions sets up at its end, without re-reading
        // arguments or requesting slots again.
        if (!hidden) {
            initAdapter();

            updatePaymentAccountView();
            updateVoucherView();
            changeTipVisibility();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Pairs with restoreBasket in onCreate, which runs only when savedInstanceState is
        // non-null.
        super.onSaveInstanceState(outState);
        // Save state in basket
        Basket.getInstance().saveBasket();
    }

    /**
     * Creates PaymentsUtil every time, but configures Stripe and creates the Google Pay client
     * only when a non-empty public key exists. Otherwise paymentsClient keeps its previous value,
     * which is null on first use.
     */
    private void initPaymentsClient() {
        this.paymentsUtil = new PaymentsUtil();

        final String stripePublicKey = getStripePublicKey();
        if (stripePublicKey == null || stripePublicKey.isEmpty()) {
            return;
        }
        PaymentConfiguration.init(requireContext(), stripePublicKey);

        this.paymentsClient = this.paymentsUtil.createPaymentsClient(requireContext());
    }

    /**
     * Returns null when the manager has no restaurant or the key is null or empty; otherwise
     * returns the key.
     */
    @Nullable
    private String getStripePublicKey() {
        final RestaurantKt restaurantKt = this.preOrderManager.getRestaurantKt();
        if (restaurantKt == null) {
            return null;
        }

        if (restaurantKt.getStripePublicKey() == null || restaurantKt.getStripePublicKey().isEmpty()) {
            return null;
        }

        return restaurantKt.getStripePublicKey();
    }

    /**
     * Builds a PaymentDataRequest for the current total and lets AutoResolveHelper open the Google
     * Pay sheet. onActivityResult in this fragment handles the result under
     * LOAD_PAYMENT_DATA_REQUEST_CODE.
     */
    private void payWithGoogle() throws JSONException {
        if (this.paymentsClient == null) {
            Toast.makeText(requireContext(), "Something went wrong", Toast.LENGTH_LONG).show();
            return;
        }
        final PaymentDataRequest request = this.paymentsUtil.createPaymentDataRequest(
                requireContext(),
                getTransactionInfo()
        );
        AutoResolveHelper.resolveTask(
                this.paymentsClient.loadPaymentData(request),
                requireActivity(),
                LOAD_PAYMENT_DATA_REQUEST_CODE
        );
    }

    /**
     * The amount is formatted with Locale.ROOT and two decimals, so 12.5 becomes 12.50 with a dot
     * whatever the device locale. It is read from the current value of the total LiveData.
     */
    private TransactionInfo getTransactionInfo() {
        final RestaurantKt restaurantKt = this.preOrderManager.getRestaurantKt();
        return new TransactionInfo(
                String.format(java.util.Locale.ROOT, "%.2f", this.basketViewModel.getTotalBasketPrice().getValue()),
                restaurantKt.getIsoCurrency(),
                restaurantKt.getBankCountryCode(),
                restaurantKt.getName()
        );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the Google Pay request code is handled. RESULT_OK with data goes to
        // onGooglePayResult, RESULT_ERROR shows a toast, and any other result, such as a cancel,
        // does nothing.
        switch (requestCode) {
            case LOAD_PAYMENT_DATA_REQUEST_CODE:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        if (data != null) {
                            try {
                                onGooglePayResult(data);
                            } catch (JSONException e) {
                                Timber.d(e, TAG);
                            }
                        }
                        break;
                    case AutoResolveHelper.RESULT_ERROR:
                        Toast.makeText(requireContext(), "Something went wrong", Toast.LENGTH_LONG).show();
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    /**
     * Turns the Google Pay token into a Stripe PaymentMethod. On success, the id is kept for the
     * submit bundle and the view model's submit click runs, which is the same step other accounts
     * reach directly in navigateToSubmitScreen. On error, a toast shows Stripe's message.
     */
    private void onGooglePayResult(Intent data) throws JSONException {
        final PaymentData paymentData = PaymentData.getFromIntent(data);
        if (paymentData == null) {
            return;
        }
        final String stripePublicKey = getStripePublicKey();
        if (stripePublicKey == null || stripePublicKey.isEmpty()) {
            return;
        }

        final PaymentMethodCreateParams params = buildPaymentMethodCreateParams(paymentData);
        final Stripe stripe = new Stripe(requireContext(), stripePublicKey);
        stripe.createPaymentMethod(params, new ApiResultCallback<PaymentMethod>() {
            @Override
            public void onSuccess(@NonNull PaymentMethod paymentMethod) {
                paymentMethodId = paymentMethod.id;
                basketViewModel.onSubmitOrderClick();
            }

            @Override
            public void onError(@NonNull Exception e) {
                final String message = "Something went wrong: " + e.getMessage();
                Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Passes Google Pay's JSON to Stripe's createFromGooglePay. Malformed JSON throws
     * JSONException, which the caller's caller logs.
     */
    private PaymentMethodCreateParams buildPaymentMethodCreateParams(PaymentData paymentData) throws JSONException {
        final JSONObject paymentInformation = new JSONObject(paymentData.toJson());
        return PaymentMethodCreateParams.createFromGooglePay(paymentInformation);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reload on restore
        if (savedInstanceState != null) {
            // Reloads the Basket saved in onSaveInstanceState when the fragment is recreated from
            // saved state.
            Basket.getInstance().restoreBasket();
        }

        basketViewModel.checkCurrentMenuVersionGuid();
        // Scoped to the activity, so an account chosen on another screen reaches this fragment. It
        // is observed with the fragment itself as owner, not its view. The lambda parameter
        // shadows the field, hence this.mPaymentModel on assignment.
        DefaultPaymentAccountViewModel defaultPaymentAccountViewModel = new ViewModelProvider(requireActivity()).get(DefaultPaymentAccountViewModel.class);
        defaultPaymentAccountViewModel.getLiveData().observe(this, mPaymentModel -> {
            if (mPaymentModel != null) {
                // An account of a kind the restaurant does not accept is ignored; for example, a
                // cash account while acceptCashOrder is false leaves the current account
                // unchanged.
                if ((mPaymentModel.isCash() && !acceptCashOrder) || (!mPaymentModel.isCash() && !acceptCardOrder)) {
                    return;
                }
                this.mPaymentModel = mPaymentModel;
                // The adapter is rebuilt because the processing fee row depends on the account
                // kind and the card bin.
                initAdapter();
                updatePaymentAccountView();
                changeTipVisibility();
            }
        });
    }


    /**
     * Collects alcohol items, treating a null flag as no, and shows the configured age prompt when
     * any exist and the account details ask for it. Agreeing tells the view model. Denying removes
     * those items, recomputes and redraws, and if the remaining products fall below mMinPrice it
     * shows the minimum-order dialog and closes.
     */
    private void checkForAlcohol() {

        AccountDetailDTO accountDetailDTO = AppSettings.getInstance().getUserAccountDetails();

        List<SelectedSectionItem> allProducts = Basket.getInstance().getProducts();

        List<SelectedSectionItem> alcoholProducts = new ArrayList<>(0);
        for (SelectedSectionItem product : allProducts) {
            boolean alcohol = product.getSectionItem().getAlcohol() != null ? product.getSectionItem().getAlcohol() : false;
            if (alcohol) {
                alcoholProducts.add(product);
            }
        }

        // Missing account details disable the prompt even when alcohol items are present.
        boolean isAlcohol = !alcoholProducts.isEmpty() && accountDetailDTO != null;

        if (isAlcohol && accountDetailDTO.getRequireAgeConfirmationForAlcoholDTO() != null && accountDetailDTO.getRequireAgeConfirmationForAlcoholDTO().getDisplayConfirmationPrompt()) {
            String message = accountDetailDTO.getRequireAgeConfirmationForAlcoholDTO().getMessage();
            String positiveText = accountDetailDTO.getRequireAgeConfirmationForAlcoholDTO().getOkButtonText();
            String negativeText = accountDetailDTO.getRequireAgeConfirmationForAlcoholDTO().getDenyButtonText();

            new MaterialDialog.Builder(requireActivity())
                    .content(message)
                    .positiveText(positiveText)
                    .negativeText(negativeText)
                    .onPositive((dialog, which) -> {
                        basketViewModel.ageConfirmationForAlcoholOrdersAgree();
                    })
                    .onNegative((dialog, which) -> {
                        // removeAll matches by equals against the items collected above, removing
                        // them from the shared Basket list.
                        Basket.getInstance().getProducts().removeAll(alcoholProducts);
                        calculateTotalPrice();
                        updateAdapter();
                        double minPrice = mMinPrice;
                        if (Basket.getInstance().getTotalProductsPrice() < minPrice) {
                            showMinPriceDialog(minPrice);
                            onClose();
                        }
                    })
                    .show();
        }
    }

    private void showMinPriceDialog(double minPrice) {
        // Passes a null currency code to CurrencyUtil when the Basket has no restaurant.
        final String baseCurrency = Basket.getInstance().getRestaurantKt() != null ?
                Basket.getInstance().getRestaurantKt().getIsoCurrency() : null;
        new MaterialDialog.Builder(requireActivity())
                .title(R.string.Alert)
                .content(AppSettings.getInstance().convertString(
                        getString(R.string.Minimum_order_for_this_restaurants_is),
                        getString(R.string.restaurant),
                        getString(R.string.cafe),
                        getString(R.string.store),
                        CurrencyUtil.symbolFrom(baseCurrency),
                        minPrice))
                .positiveText(R.string.OK)
                .show();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Closes the screen whenever it resumes with an empty basket.
        synchronized (BASKET_PRODUCTS_LOCK) {
            if (Basket.getInstance().isEmpty()) {
                onClose();
            }
        }
    }

    /**
     * True when the last opened fragment tag starts with the simple class name of either submit
     * screen.
     */
    private boolean isNewOrDeprecatedSubmitOrderFragment() {
        return mNavigationHandler.
                getLastOpenedFragmentTag().
                startsWith(SubmitOrderFragment.class.getSimpleName()) ||
                mNavigationHandler.getLastOpenedFragmentTag().
                        startsWith(DeprecatedSubmitOrderFragment.class.getSimpleName());
    }

    @Override
    protected void setToolbarTitle() {
        // When a submit screen was opened last, the navigation icon is removed before the base
        // title is set.
        if (isNewOrDeprecatedSubmitOrderFragment()) {
            mToolbar.setNavigationIcon(null);
        }
        super.setToolbarTitle();

        final ToolBarTitleBinding viewBinding = ToolBarTitleBinding.inflate(LayoutInflater.from(requireActivity()));
        // Pickup shows a fixed non-clickable title. Delivery shows the underlined address line,
        // and tapping it reopens the root screen at deliveryLocationId.
        if (DeliveryTypeKt.isPickupType(deliveryType)) {
            viewBinding.titleBar.setText(R.string.Place_Collection_Order);
            viewBinding.getRoot().setOnClickListener(null);
        } else {
            viewBinding.titleBar.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
            viewBinding.titleBar.setText(addressLine);
            viewBinding.getRoot().setOnClickListener(v ->
                    Workflows.openRootWithDeliveryAddress((MainActivity) requireActivity(), deliveryLocationId));
        }
        mToolbar.addView(viewBinding.getRoot());
    }

    /**
     * Rebuilds the rows from the view model's unique menu items plus the fee rows.
     * generateFeeItems also pushes the fees to the view model and recomputes tip and total. Does
     * nothing before initAdapter has run.
     */
    private void updateAdapter() {
        if (basketAdapter != null) {
            List<MenuZoneItem> menuZoneItemUniqueList = basketViewModel.convertProductListToUniqueItemsList();
            List<FeeItem> feeItems = generateFeeItems();
            BasketData basketData = new BasketData(menuZoneItemUniqueList, feeItems);
            basketAdapter.swapData(basketData);
        }
    }

    private List<FeeItem> generateFeeItems() {
        List<FeeItem> feeItems = new ArrayList<>();
        if (Basket.getInstance().getRestaurantKt() != null) {
            //Add delivery only if is delivery; set before the processing fee, which is computed on it
            if (Basket.getInstance().getRestaurantKt().isDelivery()) {
                mProductDelivery = addDeliveryLikeProduct();
                basketViewModel.setDelivery(mProductDelivery.getPrice());
            }
            FeeItem feeItem = addProcessingFee();
            // A null or non-positive fee is not listed and reaches the view model as 0. For
            // example, 0.30 fixed plus 2% of 20.00 gives 0.70, which is listed.
            boolean hasProcessingFee = feeItem != null && feeItem.getPrice() > 0;
            if (hasProcessingFee) {
                feeItems.add(feeItem);
            }
            basketViewModel.setProcessingFee(hasProcessingFee ? feeItem.getPrice() : 0);
            // Row order is processing fee, then delivery, then tax.
            if (mProductDelivery != null) {
                feeItems.add(mProductDelivery);
            }
            // A tax row appears only when the restaurant displays tax; otherwise a tax of 0 is
            // sent to the view model.
            FeeItem taxFeeItem = addTaxLikeProduct();
            if (taxFeeItem != null) {
                feeItems.add(taxFeeItem);
            }
            basketViewModel.setTax(taxFeeItem != null ? taxFeeItem.getPrice() : 0);

            // Tip and total are recalculated only after every fee has been set in the view model.
            basketViewModel.calculateTip();
            calculateTotalPrice();
        }
        return feeItems;
    }

    private void initAdapter() {
        // A new adapter is created on every call, bound to this fragment as listener and to the
        // shared view model, and then filled.
        basketAdapter = new BasketAdapter(requireContext(), this, isoCurrencyCode, basketViewModel);
        binding.recyclerView.setAdapter(basketAdapter);
        updateAdapter();
    }

    /**
     * Removes the first Basket product that equals the tapped row and has the same option set.
     * Afterwards it closes with the minimum-order dialog if the products total falls below
     * mMinPrice, closes if the basket is empty, or otherwise rebuilds the list. A null row does
     * nothing.
     */
    @Override
    public void deleteItem(int position) {
        SelectedSectionItem selectedSectionItem = basketAdapter.getDataByPosition(position);
        if (selectedSectionItem == null){
            return;
        }
        // Remove from basket
        synchronized (BASKET_PRODUCTS_LOCK) {
            for (int i = 0; i < Basket.getInstance().getProducts().size(); i++) {
                SelectedSectionItem product = Basket.getInstance().getProducts().get(i);
                if (product.equals(selectedSectionItem)) {
                    // Options are compared as sets in both directions, so order does not matter,
                    // and [a, b] and [a, b, b] also count as equal.
                    if (equalsListSelectedOption(product.getSelectedItemOptions(), selectedSectionItem.getSelectedItemOptions())) {
                        // Removal by index is followed by a return in every branch, so the loop
                        // never continues over the shifted list.
                        Basket.getInstance().getProducts().remove(i);
                        EventTrackerUtils.logRemoveItemFromBasket(product.getSectionItem().getName());
                        // For example, with mMinPrice 10.00 and 8.50 left, the dialog shows and
                        // the screen closes even though items remain.
                        if (mMinPrice > Basket.getInstance().getTotalProductsPrice()) {
                            showMinPriceDialog(mMinPrice);
                            onClose();
                            return;
                        }
                        // If basket is empty, close basket
                        if (Basket.getInstance().isEmpty()) {
                            onClose();
                        } else {
                            initAdapter();
                        }
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void showSnackBar() {
        showSnackBarAboutMenuUpdate();
    }

    @Override
    public void refreshOrder() {
        // Adapter callback that re-sends the order with a forced refresh.
        createOrder(true);
    }

    private void openCustomTipBottomSheetDialog() {
        // The bottom sheet receives the currency code and the shared view model, so a custom tip
        // entered there goes straight to the view model.
        CustomTipBottomSheetDialog bottomSheetDialog = CustomTipBottomSheetDialog.Companion.newInstance(
                isoCurrencyCode,
                basketViewModel
        );
        bottomSheetDialog.show(getChildFragmentManager(), bottomSheetDialog.getTag());
    }

    private void showPleaseSelectPaymentAccountAlert() {
        new MaterialDialog.Builder(requireActivity())
                .title(getString(R.string.Alert))
                .content(R.string.Please_select_a_payment_method_before_adding_a_voucher)
                .positiveText(getString(R.string.OK))
                .show();
    }

    private void showSelectorTableAlert() {
        new MaterialDialog.Builder(requireActivity())
                .title(getString(R.string.Alert))
                .content(R.string.Please_select_table)
                .positiveText(getString(R.string.OK))
                .show();
    }

    @Override
    public void onDestroyView() {
        LocationSingleton.getInstance().deleteListener(this);
        if (snackbar != null && snackbar.isShown()) {
            snackbar.dismiss();
            snackbar = null;
        }
        Basket.getInstance().resetUpdatesView();
        super.onDestroyView();
    }

    /**
     * Runs the handler only when pickup buttons exist, table service is chosen and no table is
     * set. The check it calls also re-enables the order button.
     */
    private void checkTableServiceInconsistentStateOnCollectionOrder(InconsistentStateHandler handler) {
        final IPickupTypeButtonsFragment pickupTypeButtonsFragment = pickupTypeButtons();
        final boolean hasButton = pickupTypeButtonsFragment != null;
        if (hasButton && isInconsistentStateForTableService(
                pickupTypeButtonsFragment.getPickupType(), pickupTypeButtonsFragment.getPickupLocationId()
        )) {
            handler.handle();
        }
    }

    /**
     * Opens the table selector when needed; only TableServiceOnlyFragment offers that dialog.
     * createOrder is still called afterwards and stops on the same inconsistent state.
     */
    private void checkAndCreateOrder(boolean isForceRefresh) {
        checkTableServiceInconsistentStateOnCollectionOrder(() -> {
            final Fragment pickupButtonsFragment =
                    getChildFragmentManager()
                            .findFragmentById(R.id.pickup_types_buttons_holder);
            if (pickupButtonsFragment instanceof TableServiceOnlyFragment) {
                ((TableServiceOnlyFragment)pickupButtonsFragment).showTableSelectorDialog();
            }
        });
        createOrder(isForceRefresh);
    }

    /**
     * Validates state, disables the order button, refreshes slots and sends an OrderBasketData to
     * the view model. Results arrive as success, preorder-success, failure or minimum-order events
     * observed in bindViewModel. With no payment account it returns silently.
     */
    private void createOrder(boolean isForceRefresh) {
        if (mPaymentModel == null) {
            return;
        }

        final RestaurantKt restaurantKt = Basket.getInstance().getRestaurantKt();
        if (restaurantKt == null) {
            // The failure dialog is shown once and stays stored, so later calls return early here.
            if (mDailogdFailCreateOrder != null) {
                return;
            }
            Timber.e("Cannot create order - restaurant is null");
            hidePreOrderSlotsPopUpIfShown();
            mDailogdFailCreateOrder = showUserMessage(getString(R.string.Sorry_the_order_is_not_created), (dialog, which) -> {
                onClose();
                dialog.dismiss();
            }, false);
            return;
        }

        // 0 means no location has come from onLocationUpdated yet; in that case the previous
        // order's location is used when one was passed in.
        if ((deliveryLocationId == 0) && (mPreviousOrderDeliveryLocationId != null)) {
            deliveryLocationId = mPreviousOrderDeliveryLocationId;
        }

        Integer pickupLocationId = null;
        Integer pickupType = null;

        final IPickupTypeButtonsFragment pickupTypeButtonsFragment = pickupTypeButtons();
        final boolean hasButton = pickupTypeButtonsFragment != null;
        // With buttons present, an unselected table or a required but unpicked pre-order time
        // returns here, before the button is disabled.
        if (hasButton) {
            pickupLocationId = pickupTypeButtonsFragment.getPickupLocationId();
            pickupType = pickupTypeButtonsFragment.getPickupType().code();
            if (isInconsistentStateForTableService(pickupTypeButtonsFragment.getPickupType(), pickupLocationId)) {
                return;
            }
            if (checkIfExplicitSelectPreorderTimeRequired(restaurantKt)){
                return;
            }
        }

        //Disable payment button
        binding.basketOrder.setEnabled(false);
        // The button stays disabled until a success or failure handler, or the inconsistent-table
        // check, restores it.
        binding.basketOrder.setAlpha(0.6f);

        // Table service at a restaurant that does not allow combining it with pre-orders drops the
        // chosen time and hides its label before sending.
        if (isLockPreOrdersAndTableService()) {
            preOrderManager.clearPreOrderKey();
            binding.deliverSlots.setVisibility(View.GONE);
        }
        // Slots are requested again on every order attempt, so the manager's fullness data is
        // refreshed.
        requestPreOrderTimes();

        final RestaurantKt currentRestaurant = this.preOrderManager.getRestaurantKt();
        final Location location = LocationSingleton.getInstance().getLocation();

        // The tip is the view model's current tip value, and the minimum order comes from the
        // manager's restaurant.
        basketViewModel.createOrder(new OrderBasketData(
                new CoordinatesDto(location.getLatitude(), location.getLongitude()),
                deliveryLocationId,
                mPaymentModel,
                pickupType,
                pickupLocationId,
                Basket.getInstance().getPreOrderKey(),
                basketViewModel.getTip().getValue(),
                currentRestaurant.getMinOrder()
        ), isForceRefresh);
    }

    /**
     * True only for the table-service-or-take-out buttons with table service chosen, at a
     * restaurant that does not allow pre-orders together with table service.
     */
    private boolean isLockPreOrdersAndTableService() {
        final RestaurantKt restaurantKt = preOrderManager.getRestaurantKt();
        final IPickupTypeButtonsFragment buttonsFragment = pickupTypeButtons();
        return buttonsFragment instanceof TableServiceAndTakeOutFragment &&
                buttonsFragment.getPickupType() == PICKUP_TYPE.TABLE_SERVICE &&
                !restaurantKt.isAllowPreOrdersAndTableServiceEnabled();
    }

    /**
     * Sums validated food items, the delivery fee row and the voucher amount, which is added as it
     * stands. For example, food 20.00, delivery 2.50 and a voucher amount of -5.00 give 17.50.
     */
    private double getTotalPriceWithoutVat() {
        double totalItems;
        synchronized (BASKET_PRODUCTS_LOCK) {
            totalItems = Calculator.INSTANCE.calculateTotalFoodPrice(Basket.getInstance().getListOfValidatedItems()) + 0.0;
        }
        if (mProductDelivery != null) {
            totalItems = totalItems + mProductDelivery.getPrice();
        }
        if (basketViewModel.getVoucher() != null) {
            totalItems = totalItems + basketViewModel.getVoucher().getAmount();
        }
        return totalItems;
    }

    private Double getTaxAmountFromVoucher(ApplyCodeToOrder applyCodeToOrder) {
        // No voucher contributes a tax amount of 0.
        return applyCodeToOrder != null
                ? applyCodeToOrder.getTaxAmount()
                : 0.0d;
    }

    private void calculateTotalPrice() {
        // Delegates to the view model, which publishes the result through getTotalBasketPrice.
        basketViewModel.calculateTotalPrice();
    }

    /**
     * Uses the restaurant's delivery fee, falling back to the ARG_DELIVERY_PRICE value only when
     * the manager has no restaurant.
     */
    private FeeItem addDeliveryLikeProduct() {
        final RestaurantKt restaurantKt = this.preOrderManager.getRestaurantKt();
        final double fee = restaurantKt != null
                ? restaurantKt.getDeliveryFee()
                : this.mDeliveryPrice;
        return new FeeItem(getString(R.string.Delivery_Fee), fee);
    }

    private FeeItem addTaxLikeProduct() {
        final RestaurantKt restaurantKt = preOrderManager.getRestaurantKt();
        // Returns null, meaning no tax row, when there is no restaurant or it does not display
        // tax.
        if (restaurantKt == null || !restaurantKt.getShouldDisplayTax()) {
            return null;
        } else {
            return new FeeItem(getString(R.string.Tax), getTotalTaxDisplayed(restaurantKt));
        }
    }

    /**
     * Tax from validated items, plus the delivery fee tax for delivery restaurants, plus the
     * voucher's tax amount, floored at 0. For example, 3.00 items, 0.40 delivery and -4.00 voucher
     * give -0.60, which is shown as 0.
     */
    private Double getTotalTaxDisplayed(RestaurantKt restaurantKt) {
        final Double totalTaxDisplayed =
                Calculator.INSTANCE.calculateTotalTaxDisplayed(
                        Basket.getInstance().getListOfValidatedItems(),
                        restaurantKt.isDelivery() ? restaurantKt.getDeliveryFeeTaxAmount() : 0
                )
                + getTaxAmountFromVoucher(basketViewModel.getVoucher());
        return totalTaxDisplayed >= 0 ? totalTaxDisplayed : 0;
    }

    /**
     * Counts as table service only with the table-service-or-take-out buttons;
     * TableServiceOnlyFragment never counts here.
     */
    private boolean isTableServiceSelected() {
        final IPickupTypeButtonsFragment pickupTypeButtonsFragment = pickupTypeButtons();
        return pickupTypeButtonsFragment instanceof TableServiceAndTakeOutFragment &&
                pickupTypeButtonsFragment.getPickupType() == PICKUP_TYPE.TABLE_SERVICE;
    }

    /**
     * Fee is fixed plus total times percent over 100, with the rates picked by account kind and by
     * whether table service is selected. For example, 0.25 fixed and 1.5% on 40.00 give 0.25 plus
     * 0.60, so 0.85. Returns null without an account or restaurant, or for a card without a bin.
     */
    private FeeItem addProcessingFee() {
        if (mPaymentModel == null) {
            return null;
        }

        final RestaurantKt restaurantKt = preOrderManager.getRestaurantKt();
        if (restaurantKt == null) {
            return null;
        }

        // Items total including delivery and voucher amount
        double totalItems = getTotalPriceWithoutVat();

        double fees;
        double fixed;

        String description = getString(R.string.Processing_Fee);

        if (mPaymentModel.isCard()) {
            // No processing fee for a card without bin
            if (TextUtils.isEmpty(mPaymentModel.getBin())) {
                return null;
            }

            if (isTableServiceSelected()) {
                fees = restaurantKt.getLocationServicePercentFeeCard();
                fixed = restaurantKt.getLocationServiceFixedFeeCard();
            } else {
                fees = restaurantKt.getPercentVat();
                fixed = restaurantKt.getFixedVat();
            }
        } else {
            if (isTableServiceSelected()) {
                fees = restaurantKt.getLocationServicePercentFeeCash();
                fixed = restaurantKt.getLocationServiceFixedFeeCash();
            } else {
                fees = restaurantKt.getPercentVatCash();
                fixed = restaurantKt.getFixedVatCash();
            }
        }

        final double price = fixed + totalItems * fees/100;
        return new FeeItem(description, price);
    }

    private boolean equalsListSelectedOption(List<SelectedItemOption> selectedItemOptions1, List<SelectedItemOption> selectedItemOptions2) {
        // Two null lists count as equal; exactly one null counts as different.
        if (selectedItemOptions1 == null && selectedItemOptions2 == null) {
            return true;
        }

        if (selectedItemOptions1 == null || selectedItemOptions2 == null) {
            return false;
        }

        return selectedItemOptions1.containsAll(selectedItemOptions2) && selectedItemOptions2.containsAll(selectedItemOptions1);
    }

    /**
     * Without a voucher, the row is hidden and the view model re-checks voucher visibility. With
     * one, it shows the name plus the description when non-empty, and the amount as a minus sign
     * plus its absolute value, so -5 and 5 display the same way.
     */
    private void updateVoucherView() {
        if (basketViewModel.getVoucher() == null) {
            binding.voucherGroup.setVisibility(View.GONE);
            basketViewModel.checkVisibilityOfTheVoucher();
        } else {
            binding.voucherGroup.setVisibility(View.VISIBLE);
            binding.voucherName.setText(String.format("%s%s", basketViewModel.getVoucher().getName(),
                    TextUtils.isEmpty(basketViewModel.getVoucher().getDescription()) ? "" : " " + basketViewModel.getVoucher().getDescription()));
            NumberFormat format = CurrencyUtil.Formatter.priceForCode(isoCurrencyCode);
            binding.voucherPrice.setText(String.format("- %s", format.format(Math.abs(basketViewModel.getVoucher().getAmount())).replace(",", ".")));
        }
    }
    private void changeTipVisibility() {
        // The view model decides on tip visibility from the current account, which may be null.
        basketViewModel.shouldDisplayTips(mPaymentModel);
    }

    /**
     * With no account, shows the cash icon and a select prompt. A card bin picks a brand icon for
     * the six listed types and leaves the icon unchanged for any other type. Without a bin, the
     * icon comes from the account type.
     */
    private void updatePaymentAccountView() {
        if (mPaymentModel == null) {
            binding.cardIcon.setImageResource(R.drawable.ic_cash);
            binding.paymentType.setText(R.string.Select_Payment_Account);
        } else {
            binding.paymentType.setText(mPaymentModel.isCash() ? requireContext().getString(R.string.cash) : mPaymentModel.getDescription());
            if (!TextUtils.isEmpty(mPaymentModel.getBin())) {
                final CardType cardType = CreditCardUtil.findCardType(mPaymentModel.getBin());
                switch (cardType) {
                    case VISA:
                    case MASTERCARD:
                    case DISCOVER:
                    case DINERS:
                    case JCB:
                    case AMEX:
                        binding.cardIcon.setImageResource(cardType.frontResource);
                        break;
                    default:
                        break;
                }
            } else {
                int resId = IconUtil.Companion.getIconBaseOnPaymentAccountType(mPaymentModel.getPaymentAccountType());
                binding.cardIcon.setImageResource(resId);
            }
        }
    }

    /**
     * Without a session cookie, the user goes to phone-number entry first with nextPage 1;
     * otherwise straight to the wallet. Both receive the accepted-kind flags.
     */
    private void changePayment() {
        EventTrackerUtils.logPaymentMethodSelected();
        Bundle args = new Bundle();
        args.putBoolean("flagCloseFragment", true);
        args.putBoolean("acceptCardOrder", acceptCardOrder);
        args.putBoolean("acceptCashOrder", acceptCashOrder);

        if (AppSettings.getInstance().getCookie().isEmpty()) {
            args.putInt("nextPage", 1);
            args.putString("previousView", "Checkout attempt");
            mNavigationHandler.openFragment(UserPhoneNumberFragment.class, args);
        } else {
            mNavigationHandler.openFragment(WalletFragment.class, args);
        }
    }

    /**
     * Runs after a successful order creation. It refreshes slots, then stops with a message on no
     * account, an unselected table, all slots full or the chosen slot full. Otherwise Google Pay
     * goes through the Stripe flow and every other account submits directly.
     */
    private void navigateToSubmitScreen() {
        requestPreOrderTimes();
        EventTrackerUtils.logPlaceOrder();

        if (mPaymentModel == null) {
            return;
        }

        final IPickupTypeButtonsFragment pickupTypeButtonsFragment = pickupTypeButtons();
        final boolean hasButton = pickupTypeButtonsFragment != null;
        if (hasButton && isInconsistentStateForTableService(
                pickupTypeButtonsFragment.getPickupType(),
                pickupTypeButtonsFragment.getPickupLocationId())
        ) {
            Toast.makeText(requireContext(), R.string.Please_select_table, Toast.LENGTH_SHORT).show();
            return;
        }

        if (this.preOrderManager.areAllPreOrderSlotsFull()) {
            allSlotsTakenMessage();
            return;
        }

        if (this.preOrderManager.isSelectedPreOrderTimeFull()) {
            showSelectedTimeNotAvailableMessage();
            return;
        }

        if (this.mPaymentModel.isGooglePay()) {
            initPaymentsClient();
            try {
                payWithGoogle();
            } catch (JSONException e) {
                Timber.d(e, TAG);
            }
        } else {
            basketViewModel.onSubmitOrderClick();
        }
    }

    /**
     * Table service with no table is inconsistent. The order button is re-enabled and made opaque
     * here, so callers can simply return.
     */
    private boolean isInconsistentStateForTableService(PICKUP_TYPE pickupTypeCode, Integer pickupLocationId) {
        if (pickupTypeCode == PICKUP_TYPE.TABLE_SERVICE && pickupLocationId == null) {
            //Enable payment button
            binding.basketOrder.setEnabled(true);
            binding.basketOrder.setAlpha(1f);
            binding.flagsBottom.setAlpha(1f);

            return true;
        }
        return false;
    }

    /**
     * A name is required only when the restaurant asks for one and account details exist with a
     * name that fails MiscUtils' length check. Missing account details never force it.
     */
    private boolean shouldForceUserSetName(){
        final AccountDetailDTO accountDetailDTO = AppSettings.getInstance().getUserAccountDetails();
        boolean nameTooShort = accountDetailDTO != null && !MiscUtils.isUserNameLongEnough(accountDetailDTO.getCustomerName());
        return preOrderManager.getRestaurantKt().isCustomerNameRequired() && nameTooShort;
    }

    /**
     * Any pickup-type change redraws the fee rows, since table service changes the processing fee
     * rates, and force-refreshes the order.
     */
    @Override
    public void selectedPickupTypeButton(PICKUP_TYPE pickupTypeId) {
        updateAdapter();
        createOrder(true);
    }

    private void onLoadPaymentAccount(PaymentAccountServerModel paymentAccountModel) {
        // The account is stored before createOrder, which needs it, and before the prices are
        // redrawn.
        mPaymentModel = paymentAccountModel;
        createOrder(true);
        updateScreenPrices();
    }

    /**
     * Both fields are filled by onLocationUpdated. A deliveryLocationId of 0 means no location
     * yet, which also holds back account loading when no pickup buttons exist.
     */
    private String addressLine = "";
    private int deliveryLocationId;

    private void onLocationUpdated(Pair<String, Integer> addrLocationId) {
        this.addressLine = addrLocationId.getFirst();
        this.deliveryLocationId = addrLocationId.getSecond();
        setToolbarTitle();
    }

    private void updateScreenPrices() {
        // Recalculate total price
        calculateTotalPrice();

        // Change payment account image
        updatePaymentAccountView();

        // Tips
        changeTipVisibility();

        // Update adapter
        updateAdapter();
    }

    /**
     * A ServerError flagged reloadRestaurant goes to onReloadRestaurant; anything else is logged
     * as JSON and handled as unrecoverable.
     */
    public void onCreateOrderFailed(Throwable throwable) {
        binding.basketOrder.setEnabled(true);
        if ((throwable instanceof ServerError)&&(((ServerError) throwable).getResponse().getReloadRestaurant() != null) && (((ServerError) throwable).getResponse().getReloadRestaurant())) {
            final ResponseServerModel<? extends Object> serverModel = ((ServerError) throwable).getResponse();

            // Reload restaurant
            onReloadRestaurant(serverModel.getUserMessage(), serverModel.getCode());
        } else {
            Timber.e("CreateOrderFailed => " + new Gson().toJson(throwable));
            onUnrecoverableError(throwable);
        }
    }

    public void onPreorderCreatedSuccess() {
        binding.basketOrder.setEnabled(true);
        binding.basketOrder.setAlpha(1f);
    }

    /**
     * Restores the button before moving on to the submit checks and payment.
     */
    public void onCreateOrderSuccess() {
        binding.basketOrder.setEnabled(true);
        binding.basketOrder.setAlpha(1f);
        binding.flagsBottom.setAlpha(1f);
        navigateToSubmitScreen();
    }

    private void onApplyVoucherSuccess() {
        updateVoucherView();
        updateAdapter();
        calculateTotalPrice();
    }

    /**
     * Closes any open slot picker before showing the failure message and logging.
     */
    private void onUnrecoverableError(final Throwable throwable) {
        hidePreOrderSlotsPopUpIfShown();
        showOrderNotCreatedPopUpIfNeeded(throwable);
        Timber.e(throwable, "unrecoverable error while creating order");
    }

    /**
     * The failure dialog appears only for a ServerError with a non-zero code, and only when no
     * submit screen was the last opened. Other errors are only logged.
     */
    private void showOrderNotCreatedPopUpIfNeeded(Throwable throwable) {
        if (throwable instanceof ServerError && ((ServerError) throwable).getResponse().getCode() != 0) {
            Timber.i("Last Opened Fragment:%s", mNavigationHandler.getLastOpenedFragmentTag());
            if (!isNewOrDeprecatedSubmitOrderFragment()) {
                mDailogdFailCreateOrder = showUserMessage(getString(R.string.Sorry_the_order_is_not_created),
                        (dialog, which) -> dialog.dismiss(), false);
            }
        }
    }

    private void addVoucher(ApplyVoucherData data) {
        EventTrackerUtils.logAddVoucher();
        // The voucher screen reports back through onVoucherApply on this fragment.
        mNavigationHandler.openFragment(VoucherCodeFragment.newInstance(data, this));
    }

    /**
     * Packs chef notes, currency, payment account, order id, total, delivery fee, collection flag,
     * address JSON, Stripe id and restaurant id. It then opens the name screen when a name is
     * required, or else DeprecatedSubmitOrderFragment.
     */
    private void deprecatedSubmitOrder(int orderId) {
        String chefNotes = basketViewModel.getChefNotes();
        if (!chefNotes.isEmpty()) {
            EventTrackerUtils.logAddNote();
        }

        Bundle args = new Bundle();
        args.putString("chefNotes", chefNotes);
        args.putString("arg.iso.currency.code", isoCurrencyCode);

        if (mPaymentModel != null) {
            args.putInt("paymentId", mPaymentModel.getPaymentAccountId());
        }
        args.putString("paymentType", mPaymentModel.getPaymentAccountType());

        args.putInt("orderId", orderId);
        args.putDouble("totalPrice", basketViewModel.getTotalBasketPrice().getValue());

        if (mProductDelivery != null) {
            args.putDouble("deliveryFee", mProductDelivery.getPrice());
        }

        // 1 for collection and 0 for delivery, read from stored preferences rather than from the
        // restaurant.
        args.putInt("collectionOrDelivery", !PreferencesUtils.restoreIsDelivery(requireActivity()) ? 1 : 0);
        args.putString(ARG_DEPRECATED_ADDRESS, new Gson().toJson(mAddress));
        if (paymentMethodId != null) {
            args.putString("paymentMethodId", paymentMethodId);
        }
        final RestaurantKt restaurantKt = preOrderManager.getRestaurantKt();
        if (restaurantKt != null) {
            args.putLong("physicalRestaurantId", restaurantKt.getPhysicalRestaurantId());
        }

        if (shouldForceUserSetName()) {
            forceUserToSetName(args);
        } else {
            deprecatedSubmitOrder(args);
        }
    }

    /**
     * Builds the same bundle as deprecatedSubmitOrder; only the destination, SubmitOrderFragment,
     * differs.
     */
    private void submitOrder(int orderId) {
        String chefNotes = basketViewModel.getChefNotes();
        if (!chefNotes.isEmpty()) {
            EventTrackerUtils.logAddNote();
        }

        Bundle args = new Bundle();
        args.putString("chefNotes", chefNotes);
        args.putString("arg.iso.currency.code", isoCurrencyCode);

        if (mPaymentModel != null) {
            args.putInt("paymentId", mPaymentModel.getPaymentAccountId());
        }
        args.putString("paymentType", mPaymentModel.getPaymentAccountType());

        args.putInt("orderId", orderId);
        args.putDouble("totalPrice", basketViewModel.getTotalBasketPrice().getValue());

        if (mProductDelivery != null) {
            args.putDouble("deliveryFee", mProductDelivery.getPrice());
        }

        args.putInt("collectionOrDelivery", !PreferencesUtils.restoreIsDelivery(requireActivity()) ? 1 : 0);
        args.putString(ARG_DEPRECATED_ADDRESS, new Gson().toJson(mAddress));
        if (paymentMethodId != null) {
            args.putString("paymentMethodId", paymentMethodId);
        }
        final RestaurantKt restaurantKt = preOrderManager.getRestaurantKt();
        if (restaurantKt != null) {
            args.putLong("physicalRestaurantId", restaurantKt.getPhysicalRestaurantId());
        }

        if (shouldForceUserSetName()) {
            forceUserToSetName(args);
        } else {
            submitOrder(args);
        }
    }

    private void forceUserToSetName(Bundle args) {
        // SetUserNameFragment receives the complete submit bundle.
        mNavigationHandler.openFragment(SetUserNameFragment.class, args);
    }

    private void deprecatedSubmitOrder(Bundle args) {
        mNavigationHandler.openFragment(DeprecatedSubmitOrderFragment.class, args);
    }

    private void submitOrder(Bundle args) {
        mNavigationHandler.openFragment(SubmitOrderFragment.class, args);
    }

    /**
     * MENU_UPDATE_CODE shows nothing here. Any other code shows the server's message, and its
     * action opens the root screen, or the saved delivery location when one is stored, before
     * dismissing.
     */
    private void onReloadRestaurant(String userMessage, Integer code) {
        if (code != MENU_UPDATE_CODE) {
            mDailogdFailCreateOrder = showUserMessage(userMessage, (dialog, which) -> {
                if (mNavigationHandler != null) {
                    DeliveryAddressDto addressDto = AppSettings.getInstance().getDeprecatedCurrentAddress();
                    if (addressDto == null) {
                        Workflows.openRootFragment((MainActivity) requireActivity());
                    } else {
                        Workflows.openRootWithDeliveryAddress((MainActivity) requireActivity(), addressDto.getDeliveryLocationId());
                    }
                }
                dialog.dismiss();
            }, true);
        }
    }

    /**
     * Location and profile callbacks are required by the implemented interfaces but do nothing in
     * this screen.
     */
    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onLocationConnectResumed() {

    }

    @Override
    public void onLocationConnectFailed(LocationSingleton.Error errorCode) {

    }

    @Override
    public void onUpdateProfileSuccess(AccountDetailDTO accountDetailDTO, AppConfigDTO appConfigDTO) {

    }

    @Override
    public void onUpdateProfileFailed(Throwable throwable) {

    }

    @Override
    public void onVoucherApply(ApplyCodeToOrder applyCodeToOrder) {
        // Only hands the voucher to the view model; the voucher row and totals refresh in
        // onApplyVoucherSuccess when that event arrives.
        basketViewModel.setVoucher(applyCodeToOrder);
    }

    /**
     * Callback run by checkTableServiceInconsistentStateOnCollectionOrder only when table service
     * lacks a table.
     */
    private interface InconsistentStateHandler {
        void handle();
    }

    /**
     * Hides the place-order button and total and shows the minimum amount and the difference, both
     * formatted for the basket's currency.
     */
    public void onMinOrderRequired(double minOrder, double difference) {
        resetPlaceOrderButton();
        NumberFormat format = CurrencyUtil.Formatter.priceForCode(isoCurrencyCode);
        setMinOrderTitle(minOrder, format);
        setMinOrderSubTitle(difference, format);
    }

    private void resetPlaceOrderButton() {
        binding.basketOrder.setVisibility(View.GONE);
        binding.totalPrice.setVisibility(View.GONE);
    }

    private void setMinOrderSubTitle(double difference, NumberFormat format) {
        binding.minOrderSubTitle.setVisibility(View.VISIBLE);
        String subTitle = getResources().getString(R.string.place_order_button_minimum_order_not_met_subtitle, format.format(difference));
        binding.minOrderSubTitle.setText(subTitle);
    }
    private void setMinOrderTitle(double minOrder, NumberFormat format) {
        String title = getResources().getString(R.string.place_order_button_minimum_order_not_met_title, format.format(minOrder));
        binding.minOrderTitle.setVisibility(View.VISIBLE);
        binding.minOrderTitle.setText(title);
    }

    /**
     * The snackbar is created once and is indefinite. wasSnackBarShown lets it show only the first
     * time, even after onDestroyView has dismissed and cleared it.
     */
    private void showSnackBarAboutMenuUpdate() {
        if (snackbar == null) {
            snackbar = Snackbar.make(binding.recyclerView, getString(R.string.changes_in_basket_overlay), Snackbar.LENGTH_INDEFINITE);
            SnackBarHelper.Companion.setupSnackBar(requireContext(), snackbar);
        }

        if (!snackbar.isShown()) {
            if (!wasSnackBarShown) {
                snackbar.show();
                wasSnackBarShown = true;
            }
        }
    }

    public void onMenuUpdated() {
        // The Basket checks its products against the updated menu before the list is rebuilt from
        // it.
        Basket.getInstance().checkForUpdates();
        initAdapter();
    }

    @Override
    public void canScroll(boolean canScroll) {
        // Toggles scrolling on the custom layout manager, then sets the same manager on the
        // RecyclerView again.
        CustomLinearLayoutManager layoutManager = (CustomLinearLayoutManager) binding.recyclerView.getLayoutManager();
        if (layoutManager != null) {
            layoutManager.setCanScroll(canScroll);
            binding.recyclerView.setLayoutManager(layoutManager);
        }
    }
}
