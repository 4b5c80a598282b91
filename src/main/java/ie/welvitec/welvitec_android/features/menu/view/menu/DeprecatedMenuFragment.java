/*
 * Shows one restaurant's menu as a searchable list of sections that can be expanded, with a
 * checkout bar, and turns dish taps into basket changes. The arguments bundle supplies the
 * restaurant, the address and the delivery type. Each getMenu call asks SearchMenuPresenter to
 * search with the last query, and onSearchMenuSuccess then replaces currentRestaurant, refills the
 * adapter data set, renders the header views, checks the basket against the new menu and redraws
 * the checkout bar. Dish, header and zone taps go to the view model, which answers through
 * LiveData events observed in bindViewModel. The checkout state is read again from the shared
 * Basket singleton each time it is recomputed.
 */
package ie.welvitec.welvitec_android.features.menu.view.menu;

import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.afollestad.materialdialogs.MaterialDialog;
import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.PresenterType;
import com.arellomobile.mvp.presenter.ProvidePresenter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;

import ie.welvitec.welvitec_android.BaseFragmentDrawerNavigatorActivity;
import ie.welvitec.welvitec_android.MainActivity;
import ie.welvitec.welvitec_android.NavigationHandler;
import ie.welvitec.welvitec_android.R;
import ie.welvitec.welvitec_android.dao.model.ConcessionStore;
import ie.welvitec.welvitec_android.dao.model.Menu;
import ie.welvitec.welvitec_android.dao.model.Restaurant;
import ie.welvitec.welvitec_android.dao.model.RestaurantDetails;
import ie.welvitec.welvitec_android.dao.model.SectionItem;
import ie.welvitec.welvitec_android.data.dto.restaurant.TimesForReorderDTO;
import ie.welvitec.welvitec_android.databinding.DeprecatedMenuFragmentLayoutBinding;
import ie.welvitec.welvitec_android.databinding.ToolBarTitleBinding;
import ie.welvitec.welvitec_android.features.basket.domain.model.SelectedSectionItem;
import ie.welvitec.welvitec_android.features.basket.view.DeprecatedBasketFragment;
import ie.welvitec.welvitec_android.features.concession_store.view.ConcessionStoreListFragment;
import ie.welvitec.welvitec_android.features.deliveryaddress.domain.model.DeliveryAddressDto;
import ie.welvitec.welvitec_android.features.manualaddressentry.view.PickRestaurantTypeFragment;
import ie.welvitec.welvitec_android.features.menu.MenuItemCallback;
import ie.welvitec.welvitec_android.features.menu.view.menu.adaptermenu.DeprecatedMenuSectionAdapterDataSet;
import ie.welvitec.welvitec_android.features.menu.view.menu.adaptermenu.MenuSectionAdapter;
import ie.welvitec.welvitec_android.features.menu.view.menu.adaptermenuzone.MenuZoneItemCallback;
import ie.welvitec.welvitec_android.features.menu.view.menu.data.HeaderListItem;
import ie.welvitec.welvitec_android.features.submitorder.view.DeprecatedSubmitOrderFragment;
import ie.welvitec.welvitec_android.fragment.BaseFragment;
import ie.welvitec.welvitec_android.fragment.LoginSmsCodeFragment;
import ie.welvitec.welvitec_android.fragment.MapFragment;
import ie.welvitec.welvitec_android.fragment.NewCardFragment;
import ie.welvitec.welvitec_android.fragment.UserPhoneNumberFragment;
import ie.welvitec.welvitec_android.fragment.Workflows;
import ie.welvitec.welvitec_android.fragment.menu.BrandNewMenuPopUp;
import ie.welvitec.welvitec_android.fragment.menu.DishComponentsFragment;
import ie.welvitec.welvitec_android.fragment.menu.EditDishComponentFragment;
import ie.welvitec.welvitec_android.misc.RestaurantInfo;
import ie.welvitec.welvitec_android.model.AppSettings;
import ie.welvitec.welvitec_android.model.Basket;
import ie.welvitec.welvitec_android.model.net.DeliveryType;
import ie.welvitec.welvitec_android.model.net.DeliveryTypeKt;
import ie.welvitec.welvitec_android.presentation.RestaurantsPresenter;
import ie.welvitec.welvitec_android.presentation.SearchMenuPresenter;
import ie.welvitec.welvitec_android.presentation.view.RestaurantsMvpView;
import ie.welvitec.welvitec_android.presentation.view.SearchMenuMvpView;
import ie.welvitec.welvitec_android.util.CurrencyUtil;
import ie.welvitec.welvitec_android.util.EventTrackerUtils;
import ie.welvitec.welvitec_android.util.MenuHelper;
import ie.welvitec.welvitec_android.util.SeparatorDecoration;
import ie.welvitec.welvitec_android.util.pickup.PICKUP_TYPE_COMBINATION;
import ie.welvitec.welvitec_android.view.LinearLayoutManagerWithSmoothScroller;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

import org.koin.java.KoinJavaComponent;

import timber.log.Timber;

public class DeprecatedMenuFragment extends BaseFragment implements RestaurantsMvpView, SearchMenuMvpView, MenuItemCallback, MenuZoneItemCallback {

    /**
     * Bundle keys read in ifValidFragmentArgumentsThenExtract and written again when the
     * concession-store list opens. provideSearchMenuPresenter reads "restaurantData" and
     * "concessionStoreId" as literal strings, so changing one of these constants also means
     * changing those literals.
     */
    public static final String ARG_DELIVERY_TYPE = "deliveryType";
    public static final String ARG_RESTAURANT = "restaurantData";
    public static final String ARG_DEPRECATED_ADDRESS = "address";
    /**
     * Read in onSearchMenuSuccess, defaulting to an empty string, and handed to the view model as
     * the page the screen was opened from.
     */
    public static final String SCREEN_OPENED_FROM = "OPENED_FROM_ADDRESS_FORM";
    public static final String KEY_CONCESSION_STORE_ID = "concessionStoreId";

    /**
     * Its clearBasketOnBrandNewMenuIfNeeded runs after every menu comparison that has a
     * restaurant, and its onLoadMenuSuccess and onLoadRestaurantsSuccess callbacks start a new
     * menu search.
     */
    @InjectPresenter(tag = "restaurant_presenter", type = PresenterType.WEAK)
    RestaurantsPresenter mRestaurantPresenter;

