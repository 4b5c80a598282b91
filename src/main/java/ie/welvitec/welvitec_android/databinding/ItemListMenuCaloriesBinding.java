/*
 * Wraps the item_list_menu_calories layout, whose root is itself a TextView, so no child views are
 * looked up and the binding holds only that root.
 */
package ie.welvitec.welvitec_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ie.welvitec.welvitec_android.R;

public final class ItemListMenuCaloriesBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemListMenuCaloriesBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListMenuCaloriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListMenuCaloriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adds the root to parent only on request; passing true with a null parent fails in addView.
    View root = inflater.inflate(R.layout.item_list_menu_calories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListMenuCaloriesBinding bind(@NonNull View rootView) {
    // An explicit null check turns a null argument into an exception that names rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A non-null root that is not a TextView throws a ClassCastException here.
    return new ItemListMenuCaloriesBinding((TextView) rootView);
  }
}
