/*
 * Binds the contact empty-state layout, whose root has no child views to expose, so the binding
 * holds only the root. bind checks that root and wraps it; both inflate overloads call it.
 */
package ie.welvitec.welvitec_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ie.welvitec.welvitec_android.R;

public final class EmptyViewContactBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private EmptyViewContactBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyViewContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyViewContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent requires a non-null parent, since addView is then called on it.
    View root = inflater.inflate(R.layout.empty_view_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyViewContactBinding bind(@NonNull View rootView) {
    // The NonNull annotation does not stop a null at runtime, so this check fails early with a
    // message naming the argument instead of creating a binding with no root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new EmptyViewContactBinding(rootView);
  }
}
