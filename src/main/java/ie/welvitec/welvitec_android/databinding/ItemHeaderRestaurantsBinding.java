/*
 * Holds typed references to the children of the item_header_restaurants layout, so callers do not
 * repeat id lookups. Both inflate overloads build the view tree and pass it to bind. bind resolves
 * each required child by id and wraps the nested header in its own HeaderViewBinding. A binding is
 * only constructed once all four children are found, so its public fields are never null.
 */
package ie.welvitec.welvitec_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ie.welvitec.welvitec_android.R;

public final class ItemHeaderRestaurantsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout emptyView;

  @NonNull
  public final TextView errorRestaurantText;

  @NonNull
  public final LinearLayout groupErrorText;

  /**
   * Held as a nested binding rather than a raw view, so the header's own children are reached
   * through this object's fields.
   */
  @NonNull
  public final HeaderViewBinding headerView;

  private ItemHeaderRestaurantsBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout emptyView, @NonNull TextView errorRestaurantText,
      @NonNull LinearLayout groupErrorText, @NonNull HeaderViewBinding headerView) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.errorRestaurantText = errorRestaurantText;
    this.groupErrorText = groupErrorText;
    this.headerView = headerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHeaderRestaurantsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the root stays detached until the caller adds
    // getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHeaderRestaurantsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below lets the parent supply layout params during
    // inflation while the flag alone decides attachment. A true flag with a null parent makes
    // addView throw NullPointerException.
    View root = inflater.inflate(R.layout.item_header_restaurants, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHeaderRestaurantsBinding bind(@NonNull View rootView) {
    // On a missing view the block is left with id holding that view's id.
    int id;
    // Lookups run in a fixed order and stop at the first miss. For example, if emptyView and
    // errorRestaurantText are found but groupErrorText is not, the break leaves id equal to
    // R.id.groupErrorText and header_view is never searched.
    missingId: {
      id = R.id.emptyView;
      RelativeLayout emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.errorRestaurantText;
      TextView errorRestaurantText = rootView.findViewById(id);
      if (errorRestaurantText == null) {
        break missingId;
      }

      id = R.id.groupErrorText;
      LinearLayout groupErrorText = rootView.findViewById(id);
      if (groupErrorText == null) {
        break missingId;
      }

      id = R.id.header_view;
      View headerView = rootView.findViewById(id);
      if (headerView == null) {
        break missingId;
      }
      // A missing child inside the header makes HeaderViewBinding.bind fail here, before this
      // binding is built.
      HeaderViewBinding binding_headerView = HeaderViewBinding.bind(headerView);

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ItemHeaderRestaurantsBinding((LinearLayout) rootView, emptyView,
          errorRestaurantText, groupErrorText, binding_headerView);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the missing view instead of printing an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
