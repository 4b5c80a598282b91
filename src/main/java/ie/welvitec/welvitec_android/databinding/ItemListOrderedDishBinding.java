/*
 * Holds typed references to the three child views of the ordered-dish row under a RelativeLayout
 * root; both inflate overloads delegate to bind, and a missing child aborts construction with an
 * exception naming it.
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

public final class ItemListOrderedDishBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView nameDish;

  @NonNull
  public final TextView valuePrice;

  private ItemListOrderedDishBinding(@NonNull RelativeLayout rootView, @NonNull View divider,
      @NonNull TextView nameDish, @NonNull TextView valuePrice) {
    this.rootView = rootView;
    this.divider = divider;
    this.nameDish = nameDish;
    this.valuePrice = valuePrice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListOrderedDishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListOrderedDishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout parameters here. Attaching is done separately below
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_list_ordered_dish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up divider, nameDish and valuePrice in that order. If nameDish is absent, valuePrice is
   * never searched and the message reports nameDish.
   */
  @NonNull
  public static ItemListOrderedDishBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its id can be reported.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.nameDish;
      TextView nameDish = rootView.findViewById(id);
      if (nameDish == null) {
        break missingId;
      }

      id = R.id.valuePrice;
      TextView valuePrice = rootView.findViewById(id);
      if (valuePrice == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout, even when all three
      // children were found.
      return new ItemListOrderedDishBinding((RelativeLayout) rootView, divider, nameDish,
          valuePrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
