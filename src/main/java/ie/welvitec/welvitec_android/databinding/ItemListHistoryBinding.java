/*
 * Binds the item_list_history layout to typed view references, one of which is itself a nested
 * binding. The inflate methods build the tree and pass its root to bind. bind finds each required
 * child by id, wraps the ratingGroup child in its own binding, and returns a binding that holds
 * all of them. If any lookup comes back null, it throws and names that id. Instances hold only
 * these references and are tied to the tree they were bound from.
 */
package ie.welvitec.welvitec_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ie.welvitec.welvitec_android.R;

public final class ItemListHistoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GroupTypeCuisineAndRateBinding ratingGroup;

  @NonNull
  public final TextView restaurantName;

  @NonNull
  public final TextView textOrderListDishes;

  @NonNull
  public final TextView valuePrice;

  /**
   * Private, so instances come only from bind, once every lookup has returned non-null.
   */
  private ItemListHistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull GroupTypeCuisineAndRateBinding ratingGroup, @NonNull TextView restaurantName,
      @NonNull TextView textOrderListDishes, @NonNull TextView valuePrice) {
    this.rootView = rootView;
    this.ratingGroup = ratingGroup;
    this.restaurantName = restaurantName;
    this.textOrderListDishes = textOrderListDishes;
    this.valuePrice = valuePrice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the layout root is returned and bound; a true attachToParent
    // then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_list_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListHistoryBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.ratingGroup;
      View ratingGroup = rootView.findViewById(id);
      if (ratingGroup == null) {
        break missingId;
      }
      // The found view is handed to GroupTypeCuisineAndRateBinding.bind at this point, so the
      // nested binding is built before the three remaining lookups run.
      GroupTypeCuisineAndRateBinding binding_ratingGroup = GroupTypeCuisineAndRateBinding.bind(ratingGroup);

      // Lookups run in a fixed order, and the first null one ends the block; if both
      // restaurantName and valuePrice are absent, only restaurantName is reported.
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

      id = R.id.valuePrice;
      TextView valuePrice = rootView.findViewById(id);
      if (valuePrice == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout, and it is reached only when all
      // four lookups succeed.
      return new ItemListHistoryBinding((RelativeLayout) rootView, binding_ratingGroup,
          restaurantName, textOrderListDishes, valuePrice);
    }
    // Reached only through a break, with id still holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
