/*
 * Gives typed access to the views of the item_list_submit_item layout, whose root is a
 * ConstraintLayout holding a divider, two guidelines and three text views. The inflate overloads
 * create that tree and hand its root to bind. bind finds each child by id and builds the instance
 * only if all six are present; otherwise it throws and names the first missing id.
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

public final class ItemListSubmitItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The divider is typed as plain View, so only View methods apply to it without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final Guideline guideLineEnd;

  @NonNull
  public final Guideline guideLineStart;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private ItemListSubmitItemBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull Guideline guideLineEnd, @NonNull Guideline guideLineStart, @NonNull TextView price,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.divider = divider;
    this.guideLineEnd = guideLineEnd;
    this.guideLineStart = guideLineStart;
    this.price = price;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListSubmitItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListSubmitItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root; parent only shapes its
    // layout params, and a null parent with attachToParent true makes the addView call throw.
    View root = inflater.inflate(R.layout.item_list_submit_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order. For example, if price and title are both missing, the block exits
   * at price and only price is named in the exception.
   */
  @NonNull
  public static ItemListSubmitItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its id can be reported.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.guideLineEnd;
      Guideline guideLineEnd = rootView.findViewById(id);
      if (guideLineEnd == null) {
        break missingId;
      }

      id = R.id.guideLineStart;
      Guideline guideLineStart = rootView.findViewById(id);
      if (guideLineStart == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = rootView.findViewById(id);
      if (price == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = rootView.findViewById(id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a view of another type throws a
      // ClassCastException here.
      return new ItemListSubmitItemBinding((ConstraintLayout) rootView, divider, guideLineEnd,
          guideLineStart, price, subtitle, title);
    }
    // id still holds the id whose lookup failed, because the break leaves the block before any
    // later assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
