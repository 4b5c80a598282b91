/*
 * Binds the restaurant history item layout to typed references, including a nested binding for its
 * rating group. The inflate methods build the view tree from
 * item_list_deprecated_history_for_restaurants and pass the root to bind. bind checks six ids in
 * order. For ratingGroup, it wraps the found view with GroupTypeCuisineAndRateBinding.bind instead
 * of storing the view itself. The first missing id stops the search and raises a
 * NullPointerException with that id's resource name.
 */
package ie.welvitec.welvitec_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ie.welvitec.welvitec_android.R;

public final class ItemListDeprecatedHistoryForRestaurantsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout headerReorder;

  /**
   * Holds a binding object rather than a View, so the rating group's children are reached through
   * that binding's fields.
   */
  @NonNull
  public final GroupTypeCuisineAndRateBinding ratingGroup;

  @NonNull
  public final TextView restaurantName;

  @NonNull
  public final TextView textOrderListDishes;

  @NonNull
  public final TextView txtHeader;

  @NonNull
  public final TextView valuePrice;

  private ItemListDeprecatedHistoryForRestaurantsBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout headerReorder, @NonNull GroupTypeCuisineAndRateBinding ratingGroup,
      @NonNull TextView restaurantName, @NonNull TextView textOrderListDishes,
      @NonNull TextView txtHeader, @NonNull TextView valuePrice) {
    this.rootView = rootView;
    this.headerReorder = headerReorder;
    this.ratingGroup = ratingGroup;
    this.restaurantName = restaurantName;
    this.textOrderListDishes = textOrderListDishes;
    this.txtHeader = txtHeader;
    this.valuePrice = valuePrice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListDeprecatedHistoryForRestaurantsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListDeprecatedHistoryForRestaurantsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The item is attached by hand rather than by the inflater, so the returned view is the item
    // root and not the parent.
    View root = inflater.inflate(R.layout.item_list_deprecated_history_for_restaurants, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListDeprecatedHistoryForRestaurantsBinding bind(@NonNull View rootView) {
    // On a missing view the block is left with id holding that view's id.
    int id;
    missingId: {
      id = R.id.headerReorder;
      FrameLayout headerReorder = rootView.findViewById(id);
      if (headerReorder == null) {
        break missingId;
      }

      id = R.id.ratingGroup;
      // Typed as a plain View because it is only handed to the nested bind.
      View ratingGroup = rootView.findViewById(id);
      if (ratingGroup == null) {
        break missingId;
      }
      // The nested bind runs as soon as the view is found, before restaurantName and the later ids
      // are checked.
      GroupTypeCuisineAndRateBinding binding_ratingGroup = GroupTypeCuisineAndRateBinding.bind(ratingGroup);

      id = R.id.restaurantName;
      TextView restaurantName = rootView.findViewById(id);
      if (restaurantName == null) {
        break missingId;
      }

      id = R.id.textOrderListDishes;
      TextView textOrderListDishes = rootView.findViewById(id);
      if (textOrderListDishes == null) {
        break missingId;
      }

      // The id is txt_header while the field is txtHeader.
      id = R.id.txt_header;
      TextView txtHeader = rootView.findViewById(id);
      if (txtHeader == null) {
        break missingId;
      }

      id = R.id.valuePrice;
      TextView valuePrice = rootView.findViewById(id);
      if (valuePrice == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a root of any other type throws ClassCastException.
      return new ItemListDeprecatedHistoryForRestaurantsBinding((RelativeLayout) rootView,
          headerReorder, binding_ratingGroup, restaurantName, textOrderListDishes, txtHeader,
          valuePrice);
    }
    // The message carries the resource name of the first missing id, for example
    // ie.welvitec.welvitec_android:id/txt_header.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
