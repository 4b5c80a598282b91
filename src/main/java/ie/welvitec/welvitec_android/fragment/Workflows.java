package ie.welvitec.welvitec_android.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.lifecycle.ViewModelProviders;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import ie.welvitec.welvitec_android.Constants;
import ie.welvitec.welvitec_android.MainActivity;
import ie.welvitec.welvitec_android.NavigationHandler;
import ie.welvitec.welvitec_android.data.dto.app.AppConfigDTO;
import ie.welvitec.welvitec_android.features.deliveryaddress.domain.model.DeliveryAddressDto;
import ie.welvitec.welvitec_android.features.deliveryaddress.view.DeliveryAddressFragment;
import ie.welvitec.welvitec_android.features.manualaddressentry.view.PickRestaurantTypeFragment;
import ie.welvitec.welvitec_android.features.restaurants.view.RestaurantsFragment;
import ie.welvitec.welvitec_android.model.AppSettings;
import ie.welvitec.welvitec_android.view_model.DeliveryAddressViewModel;

import java.util.Collections;
import java.util.List;

/**
 * Navigation paths shared by several screens: which screen is the root, and how to get back to it.
 */
public final class Workflows {

    /** Value of {@link Constants#ARG_RESTAURANT_TYPE} for a collection list. */
    public static final int RESTAURANT_TYPE_COLLECTION = 1;
    /** Value of {@link Constants#ARG_RESTAURANT_TYPE} for a delivery list. */
    public static final int RESTAURANT_TYPE_DELIVERY = 2;

    public static final String ARG_ADDRESS = "address";

    private Workflows() {
    }

    /**
     * The root screen: the map when the address is picked on it (address entry type 0, the default),
     * otherwise the delivery/collection choice.
     */
    public static Class<? extends BaseFragment> rootFragmentClass(AppConfigDTO appConfig) {
        Integer addressEntryType = appConfig == null ? null : appConfig.getAddressEntryType();
        if (addressEntryType == null || addressEntryType == 0) {
            return MapFragment.class;
        }
        return PickRestaurantTypeFragment.class;
    }

    /**
     * The start screen built from the splash's extras: the saved delivery addresses go to
     * {@link DeliveryAddressViewModel}; when the server says so the restaurant list opens on top of the root.
     */
    public static void openRootFragmentWithChain(MainActivity activity) {
        Intent intent = activity.getIntent();

        List<DeliveryAddressDto> addresses = parseAddresses(intent.getStringExtra(MainActivity.ARG_LIST_DELIVERY_ADDRESSES));
        if (addresses != null) {
            ViewModelProviders.of(activity).get(DeliveryAddressViewModel.class).setAddressList(addresses);
        }

        Class<? extends BaseFragment> root = rootFragmentClass(AppSettings.getInstance().getAppConfig());
        Integer restaurantType = skipToRestaurantType(
                intent.getBooleanExtra(MainActivity.ARG_SKIP_TO_DELIVERY_RESTAURANTS_SCREEN, false),
                intent.getBooleanExtra(MainActivity.ARG_SKIP_PICKUP_RESTAURANTS_SCREEN, false));

        if (restaurantType == null) {
            activity.openRootFragment(root, null);
        } else {
            Bundle args = new Bundle();
            args.putInt(Constants.ARG_RESTAURANT_TYPE, restaurantType);
            activity.openRootFragmentsChain(root, Collections.singletonList(RestaurantsFragment.class), true, args);
        }
    }

    /** Delivery list first when both are asked for; null = stay on the root. */
    static Integer skipToRestaurantType(boolean skipToDelivery, boolean skipToPickup) {
        if (skipToDelivery) {
            return RESTAURANT_TYPE_DELIVERY;
        }
        if (skipToPickup) {
            return RESTAURANT_TYPE_COLLECTION;
        }
        return null;
    }

    static List<DeliveryAddressDto> parseAddresses(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json, new TypeToken<List<DeliveryAddressDto>>() {
        }.getType());
    }

    /** App details page of the system settings, where the location permission can be granted. */
    public static void openLocationSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    public static void openRootFragment(MainActivity activity) {
        activity.openRootFragment(rootFragmentClass(AppSettings.getInstance().getAppConfig()), null);
    }

    /** Back to the root with the given saved address as the delivery target (reloads the saved addresses). */
    public static void openRootWithDeliveryAddress(MainActivity activity, Integer deliveryLocationId) {
        activity.updateDeliveryLocations(deliveryLocationId);
        openRootFragment(activity);
    }

    /** After an order: back to the root, with the order's delivery address as target when there is one. */
    public static void openRootScreen(MainActivity mainActivity, NavigationHandler navigationHandler,
                                      Activity activity, Integer deliveryLocationId) {
        if (mainActivity == null || activity == null || activity.isFinishing()) {
            return;
        }
        if (deliveryLocationId != null) {
            mainActivity.updateDeliveryLocations(deliveryLocationId);
        }
        NavigationHandler handler = navigationHandler != null ? navigationHandler : mainActivity;
        handler.openRootFragment(rootFragmentClass(AppSettings.getInstance().getAppConfig()), null);
    }

    /** Legacy address form for a point picked on the map. */
    public static void openDeliveryAddressDetails(NavigationHandler navigationHandler, DeliveryAddressDto dto) {
        if (navigationHandler == null) {
            return;
        }
        Bundle args = new Bundle();
        args.putString(ARG_ADDRESS, new Gson().toJson(dto));
        navigationHandler.openFragment(DeliveryAddressFragment.class, args);
    }
}
