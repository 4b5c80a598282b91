/*
 * Wraps a layout whose top-level element is itself the single TableOnlyPickupTypeButton. bind
 * therefore needs no child lookups, and the binding's field and its root are the same object.
 */
package ie.welvitec.welvitec_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ie.welvitec.welvitec_android.R;
import ie.welvitec.welvitec_android.view.pickupTypes.TableOnlyPickupTypeButton;

public final class FragmentWidgetTableServiceOnlyBinding implements ViewBinding {
  @NonNull
  private final TableOnlyPickupTypeButton rootView;

  /**
   * Same instance as rootView, so this field and getRoot return one view.
   */
  @NonNull
  public final TableOnlyPickupTypeButton tableServiceOnly;

  private FragmentWidgetTableServiceOnlyBinding(@NonNull TableOnlyPickupTypeButton rootView,
      @NonNull TableOnlyPickupTypeButton tableServiceOnly) {
    this.rootView = rootView;
    this.tableServiceOnly = tableServiceOnly;
  }

  @Override
  @NonNull
  public TableOnlyPickupTypeButton getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWidgetTableServiceOnlyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWidgetTableServiceOnlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params here; attaching is explicit below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_widget_table_service_only, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWidgetTableServiceOnlyBinding bind(@NonNull View rootView) {
    // The only check bind makes, since there are no children to look up; a null root is reported
    // with the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is not a TableOnlyPickupTypeButton.
    return new FragmentWidgetTableServiceOnlyBinding((TableOnlyPickupTypeButton) rootView,
         (TableOnlyPickupTypeButton) rootView);
  }
}
