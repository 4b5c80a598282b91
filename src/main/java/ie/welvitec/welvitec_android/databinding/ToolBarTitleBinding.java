/*
 * Binds a LinearLayout title layout that must contain a TextView with the id titleBar. The inflate
 * overloads build R.layout.tool_bar_title and pass it to bind. bind either returns a binding that
 * holds direct references to these views or throws an exception that names the missing view.
 */
package ie.welvitec.welvitec_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ie.welvitec.welvitec_android.R;

public final class ToolBarTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleBar;

  /**
   * Refers to the same object as rootView, because bind fills it by casting the root rather than
   * by looking it up.
   */
  @NonNull
  public final LinearLayout titleGroup;

  private ToolBarTitleBinding(@NonNull LinearLayout rootView, @NonNull TextView titleBar,
      @NonNull LinearLayout titleGroup) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.titleGroup = titleGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolBarTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolBarTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so the inflater can make layout params from
    // the parent without adding the view; the add happens below only when asked.
    View root = inflater.inflate(R.layout.tool_bar_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolBarTitleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.titleBar;
      TextView titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // The root needs no lookup and so can never be reported as missing, but a root that is not a
      // LinearLayout throws a ClassCastException here.
      LinearLayout titleGroup = (LinearLayout) rootView;

      return new ToolBarTitleBinding((LinearLayout) rootView, titleBar, titleGroup);
    }
    // getResourceName gives the full package:type/entry name, so a missing titleBar produces a
    // message that ends in id/titleBar rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
