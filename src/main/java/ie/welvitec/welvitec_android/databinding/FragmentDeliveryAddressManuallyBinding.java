/*
 * Holds direct references to the views of the manual delivery address layout. Either inflate
 * overload builds the view tree and hands its root to bind. bind looks up five required children
 * by ID and throws a NullPointerException naming the first one it cannot find.
 */
package ie.welvitec.welvitec_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ie.welvitec.welvitec_android.R;
import ie.welvitec.welvitec_android.view.TouchWrapperView;

public final class FragmentDeliveryAddressManuallyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView appCompatTextView;

  @NonNull
  public final AppCompatButton btnNext;

  @NonNull
  public final View centerScreenPoint;

  @NonNull
  public final AppCompatImageView locationPinImageView;

  @NonNull
  public final TouchWrapperView mapTouchWrapper;

  private FragmentDeliveryAddressManuallyBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView appCompatTextView, @NonNull AppCompatButton btnNext,
      @NonNull View centerScreenPoint, @NonNull AppCompatImageView locationPinImageView,
      @NonNull TouchWrapperView mapTouchWrapper) {
    this.rootView = rootView;
    this.appCompatTextView = appCompatTextView;
    this.btnNext = btnNext;
    this.centerScreenPoint = centerScreenPoint;
    this.locationPinImageView = locationPinImageView;
    this.mapTouchWrapper = mapTouchWrapper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeliveryAddressManuallyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeliveryAddressManuallyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters from it. Attaching is done by
    // hand below, because inflating with attach set to true would return the parent instead of the
    // root that bind needs.
    View root = inflater.inflate(R.layout.fragment_delivery_address_manually, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeliveryAddressManuallyBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break leaves id on the first view not
    // found. Views after that one are never searched.
    missingId: {
      id = R.id.appCompatTextView;
      AppCompatTextView appCompatTextView = rootView.findViewById(id);
      if (appCompatTextView == null) {
        break missingId;
      }

      id = R.id.btnNext;
      AppCompatButton btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.centerScreenPoint;
      View centerScreenPoint = rootView.findViewById(id);
      if (centerScreenPoint == null) {
        break missingId;
      }

      id = R.id.locationPinImageView;
      AppCompatImageView locationPinImageView = rootView.findViewById(id);
      if (locationPinImageView == null) {
        break missingId;
      }

      id = R.id.mapTouchWrapper;
      TouchWrapperView mapTouchWrapper = rootView.findViewById(id);
      if (mapTouchWrapper == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout.
      return new FragmentDeliveryAddressManuallyBinding((ConstraintLayout) rootView,
          appCompatTextView, btnNext, centerScreenPoint, locationPinImageView, mapTouchWrapper);
    }
    // For example, if btnNext is absent, id equals R.id.btnNext here and the message ends with a
    // name of the form package:id/btnNext.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
