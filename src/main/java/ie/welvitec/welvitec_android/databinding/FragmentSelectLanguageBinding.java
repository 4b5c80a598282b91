/*
 * Binds the fragment_select_language layout: a LinearLayout root plus the rvLanguages list and the
 * topEmptyView container. Callers get an instance from inflate or bind. After construction, every
 * field refers to a view found in that tree.
 */
package ie.welvitec.welvitec_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ie.welvitec.welvitec_android.R;

public final class FragmentSelectLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvLanguages;

  @NonNull
  public final RelativeLayout topEmptyView;

  /**
   * Only bind calls this, after confirming both views exist.
   */
  private FragmentSelectLanguageBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvLanguages, @NonNull RelativeLayout topEmptyView) {
    this.rootView = rootView;
    this.rvLanguages = rvLanguages;
    this.topEmptyView = topEmptyView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params for the root. When attachToParent is true it must be non-null,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_select_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectLanguageBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // With both IDs missing, the message names rvLanguages because it is checked first.
      id = R.id.rvLanguages;
      RecyclerView rvLanguages = rootView.findViewById(id);
      if (rvLanguages == null) {
        break missingId;
      }

      id = R.id.topEmptyView;
      RelativeLayout topEmptyView = rootView.findViewById(id);
      if (topEmptyView == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, so binding a tree whose root is another type throws
      // ClassCastException.
      return new FragmentSelectLanguageBinding((LinearLayout) rootView, rvLanguages, topEmptyView);
    }
    // The resource name of the failed ID goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
