/*
 * Binds the menu-update dialog layout's two text views and button to typed fields so callers can
 * reach them without repeated lookups. The inflate methods create the layout and pass its root to
 * bind, or callers can pass an existing root to bind directly.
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
import androidx.viewbinding.ViewBinding;

import ie.welvitec.welvitec_android.R;

public final class DialogMenuUpdateViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView subTitleMenuUpdate;

  @NonNull
  public final TextView titleMenuUpdate;

  @NonNull
  public final Button viewMenuButton;

  private DialogMenuUpdateViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView subTitleMenuUpdate, @NonNull TextView titleMenuUpdate,
      @NonNull Button viewMenuButton) {
    this.rootView = rootView;
    this.subTitleMenuUpdate = subTitleMenuUpdate;
    this.titleMenuUpdate = titleMenuUpdate;
    this.viewMenuButton = viewMenuButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMenuUpdateViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMenuUpdateViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns the layout root itself, which bind needs, and attaching
    // is done by hand below; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_menu_update_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMenuUpdateViewBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // Any break skips the return and falls through to the error path, with id still holding the id
    // that was just tried.
    missingId: {
      id = R.id.subTitleMenuUpdate;
      TextView subTitleMenuUpdate = rootView.findViewById(id);
      if (subTitleMenuUpdate == null) {
        break missingId;
      }

      id = R.id.titleMenuUpdate;
      TextView titleMenuUpdate = rootView.findViewById(id);
      if (titleMenuUpdate == null) {
        break missingId;
      }

      id = R.id.viewMenuButton;
      Button viewMenuButton = rootView.findViewById(id);
      if (viewMenuButton == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new DialogMenuUpdateViewBinding((ConstraintLayout) rootView, subTitleMenuUpdate,
          titleMenuUpdate, viewMenuButton);
    }
    // Turns the numeric id into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
