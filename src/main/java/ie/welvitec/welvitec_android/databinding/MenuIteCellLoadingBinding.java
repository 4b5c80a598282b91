/*
 * Binds the menu_ite_cell_loading layout, a ConstraintLayout whose four child views are held as
 * plain View references. inflate creates the layout and hands its root to bind. bind looks up each
 * id in turn and throws a NullPointerException naming the first one it cannot find.
 */
package ie.welvitec.welvitec_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ie.welvitec.welvitec_android.R;

public final class MenuIteCellLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View description;

  @NonNull
  public final View description1;

  @NonNull
  public final View price;

  @NonNull
  public final View title;

  private MenuIteCellLoadingBinding(@NonNull ConstraintLayout rootView, @NonNull View description,
      @NonNull View description1, @NonNull View price, @NonNull View title) {
    this.rootView = rootView;
    this.description = description;
    this.description1 = description1;
    this.price = price;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuIteCellLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuIteCellLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent only supplies layout params. Attaching happens by hand when requested, and
    // that requires a non-null parent.
    View root = inflater.inflate(R.layout.menu_ite_cell_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuIteCellLoadingBinding bind(@NonNull View rootView) {
    // Any lookup that finds nothing breaks out to the error below.
    int id;
    // If title is the only missing view, id is still R.id.title when the block is left, so the
    // message names title even though the other three views were found.
    missingId: {
      id = R.id.description;
      View description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.description1;
      View description1 = rootView.findViewById(id);
      if (description1 == null) {
        break missingId;
      }

      id = R.id.price;
      View price = rootView.findViewById(id);
      if (price == null) {
        break missingId;
      }

      id = R.id.title;
      View title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout. Any other root type throws a
      // ClassCastException here instead of the missing-view error.
      return new MenuIteCellLoadingBinding((ConstraintLayout) rootView, description, description1,
          price, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
