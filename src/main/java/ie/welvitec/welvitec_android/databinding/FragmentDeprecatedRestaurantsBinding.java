/*
 * Holds the three required child views of the restaurants layout and its LinearLayout root. Either
 * inflate overload builds the tree and passes the root to bind. bind finds each child by ID and
 * builds the instance, or throws a NullPointerException naming the first ID it could not find.
 */
package ie.welvitec.welvitec_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ie.welvitec.welvitec_android.R;

public final class FragmentDeprecatedRestaurantsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView butTypeCuisine;

  @NonNull
  public final FrameLayout cuisineContainer;

  @NonNull
  public final RecyclerView rvRestaurants;

  private FragmentDeprecatedRestaurantsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView butTypeCuisine, @NonNull FrameLayout cuisineContainer,
      @NonNull RecyclerView rvRestaurants) {
    this.rootView = rootView;
    this.butTypeCuisine = butTypeCuisine;
    this.cuisineContainer = cuisineContainer;
    this.rvRestaurants = rvRestaurants;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeprecatedRestaurantsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeprecatedRestaurantsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately so the call returns the inflated root for bind, not the parent;
    // a true flag therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_deprecated_restaurants, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeprecatedRestaurantsBinding bind(@NonNull View rootView) {
    int id;
    // Two IDs are snake case, but_type_cuisine and rv_restaurants, while their fields use camel
    // case. The search order decides which missing view the error reports.
    missingId: {
      id = R.id.but_type_cuisine;
      TextView butTypeCuisine = rootView.findViewById(id);
      if (butTypeCuisine == null) {
        break missingId;
      }

      id = R.id.cuisineContainer;
      FrameLayout cuisineContainer = rootView.findViewById(id);
      if (cuisineContainer == null) {
        break missingId;
      }

      id = R.id.rv_restaurants;
      RecyclerView rvRestaurants = rootView.findViewById(id);
      if (rvRestaurants == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout.
      return new FragmentDeprecatedRestaurantsBinding((LinearLayout) rootView, butTypeCuisine,
          cuisineContainer, rvRestaurants);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
