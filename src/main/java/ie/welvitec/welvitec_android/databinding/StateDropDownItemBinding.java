/*
 * Wraps a layout whose root is a single TextView, and exposes that one view both as the root and
 * as the state field. Both inflate overloads build R.layout.state_drop_down_item and pass the
 * result to bind, which checks it and casts it.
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

public final class StateDropDownItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView state;

  private StateDropDownItemBinding(@NonNull TextView rootView, @NonNull TextView state) {
    this.rootView = rootView;
    this.state = state;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static StateDropDownItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StateDropDownItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.state_drop_down_item, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StateDropDownItemBinding bind(@NonNull View rootView) {
    // The annotation does not stop a null argument at run time, so this check makes a null
    // argument fail with the name of the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout has no child to look up, so root and state are the same object, and a root that
    // is not a TextView fails this cast with a ClassCastException.
    TextView state = (TextView) rootView;

    return new StateDropDownItemBinding((TextView) rootView, state);
  }
}
