/*
 * Wraps the bottom_sheet_item_concession_store layout, a ConstraintLayout holding an image and two
 * text views, and exposes each as a final field. inflate creates the tree and hands it to bind.
 * bind resolves description, image and name in that order and throws for the first one missing.
 */
package ie.welvitec.welvitec_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ie.welvitec.welvitec_android.R;

public final class BottomSheetItemConcessionStoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final AppCompatTextView name;

  private BottomSheetItemConcessionStoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView description, @NonNull AppCompatImageView image,
      @NonNull AppCompatTextView name) {
    this.rootView = rootView;
    this.description = description;
    this.image = image;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static BottomSheetItemConcessionStoreBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back detached, so the caller must add it to a view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetItemConcessionStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. Passing false keeps the inflater from
    // attaching, so the root is added at most once, by addView below.
    View root = inflater.inflate(R.layout.bottom_sheet_item_concession_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetItemConcessionStoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.description;
      AppCompatTextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. The cast assumes the layout's root is a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new BottomSheetItemConcessionStoreBinding((ConstraintLayout) rootView, description,
          image, name);
    }
    // id is the last id assigned before the break, so the message names the first missing view.
    // For example, it reports R.id.image when description exists but image does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
