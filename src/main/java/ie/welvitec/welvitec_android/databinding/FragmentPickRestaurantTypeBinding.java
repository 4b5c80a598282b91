/*
 * Binds the restaurant-type choice layout to typed fields: an address text, collect and deliver
 * buttons, and a LinearLayout, all under a ConstraintLayout root. The inflate overloads read
 * fragment_pick_restaurant_type and pass the root to bind. bind looks up four children by id and
 * throws naming the first missing one. The clContainer field is taken from the root itself rather
 * than looked up, so it and getRoot return the same object.
 */
package ie.welvitec.welvitec_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ie.welvitec.welvitec_android.R;

public final class FragmentPickRestaurantTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView address;

  @NonNull
  public final AppCompatButton btnCollect;

  @NonNull
  public final AppCompatButton btnDeliver;

  /**
   * Always the same object as rootView, because bind assigns it from the root; changes made
   * through either reference affect one view.
   */
  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final LinearLayout llOrContainer;

  private FragmentPickRestaurantTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView address, @NonNull AppCompatButton btnCollect,
      @NonNull AppCompatButton btnDeliver, @NonNull ConstraintLayout clContainer,
      @NonNull LinearLayout llOrContainer) {
    this.rootView = rootView;
    this.address = address;
    this.btnCollect = btnCollect;
    this.btnDeliver = btnDeliver;
    this.clContainer = clContainer;
    this.llOrContainer = llOrContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPickRestaurantTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPickRestaurantTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets LayoutInflater create matching layout params without attaching; the
    // explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_pick_restaurant_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPickRestaurantTypeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.address;
      AppCompatTextView address = rootView.findViewById(id);
      if (address == null) {
        break missingId;
      }

      id = R.id.btnCollect;
      AppCompatButton btnCollect = rootView.findViewById(id);
      if (btnCollect == null) {
        break missingId;
      }

      id = R.id.btnDeliver;
      AppCompatButton btnDeliver = rootView.findViewById(id);
      if (btnDeliver == null) {
        break missingId;
      }

      // No lookup here: the root itself is used as the container. It can never be missing, but a
      // root that is not a ConstraintLayout throws ClassCastException at this point, before
      // llOrContainer is checked.
      ConstraintLayout clContainer = (ConstraintLayout) rootView;

      id = R.id.llOrContainer;
      LinearLayout llOrContainer = rootView.findViewById(id);
      if (llOrContainer == null) {
        break missingId;
      }

      return new FragmentPickRestaurantTypeBinding((ConstraintLayout) rootView, address, btnCollect,
          btnDeliver, clContainer, llOrContainer);
    }
    // id holds whichever of address, btnCollect, btnDeliver or llOrContainer was null first. For
    // example, if btnCollect and llOrContainer are both absent, only btnCollect is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
