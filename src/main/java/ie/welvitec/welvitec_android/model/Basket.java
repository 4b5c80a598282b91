/*
 * Holds the app-wide shopping basket: the selected menu items, the restaurant they were picked
 * from and an optional pre-order key, all shared through one lazily created instance. Adding,
 * removing or clearing items also records the last-change time in AppSettings, and sets it to 0
 * once the basket is empty. Stale items are handled in two passes. First, getListOfValidatedItems
 * returns the items that are still valid and parks rejected ones in deletedItems. Then
 * resetUpdatesView removes those parked items, clears option update marks and runs the menu update
 * check again through BasketHelper. The whole object is saved to and restored from shared
 * preferences as JSON with Gson.
 */
package ie.welvitec.welvitec_android.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.common.collect.Lists;
import com.google.gson.Gson;

import ie.welvitec.welvitec_android.WelvitecApplication;
import ie.welvitec.welvitec_android.dao.model.OptionElement;
import ie.welvitec.welvitec_android.dao.model.Restaurant;
import ie.welvitec.welvitec_android.dao.model.SectionItem;
import ie.welvitec.welvitec_android.data.db.DaoServiceFactory;
import ie.welvitec.welvitec_android.data.db.greendao.MenuDBService;
import ie.welvitec.welvitec_android.features.basket.domain.model.ItemChangeType;
import ie.welvitec.welvitec_android.features.basket.domain.model.SelectedItemOption;
import ie.welvitec.welvitec_android.features.basket.domain.model.SelectedSectionItem;
import ie.welvitec.welvitec_android.features.restaurants.domain.model.RestaurantKt;
import ie.welvitec.welvitec_android.fragment.basket.BasketHelper;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class Basket {

    /**
     * Lazily created by getInstance and replaced as a whole by restoreBasket.
     */
    private static Basket INSTANCE;
    /**
     * Items in the order they were added; getProducts returns this very list, so callers read and
     * change it directly.
     */
    private List<SelectedSectionItem> listOfItems;

    /**
     * Items rejected by getListOfValidatedItems, held without duplicates until
     * removeItemsNotAvailable takes them out of listOfItems and empties this list.
     */
    private List<SelectedSectionItem> deletedItems;

    /**
     * Reset to null whenever the restaurant field is set to null.
     */
    private String preOrderKey;

    /**
     * Two restaurant forms are kept side by side: the deprecated addProduct and isTheSameMenu use
     * restaurant, while the newer methods use restaurantKt.
     */
    private Restaurant restaurant;
    private RestaurantKt restaurantKt;

    private Basket() {
        listOfItems = new ArrayList<>();
        deletedItems = new ArrayList<>();
        preOrderKey = null;
    }

    /**
     * Double-checked lazy creation: the lock is taken only while INSTANCE is still null.
     */
    public static Basket getInstance() {
        if (INSTANCE == null) {
            synchronized (AppSettings.class) {
                if (INSTANCE == null) {
                    INSTANCE = new Basket();
                }
            }
        }

        return INSTANCE;
    }

    public boolean hasItems() {
        return listOfItems.size() > 0;
    }

    /**
     * set the selected product to the list and set the current restaurant, this method override current restaurant
     * with the new passed restaurant.
     * @param product the selected product
     * @param restaurant the selection restaurant
     * @deprecated in favour of {@link #addProduct(SelectedSectionItem, RestaurantKt)}
     */
    @Deprecated
    public synchronized void addProduct(SelectedSectionItem product, Restaurant restaurant) {
        // Replaces the current restaurant with the value Restaurant.from builds from the one
        // passed; items already in the list are kept, even if they came from another restaurant.
        setRestaurant(Restaurant.from(restaurant));
        setProduct(product);
        AppSettings.getInstance().setLastTimeChangingBasket(System.currentTimeMillis());
        Timber.d("added product %s", product.toString());
    }

    /**
     * set the selected product to the list and set the current restaurant, this method override current restaurant
     * with the new passed restaurant.
     * @param product the selected product
     * @param restaurant the selection restaurant
     */
    public synchronized void addProduct(SelectedSectionItem product, RestaurantKt restaurant) {
        // Only restaurantKt is replaced; the restaurant field and any items already in the list
        // are left as they are.
        setRestaurantKt(restaurant);
        setProduct(product);
        AppSettings.getInstance().setLastTimeChangingBasket(System.currentTimeMillis());
        Timber.d("added product %s", product.toString());
    }

    /**
     * Both restaurant fields are nulled, and through setRestaurant this also drops the pre-order
     * key; the change time goes to 0 to mark an empty basket. deletedItems is left untouched.
     */
    public synchronized void clearBasket() {
        setRestaurant(null);
        setRestaurantKt(null);
        listOfItems.clear();
        AppSettings.getInstance().setLastTimeChangingBasket(0);
        Timber.d("Basket has been cleared and current restaurant set to null");
    }

    /**
     * Sums each item's base price plus the price of every option element whose id is among the ids
     * chosen for that option. Example: an item at 8.0 with one option whose elements cost 1.5 and
     * 2.0, where only the first id is selected, adds 9.5.
     */
    public synchronized double getTotalProductsPrice()
    {
        double priceTotal = 0;
        for(SelectedSectionItem selectedSectionItem : getProducts())
        {
            priceTotal += selectedSectionItem.getSectionItem().getPrice();
            for(SelectedItemOption selectedOption : selectedSectionItem.getSelectedItemOptions())
            {
                for(OptionElement optionElement : selectedOption.getItemOption().getOptionElements())
                {
                    if(selectedOption.getOptionElementIds().contains(optionElement.getId()))
                    {
                        priceTotal += optionElement.getPrice();
                    }
                }
            }
        }

        return priceTotal;
    }

    /**
     * Builds a BasketHelper over the menu database service and returns what its checkUpdates gives
     * for the current items; listOfItems is not replaced here, checkForUpdates does that.
     */
    public List<SelectedSectionItem> getUpdatedItems() {
        MenuDBService store = DaoServiceFactory.getInstance().getService(MenuDBService.class);
        BasketHelper helper = new BasketHelper(store);
        return helper.checkUpdates(listOfItems);
    }

    // Drops unavailable items, clears option updates and checks the products for updates again
    public void resetUpdatesView() {
        // Order matters: parked items are removed first, so the update check at the end runs only
        // on the items that remain.
        removeItemsNotAvailable();
        clearUpdatesIfNeeded();
        checkForUpdates();
    }

    /**
     * Strips unavailable option element ids from every item. An item is then kept only if its own
     * availability did not change and none of its options reports a required element as
     * unavailable. Rejected items go to deletedItems but stay in listOfItems until
     * removeItemsNotAvailable runs.
     */
    public List<SelectedSectionItem> getListOfValidatedItems() {
        List<SelectedSectionItem> validatedItems = new ArrayList<>();
        for (SelectedSectionItem selectedItem: listOfItems) {
            // Changes the item in place, so the stripped ids are gone from listOfItems too, even
            // for items that end up rejected.
            removeOptionElementsIdsIfNeeded(selectedItem);
            if (selectedItem.getChangeType() != ItemChangeType.ITEM_AVAILABILITY && !shouldRemovedItem(selectedItem)) {
                validatedItems.add(selectedItem);
            } else {
                addDeletedItem(selectedItem);
            }
        }
        return validatedItems;
    }

    public void removeOptionElementsIdsIfNeeded(SelectedSectionItem selectedItem) {
        for (SelectedItemOption option: selectedItem.getSelectedItemOptions()) {
            option.removedOptionsElementIdsNotAvailable();
        }
    }

    /**
     * True as soon as any option reports OPTION_ELEMENT_AVAILABILITY_REQUIRED; an item with no
     * options gives false and is kept.
     */
    public boolean shouldRemovedItem(SelectedSectionItem selectedItem) {
        for (SelectedItemOption option: selectedItem.getSelectedItemOptions()) {
            if (option.getChangeType() == ItemChangeType.OPTION_ELEMENT_AVAILABILITY_REQUIRED) {
                return true;
            }
        }
        return false;
    }

    /**
     * contains relies on the item's equals, so an item already parked is not added twice.
     */
    public void addDeletedItem(SelectedSectionItem selectedItem) {
        if (!deletedItems.contains(selectedItem)) {
            deletedItems.add(selectedItem);
        }
    }

    /**
     * Removes each parked item from listOfItems by equals, taking only the first match each time,
     * and then empties deletedItems; a second call straight after does nothing.
     */
    public void removeItemsNotAvailable() {
        for (SelectedSectionItem selectedItem: deletedItems) {
            if (listOfItems.size() > 0) {
                listOfItems.remove(selectedItem);
            }
        }
        deletedItems.clear();
    }

    public void clearUpdatesIfNeeded() {
        // Every selected option of every item gets the chance to drop its update marks; each
        // option decides for itself whether anything needs clearing.
        for (SelectedSectionItem selectedSectionItem : getProducts()) {
            for (SelectedItemOption selectedOption : selectedSectionItem.getSelectedItemOptions()) {
                selectedOption.clearOptionUpdatesIfNeeded();
            }
        }
    }

    public String getPreOrderKey() {
        return preOrderKey;
    }

    public void setPreOrderKey(String preOrderKey) {
        this.preOrderKey = preOrderKey;
    }

    public Restaurant getRestaurant() {
        return restaurant;
    }

    /**
     * Setting null also clears the pre-order key; a non-null restaurant leaves the key as it is.
     */
    public void setRestaurant(Restaurant restaurant) {
        this.restaurant = restaurant;
        if (this.restaurant == null) {
            setPreOrderKey(null);
        }
    }

    public RestaurantKt getRestaurantKt() {
        return restaurantKt;
    }

    public void setRestaurantKt(RestaurantKt restaurantKt) {
        this.restaurantKt = restaurantKt;
    }

    /**
     * removes a product from list
     * @param sectionItem the product to remove
     */
    public void removeProduct(SectionItem sectionItem) {
        // Searches from the end, so when the same product was added more than once, only the most
        // recently added entry is removed; matching is by section item id, and selected options
        // are ignored.
        int productIndex = -1;
        for(int i=listOfItems.size() - 1; i >= 0; i-- ){
            if( listOfItems.get(i).getSectionItem().getId().equals(sectionItem.getId())){
                productIndex= i;
                break;
            }
        }
        if(productIndex >= 0)
            listOfItems.remove(productIndex);

        // An emptied basket drops both restaurants and the pre-order key and sets the change time
        // to 0. Otherwise the time is set to now, even when no entry matched and nothing was
        // removed.
        if(listOfItems.size() == 0) {
            setRestaurant(null);
            setRestaurantKt(null);
            AppSettings.getInstance().setLastTimeChangingBasket(0);
        }
        else
            AppSettings.getInstance().setLastTimeChangingBasket(System.currentTimeMillis());

    }

    public boolean isEmpty()
    {
        return getProducts().isEmpty();
    }

    /**
     * Get the list of selected products
     * @return List that contains the selected products
     */
    public List<SelectedSectionItem> getProducts() {
        return listOfItems;
    }

    /**
     * Copies the given items into the existing list object instead of swapping the list, so
     * references taken from getProducts see the new contents.
     */
    public synchronized void setProducts(ArrayList<SelectedSectionItem> products) {
        listOfItems.clear();
        listOfItems.addAll(products);
    }

    /**
     * Null is ignored; duplicates are allowed and added as separate entries.
     */
    public void setProduct(SelectedSectionItem selectedItem) {
        if(selectedItem != null)
            listOfItems.add(selectedItem);
    }

    public void saveBasket() {
        // Gson serialises every instance field, including deletedItems, the pre-order key and both
        // restaurants; the static INSTANCE field is left out, as Gson skips static fields.
        Gson gson = new Gson();
        String basketJson = gson.toJson(this);

        SharedPreferences sharedPreferences = WelvitecApplication.application.getApplicationContext().getSharedPreferences("pref_basket_cache", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("basket_cache_key", basketJson);
        editor.apply();
    }

    /**
     * A missing or empty entry leaves the current instance as it is. Otherwise the decoded basket
     * replaces INSTANCE, so later getInstance calls return it, while references taken earlier
     * still point to the previous object.
     */
    public void restoreBasket() {
        SharedPreferences sharedPreferences = WelvitecApplication.application.getApplicationContext().getSharedPreferences("pref_basket_cache", Context.MODE_PRIVATE);

        String basketJson = sharedPreferences.getString("basket_cache_key", "");

        if (TextUtils.isEmpty(basketJson)) {
            return;
        }

        Gson gson = new Gson();
        Basket basket = gson.fromJson(basketJson, Basket.class);
        INSTANCE = basket;
    }

    // Check for available updates and set them in current products list
    public void checkForUpdates() {
        // Replaces the contents with the helper's updated items while keeping the same list
        // object.
        setProducts(Lists.newArrayList(getUpdatedItems()));
    }

    /**
     * Checks whether the menu exist in current basket
     * @deprecated in favour of {@link #isTheSameMenuV2(Long)}
     */
    @Deprecated
    public boolean isTheSameMenu(Long menuId) {
        // Compares the stored menu id with the Long turned into text, so 42L matches "42"; a null
        // at any step gives false.
        return restaurant != null
                && restaurant.getMenuId() != null
                && menuId != null
                && restaurant.getMenuId().equals(menuId.toString());
    }

    /**
     * Checks whether the menu exist in current basket
     */
    public boolean isTheSameMenuV2(Long menuId) {
        // Same check against restaurantKt. The two restaurant fields are set independently, so a
        // basket filled through one addProduct can fail the other check.
        return restaurantKt != null
                && restaurantKt.getMenuId() != null
                && menuId != null
                && restaurantKt.getMenuId().equals(menuId.toString());
    }

}
