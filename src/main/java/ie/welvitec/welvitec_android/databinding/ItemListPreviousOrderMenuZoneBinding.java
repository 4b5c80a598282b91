/*
 * Binds the previous-order menu-zone layout under a ConstraintLayout root and exposes its two
 * guidelines, its image and its text view. inflate builds the root without attaching it,
 * optionally adds it to the parent, and then calls bind. bind finds each of the four ids in order
 * and throws, naming the first one that is absent. The binding keeps only references; reading or
 * changing what the views show is left to the caller.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import ie.welvitec.welvitec_android.R;

public final class ItemListPreviousOrderMenuZoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideLineEnd;

  @NonNull
  public final Guideline guideLineStart;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final AppCompatTextView menuZone;

  private ItemListPreviousOrderMenuZoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideLineEnd, @NonNull Guideline guideLineStart,
      @NonNull AppCompatImageView image, @NonNull AppCompatTextView menuZone) {
    this.rootView = rootView;
    this.guideLineEnd = guideLineEnd;
    this.guideLineStart = guideLineStart;
    this.image = image;
    this.menuZone = menuZone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListPreviousOrderMenuZoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListPreviousOrderMenuZoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns the root instead of the parent; the parent, if given,
    // only shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.item_list_previous_order_menu_zone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any attach, so a failed lookup leaves the root already added to the parent.
    return bind(root);
  }

  /**
   * Requires guideLineEnd, guideLineStart, image and menuZone, checked in that order. The cast to
   * ConstraintLayout happens only after all four are found.
   */
  @NonNull
  public static ItemListPreviousOrderMenuZoneBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its id can be reported.
    int id;
    missingId: {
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

      id = R.id.image;
      AppCompatImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.menuZone;
      AppCompatTextView menuZone = rootView.findViewById(id);
      if (menuZone == null) {
        break missingId;
      }

      return new ItemListPreviousOrderMenuZoneBinding((ConstraintLayout) rootView, guideLineEnd,
          guideLineStart, image, menuZone);
    }
    // id is the one whose lookup just returned null, so the message names exactly the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
