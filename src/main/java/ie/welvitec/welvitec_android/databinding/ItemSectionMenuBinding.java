/*
 * Wraps the item_section_menu layout so callers reach its two text views through final fields
 * instead of repeated lookups. Both inflate overloads create the view tree and pass its root to
 * bind, which finds each child by id. A binding is therefore built only when every child was
 * found, and bind can also be called directly on a root that is already inflated.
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

public final class ItemSectionMenuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvSectionDescription;

  @NonNull
  public final TextView tvSectionName;

  private ItemSectionMenuBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvSectionDescription, @NonNull TextView tvSectionName) {
    this.rootView = rootView;
    this.tvSectionDescription = tvSectionDescription;
    this.tvSectionName = tvSectionName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSectionMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSectionMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the parent supply layout params without attaching the
    // view; inflating with true would return the parent rather than this layout's root, which bind
    // needs.
    View root = inflater.inflate(R.layout.item_section_menu, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSectionMenuBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.tvSectionDescription;
      TextView tvSectionDescription = rootView.findViewById(id);
      if (tvSectionDescription == null) {
        break missingId;
      }

      id = R.id.tvSectionName;
      TextView tvSectionName = rootView.findViewById(id);
      if (tvSectionName == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ItemSectionMenuBinding((RelativeLayout) rootView, tvSectionDescription,
          tvSectionName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
