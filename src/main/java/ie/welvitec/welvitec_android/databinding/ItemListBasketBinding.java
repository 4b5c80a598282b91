/*
 * Binds the basket list item layout to typed references for its child views, so callers need not
 * look each one up. The inflate methods build the view tree from item_list_basket, add it to a
 * parent if asked, and pass the root to bind. bind finds each required child by id in a fixed
 * order and stores all of them in final fields. If any child is absent, bind throws a
 * NullPointerException naming that id instead of returning a partial binding.
 */
package ie.welvitec.welvitec_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import ie.welvitec.welvitec_android.R;

public final class ItemListBasketBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView countDish;

  @NonNull
  public final AppCompatTextView deleteDish;

  @NonNull
  public final AppCompatTextView dishName;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout optionElementsContainer;

  @NonNull
  public final AppCompatTextView priceUpdatedMessage;

  /**
   * Found under the id slide_layout, so the field name and the layout id differ.
   */
  @NonNull
  public final RelativeLayout slideLayout;

  @NonNull
  public final AppCompatTextView valuePrice;

  /**
   * Private, so instances come only from bind, after all eight views have been found non-null.
   */
  private ItemListBasketBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView countDish, @NonNull AppCompatTextView deleteDish,
      @NonNull AppCompatTextView dishName, @NonNull View divider,
      @NonNull LinearLayout optionElementsContainer,
      @NonNull AppCompatTextView priceUpdatedMessage, @NonNull RelativeLayout slideLayout,
      @NonNull AppCompatTextView valuePrice) {
    this.rootView = rootView;
    this.countDish = countDish;
    this.deleteDish = deleteDish;
    this.dishName = dishName;
    this.divider = divider;
    this.optionElementsContainer = optionElementsContainer;
    this.priceUpdatedMessage = priceUpdatedMessage;
    this.slideLayout = slideLayout;
    this.valuePrice = valuePrice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the view bind received, which is the whole item.
    return rootView;
  }

  @NonNull
  public static ItemListBasketBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build LayoutParams from, so the root's layout_
    // attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListBasketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed as false here, because inflating with true returns the
    // parent rather than the item root. The parent still supplies LayoutParams, and the item is
    // added by hand below.
    View root = inflater.inflate(R.layout.item_list_basket, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListBasketBinding bind(@NonNull View rootView) {
    // On a missing view the block is left with id holding that view's id.
    int id;
    // Lookups run in field order, and the first missing view ends the search, so only one id is
    // reported even when several views are absent.
    missingId: {
      id = R.id.countDish;
      AppCompatTextView countDish = rootView.findViewById(id);
      if (countDish == null) {
        break missingId;
      }

      id = R.id.deleteDish;
      AppCompatTextView deleteDish = rootView.findViewById(id);
      if (deleteDish == null) {
        break missingId;
      }

      id = R.id.dishName;
      AppCompatTextView dishName = rootView.findViewById(id);
      if (dishName == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.optionElementsContainer;
      LinearLayout optionElementsContainer = rootView.findViewById(id);
      if (optionElementsContainer == null) {
        break missingId;
      }

      id = R.id.priceUpdatedMessage;
      AppCompatTextView priceUpdatedMessage = rootView.findViewById(id);
      if (priceUpdatedMessage == null) {
        break missingId;
      }

      id = R.id.slide_layout;
      RelativeLayout slideLayout = rootView.findViewById(id);
      if (slideLayout == null) {
        break missingId;
      }

      id = R.id.valuePrice;
      AppCompatTextView valuePrice = rootView.findViewById(id);
      if (valuePrice == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so binding a view of any other type throws
      // ClassCastException.
      return new ItemListBasketBinding((RelativeLayout) rootView, countDish, deleteDish, dishName,
          divider, optionElementsContainer, priceUpdatedMessage, slideLayout, valuePrice);
    }
    // getResourceName turns the int id into package:type/name form. For example, a missing
    // dishName gives ie.welvitec.welvitec_android:id/dishName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
