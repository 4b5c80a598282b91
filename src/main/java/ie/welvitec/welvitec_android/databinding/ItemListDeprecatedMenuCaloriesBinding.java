/*
 * Wraps the calories list item, whose whole layout is one TextView, so the root is the only view
 * this binding holds. inflate builds it from item_list_deprecated_menu_calories, and bind only
 * checks for null and casts.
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

public final class ItemListDeprecatedMenuCaloriesBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemListDeprecatedMenuCaloriesBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListDeprecatedMenuCaloriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListDeprecatedMenuCaloriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done here rather than by the inflater, so bind receives the TextView itself.
    View root = inflater.inflate(R.layout.item_list_deprecated_menu_calories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListDeprecatedMenuCaloriesBinding bind(@NonNull View rootView) {
    // There are no child lookups that could fail, so this null check is the only guard. It reports
    // the parameter name rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException.
    return new ItemListDeprecatedMenuCaloriesBinding((TextView) rootView);
  }
}
