/*
 * Gives typed access to the views of the menu item layout, so callers avoid repeated findViewById
 * lookups. The inflate methods build the hierarchy from R.layout.menu_item_view and pass it to
 * bind. bind resolves each required child by ID, wraps the nested quantity views in their own
 * binding, and builds the instance. If any view is absent, binding stops with a
 * NullPointerException naming that ID. getRoot returns the layout's top-level ConstraintLayout.
 */
package ie.welvitec.welvitec_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ie.welvitec.welvitec_android.R;

public final class MenuItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final Barrier barrier2;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView dishDescription;

  @NonNull
  public final TextView dishName;

  @NonNull
  public final TextView dishPrice;

  @NonNull
  public final TextView from;

  @NonNull
  public final ImageView fullDishImage;

  /**
   * Holds a nested binding rather than a raw View, so the quantity icons' own children are reached
   * through it.
   */
  @NonNull
  public final MenuItemQuantityViewBinding quantityIconsContainer;

  @NonNull
  public final View selectedIndicatorRow;

  @NonNull
  public final ImageView thumbnailDishImage;

  private MenuItemViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrow,
      @NonNull Barrier barrier2, @NonNull RelativeLayout container,
      @NonNull TextView dishDescription, @NonNull TextView dishName, @NonNull TextView dishPrice,
      @NonNull TextView from, @NonNull ImageView fullDishImage,
      @NonNull MenuItemQuantityViewBinding quantityIconsContainer,
      @NonNull View selectedIndicatorRow, @NonNull ImageView thumbnailDishImage) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.barrier2 = barrier2;
    this.container = container;
    this.dishDescription = dishDescription;
    this.dishName = dishName;
    this.dishPrice = dishPrice;
    this.from = from;
    this.fullDishImage = fullDishImage;
    this.quantityIconsContainer = quantityIconsContainer;
    this.selectedIndicatorRow = selectedIndicatorRow;
    this.thumbnailDishImage = thumbnailDishImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no parent layout params are applied and the returned root is detached; the
    // caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the returned View is the item itself rather
    // than the parent. Passing the parent still lets the inflater build matching layout params.
    // When attachToParent is true, parent must be non-null because it is used directly below.
    View root = inflater.inflate(R.layout.menu_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuItemViewBinding bind(@NonNull View rootView) {
    // Any lookup that finds nothing breaks out to the error below.
    int id;
    // Labelled block: every failed lookup breaks out with id still holding the ID that was being
    // looked up, so the code after the block can name exactly which view was missing.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = rootView.findViewById(id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.barrier2;
      Barrier barrier2 = rootView.findViewById(id);
      if (barrier2 == null) {
        break missingId;
      }

      id = R.id.container;
      RelativeLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.dishDescription;
      TextView dishDescription = rootView.findViewById(id);
      if (dishDescription == null) {
        break missingId;
      }

      id = R.id.dishName;
      TextView dishName = rootView.findViewById(id);
      if (dishName == null) {
        break missingId;
      }

      id = R.id.dishPrice;
      TextView dishPrice = rootView.findViewById(id);
      if (dishPrice == null) {
        break missingId;
      }

      id = R.id.from;
      TextView from = rootView.findViewById(id);
      if (from == null) {
        break missingId;
      }

      id = R.id.fullDishImage;
      ImageView fullDishImage = rootView.findViewById(id);
      if (fullDishImage == null) {
        break missingId;
      }

      id = R.id.quantityIconsContainer;
      View quantityIconsContainer = rootView.findViewById(id);
      if (quantityIconsContainer == null) {
        break missingId;
      }
      // The container view found here is handed to the nested binding's bind, so its children are
      // resolved within that subtree only.
      MenuItemQuantityViewBinding binding_quantityIconsContainer = MenuItemQuantityViewBinding.bind(quantityIconsContainer);

      id = R.id.selectedIndicatorRow;
      View selectedIndicatorRow = rootView.findViewById(id);
      if (selectedIndicatorRow == null) {
        break missingId;
      }

      id = R.id.thumbnailDishImage;
      ImageView thumbnailDishImage = rootView.findViewById(id);
      if (thumbnailDishImage == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout; a root of any other type throws
      // ClassCastException here.
      return new MenuItemViewBinding((ConstraintLayout) rootView, arrow, barrier2, container,
          dishDescription, dishName, dishPrice, from, fullDishImage, binding_quantityIconsContainer,
          selectedIndicatorRow, thumbnailDishImage);
    }
    // Converts the numeric ID into its resource name, so a missing dishPrice view produces a
    // message naming dishPrice rather than an opaque integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