    /**
     * Built by provideSearchMenuPresenter. Every getMenu call goes through it, and its results
     * come back through onSearchMenuSuccess, onSearchMenuFailed or openConcessionStores.
     */
    @InjectPresenter
    SearchMenuPresenter mSearchMenuPresenter;
    /**
     * Parsed from the arguments. It is sent to the view model for delivery orders and serialised
     * back into the bundles for the basket and concession-store screens.
     */
    protected DeliveryAddressDto mAddress;

    /**
     * Resolved from Koin in the field initialiser, so it is available before any view exists and
     * is shared by every view this fragment object creates.
     */
    private final DeprecatedMenuViewModel menuViewModel = KoinJavaComponent.<DeprecatedMenuViewModel>inject(DeprecatedMenuViewModel.class).getValue();
    /**
     * setDisabledCheckout uses these two alphas. A disabled checkout group and its flags are drawn
     * at 60% opacity instead of fully opaque.
     */
    private static final float ENABLED_ALPHA = 1.0f;
    private static final float DISABLED_ALPHA = 0.6f;
    /**
     * Basket total cached by updateCheckout. goToBasket compares it with the minimum order, so it
     * reflects the basket only as of the last updateCheckout call.
     */
    protected double mSummPrice = 0;
    /**
     * Last text typed into the search view. getMenu sends it to the presenter, and initToolbar and
     * onResume use a non-empty value to restore search mode.
     */
    protected String mLastSearchQuery = "";
    /**
     * Set when the dish options screen or the concession-store list is opened, and cleared in
     * onResume. It stops repeated events from opening a second copy while the first one is on
     * screen.
     */
    protected boolean mComponentScreenWasOpened = false;
    /**
     * Built from the arguments and then replaced by each successful menu search. Before the first
     * search its details may be missing, and haveFullInfo then keeps the list empty and the
     * checkout disabled.
     */
    private RestaurantInfo currentRestaurant;
    /**
     * Delivery type from the arguments, defaulting to pickup. It decides whether address
     * parameters are requested and which toolbar title is shown, and it is passed on to the basket
     * screen.
     */
    private int deliveryType;
    /**
     * addressLine and deliveryLocationId are filled from the view model's address parameters. They
     * feed the toolbar title, the menu header and the route to the phone-number screen.
     */
    private String addressLine = "";
    private int deliveryLocationId;
    /**
     * Holds the sections, the query, the expand states and the count of each dish. initAdapter
     * creates it only when it is null, so the same instance survives when the view is recreated.
     */
    private DeprecatedMenuSectionAdapterDataSet adapterDataSet;
    private MenuSectionAdapter mAdapter;
    private DeprecatedMenuFragmentLayoutBinding binding;

    @ProvidePresenter
    SearchMenuPresenter provideSearchMenuPresenter(){
        // Reads the same bundle as ifValidFragmentArgumentsThenExtract, so the arguments must be
        // set before Moxy asks for this presenter. When keys are missing, the restaurant type
        // becomes -1 and the store id an empty string.
        Bundle bundle = getArguments();
        int restaurantType = bundle.getInt("restaurant_type", -1);
        Restaurant restaurant = new Gson().fromJson(bundle.getString("restaurantData") , Restaurant.class);
        String concessionStoreId = bundle.getString("concessionStoreId", "");
        return new SearchMenuPresenter(restaurantType, restaurant, concessionStoreId);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is inflated without attaching it to the container, and its root is returned
        // as the view. The view model observers are registered straight after, tied to this view's
        // lifecycle.
        binding = DeprecatedMenuFragmentLayoutBinding.inflate(inflater, container, false);
        attachToActivity();
        bindViewModel();
        return binding.getRoot();
    }

