/*
 * Binds the cuisine-list layout: a LinearLayout root holding one RecyclerView exposed as
 * rvCuisine. Inflation builds the view tree and hands it to bind, which succeeds only if the list
 * is found under the root. Otherwise it throws with the missing id's resource name.
 */
package ie.welvitec.welvitec_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ie.welvitec.welvitec_android.R;

public final class FragementListTypeCuisineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvCuisine;

  private FragementListTypeCuisineBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvCuisine) {
    this.rootView = rootView;
    this.rvCuisine = rvCuisine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragementListTypeCuisineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragementListTypeCuisineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false so the layout's own root comes back for
    // bind; when attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.fragement_list_type_cuisine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragementListTypeCuisineBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.rv_cuisine;
      // findViewById searches the root and its descendants, so the list need not be a direct child
      // of the LinearLayout.
      RecyclerView rvCuisine = rootView.findViewById(id);
      if (rvCuisine == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout; any other type throws
      // ClassCastException.
      return new FragementListTypeCuisineBinding((LinearLayout) rootView, rvCuisine);
    }
    // With a single lookup, this path is taken only when rv_cuisine is absent, so the message
    // always names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
