/*
 * Wraps the item_section_total layout so callers reach its two text views through fields, not
 * repeated lookups. Both inflate overloads end in bind, which finds each child once and builds an
 * instance only when both are present.
 */
package ie.welvitec.welvitec_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ie.welvitec.welvitec_android.R;

public final class ItemSectionTotalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final TextView priceTextView;

  /**
   * The constructor is private, so bind is the only way in, and bind has already checked that
   * every argument is non-null.
   */
  private ItemSectionTotalBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView nameTextView, @NonNull TextView priceTextView) {
    this.rootView = rootView;
    this.nameTextView = nameTextView;
    this.priceTextView = priceTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSectionTotalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSectionTotalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater take layout params from the
    // parent without adding the view. The add happens on the next line, and only when asked.
    View root = inflater.inflate(R.layout.item_section_total, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSectionTotalBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.nameTextView;
      TextView nameTextView = rootView.findViewById(id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.priceTextView;
      TextView priceTextView = rootView.findViewById(id);
      if (priceTextView == null) {
        break missingId;
      }

      // The layout's root must itself be a RelativeLayout. Otherwise this cast throws
      // ClassCastException instead of the missing-view error.
      return new ItemSectionTotalBinding((RelativeLayout) rootView, nameTextView, priceTextView);
    }
    // This line is reached only through a break, so id holds the view that failed. For example, if
    // priceTextView is absent, the message ends in id/priceTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
