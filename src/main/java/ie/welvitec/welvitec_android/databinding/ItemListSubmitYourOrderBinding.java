/*
 * Gives typed access to the item_list_submit_your_order layout: its ConstraintLayout root, a
 * divider view, a start guideline and a text view. inflate always hands the newly inflated root to
 * bind, which resolves the three children by id and fails fast with the resource name of the first
 * missing id.
 */
package ie.welvitec.welvitec_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import ie.welvitec.welvitec_android.R;

public final class ItemListSubmitYourOrderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final Guideline guideLineStart;

  @NonNull
  public final TextView yourOrder;

  private ItemListSubmitYourOrderBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull Guideline guideLineStart, @NonNull TextView yourOrder) {
    this.rootView = rootView;
    this.divider = divider;
    this.guideLineStart = guideLineStart;
    this.yourOrder = yourOrder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListSubmitYourOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListSubmitYourOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the item root itself, which bind needs.
    // Attaching, when asked for, follows through addView and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_list_submit_your_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListSubmitYourOrderBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error below.
    int id;
    // Lookup order is divider, guideLineStart, your_order. For example, if only your_order is
    // missing, the first two lookups succeed and the error names your_order.
    missingId: {
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.guideLineStart;
      Guideline guideLineStart = rootView.findViewById(id);
      if (guideLineStart == null) {
        break missingId;
      }

      id = R.id.your_order;
      TextView yourOrder = rootView.findViewById(id);
      if (yourOrder == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ItemListSubmitYourOrderBinding((ConstraintLayout) rootView, divider,
          guideLineStart, yourOrder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
