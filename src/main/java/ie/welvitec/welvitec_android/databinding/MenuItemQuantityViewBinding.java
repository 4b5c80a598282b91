/*
 * Binds the menu_item_quantity_view layout: a ConstraintLayout holding two image views and a text
 * view. inflate creates the view and passes it to bind. bind resolves the three ids in order and
 * either builds the binding or throws an exception naming the first id it could not find. Once
 * built, the binding's fields are final and non-null.
 */
package ie.welvitec.welvitec_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ie.welvitec.welvitec_android.R;

public final class MenuItemQuantityViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView decreaseQuantityIcon;

  @NonNull
  public final ImageView increaseQuantityIcon;

  @NonNull
  public final TextView quantity;

  private MenuItemQuantityViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView decreaseQuantityIcon, @NonNull ImageView increaseQuantityIcon,
      @NonNull TextView quantity) {
    this.rootView = rootView;
    this.decreaseQuantityIcon = decreaseQuantityIcon;
    this.increaseQuantityIcon = increaseQuantityIcon;
    this.quantity = quantity;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuItemQuantityViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuItemQuantityViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the view is added to the parent by hand below. That way bind
    // receives the layout's root, and parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.menu_item_quantity_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuItemQuantityViewBinding bind(@NonNull View rootView) {
    // Any lookup that finds nothing breaks out to the error below.
    int id;
    // Each lookup first stores its id, so a break leaves the failing id behind. For example, if
    // increaseQuantityIcon is absent, the decrease icon is found, id becomes
    // R.id.increaseQuantityIcon, and the error names that id.
    missingId: {
      id = R.id.decreaseQuantityIcon;
      ImageView decreaseQuantityIcon = rootView.findViewById(id);
      if (decreaseQuantityIcon == null) {
        break missingId;
      }

      id = R.id.increaseQuantityIcon;
      ImageView increaseQuantityIcon = rootView.findViewById(id);
      if (increaseQuantityIcon == null) {
        break missingId;
      }

      id = ie.welvitec.caspianpizza.R.id.quantity;
      TextView quantity = rootView.findViewById(id);
      if (quantity == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a view of another type throws a
      // ClassCastException here.
      return new MenuItemQuantityViewBinding((ConstraintLayout) rootView, decreaseQuantityIcon,
          increaseQuantityIcon, quantity);
    }
    // The numeric id is resolved to its resource name for the message. This works because id holds
    // the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
