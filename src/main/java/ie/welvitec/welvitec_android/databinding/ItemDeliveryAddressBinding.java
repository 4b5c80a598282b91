/*
 * Binds the item_delivery_address row, whose LinearLayout root holds one AppCompatTextView for the
 * address. inflate creates the tree and calls bind. bind finds that view by ID and wraps it
 * together with the root, or throws a NullPointerException naming the ID when the view is absent.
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

public final class ItemDeliveryAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvDeliveryAddress;

  private ItemDeliveryAddressBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView tvDeliveryAddress) {
    this.rootView = rootView;
    this.tvDeliveryAddress = tvDeliveryAddress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeliveryAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeliveryAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation keeps parent's layout params on the root without adding it; adding it
    // is a separate step below.
    View root = inflater.inflate(R.layout.item_delivery_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeliveryAddressBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // With a single lookup, the only ID the error can report is tvDeliveryAddress.
    missingId: {
      id = R.id.tvDeliveryAddress;
      AppCompatTextView tvDeliveryAddress = rootView.findViewById(id);
      if (tvDeliveryAddress == null) {
        break missingId;
      }

      // The cast expects a LinearLayout at the top of the layout and throws ClassCastException for
      // any other root.
      return new ItemDeliveryAddressBinding((LinearLayout) rootView, tvDeliveryAddress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
