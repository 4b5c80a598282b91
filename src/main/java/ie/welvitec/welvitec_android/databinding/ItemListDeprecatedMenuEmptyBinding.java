/*
 * Wraps the empty-menu list item, whose root is a FrameLayout with no child views referenced, so
 * the root is all this binding holds. inflate builds it from item_list_deprecated_menu_empty, and
 * bind only checks for null and casts.
 */
package ie.welvitec.welvitec_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ie.welvitec.welvitec_android.R;

public final class ItemListDeprecatedMenuEmptyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemListDeprecatedMenuEmptyBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListDeprecatedMenuEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListDeprecatedMenuEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done here rather than by the inflater, so bind receives the FrameLayout itself.
    View root = inflater.inflate(R.layout.item_list_deprecated_menu_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListDeprecatedMenuEmptyBinding bind(@NonNull View rootView) {
    // There are no child lookups, so this is the only check. A null root fails with the parameter
    // name rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout throws ClassCastException.
    return new ItemListDeprecatedMenuEmptyBinding((FrameLayout) rootView);
  }
}
