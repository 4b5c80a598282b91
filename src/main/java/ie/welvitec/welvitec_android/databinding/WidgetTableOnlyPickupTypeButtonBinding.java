/*
 * Binds a FrameLayout button layout that needs only a text_center TextView and has no title view.
 * The inflate overloads build R.layout.widget_table_only_pickup_type_button and pass it to bind.
 * bind either returns the root and that one view or throws an exception that names the missing id.
 */
package ie.welvitec.welvitec_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ie.welvitec.welvitec_android.R;

public final class WidgetTableOnlyPickupTypeButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView textCenter;

  private WidgetTableOnlyPickupTypeButtonBinding(@NonNull FrameLayout rootView,
      @NonNull TextView textCenter) {
    this.rootView = rootView;
    this.textCenter = textCenter;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetTableOnlyPickupTypeButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetTableOnlyPickupTypeButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated against parent without being attached, so its layout params come from
    // the parent; it is added below only on request, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_table_only_pickup_type_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetTableOnlyPickupTypeButtonBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.text_center;
      // The result is cast to TextView on assignment, so a view with this id but of another type
      // throws a ClassCastException rather than the missing-view exception.
      TextView textCenter = rootView.findViewById(id);
      if (textCenter == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails this cast, but only after text_center has been
      // found.
      return new WidgetTableOnlyPickupTypeButtonBinding((FrameLayout) rootView, textCenter);
    }
    // The only id that can reach this line is text_center, because it is the one lookup in the
    // block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
