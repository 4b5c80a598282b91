/*
 * Gives typed access to the views of the item_list_restaurant layout, whose root is a FrameLayout.
 * Both inflate overloads build the view tree from that layout and pass its root to bind. bind
 * looks up each required child by id and wraps the nested cuisine-and-rate group in its own
 * binding. It builds an instance only when every lookup succeeds and otherwise throws. The fields
 * are final and set once in the private constructor, so code holding an instance reaches each view
 * without repeating the lookups.
 */
package ie.welvitec.welvitec_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ie.welvitec.welvitec_android.R;

/**
 * Instances come only from bind or the inflate overloads, because the constructor is private.
 */
public final class ItemListRestaurantBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout groupAdditionalInformation;

  @NonNull
  public final LinearLayout groupCountItems;

  @NonNull
  public final RelativeLayout groupData;

  @NonNull
  public final RelativeLayout groupPreload;

  /**
   * This holds a binding object, not a raw view, made by GroupTypeCuisineAndRateBinding.bind on
   * the view found under the group_type_cuisine_and_rate id.
   */
  @NonNull
  public final GroupTypeCuisineAndRateBinding groupTypeCuisineAndRate;

  @NonNull
  public final ImageView imgDispouseIndicator;

  /**
   * The preload fields are typed as plain View, so only View methods are reachable on them without
   * a cast.
   */
  @NonNull
  public final View preloadDescription;

  @NonNull
  public final View preloadIcon;

  @NonNull
  public final FrameLayout preloadIconGroup;

  @NonNull
  public final View preloadName;

  @NonNull
  public final FrameLayout preloadNameGroup;

  @NonNull
  public final TextView restaurantClosed;

  @NonNull
  public final TextView restaurantName;

  @NonNull
  public final TextView txtDistance;

  @NonNull
  public final TextView txtItemsCount;

  @NonNull
  public final TextView txtRestaurantFreeDelivery;

  /**
   * bind is the only shown caller, and it passes views it has already checked for null.
   */
  private ItemListRestaurantBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout groupAdditionalInformation, @NonNull LinearLayout groupCountItems,
      @NonNull RelativeLayout groupData, @NonNull RelativeLayout groupPreload,
      @NonNull GroupTypeCuisineAndRateBinding groupTypeCuisineAndRate,
      @NonNull ImageView imgDispouseIndicator, @NonNull View preloadDescription,
      @NonNull View preloadIcon, @NonNull FrameLayout preloadIconGroup, @NonNull View preloadName,
      @NonNull FrameLayout preloadNameGroup, @NonNull TextView restaurantClosed,
      @NonNull TextView restaurantName, @NonNull TextView txtDistance,
      @NonNull TextView txtItemsCount, @NonNull TextView txtRestaurantFreeDelivery) {
    this.rootView = rootView;
    this.groupAdditionalInformation = groupAdditionalInformation;
    this.groupCountItems = groupCountItems;
    this.groupData = groupData;
    this.groupPreload = groupPreload;
    this.groupTypeCuisineAndRate = groupTypeCuisineAndRate;
    this.imgDispouseIndicator = imgDispouseIndicator;
    this.preloadDescription = preloadDescription;
    this.preloadIcon = preloadIcon;
    this.preloadIconGroup = preloadIconGroup;
    this.preloadName = preloadName;
    this.preloadNameGroup = preloadNameGroup;
    this.restaurantClosed = restaurantClosed;
    this.restaurantName = restaurantName;
    this.txtDistance = txtDistance;
    this.txtItemsCount = txtItemsCount;
    this.txtRestaurantFreeDelivery = txtRestaurantFreeDelivery;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListRestaurantBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is inflated without parent layout params and is left unattached, so
    // the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListRestaurantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root and not the
    // parent; parent is still passed so the root's layout params are built for it.
    View root = inflater.inflate(R.layout.item_list_restaurant, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches the root and its descendants, and the lookups run in a fixed order. For
   * example, if group_count_items and txt_distance are both absent, the block exits at
   * group_count_items, so id holds R.id.group_count_items and only that name is reported.
   */
  @NonNull
  public static ItemListRestaurantBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its id can be reported.
    int id;
    missingId: {
      id = R.id.group_additional_information;
      LinearLayout groupAdditionalInformation = rootView.findViewById(id);
      if (groupAdditionalInformation == null) {
        break missingId;
      }

      id = R.id.group_count_items;
      LinearLayout groupCountItems = rootView.findViewById(id);
      if (groupCountItems == null) {
        break missingId;
      }

      id = R.id.groupData;
      RelativeLayout groupData = rootView.findViewById(id);
      if (groupData == null) {
        break missingId;
      }

      id = R.id.groupPreload;
      RelativeLayout groupPreload = rootView.findViewById(id);
      if (groupPreload == null) {
        break missingId;
      }

      id = R.id.group_type_cuisine_and_rate;
      View groupTypeCuisineAndRate = rootView.findViewById(id);
      if (groupTypeCuisineAndRate == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups here, so a missing view inside the
      // included group fails from that call before later ids are checked.
      GroupTypeCuisineAndRateBinding binding_groupTypeCuisineAndRate = GroupTypeCuisineAndRateBinding.bind(groupTypeCuisineAndRate);

      id = R.id.img_dispouse_indicator;
      ImageView imgDispouseIndicator = rootView.findViewById(id);
      if (imgDispouseIndicator == null) {
        break missingId;
      }

      id = R.id.preloadDescription;
      View preloadDescription = rootView.findViewById(id);
      if (preloadDescription == null) {
        break missingId;
      }

      id = R.id.preloadIcon;
      View preloadIcon = rootView.findViewById(id);
      if (preloadIcon == null) {
        break missingId;
      }

      id = R.id.preloadIconGroup;
      FrameLayout preloadIconGroup = rootView.findViewById(id);
      if (preloadIconGroup == null) {
        break missingId;
      }

      id = R.id.preloadName;
      View preloadName = rootView.findViewById(id);
      if (preloadName == null) {
        break missingId;
      }

      id = R.id.preloadNameGroup;
      FrameLayout preloadNameGroup = rootView.findViewById(id);
      if (preloadNameGroup == null) {
        break missingId;
      }

      id = R.id.restaurantClosed;
      TextView restaurantClosed = rootView.findViewById(id);
      if (restaurantClosed == null) {
        break missingId;
      }

      id = R.id.restaurantName;
      TextView restaurantName = rootView.findViewById(id);
      if (restaurantName == null) {
        break missingId;
      }

      id = R.id.txt_distance;
      TextView txtDistance = rootView.findViewById(id);
      if (txtDistance == null) {
        break missingId;
      }

      id = R.id.txt_items_count;
      TextView txtItemsCount = rootView.findViewById(id);
      if (txtItemsCount == null) {
        break missingId;
      }

      id = R.id.txt_restaurant_free_delivery;
      TextView txtRestaurantFreeDelivery = rootView.findViewById(id);
      if (txtRestaurantFreeDelivery == null) {
        break missingId;
      }

      // The root is cast to FrameLayout; any other root type makes this cast throw a
      // ClassCastException.
      return new ItemListRestaurantBinding((FrameLayout) rootView, groupAdditionalInformation,
          groupCountItems, groupData, groupPreload, binding_groupTypeCuisineAndRate,
          imgDispouseIndicator, preloadDescription, preloadIcon, preloadIconGroup, preloadName,
          preloadNameGroup, restaurantClosed, restaurantName, txtDistance, txtItemsCount,
          txtRestaurantFreeDelivery);
    }
    // Reached only through a break, so id holds the first id that was not found; getResourceName
    // turns it into its readable package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, keeps the @NonNull promise on bind's result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
