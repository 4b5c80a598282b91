/*
 * Gives typed access to the single list view inside a bottom-sheet layout: either inflate overload
 * inflates the layout and calls bind, which finds the list and returns a binding or throws an
 * exception naming the missing ID.
 */
package ie.welvitec.welvitec_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ie.welvitec.welvitec_android.R;

public final class MenuBottomSheetLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView menuZonesRecyclerView;

  private MenuBottomSheetLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView menuZonesRecyclerView) {
    this.rootView = rootView;
    this.menuZonesRecyclerView = menuZonesRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuBottomSheetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuBottomSheetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets the parent supply layout params while addView below does
    // the attaching; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.menu_bottom_sheet_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuBottomSheetLayoutBinding bind(@NonNull View rootView) {
    int id;
    // With one required view, the labelled block either returns at its end or falls through to the
    // exception with id set to the list's ID.
    missingId: {
      id = R.id.menu_zones_recycler_view;
      RecyclerView menuZonesRecyclerView = (RecyclerView) rootView.findViewById(id);
      if (menuZonesRecyclerView == null) {
        break missingId;
      }

      return new MenuBottomSheetLayoutBinding((ConstraintLayout) rootView, menuZonesRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
