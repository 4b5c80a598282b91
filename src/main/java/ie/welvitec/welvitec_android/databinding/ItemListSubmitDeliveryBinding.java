/*
 * Binds a layout whose root is itself the only bound view, a TextView, so no child lookup is
 * needed and no missing-view error can arise.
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

import java.util.Objects;

public final class ItemListSubmitDeliveryBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView deliveryAddress;

  private ItemListSubmitDeliveryBinding(@NonNull TextView rootView,
      @NonNull TextView deliveryAddress) {
    this.rootView = rootView;
    this.deliveryAddress = deliveryAddress;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListSubmitDeliveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListSubmitDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_list_submit_delivery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListSubmitDeliveryBinding bind(@NonNull View rootView) {
    // Without this check, a null root would pass both casts and produce a binding holding null.
    // This way it fails at once with the message "rootView".
    Objects.requireNonNull(rootView, "rootView");

    // deliveryAddress and the root are the same object, so text set through either reference shows
    // in one view. A root that is not a TextView throws ClassCastException here.
    TextView deliveryAddress = (TextView) rootView;

    return new ItemListSubmitDeliveryBinding((TextView) rootView, deliveryAddress);
  }
}
