/*
 * Binds a pre-order slot item, a ConstraintLayout root with a tick icon and a slot text view.
 * inflate builds the layout and passes it to bind. bind resolves both children and only then
 * constructs the holder. A missing child produces a NullPointerException carrying that child's
 * resource name.
 */
package ie.welvitec.welvitec_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ie.welvitec.welvitec_android.R;

public final class PreOrderItemSlotBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconTick;

  @NonNull
  public final TextView preOrderSlot;

  private PreOrderItemSlotBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconTick,
      @NonNull TextView preOrderSlot) {
    this.rootView = rootView;
    this.iconTick = iconTick;
    this.preOrderSlot = preOrderSlot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreOrderItemSlotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreOrderItemSlotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout id comes from the imported R class, and attaching happens only through the explicit
    // addView.
    View root = inflater.inflate(R.layout.pre_order_item_slot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreOrderItemSlotBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The two child ids are read from ie.welvitec.caspianpizza.R rather than the imported R
      // class, and each lookup searches the whole tree under the root.
      id = ie.welvitec.caspianpizza.R.id.iconTick;
      ImageView iconTick = rootView.findViewById(id);
      if (iconTick == null) {
        break missingId;
      }

      id = ie.welvitec.caspianpizza.R.id.preOrderSlot;
      TextView preOrderSlot = rootView.findViewById(id);
      if (preOrderSlot == null) {
        break missingId;
      }

      // Needs a ConstraintLayout root; only reached after both children were found.
      return new PreOrderItemSlotBinding((ConstraintLayout) rootView, iconTick, preOrderSlot);
    }
    // id holds whichever of the two lookups failed, turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
