/*
 * Binds the custom_view_pre_order_times layout: a ConstraintLayout with a title, a RecyclerView of
 * slots, two divider views and a confirm button. inflate creates the view tree, and bind resolves
 * the five children in a fixed order. bind returns a binding only when all five are present;
 * otherwise it throws with the name of the first missing id.
 */
package ie.welvitec.welvitec_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ie.welvitec.welvitec_android.R;

public final class CustomViewPreOrderTimesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final View divider;

  @NonNull
  public final View divider1;

  /**
   * Exposed as is; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView listOfSlots;

  @NonNull
  public final TextView preOrderDialogTitle;

  private CustomViewPreOrderTimesBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button confirmButton, @NonNull View divider, @NonNull View divider1,
      @NonNull RecyclerView listOfSlots, @NonNull TextView preOrderDialogTitle) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.divider = divider;
    this.divider1 = divider1;
    this.listOfSlots = listOfSlots;
    this.preOrderDialogTitle = preOrderDialogTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static CustomViewPreOrderTimesBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is returned unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomViewPreOrderTimesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false goes to the inflater even when attaching, so that inflate returns the layout root
    // rather than parent. The root is then added by hand.
    View root = inflater.inflate(R.layout.custom_view_pre_order_times, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomViewPreOrderTimesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.confirmButton;
      Button confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      // divider and divider1 are separate ids, and bind throws if either is missing. For example,
      // a layout with only divider fails with R.id.divider1.
      id = R.id.divider1;
      View divider1 = rootView.findViewById(id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.listOfSlots;
      RecyclerView listOfSlots = rootView.findViewById(id);
      if (listOfSlots == null) {
        break missingId;
      }

      id = R.id.preOrderDialogTitle;
      TextView preOrderDialogTitle = rootView.findViewById(id);
      if (preOrderDialogTitle == null) {
        break missingId;
      }

      return new CustomViewPreOrderTimesBinding((ConstraintLayout) rootView, confirmButton, divider,
          divider1, listOfSlots, preOrderDialogTitle);
    }
    // The lookups stop at the first failure, so only one missing id is reported, even when several
    // are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
