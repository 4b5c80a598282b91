/*
 * Wraps the item_list_menu_empty layout, whose root is a FrameLayout with no child views bound, so
 * the binding exposes only that root through getRoot.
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

public final class ItemListMenuEmptyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemListMenuEmptyBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListMenuEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListMenuEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the view by hand when attachToParent is true; a null
    // parent in that case fails in addView.
    View root = inflater.inflate(R.layout.item_list_menu_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListMenuEmptyBinding bind(@NonNull View rootView) {
    // Rejects a null root with an exception naming rootView before the cast is tried.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than FrameLayout fails this cast with a ClassCastException.
    return new ItemListMenuEmptyBinding((FrameLayout) rootView);
  }
}
