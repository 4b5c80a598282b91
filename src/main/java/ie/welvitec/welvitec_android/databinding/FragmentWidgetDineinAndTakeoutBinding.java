/*
 * Binds the dine-in and take-out layout, holding the LinearLayout root and its two
 * PickupTypeButton children. inflate creates the tree from the layout resource. bind resolves both
 * ids and throws with the resource name of whichever is missing first; button_dine_in is checked
 * before take_out.
 */
package ie.welvitec.welvitec_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ie.welvitec.welvitec_android.R;
import ie.welvitec.welvitec_android.view.pickupTypes.PickupTypeButton;

public final class FragmentWidgetDineinAndTakeoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the app's PickupTypeButton, so the layout must place that view class at this id or
   * bind fails with a ClassCastException.
   */
  @NonNull
  public final PickupTypeButton buttonDineIn;

  @NonNull
  public final PickupTypeButton takeOut;

  private FragmentWidgetDineinAndTakeoutBinding(@NonNull LinearLayout rootView,
      @NonNull PickupTypeButton buttonDineIn, @NonNull PickupTypeButton takeOut) {
    this.rootView = rootView;
    this.buttonDineIn = buttonDineIn;
    this.takeOut = takeOut;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWidgetDineinAndTakeoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWidgetDineinAndTakeoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens below and requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_widget_dinein_and_takeout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWidgetDineinAndTakeoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Breaking out leaves id at the failed lookup, so the code after the block can name it.
    missingId: {
      id = R.id.button_dine_in;
      PickupTypeButton buttonDineIn = rootView.findViewById(id);
      if (buttonDineIn == null) {
        break missingId;
      }

      id = R.id.take_out;
      PickupTypeButton takeOut = rootView.findViewById(id);
      if (takeOut == null) {
        break missingId;
      }

      // Requires the layout's top-level element to be a LinearLayout, or a ClassCastException is
      // thrown.
      return new FragmentWidgetDineinAndTakeoutBinding((LinearLayout) rootView, buttonDineIn, takeOut);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
