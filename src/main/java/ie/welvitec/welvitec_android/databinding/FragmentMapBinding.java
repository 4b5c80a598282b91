/*
 * Binds the map screen's layout to typed references, so callers reach its views through fields
 * instead of by id. The inflate overloads read the fragment_map layout into a RelativeLayout root
 * and pass it to bind, which looks up sixteen child views by id. If every view is found, bind
 * passes them all to the private constructor; if any is absent, it throws naming that id. A
 * binding therefore always holds a full set of non-null views for one tree, with the root reached
 * through getRoot.
 */
package ie.welvitec.welvitec_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import ie.welvitec.welvitec_android.R;
import ie.welvitec.welvitec_android.view.TouchWrapperView;

public final class FragmentMapBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; bind casts the root to RelativeLayout, so the
   * layout's top element must be that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView addressTextView;

  @NonNull
  public final View centerScreenPoint;

  @NonNull
  public final AppCompatButton deliverHereButton;

  @NonNull
  public final ImageView editAddressIcon;

  @NonNull
  public final View editAddressView;

  @NonNull
  public final View flags;

  @NonNull
  public final ImageView imgIsSavedDelivery;

  @NonNull
  public final RelativeLayout labelLayout;

  @NonNull
  public final ImageView labelShadowImageView;

  @NonNull
  public final TextView locationAccuracyLabel;

  @NonNull
  public final ImageView locationPinImageView;

  @NonNull
  public final LinearLayout logo;

  @NonNull
  public final ImageView logoText;

  @NonNull
  public final TouchWrapperView mapTouchWrapper;

  @NonNull
  public final ImageView myPosition;

  @NonNull
  public final AppCompatButton pickupHereButton;

  private FragmentMapBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView addressTextView, @NonNull View centerScreenPoint,
      @NonNull AppCompatButton deliverHereButton, @NonNull ImageView editAddressIcon,
      @NonNull View editAddressView, @NonNull View flags, @NonNull ImageView imgIsSavedDelivery,
      @NonNull RelativeLayout labelLayout, @NonNull ImageView labelShadowImageView,
      @NonNull TextView locationAccuracyLabel, @NonNull ImageView locationPinImageView,
      @NonNull LinearLayout logo, @NonNull ImageView logoText,
      @NonNull TouchWrapperView mapTouchWrapper, @NonNull ImageView myPosition,
      @NonNull AppCompatButton pickupHereButton) {
    this.rootView = rootView;
    this.addressTextView = addressTextView;
    this.centerScreenPoint = centerScreenPoint;
    this.deliverHereButton = deliverHereButton;
    this.editAddressIcon = editAddressIcon;
    this.editAddressView = editAddressView;
    this.flags = flags;
    this.imgIsSavedDelivery = imgIsSavedDelivery;
    this.labelLayout = labelLayout;
    this.labelShadowImageView = labelShadowImageView;
    this.locationAccuracyLabel = locationAccuracyLabel;
    this.locationPinImageView = locationPinImageView;
    this.logo = logo;
    this.logoText = logoText;
    this.mapTouchWrapper = mapTouchWrapper;
    this.myPosition = myPosition;
    this.pickupHereButton = pickupHereButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and stays detached; the
    // caller must add getRoot to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so LayoutInflater can build layout params of
    // the parent's type without adding the view. Attaching happens separately below so bind gets
    // the inflated root, because inflating with attach true returns the parent instead.
    View root = inflater.inflate(R.layout.fragment_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMapBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Any null lookup breaks out of this labeled block, skipping the return, so reaching the code
    // after the block always means a view was missing. Lookups run in the order written and stop
    // at the first null. For example, if addressTextView is found but centerScreenPoint is null,
    // id still holds R.id.centerScreenPoint at the break, and only that id is reported even if
    // later views are missing too.
    missingId: {
      id = R.id.addressTextView;
      TextView addressTextView = rootView.findViewById(id);
      if (addressTextView == null) {
        break missingId;
      }

      id = R.id.centerScreenPoint;
      View centerScreenPoint = rootView.findViewById(id);
      if (centerScreenPoint == null) {
        break missingId;
      }

      id = R.id.deliverHereButton;
      AppCompatButton deliverHereButton = rootView.findViewById(id);
      if (deliverHereButton == null) {
        break missingId;
      }

      id = R.id.editAddressIcon;
      ImageView editAddressIcon = rootView.findViewById(id);
      if (editAddressIcon == null) {
        break missingId;
      }

      id = R.id.editAddressView;
      View editAddressView = rootView.findViewById(id);
      if (editAddressView == null) {
        break missingId;
      }

      id = R.id.flags;
      View flags = rootView.findViewById(id);
      if (flags == null) {
        break missingId;
      }

      id = R.id.imgIsSavedDelivery;
      ImageView imgIsSavedDelivery = rootView.findViewById(id);
      if (imgIsSavedDelivery == null) {
        break missingId;
      }

      id = R.id.labelLayout;
      RelativeLayout labelLayout = rootView.findViewById(id);
      if (labelLayout == null) {
        break missingId;
      }

      id = R.id.labelShadowImageView;
      ImageView labelShadowImageView = rootView.findViewById(id);
      if (labelShadowImageView == null) {
        break missingId;
      }

      // The field is named locationAccuracyLabel but the layout id is location_accuracy_label;
      // renaming the id in the layout means changing it here too.
      id = R.id.location_accuracy_label;
      TextView locationAccuracyLabel = rootView.findViewById(id);
      if (locationAccuracyLabel == null) {
        break missingId;
      }

      id = R.id.locationPinImageView;
      ImageView locationPinImageView = rootView.findViewById(id);
      if (locationPinImageView == null) {
        break missingId;
      }

      id = R.id.logo;
      LinearLayout logo = rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      // Same mismatch as above: the field logoText maps to the layout id logo_text.
      id = R.id.logo_text;
      ImageView logoText = rootView.findViewById(id);
      if (logoText == null) {
        break missingId;
      }

      id = R.id.mapTouchWrapper;
      TouchWrapperView mapTouchWrapper = rootView.findViewById(id);
      if (mapTouchWrapper == null) {
        break missingId;
      }

      id = R.id.myPosition;
      ImageView myPosition = rootView.findViewById(id);
      if (myPosition == null) {
        break missingId;
      }

      id = R.id.pickupHereButton;
      AppCompatButton pickupHereButton = rootView.findViewById(id);
      if (pickupHereButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout, even when
      // every child view was found.
      return new FragmentMapBinding((RelativeLayout) rootView, addressTextView, centerScreenPoint,
          deliverHereButton, editAddressIcon, editAddressView, flags, imgIsSavedDelivery,
          labelLayout, labelShadowImageView, locationAccuracyLabel, locationPinImageView, logo,
          logoText, mapTouchWrapper, myPosition, pickupHereButton);
    }
    // getResourceName gives the full package:type/entry form, so the message names the exact
    // missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
