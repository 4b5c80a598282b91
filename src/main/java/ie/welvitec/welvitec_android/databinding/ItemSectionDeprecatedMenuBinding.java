/*
 * Wraps the item_section_deprecated_menu layout, a RelativeLayout root with two text views for a
 * section's name and description, found by id in bind. Every inflate ends in bind, and the
 * constructor is private, so a binding never holds a null field. A layout missing either view
 * throws a NullPointerException with that view's resource name.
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

public final class ItemSectionDeprecatedMenuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvSectionDescription;

  @NonNull
  public final TextView tvSectionName;

  private ItemSectionDeprecatedMenuBinding(@NonNull RelativeLayout rootView,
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
  public static ItemSectionDeprecatedMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSectionDeprecatedMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The item is inflated unattached so bind receives its root. With attachToParent true, it is
    // added to parent afterwards, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_section_deprecated_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSectionDeprecatedMenuBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error below.
    int id;
    missingId: {
      // The description is looked up before the name, so when both are missing the error reports
      // tvSectionDescription.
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

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new ItemSectionDeprecatedMenuBinding((RelativeLayout) rootView, tvSectionDescription,
          tvSectionName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
