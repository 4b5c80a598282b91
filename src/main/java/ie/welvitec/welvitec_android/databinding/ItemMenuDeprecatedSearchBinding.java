/*
 * Binds the item_menu_deprecated_search layout to its LinearLayout root, a LinearLayout held as
 * btnSearch and an AppCompatTextView for the menu message. The layout comes from the imported R
 * class, while bind looks up the two children with ids from ie.welvitec.caspianpizza.R. A lookup
 * that finds nothing raises a NullPointerException naming that id.
 */
package ie.welvitec.welvitec_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import ie.welvitec.welvitec_android.R;

public final class ItemMenuDeprecatedSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnSearch;

  @NonNull
  public final AppCompatTextView tvMenuMessage;

  private ItemMenuDeprecatedSearchBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnSearch, @NonNull AppCompatTextView tvMenuMessage) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
    this.tvMenuMessage = tvMenuMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuDeprecatedSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuDeprecatedSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is the item root. When attachToParent is
    // true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.item_menu_deprecated_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuDeprecatedSearchBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error below.
    int id;
    missingId: {
      // btnSearch is checked first, so if both children are absent the message names btnSearch.
      id = ie.welvitec.caspianpizza.R.id.btnSearch;
      LinearLayout btnSearch = rootView.findViewById(id);
      if (btnSearch == null) {
        break missingId;
      }

      id = ie.welvitec.caspianpizza.R.id.tvMenuMessage;
      AppCompatTextView tvMenuMessage = rootView.findViewById(id);
      if (tvMenuMessage == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new ItemMenuDeprecatedSearchBinding((LinearLayout) rootView, btnSearch, tvMenuMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
