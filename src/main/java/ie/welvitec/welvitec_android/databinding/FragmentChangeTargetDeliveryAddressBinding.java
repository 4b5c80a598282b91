/*
 * Binds a layout that holds an add-address text view and an address list, so a fragment can reach
 * both widgets through typed fields. Both inflate overloads inflate the layout and pass the root
 * to bind, which looks up each child by ID and wraps them; getRoot then returns the view the
 * fragment shows.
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

public final class FragmentChangeTargetDeliveryAddressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView addNewDeliveryAddress;

  @NonNull
  public final RecyclerView rvAddressList;

  private FragmentChangeTargetDeliveryAddressBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView addNewDeliveryAddress, @NonNull RecyclerView rvAddressList) {
    this.rootView = rootView;
    this.addNewDeliveryAddress = addNewDeliveryAddress;
    this.rvAddressList = rvAddressList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangeTargetDeliveryAddressBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters from the XML are not generated against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangeTargetDeliveryAddressBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view itself afterwards, so attachToParent true needs a
    // non-null parent or addView fails.
    View root = inflater.inflate(R.layout.fragment_change_target_delivery_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangeTargetDeliveryAddressBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Any failed lookup breaks out of this labeled block with id still holding the missing view's
    // ID, so the binding is never built.
    missingId: {
      id = R.id.addNewDeliveryAddress;
      AppCompatTextView addNewDeliveryAddress = rootView.findViewById(id);
      if (addNewDeliveryAddress == null) {
        break missingId;
      }

      id = R.id.rvAddressList;
      RecyclerView rvAddressList = rootView.findViewById(id);
      if (rvAddressList == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new FragmentChangeTargetDeliveryAddressBinding((ConstraintLayout) rootView,
          addNewDeliveryAddress, rvAddressList);
    }
    // Turns the numeric ID into its resource name so the exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