    @Override
    public void initToolbar(Toolbar mToolbar) {
        super.initToolbar(mToolbar);
        // Each change to the text stores the query, filters the data set and runs the search
        // again. Returning false from submit leaves the default handling of the search view in
        // place.
        binding.svMenu.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                mLastSearchQuery = newText;
                adapterDataSet.setQuery(newText);
                getMenu();
                return false;
            }
        });

        //show searchView
        binding.svMenu.setOnClickListener(v -> {
            // A tap on the collapsed search icon expands the field for typing.
            binding.svMenu.setIconified(false);
        });
        // Focus decides the header mode. On focus the app bar collapses with an animation, the
        // search view stays visible and zooming of the list is turned off. When focus leaves, the
        // search view hides and list zoom comes back.
        binding.svMenu.setOnQueryTextFocusChangeListener((v, hasFocus) -> {
            binding.svMenu.setIconified(!hasFocus);
            if (hasFocus) {
                binding.mainAppbar.setExpanded(false, true);
            }

            // Example: focus is lost while "pizza" is still typed, so the flag stays true and the
            // header, back, menu and logo views stay hidden. Focus is lost with an empty query, so
            // the flag turns false, those views return and search in the list is enabled again.
            boolean shouldRemoveToolbarTitle = true;
            if (!hasFocus && TextUtils.isEmpty(binding.svMenu.getQuery())) {
                shouldRemoveToolbarTitle = false;
            }

            binding.menuHeaderView.setVisibility(shouldRemoveToolbarTitle ? View.GONE : View.VISIBLE);
            binding.svMenu.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            binding.ivBack.setVisibility(shouldRemoveToolbarTitle ? View.GONE : View.VISIBLE);
            binding.ivMenu.setVisibility(shouldRemoveToolbarTitle ? View.GONE : View.VISIBLE);
            binding.restaurantLogoHeaderView.setVisibility(shouldRemoveToolbarTitle ? View.GONE : View.VISIBLE);
            binding.menuContent.listOfDishes.setIsZoomEnable(!hasFocus);
            if (!shouldRemoveToolbarTitle) {
                adapterDataSet.setEnabledSearch(true);
            }
        });

        // Closing the search view puts the toolbar title back. Returning false lets the search
        // view clear and collapse itself as usual.
        binding.svMenu.setOnCloseListener(() -> {
            setToolbarTitle();
            return false;
        });

        binding.svMenu.setOnSearchClickListener(v -> {
            removeToolbarTitle();
        });

        // Every change to the app bar offset is forwarded with the total scroll range. The view
        // model answers through the header collapsed and expanded events observed in
        // bindViewModel. This needs currentRestaurant to be set, and initActions sets it from the
        // arguments.
        binding.mainAppbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                menuViewModel.listenForOffset(i, appBarLayout.getTotalScrollRange(),currentRestaurant.getRestaurant());
            }
        });

        // When the toolbar is set up again with an earlier query, for example after coming back
        // from another screen, the title is removed, the query is resubmitted and the field is
        // expanded, so the filtered list and the search UI match.
        if (!mLastSearchQuery.isEmpty()) {
            removeToolbarTitle();
            binding.svMenu.setQuery(mLastSearchQuery, true);
            binding.svMenu.setIconified(false);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Timber.log(1, "Deprecated MenuFragment opened");
        // The shimmer acts as the loading placeholder. The same shimmer layout is handed to
        // MenuSectionAdapter in initAdapter.
        binding.menuContent.shimmerFrameLayout.startShimmer();

        TintBackgroundColor(getActivity(), binding.flags.getBackground(), R.color.primary);
    }

    private void bindViewModel() {
        // All observers use the view's lifecycle owner, so they detach when the view is destroyed
        // and are registered again for the next view.
        menuViewModel.getShouldDisplayCaloriesInformation().observe(getViewLifecycleOwner(), x -> {
            adapterDataSet.setShouldDisplayCaloriesInformation(x);
        });

        // The pair holds the address text and a number that becomes the location id. Once both are
        // known, the toolbar title is rebuilt and the menu is searched again. initActions asks for
        // these parameters only for delivery types.
        menuViewModel.getOnGetDeliveryAddressParametersSuccess().observe(getViewLifecycleOwner(), addressInfo -> {
            addressLine = addressInfo.getFirst();
            deliveryLocationId = addressInfo.getSecond().intValue();
            setToolbarTitle();
            getMenu();
        });

        // Events wrapped with a consumed flag are checked and then marked consumed, so a LiveData
        // value replayed to a new observer does not reopen the same screen or dialog.
        menuViewModel.getOnOpenDishOptionScreen().observe(getViewLifecycleOwner(), event -> {
            if(!event.getConsumed()){
                openDishOptionsScreen(event.peek().getFirst(), event.peek().getSecond());
                event.consume();
            }
        });

        // The add and remove events carry a dish id. Each one updates that dish's count in the
        // data set and then recomputes the checkout bar.
        menuViewModel.getOnSimpleDishAdded().observe(getViewLifecycleOwner(), this::addSimpleDish);

        menuViewModel.getOnDishRemoved().observe(getViewLifecycleOwner(), this::dishRemoved);

        menuViewModel.getOnUserOutsideDeliveryZone().observe(getViewLifecycleOwner(), event -> {
            if(!event.getConsumed()){
                showOutsideDeliveryZoneDialog();
                event.consume();
            }
        });

        menuViewModel.getOnRestaurantClosedError().observe(getViewLifecycleOwner(), event -> {
            if(!event.getConsumed()){
                showRestaurantClosedDialog();
                event.consume();
            }
        });

        // The pair holds the dish and its store id, so the dialog's positive button can repeat
        // exactly the same dish click.
        menuViewModel.getOnBasketHasOtherRestaurantError().observe(getViewLifecycleOwner(), it -> {
            showBasketRestaurantError(it.getFirst(), it.getSecond());
        });

        menuViewModel.getOnMenuHeaderCollapsed().observe(getViewLifecycleOwner(), event -> {
            if(!event.getConsumed()){
                binding.menuHeaderView.onHeaderCollapsed();
                event.consume();
            }
        });

        menuViewModel.getOnMenuHeaderExpanded().observe(getViewLifecycleOwner(), event -> {
            if(!event.getConsumed()){
                binding.menuHeaderView.onHeaderExpanded();
                event.consume();
            }
        });

        // Concession-store details fill the menu header. The selector event opens the bottom sheet
        // of zones, and the update event dismisses it.
        menuViewModel.getOnPopulateConcessionStoreDetails().observe(getViewLifecycleOwner(), this::populateMenuZoneToolBar);
        menuViewModel.getOnOpenMenuZoneSelector().observe(getViewLifecycleOwner(),this::showMenuZoneSelectorDialog);
        menuViewModel.getOnMenuZoneUpdated().observe(getViewLifecycleOwner(),x->{
            menuZoneBottomSheetFragment.dismiss();
        });
    }

    private void showOutsideDeliveryZoneDialog() {
        new MaterialDialog.Builder(requireContext())
                .title(R.string.Alert)
                .content(dialogMessage(getString(R.string.Sorry_You_are_not_within_the_delivery_zone_for_this_restaurant_Please_check_your_location_on_the_map_screen)))
                .negativeText(R.string.Close)
                .positiveText(R.string.Go_to_Map_Screen)
                .onPositive((dialog, which) -> {
                    // An address entry type of 0 sends the user back to the map screen, and any
                    // other value to the restaurant type picker. Either one opens as a root
                    // fragment.
                    if ( AppSettings.getInstance().getAppConfig().getAddressEntryType() == 0)
                        mNavigationHandler.openRootFragment(MapFragment.class, null);
                    else
                        mNavigationHandler.openRootFragment(PickRestaurantTypeFragment.class, null);
                }).show();
    }

    private void showRestaurantClosedDialog() {
        new MaterialDialog.Builder(requireActivity())
        .title(R.string.Alert)
        .content(dialogMessage(getString(R.string.Sorry_This_restaurant_is_currently_closed)))
        .negativeText(R.string.Cancel)
        .show();
    }

    private void showBasketRestaurantError(SectionItem data, String storeId) {
        new MaterialDialog.Builder(requireActivity())
                .title(R.string.Alert)
                .content(dialogMessage(getString(R.string.You_cant_add_items_from_another_restaurant_while_basket_is_not_empty)))
                .positiveText(R.string.Clear_Basket_and_Add)
                .negativeText(R.string.Cancel)
                .onPositive((dialog, which) -> {
                    // Clears the whole basket singleton first and then replays the same dish
                    // click, so the view model checks the dish again against an empty basket.
                    Basket.getInstance().clearBasket();
                    menuViewModel.onDishClicked(data, currentRestaurant, storeId);
                }).show();
    }

    private void populateMenuZoneToolBar(Pair<String, String> it) {
        binding.menuHeaderView.populateConcessionStore(it.getFirst(), it.getSecond());
    }

    /**
     * Created on the first selector event, with that event's store list and this fragment as its
     * click callback. Later events reuse that instance and do not pass their list to it.
     */
    private MenuZoneBottomSheetFragment menuZoneBottomSheetFragment;
    private void showMenuZoneSelectorDialog(List<ConcessionStore> x) {
        if(menuZoneBottomSheetFragment == null)
        {
            menuZoneBottomSheetFragment = new MenuZoneBottomSheetFragment().newInstance(x,this);
        }
        menuZoneBottomSheetFragment.show(getParentFragmentManager(), menuZoneBottomSheetFragment.getTag());
    }

    private void dishRemoved(long id){
        adapterDataSet.removeSelectedItem(id);
        updateCheckout();
    }

    private void openDishOptionsScreen(SectionItem sectionItem, ConcessionStore concessionStore) {
        // The guard stops a second dish options screen from opening until onResume clears it. A
        // missing ISO currency is sent as an empty string, and the dish, restaurant and store
        // travel as Gson JSON strings.
        if (mComponentScreenWasOpened) return;
        mComponentScreenWasOpened = true;

        String isoCurrencyCode = currentRestaurant.getRestaurant().getIsoCurrency() == null ? "" : currentRestaurant.getRestaurant().getIsoCurrency();
        removeToolbarTitle();

        Bundle bundle = new Bundle();
        bundle.putString("sectionItem", new Gson().toJson(sectionItem));
        bundle.putString("arg.iso.currency.code", isoCurrencyCode);
        bundle.putString("restaurant", new Gson().toJson(currentRestaurant.getRestaurant()));
        bundle.putString("concessionStore", new Gson().toJson(concessionStore));

        mNavigationHandler.openFragment(DishComponentsFragment.class, bundle);
    }

    private void addSimpleDish(long id){
        adapterDataSet.addSelectedItem(id);
        updateCheckout();
    }

    @Override
    protected void initActions(Bundle savedInstanceState) {
        EventTrackerUtils.logOpenRestaurantMenuScreen();
        // Without arguments none of the following setup runs: no address request, no adapter, no
        // listeners. For delivery types the address parameters are requested before the adapter is
        // built.
        if (!ifValidFragmentArgumentsThenExtract()) return;
        if (DeliveryTypeKt.isDeliveryType(deliveryType)) {
            menuViewModel.getDeliveryAddressParameters(mAddress);
        }
        initAdapter();
        setListeners();

        // A back-stack count of one or less means there is no earlier screen to return to, so the
        // back arrow is hidden.
        if (getActivity() != null && getActivity().getSupportFragmentManager().getBackStackEntryCount() <= 1) {
            binding.ivBack.setVisibility(View.GONE);
        }
    }

    private void setListeners(){
        // The menu icon opens the drawer only when the host activity is a
        // BaseFragmentDrawerNavigatorActivity. With any other activity the tap does nothing.
        binding.ivBack.setOnClickListener(v -> getActivity().onBackPressed());
        binding.ivMenu.setOnClickListener(v -> {
            FragmentActivity activity = getActivity();
            if (activity instanceof BaseFragmentDrawerNavigatorActivity) {
                ((BaseFragmentDrawerNavigatorActivity) activity).onDrawerMenuClick();
            }
        });

        binding.groupCheckout.setOnClickListener(x-> {
            // The view model is told about the tap first, and then goToBasket decides whether any
            // navigation happens.
            menuViewModel.onCheckoutClicked();
            goToBasket();
        });
        binding.menuHeaderView.setMenuZoneChangeClickListener(x->{
            menuViewModel.onChangeMenuZoneTapped();
        });
    }

    private boolean ifValidFragmentArgumentsThenExtract() {
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            // Gson returns null for a missing JSON string, so the restaurant and the address can
            // be null here. The delivery type defaults to pickup when it is absent.
            int restaurantType = bundle.getInt("restaurant_type", -1);
            Restaurant restaurant = new Gson().fromJson(bundle.getString(ARG_RESTAURANT), Restaurant.class);
            mAddress = new Gson().fromJson(bundle.getString(ARG_DEPRECATED_ADDRESS), DeliveryAddressDto.class);
            deliveryType = bundle.getInt(ARG_DELIVERY_TYPE, DeliveryType.PICKUP_TYPE.getType());
            currentRestaurant = new RestaurantInfo(restaurantType, restaurant);

            return true;
        } else {
            Timber.e("No Arguments");
        }

        return false;
    }


    private void initAdapter() {
        // The data set is reused when it already exists, and its section states are refreshed. The
        // calories check is started here and its result arrives through the observer in
        // bindViewModel. The adapter also gets the screen width and a callback that enters search
        // mode.
        binding.menuContent.listOfDishes.setLayoutManager(new LinearLayoutManagerWithSmoothScroller(getActivity()));

        if (adapterDataSet == null) {
            adapterDataSet = new DeprecatedMenuSectionAdapterDataSet();
        }
        menuViewModel.checkShouldDisplayCaloriesInformation();
        adapterDataSet.updateSectionStates();
        mAdapter = new MenuSectionAdapter(binding.menuContent.shimmerFrameLayout, adapterDataSet, getWidth(), this, v -> setSearchMode());

        binding.menuContent.listOfDishes.setAdapter(mAdapter);
        // Links the list's scrolling to the logo zoom view and the collapsing toolbar, so pulling
        // and scrolling the list drives both header views.
        binding.menuContent.listOfDishes.setZoomView(binding.restaurantLogoHeaderView.getZoomView());
        binding.menuContent.listOfDishes.setHeaderContainer(binding.collapsingToolbarLayout);
        binding.menuContent.listOfDishes.getRecyclerView().setItemAnimator(new DefaultItemAnimator());

        SeparatorDecoration decoration = new SeparatorDecoration(getActivity(), getResources().getColor(R.color.line_divider_color), 1f);
        binding.menuContent.listOfDishes.getRecyclerView().addItemDecoration(decoration);
    }

    private int getWidth() {
        // Screen width in pixels, taken from the default display's size.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        return size.x;
    }

    private void setSearchMode() {
        // Entered from the adapter's search entry. It shows and expands the search view and turns
        // off search in the data set; the focus listener turns it back on when focus leaves with
        // an empty query.
        binding.svMenu.setVisibility(View.VISIBLE);
        binding.svMenu.setIconified(false);
        adapterDataSet.setEnabledSearch(false);
    }

    @Override
    protected void setToolbarTitle() {
        // While the last opened fragment is the login code, phone, card, submit order or edit
        // component screen, the title is left untouched. For the submit order screen the
        // navigation icon is also removed.
        if (mNavigationHandler.getLastOpenedFragmentTag().startsWith(LoginSmsCodeFragment.class.getSimpleName())
                || mNavigationHandler.getLastOpenedFragmentTag().startsWith(UserPhoneNumberFragment.class.getSimpleName())
                || mNavigationHandler.getLastOpenedFragmentTag().startsWith(NewCardFragment.class.getSimpleName())
                || mNavigationHandler.getLastOpenedFragmentTag().startsWith(DeprecatedSubmitOrderFragment.class.getSimpleName())
                || mNavigationHandler.getLastOpenedFragmentTag().startsWith(EditDishComponentFragment.class.getSimpleName())) {
            if (mNavigationHandler.getLastOpenedFragmentTag().startsWith(DeprecatedSubmitOrderFragment.class.getSimpleName())) {
                mToolbar.setNavigationIcon(null);
            }
            return;
        }

        super.setToolbarTitle();
        // The default title is blanked because a custom title view is added to the toolbar
        // instead.
        mToolbar.setTitle("");

        final ToolBarTitleBinding toolbarCustomViewBinding = ToolBarTitleBinding.inflate(LayoutInflater.from(requireActivity()));

        // Pickup shows fixed collection text that does nothing when tapped. Delivery shows the
        // underlined address line, and tapping it opens the delivery-address workflow with the
        // current location id.
        if (DeliveryTypeKt.isPickupType(deliveryType)) {
            toolbarCustomViewBinding.titleBar.setText(R.string.Select_items_for_collection);
            toolbarCustomViewBinding.getRoot().setOnClickListener(null);
        } else {
            toolbarCustomViewBinding.titleBar.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
            toolbarCustomViewBinding.titleBar.setText(addressLine);

            toolbarCustomViewBinding.titleBar.setOnClickListener(v -> Workflows.openRootWithDeliveryAddress((MainActivity) getActivity(), deliveryLocationId));
        }

        mToolbar.addView(toolbarCustomViewBinding.getRoot());
    }

    @Override
    public void onResume() {
        // Hides the activity toolbar and switches to overlap mode, keeps the title removed while a
        // search is active, clears the guard that stops a screen opening twice, and searches again
        // so that basket changes made on other screens show in the list.
        super.onResume();

        mToolbar.setVisibility(View.GONE);
        mNavigationHandler.setToolbarMode(NavigationHandler.ToolbarMode.OVERLAP);

        if (!mLastSearchQuery.isEmpty() || !binding.svMenu.isIconified()) {
            removeToolbarTitle();
        }
        mComponentScreenWasOpened = false;

        getMenu();
    }

    @Override
    public void onStop() {
        // Makes the toolbar visible again and sets it back as the support action bar for the next
        // screen. This casts the host to MainActivity.
        super.onStop();

        mToolbar.setVisibility(View.VISIBLE);
        ((MainActivity) getActivity()).setSupportActionBar(mToolbar);
    }

    private void animShakeDish() {
        // Plays the zoom_in_out animation on the cart icon. updateCheckout runs it when the
        // restaurant has full info and the basket has items.
        final Animation myAnim = AnimationUtils.loadAnimation(requireContext(), R.anim.zoom_in_out);

       binding.cartIcon.startAnimation(myAnim);
    }



    ///////////////////////////////////////////////////////////////////////////
    // Actions
    ///////////////////////////////////////////////////////////////////////////

    private void updateCheckout() {
        // The count is the number of basket entries and the total is the basket's product price.
        // With no restaurant, the currency is null and the store counts as closed.
        int selectedItem = Basket.getInstance().getProducts().size();
        mSummPrice = Basket.getInstance().getTotalProductsPrice();
        final String isoCurrencyCode;
        boolean isOpened;
        Long virtualRestaurantId = null;
        Long physicalRestaurantId = null;
        final Restaurant currentRestaurant = this.currentRestaurant.getRestaurant();
        if (currentRestaurant == null) {
            isoCurrencyCode = null;
            isOpened = false;
        } else {
            isoCurrencyCode = currentRestaurant.getIsoCurrency();
            isOpened = Boolean.TRUE.equals(currentRestaurant.getOpen());
            virtualRestaurantId = currentRestaurant.getVirtualRestaurantId();
            physicalRestaurantId = currentRestaurant.getPhysicalRestaurantId();
        }
        final NumberFormat priceFormatter = CurrencyUtil.Formatter.priceForCode(isoCurrencyCode);

        binding.countSelectedItem.setText("" + selectedItem);
        // Commas in the formatted price are replaced by dots, so a formatter result of "12,50" is
        // shown as "12.50".
        binding.allPrice.setText(priceFormatter.format(mSummPrice).replaceAll(",", "."));

        // Without full restaurant info, the checkout is disabled and nothing else is updated. With
        // full info, the cart shakes when at least one entry is selected.
        if (!this.currentRestaurant.haveFullInfo()) {
            setDisabledCheckout(true);
            return;
        } else if (selectedItem > 0) {
            animShakeDish();
        }

        // The label sets the status text and enabled state first. The open or closed handler then
        // runs again, and the basket mismatch check comes last, so items from another restaurant
        // leave the checkout disabled whatever the earlier steps set.
        updateCheckoutLabel();

        Restaurant restaurantInBasket = Basket.getInstance().getRestaurant();
        Long vRestaurantIdInBasket = restaurantInBasket == null ? null : restaurantInBasket.getVirtualRestaurantId();
        Long pRestaurantIdInBasket = restaurantInBasket == null ? null : restaurantInBasket.getPhysicalRestaurantId();

        if(isOpened){
            handleOpenStore();
        } else {
            handleClosedStore();
        }

        // The basket matches if either the virtual or the physical id is equal. Example: basket
        // virtual id 7 and screen virtual id 7 match even when the physical ids differ.
        boolean isEqualToVirtual = vRestaurantIdInBasket != null && vRestaurantIdInBasket.equals(virtualRestaurantId);
        boolean isEqualToPhysical = pRestaurantIdInBasket != null && pRestaurantIdInBasket.equals(physicalRestaurantId);
        boolean isBasketAndRestaurantEqual = isEqualToVirtual || isEqualToPhysical;
        if (selectedItem > 0 && !isBasketAndRestaurantEqual) {
            setDisabledCheckout(true);
        }
    }

    private void handleOpenStore() {
        Restaurant restaurantInBasket = Basket.getInstance().getRestaurant();
        Long vRestaurantIdInBasket = restaurantInBasket == null ? null : restaurantInBasket.getVirtualRestaurantId();

        // Checkout is enabled only when the screen's virtual id is non-null, equals the basket's,
        // and the basket has at least one entry. Example: ids 7 and 7 with two entries enable it;
        // an empty basket or a null screen id disables it.
        Long vRestaurantId = this.currentRestaurant.getRestaurant().getVirtualRestaurantId();

        boolean isEqual = vRestaurantId != null && vRestaurantId.equals(vRestaurantIdInBasket);

        int selectedItem = Basket.getInstance().getProducts().size();

        setDisabledCheckout(!(isEqual && selectedItem > 0));
    }

    private void handleClosedStore() {
        // Nothing changes when the details are missing. The pickup combination is built from the
        // location type codes and from whether the restaurant type is collection.
        if(this.currentRestaurant.getRestaurantDetails() != null)
        {
            final RestaurantDetails details = this.currentRestaurant.getRestaurantDetails();
            boolean isPickup = this.currentRestaurant.getType() == Workflows.RESTAURANT_TYPE_COLLECTION;
            PICKUP_TYPE_COMBINATION type = PICKUP_TYPE_COMBINATION.fromValue(details.getPickupLocationTypeCodes(),isPickup);

            Boolean allowPreOrderAndTableService = details.getAllowPreOrdersAndTableService();
            boolean isPreOrderEnabledForTableService =  allowPreOrderAndTableService!=null && allowPreOrderAndTableService;

            boolean isTableServiceOnly =  (type == PICKUP_TYPE_COMBINATION.TABLE_SERVICE_ONLY);
            boolean isOpenForPreOrder = false;
            // Preorder is allowed when the store is not table-service-only, or when it is
            // table-service-only with preorder allowed. Even then it also needs a non-empty list
            // of preorder times. Example: table-service-only with a null allow flag gives CLOSED
            // and a disabled checkout.
            if((isTableServiceOnly && isPreOrderEnabledForTableService) || !isTableServiceOnly){
                List<TimesForReorderDTO> times = details.getTimesForPreorderIfConsist();
                boolean isValidPreOrderTimes =  (times!=null && !times.isEmpty());
                isOpenForPreOrder = isValidPreOrderTimes;
            }

            setDisabledCheckout(!isOpenForPreOrder);
            binding.statusRestaurant.setText(isOpenForPreOrder ? R.string.Preorder :  R.string.CLOSED);
        }
    }

    private void updateCheckoutLabel(){

        // A null outside-zone flag and a null open flag both count as false.
        boolean isOutsideDeliveryZone = (currentRestaurant.getRestaurant().getUserOutsideDeliveryZone() != null && currentRestaurant.getRestaurant().getUserOutsideDeliveryZone().booleanValue());
        boolean isRestaurantOpen = Boolean.TRUE.equals(currentRestaurant.getRestaurant().getOpen());

        // Outside the delivery zone takes priority over closed, and closed takes priority over
        // open. Only the open case shows Checkout and lets handleOpenStore enable the bar.
        if(isOutsideDeliveryZone){
            binding.statusRestaurant.setText(R.string.Cannot_Deliver);
            setDisabledCheckout(true);
        }
        else if(!isRestaurantOpen) handleClosedStore();
        else {
            binding.statusRestaurant.setText(R.string.Checkout);
            handleOpenStore();
        }
    }

    private void setDisabledCheckout(boolean isDisabled) {
        // A disabled checkout dims the checkout group and the flags and shows topEmptyView.
        // Enabling reverses all three.
        if(isDisabled){
            binding.groupCheckout.setAlpha(DISABLED_ALPHA);
            binding.flags.setAlpha(DISABLED_ALPHA);
            binding.topEmptyView.setVisibility(View.VISIBLE);
        }else{
            binding.groupCheckout.setAlpha(ENABLED_ALPHA);
            binding.flags.setAlpha(ENABLED_ALPHA);
            binding.topEmptyView.setVisibility(View.GONE);
        }
    }

    private void updateAdapter(Menu menu) {
        // Does nothing until initAdapter has created the data set. The query is taken again from
        // the search view's current text before the sections are replaced.
        if (adapterDataSet == null) {
            return;
        }

        adapterDataSet.setQuery(binding.svMenu.getQuery().toString());
        // Without full restaurant info, the list is emptied and the selected counts are cleared,
        // so no stale dishes or counts stay on screen.
        if(!this.currentRestaurant.haveFullInfo()) {
            adapterDataSet.updateSections(new ArrayList<>());
            adapterDataSet.clearSelectedItems();
            return;
        } else {
            adapterDataSet.updateSections(menu.getMenuSections());
        }

        // Counts are written only when the basket belongs to this restaurant. Example: basket
        // entries with product ids 5, 5 and 9 give {5: 2, 9: 1}.
        if (isBasketCorrespondingToCurrentRestaurant()) {
            Map<Long, Integer> countPerDish = new HashMap<>();

            for (SelectedSectionItem selectedSectionItem : Basket.getInstance().getProducts()) {
                Long productId = selectedSectionItem.getSectionItem().getId();
                if (!countPerDish.containsKey(productId)) {
                    countPerDish.put(productId, 0);
                }
                countPerDish.put(productId, countPerDish.get(productId) + 1);
            }
            adapterDataSet.updateSelectedItems(countPerDish);
        }
    }

    private boolean isBasketCorrespondingToCurrentRestaurant() {
        final Restaurant currentRestaurant = this.currentRestaurant.getRestaurant();
        final Long vId;
        final Long pId;
        if (currentRestaurant != null) {
            vId = currentRestaurant.getVirtualRestaurantId();
            pId = currentRestaurant.getPhysicalRestaurantId();
        } else {
            vId = null;
            pId = null;
        }

        Restaurant restaurantInBasket = Basket.getInstance().getRestaurant();
        final Long vIdInBasket;
        final Long pIdInBasket;
        if (restaurantInBasket == null) {
            vIdInBasket = null;
            pIdInBasket = null;
        } else {
            vIdInBasket = restaurantInBasket.getVirtualRestaurantId();
            pIdInBasket = restaurantInBasket.getPhysicalRestaurantId();
        }

        // Both ids must match, compared with Objects.equals so that two nulls count as equal, and
        // the basket restaurant must exist. Example: screen v=3, p=null and basket v=3, p=null
        // give true. This is stricter than updateCheckout, where either id is enough.
        return (restaurantInBasket != null && java.util.Objects.equals(vIdInBasket, vId) && java.util.Objects.equals(pIdInBasket, pId));
    }


    ///////////////////////////////////////////////////////////////////////////
    // API
    ///////////////////////////////////////////////////////////////////////////

    public void getMenu() {
        // Every refresh path comes through here: query changes, resume, address parameters and the
        // presenter callbacks. Results arrive in onSearchMenuSuccess or onSearchMenuFailed.
        mSearchMenuPresenter.searchMenu(mLastSearchQuery);
    }


    void goToBasket() {

        double minOrder = 0;
        final String isoCurrencyCode;
        Restaurant restaurantInfo = currentRestaurant.getRestaurant();
        RestaurantDetails restaurantDetails = currentRestaurant.getRestaurantDetails();
        Boolean isOutsideDeliveryZone = null;
        boolean isOpen = false;
        Restaurant restaurant = null;
        boolean onlyPreOrder = false;
        boolean isHaveRestaurantDetails = true;

        if(restaurantInfo != null){
            isOutsideDeliveryZone = restaurantInfo.getUserOutsideDeliveryZone();
            // A null open flag counts as closed. Without a restaurant, no basket restaurant can be
            // set, so nothing happens further down.
            isOpen = !(restaurantInfo.getOpen() == null || !restaurantInfo.getOpen());
            isoCurrencyCode = restaurantInfo.getIsoCurrency();
            restaurant = Restaurant.from(restaurantInfo);
        }else{
            isoCurrencyCode = null;
            isOpen = false;
            restaurant = null;
        }

        if(restaurantDetails != null) {
            final List<TimesForReorderDTO> times = restaurantDetails.getTimesForPreorderIfConsist();
            final boolean isPreOrderingExist = times != null && !times.isEmpty();
            // The order is treated as preorder only when the store is closed and preorder times
            // exist. A null minimum order leaves the limit at 0.
            onlyPreOrder = !isOpen && isPreOrderingExist;
            if(restaurantDetails.getMinOrder() != null)
            {
                minOrder = restaurantDetails.getMinOrder();
            }
        } else{
            isHaveRestaurantDetails = false;
        }

        // Outside the delivery zone, the tap ends silently; the label already reads Cannot
        // Deliver. Navigation also needs both the restaurant and its details.
        if (isOutsideDeliveryZone != null && isOutsideDeliveryZone) {
            return;
        } else if (restaurant != null && isHaveRestaurantDetails) {
            // Example: minimum 10 with a total of 8.5 shows the minimum-order dialog with the
            // currency symbol; a total of 12 continues. A total of exactly 0 with a minimum of 0
            // does nothing.
            if (mSummPrice < minOrder) {
                new MaterialDialog.Builder(getActivity())
                        .title(R.string.Alert)
                        .content(dialogMessage(getString(R.string.Minimum_order_for_this_restaurants_is),
                                CurrencyUtil.symbolFrom(isoCurrencyCode), minOrder))
                        .positiveText(R.string.OK)
                        .show();
            } else if (mSummPrice != 0) {
                Bundle bundle = new Bundle();
                bundle.putString(ARG_DEPRECATED_ADDRESS, new Gson().toJson(mAddress));
                bundle.putBoolean("only_preorder", onlyPreOrder);
                bundle.putString("arg.iso.currency.code", isoCurrencyCode);
                bundle.putDouble("min_price", minOrder);
                bundle.putInt("delivery_type", deliveryType);
                // The basket's restaurant is set before either screen opens. With a non-empty
                // cookie the basket opens straight away. Otherwise the phone-number screen opens
                // with nextPage 5, plus the location id for delivery orders.
                Basket.getInstance().setRestaurant(restaurant);
                if (!AppSettings.getInstance().getCookie().isEmpty()) {
                    EventTrackerUtils.logCheckout(restaurant.getName());
                    mNavigationHandler.openFragment(DeprecatedBasketFragment.class, bundle);
                } else {
                    bundle.putInt("nextPage", 5);
                    if (DeliveryTypeKt.isDeliveryType(deliveryType)) {
                        bundle.putInt("locationId", deliveryLocationId);
                    }

                    bundle.putString("previousView", "Address Screen");

                    mNavigationHandler.openFragment(UserPhoneNumberFragment.class, bundle);
                }
            }
        }
    }

    protected String dialogMessage(String dialogMessage, String currencyIso3Char, Double minimumOrderPrice) {
        // Fills the message template using the localised restaurant, cafe and store words, the
        // currency text and the minimum order, all through AppSettings.convertString.
        return AppSettings.getInstance().convertString(dialogMessage, getString(R.string.restaurant), getString(R.string.cafe), getString(R.string.store),
                currencyIso3Char, minimumOrderPrice);
    }

    ///////////////////////////////////////////////////////////////////////////
    // CallBacks
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public void onSearchMenuSuccess(Menu menu, RestaurantInfo restaurant) {
        // The search result replaces the restaurant first, so every later step reads the new
        // details. A missing menu message becomes an empty string, and search in the list is
        // enabled unless the search view has focus.
        this.currentRestaurant = restaurant;

        String welcomeMessage = this.currentRestaurant.getRestaurantDetails() != null &&
                this.currentRestaurant.getRestaurantDetails().getMenuMessage() != null
                ? this.currentRestaurant.getRestaurantDetails().getMenuMessage() : "";

        mAdapter.setMenuMessage(welcomeMessage);
        adapterDataSet.setEnabledSearch(!this.binding.svMenu.hasFocus());
        adapterDataSet.updateRestaurant(this.currentRestaurant.getRestaurant());

        updateAdapter(menu);

        String selectedPage = getArguments().getString(SCREEN_OPENED_FROM, "");
        menuViewModel.onMenuSearchSuccess(selectedPage, this.currentRestaurant.getRestaurant());

        binding.menuHeaderView.render(binding.menuContent.listOfDishes.getRecyclerView(), adapterDataSet,restaurant, addressLine);
        // "#00" pads numbers to at least two digits, so 5 is shown as "05".
        binding.restaurantLogoHeaderView.render(restaurant.getRestaurantDetails(), new DecimalFormat("#00"));

        // The menu is checked against the basket before updateCheckout, so the checkout bar shows
        // a basket that may just have been cleared.
        clearCurrentBasketIfMenuIsNotTheSame(menu, restaurant.getRestaurant());
        updateCheckout();

        handleConcessionStores(menu);
    }

    List<ConcessionStore> menuZones;
    private void handleConcessionStores(Menu menu) {
        // The zones are stored from every menu but passed to the view model only when the
        // restaurant has concession stores, together with the store id saved in the arguments or
        // an empty string.
        menuZones = menu.getConcessionStores();
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }

        Restaurant restaurant = this.currentRestaurant.getRestaurant();
        if (restaurant == null || !restaurant.getHasConcessionStore()) {
            return;
        }
        String concessionStoreId = bundle.getString(KEY_CONCESSION_STORE_ID, "");
        menuViewModel.updateConcessionStores(menuZones, concessionStoreId);
    }

    @Override
    public void onSearchMenuFailed(Throwable throwable) {
        // Logs the error, shows the load-failure message and closes the screen through onClose.
        Timber.w(throwable, "It was not able to load menu");
        showUserMessage(dialogMessage(getString(R.string.Error_while_loading_restaurant_menu)), null, true);
        onClose();
    }

    @Override
    public void openConcessionStores(String restaurantName, List<ConcessionStore> concessionStores) {
        Bundle bundle = getArguments();
        // two searches (resume, restaurants loaded) both ask for the store list: it opens once, as the dish screen
        if (bundle == null || mComponentScreenWasOpened) {
            return;
        }
        mComponentScreenWasOpened = true;
        // These keys are written into this fragment's own arguments bundle, and that same bundle
        // is handed to the list screen, so they stay in this fragment's arguments afterwards.
        bundle.putParcelableArrayList("concession_stores", new ArrayList<>(concessionStores));
        bundle.putString(ARG_DEPRECATED_ADDRESS, new Gson().toJson(mAddress));
        bundle.putString("restaurant_name", restaurantName);
        bundle.putInt(ARG_DELIVERY_TYPE, getArguments().getInt(ARG_DELIVERY_TYPE, DeliveryType.PICKUP_TYPE.getType()));

        mNavigationHandler.openFragment(ConcessionStoreListFragment.class, bundle);
    }

    @Override
    public void onLoadMenuSuccess(Menu menu) {
        // Searches again, then compares the loaded menu with the restaurant from the last search;
        // a null restaurant skips the comparison. The toast appears only if the basket still has
        // items after that.
        getMenu();
        clearCurrentBasketIfMenuIsNotTheSame(menu, getCurrentMenuRestaurant());
        showMenuUpdateToast();
    }

    private void showMenuUpdateToast() {
        if (Basket.getInstance().hasItems()) {
            Toast.makeText(getContext(), getString(R.string.The_menu_has_been_updated), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onLoadRestaurantsSuccess(List<? extends Restaurant> restaurant) {
        // A newly loaded restaurant list triggers a fresh menu search.
        getMenu();
    }

    @Override
    protected int getLayoutResourceId() {
        // onCreateView inflates the view through its binding, so no layout id is given here.
        return 0;
    }

    @Override
    public void onDestroy() {
        binding = null;
        super.onDestroy();
    }


    private void clearCurrentBasketIfMenuIsNotTheSame(Menu menu, Restaurant restaurant) {
        if (restaurant == null) {
            return;
        }
        Long currentMenuId = menu.getId();
        Basket basket = Basket.getInstance();
        // the menu is new to the screen's restaurant, or to this restaurant's dishes in the basket
        Restaurant inBasket = basket.hasItems() ? basket.getRestaurant() : null;
        // The menu counts as the same when its id matches the screen restaurant's menu and the
        // basket is empty, holds another physical restaurant, or also matches the id. Example:
        // screen and basket both physical 4 with an older menu in the basket, so the basket is
        // cleared and the popup shown.
        boolean isTheSameMenu = MenuHelper.isTheSameMenu(restaurant, currentMenuId) && (inBasket == null
                || !java.util.Objects.equals(inBasket.getPhysicalRestaurantId(), restaurant.getPhysicalRestaurantId())
                || MenuHelper.isTheSameMenu(inBasket, currentMenuId));

        if (!isTheSameMenu) {
            // Searches again and, if the basket has items, clears it and shows the new-menu popup
            // with an empty action. Weak references keep the popup from holding the context or the
            // lifecycle.
            getMenu();

            if (basket.hasItems()) {
                basket.clearBasket();
                new BrandNewMenuPopUp(new WeakReference<>(getContext()), new WeakReference<>(getLifecycle())).create(() -> {
                }).show();
            }
        }
        // Runs for every non-null restaurant, whether or not the menu changed.
        mRestaurantPresenter.clearBasketOnBrandNewMenuIfNeeded(restaurant);
    }

    private Restaurant getCurrentMenuRestaurant() {
        return currentRestaurant != null ? currentRestaurant.getRestaurant() : null;
    }

    @Override
    public void onAddDishClicked(SectionItem data, String storeId) {
        // Dish add, remove and click events are handed to the view model with the current
        // restaurant and store id. Its answer comes back through the events observed in
        // bindViewModel.
        menuViewModel.addSimpleDish(data, currentRestaurant, storeId);
    }

    @Override
    public void onRemoveDishClicked(SectionItem data) {
        menuViewModel.onRemoveDishClicked(data);
    }

    @Override
    public void onDishClicked(SectionItem data, int index, boolean isLast, int count, String storeId) {
        menuViewModel.onDishClicked(data, currentRestaurant, storeId);
    }

    @Override
    public void headerClicked(Long sectionId, HeaderListItem.ExpandState state) {
        // Toggles the tapped section, then refreshes the header's section heading indices from the
        // data set.
        if (isMenuSectionExpanded(state)) {
            adapterDataSet.collapseSection(sectionId);
        } else {
            adapterDataSet.expandSection(sectionId);
        }
        binding.menuHeaderView.updateMenuSectionHeadingIndices(adapterDataSet);
    }

    public boolean isMenuSectionExpanded(HeaderListItem.ExpandState state) {
        return state == HeaderListItem.ExpandState.Expanded;
    }

    @Override
    public void onConcessionStoreClick(String id) {
        // The view model is told about the new zone first, and then the presenter switches its
        // concession store.
        menuViewModel.onMenuZoneChanged(id);
        mSearchMenuPresenter.concessionStoreChanged(id);
    }
}
