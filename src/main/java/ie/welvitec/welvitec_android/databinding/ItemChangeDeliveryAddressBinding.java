/*
 * Binds the item_change_delivery_address row: a LinearLayout root with two AppCompatTextViews, the
 * target-address marker and the address text. bind looks them up in that order and builds the
 * binding from both. If either is absent it throws a NullPointerException with the missing view's
 * resource name, and inflate sends every new tree through that same check.
 */
package ie.welvitec.welvitec_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import ie.welvitec.welvitec_android.R;

public final class ItemChangeDeliveryAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView ivTargetAddressMarker;

  @NonNull
  public final AppCompatTextView tvDeliveryAddress;

  private ItemChangeDeliveryAddressBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView ivTargetAddressMarker, @NonNull AppCompatTextView tvDeliveryAddress) {
    this.rootView = rootView;
    this.ivTargetAddressMarker = ivTargetAddressMarker;
    this.tvDeliveryAddress = tvDeliveryAddress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChangeDeliveryAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChangeDeliveryAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params. The root is added to it afterwards, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_change_delivery_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChangeDeliveryAddressBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.ivTargetAddressMarker;
      // The marker field is typed AppCompatTextView, so the view with this ID must be a text view.
      // A different view class would fail with ClassCastException on assignment.
      AppCompatTextView ivTargetAddressMarker = rootView.findViewById(id);
      if (ivTargetAddressMarker == null) {
        break missingId;
      }

      id = R.id.tvDeliveryAddress;
      AppCompatTextView tvDeliveryAddress = rootView.findViewById(id);
      if (tvDeliveryAddress == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the root is cast to LinearLayout.
      return new ItemChangeDeliveryAddressBinding((LinearLayout) rootView, ivTargetAddressMarker,
          tvDeliveryAddress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
