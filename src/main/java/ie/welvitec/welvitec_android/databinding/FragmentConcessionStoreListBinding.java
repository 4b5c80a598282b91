/*
 * Holds a typed reference to the single RecyclerView of the concession store list layout, under a
 * LinearLayout root. The inflate overloads inflate that layout and pass it to bind. bind either
 * finds the list by ID and builds the instance, or throws with the resource name of the missing
 * ID.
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

public final class FragmentConcessionStoreListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvConcessionStoreList;

  private FragmentConcessionStoreListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvConcessionStoreList) {
    this.rootView = rootView;
    this.rvConcessionStoreList = rvConcessionStoreList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConcessionStoreListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConcessionStoreListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that the inflater returns the new root rather than the parent; with
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_concession_store_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConcessionStoreListBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.rvConcessionStoreList;
      RecyclerView rvConcessionStoreList = rootView.findViewById(id);
      if (rvConcessionStoreList == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws, even though the list itself was
      // found.
      return new FragmentConcessionStoreListBinding((LinearLayout) rootView, rvConcessionStoreList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
