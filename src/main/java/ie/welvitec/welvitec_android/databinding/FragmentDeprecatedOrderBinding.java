/*
 * Binds the fragment_deprecated_order layout to typed fields. inflate builds the view tree
 * detached and then hands it to bind. bind looks up the list and the reorder text view by id and
 * wraps them together with the root. If any lookup finds nothing, bind throws a
 * NullPointerException naming the missing id.
 */
package ie.welvitec.welvitec_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ie.welvitec.welvitec_android.R;

public final class FragmentDeprecatedOrderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView reorder;

  private FragmentDeprecatedOrderBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView reorder) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.reorder = reorder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeprecatedOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeprecatedOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here still lets the parent supply layout params, while the addView below does
    // the attaching, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_deprecated_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeprecatedOrderBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id in id, so a break leaves id at the first view not found; if
    // recycler_view is found but reorder is not, the message names reorder.
    missingId: {
      // This id is read from the ie.welvitec.caspianpizza R class rather than the imported one, so
      // the root must contain a view carrying that class's id value.
      id = ie.welvitec.caspianpizza.R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.reorder;
      AppCompatTextView reorder = rootView.findViewById(id);
      if (reorder == null) {
        break missingId;
      }

      // The cast assumes the bound root is a ConstraintLayout and throws ClassCastException
      // otherwise, after both lookups have succeeded.
      return new FragmentDeprecatedOrderBinding((ConstraintLayout) rootView, recyclerView, reorder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
