/*
 * Binds the order list header layout, a RelativeLayout with two text views and one image view. It
 * exposes them as final fields so adapters or screens can fill them directly. inflate creates the
 * tree and always routes through bind. bind either returns a holder with all three children set or
 * throws a NullPointerException naming the first absent id.
 */
package ie.welvitec.welvitec_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ie.welvitec.welvitec_android.R;

public final class OrderListHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView addressOrder;

  @NonNull
  public final TextView dateOrder;

  @NonNull
  public final ImageView icDishOrder;

  private OrderListHeaderBinding(@NonNull RelativeLayout rootView, @NonNull TextView addressOrder,
      @NonNull TextView dateOrder, @NonNull ImageView icDishOrder) {
    this.rootView = rootView;
    this.addressOrder = addressOrder;
    this.dateOrder = dateOrder;
    this.icDishOrder = icDishOrder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root is detached and uses no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent passed here only shapes LayoutParams; the root joins it solely through addView when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.order_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderListHeaderBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single failure exit. If dateOrder is absent, addressOrder is
    // found, id becomes R.id.dateOrder, and the break skips the icDishOrder lookup.
    missingId: {
      id = R.id.addressOrder;
      TextView addressOrder = rootView.findViewById(id);
      if (addressOrder == null) {
        break missingId;
      }

      id = R.id.dateOrder;
      TextView dateOrder = rootView.findViewById(id);
      if (dateOrder == null) {
        break missingId;
      }

      id = R.id.icDishOrder;
      ImageView icDishOrder = rootView.findViewById(id);
      if (icDishOrder == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new OrderListHeaderBinding((RelativeLayout) rootView, addressOrder, dateOrder,
          icDishOrder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
