/*
 * Wraps one inflated menu option row so callers reach its children through final fields instead of
 * repeated lookups. The row is a ConstraintLayout holding two images, two guidelines, a check box
 * and a price text. Both inflate overloads end in bind, which resolves all six children by id
 * under the root. It builds the holder only when every child is found, and otherwise throws with
 * the first absent id. The holder keeps no other state, and its fields never change after
 * construction.
 */
package ie.welvitec.welvitec_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import ie.welvitec.welvitec_android.R;

public final class MenuOptionSetItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView dishFullImage;

  @NonNull
  public final AppCompatImageView dishThumbnailImage;

  @NonNull
  public final Guideline guideLineEnd;

  @NonNull
  public final Guideline guideLineStart;

  @NonNull
  public final AppCompatCheckBox nameCheckBox;

  @NonNull
  public final AppCompatTextView priceTextView;

  /**
   * Private, so bind is the only path to an instance, and each field is guaranteed to point at a
   * view that was actually found.
   */
  private MenuOptionSetItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView dishFullImage, @NonNull AppCompatImageView dishThumbnailImage,
      @NonNull Guideline guideLineEnd, @NonNull Guideline guideLineStart,
      @NonNull AppCompatCheckBox nameCheckBox, @NonNull AppCompatTextView priceTextView) {
    this.rootView = rootView;
    this.dishFullImage = dishFullImage;
    this.dishThumbnailImage = dishThumbnailImage;
    this.guideLineEnd = guideLineEnd;
    this.guideLineStart = guideLineStart;
    this.nameCheckBox = nameCheckBox;
    this.priceTextView = priceTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuOptionSetItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuOptionSetItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies LayoutParams for the root.
    // The explicit addView below does the attaching, which means a true attachToParent with a null
    // parent fails there with NullPointerException.
    View root = inflater.inflate(R.layout.menu_option_set_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuOptionSetItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id holding exactly the lookup
    // that failed and skips the remaining ones. If nameCheckBox is absent, the four earlier
    // lookups succeed and id equals R.id.nameCheckBox on exit.
    missingId: {
      id = R.id.dishFullImage;
      AppCompatImageView dishFullImage = rootView.findViewById(id);
      if (dishFullImage == null) {
        break missingId;
      }

      id = R.id.dishThumbnailImage;
      AppCompatImageView dishThumbnailImage = rootView.findViewById(id);
      if (dishThumbnailImage == null) {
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

      id = R.id.nameCheckBox;
      AppCompatCheckBox nameCheckBox = rootView.findViewById(id);
      if (nameCheckBox == null) {
        break missingId;
      }

      id = R.id.priceTextView;
      AppCompatTextView priceTextView = rootView.findViewById(id);
      if (priceTextView == null) {
        break missingId;
      }

      return new MenuOptionSetItemBinding((ConstraintLayout) rootView, dishFullImage,
          dishThumbnailImage, guideLineEnd, guideLineStart, nameCheckBox, priceTextView);
    }
    // Reached only by a break; getResourceName renders id as package:type/entry, giving a message
    // like "Missing required view with ID: <package>:id/nameCheckBox".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
