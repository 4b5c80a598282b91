/*
 * Binds the menu content layout to typed fields: a ConstraintLayout root holding a
 * PullZoomRecyclerView list of dishes and a ShimmerFrameLayout. The inflate overloads create the
 * tree from fragment_menu_content and pass it to bind. bind looks up both children by id and
 * throws naming the first one missing; otherwise the private constructor stores them.
 */
package ie.welvitec.welvitec_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

import ie.welvitec.welvitec_android.R;
import ie.welvitec.welvitec_android.fragment.menu.menu.adapter.PullZoomRecyclerView;

public final class FragmentMenuContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PullZoomRecyclerView listOfDishes;

  @NonNull
  public final ShimmerFrameLayout shimmerFrameLayout;

  private FragmentMenuContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull PullZoomRecyclerView listOfDishes,
      @NonNull ShimmerFrameLayout shimmerFrameLayout) {
    this.rootView = rootView;
    this.listOfDishes = listOfDishes;
    this.shimmerFrameLayout = shimmerFrameLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMenuContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMenuContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching separately keeps the inflated root,
    // not the parent, as what bind receives.
    View root = inflater.inflate(R.layout.fragment_menu_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMenuContentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // listOfDishes is checked before shimmerFrameLayout, so if both are absent only listOfDishes
    // appears in the exception.
    missingId: {
      id = R.id.listOfDishes;
      PullZoomRecyclerView listOfDishes = rootView.findViewById(id);
      if (listOfDishes == null) {
        break missingId;
      }

      id = R.id.shimmerFrameLayout;
      ShimmerFrameLayout shimmerFrameLayout = rootView.findViewById(id);
      if (shimmerFrameLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentMenuContentBinding((ConstraintLayout) rootView, listOfDishes,
          shimmerFrameLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
