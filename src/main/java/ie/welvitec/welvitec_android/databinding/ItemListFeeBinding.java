/*
 * Binds the item_list_fee layout to typed view references. The inflate methods build the view tree
 * and pass its root to bind, which looks up each required child by id. bind either returns a
 * binding holding every child or throws, naming the first id it could not find. The binding holds
 * only these references, so one instance belongs to one inflated tree.
 */
package ie.welvitec.welvitec_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ie.welvitec.welvitec_android.R;

public final class ItemListFeeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView feeName;

  @NonNull
  public final AppCompatTextView feePrice;

  @NonNull
  public final View view2;

  /**
   * Private, so every instance comes from bind, after each child has already been checked as
   * non-null.
   */
  private ItemListFeeBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView feeName,
      @NonNull AppCompatTextView feePrice, @NonNull View view2) {
    this.rootView = rootView;
    this.feeName = feeName;
    this.feePrice = feePrice;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListFeeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListFeeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot always false, so the returned View is the layout root itself and
    // can be handed to bind; the parent only supplies layout params here.
    View root = inflater.inflate(R.layout.item_list_fee, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListFeeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.feeName;
      AppCompatTextView feeName = rootView.findViewById(id);
      if (feeName == null) {
        break missingId;
      }

      id = R.id.feePrice;
      AppCompatTextView feePrice = rootView.findViewById(id);
      if (feePrice == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = rootView.findViewById(id);
      if (view2 == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ConstraintLayout, and it runs only after all three
      // lookups have succeeded.
      return new ItemListFeeBinding((ConstraintLayout) rootView, feeName, feePrice, view2);
    }
    // getResourceName gives the full package:type/name form of the id, so the message names the
    // exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
