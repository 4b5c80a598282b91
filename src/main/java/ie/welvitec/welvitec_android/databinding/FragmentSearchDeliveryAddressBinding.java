/*
 * Wraps the fragment_search_delivery_address layout, whose root is a ConstraintLayout, and exposes
 * five of its children as typed final fields. Both inflate overloads build the tree and pass it to
 * bind. bind looks up each ID in turn, then either constructs the binding or throws naming the
 * first absent view.
 */
package ie.welvitec.welvitec_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ie.welvitec.welvitec_android.R;

public final class FragmentSearchDeliveryAddressBinding implements ViewBinding {
  /**
   * The root stays private; ViewBinding consumers reach it through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnAddAddressManually;

  @NonNull
  public final AppCompatTextView btnCancelSearch;

  @NonNull
  public final RecyclerView rvAddressList;

  /**
   * Bound as an AppCompatEditText, so the layout element with this ID must be that class or a
   * subclass. Otherwise the assignment from findViewById fails with ClassCastException.
   */
  @NonNull
  public final AppCompatEditText svDeliveryAddress;

  @NonNull
  public final AppCompatTextView tvNoSearchResult;

  private FragmentSearchDeliveryAddressBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnAddAddressManually,
      @NonNull AppCompatTextView btnCancelSearch, @NonNull RecyclerView rvAddressList,
      @NonNull AppCompatEditText svDeliveryAddress, @NonNull AppCompatTextView tvNoSearchResult) {
    this.rootView = rootView;
    this.btnAddAddressManually = btnAddAddressManually;
    this.btnCancelSearch = btnCancelSearch;
    this.rvAddressList = rvAddressList;
    this.svDeliveryAddress = svDeliveryAddress;
    this.tvNoSearchResult = tvNoSearchResult;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchDeliveryAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating without a container: no layout params come from a parent and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchDeliveryAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the root; that is done by hand afterwards. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_search_delivery_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchDeliveryAddressBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // Lookups run in declaration order, so if rvAddressList and tvNoSearchResult were both
      // absent, the error would name rvAddressList.
      id = R.id.btnAddAddressManually;
      AppCompatTextView btnAddAddressManually = rootView.findViewById(id);
      if (btnAddAddressManually == null) {
        break missingId;
      }

      id = R.id.btnCancelSearch;
      AppCompatTextView btnCancelSearch = rootView.findViewById(id);
      if (btnCancelSearch == null) {
        break missingId;
      }

      id = R.id.rvAddressList;
      RecyclerView rvAddressList = rootView.findViewById(id);
      if (rvAddressList == null) {
        break missingId;
      }

      id = R.id.svDeliveryAddress;
      AppCompatEditText svDeliveryAddress = rootView.findViewById(id);
      if (svDeliveryAddress == null) {
        break missingId;
      }

      id = R.id.tvNoSearchResult;
      AppCompatTextView tvNoSearchResult = rootView.findViewById(id);
      if (tvNoSearchResult == null) {
        break missingId;
      }

      // The ConstraintLayout cast holds only if the layout's root element is a ConstraintLayout.
      return new FragmentSearchDeliveryAddressBinding((ConstraintLayout) rootView,
          btnAddAddressManually, btnCancelSearch, rvAddressList, svDeliveryAddress,
          tvNoSearchResult);
    }
    // id is the ID whose lookup returned null, because each break follows directly after assigning
    // it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
