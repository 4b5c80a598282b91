/*
 * Binds the fragment_delivery_address layout: a RelativeLayout root with a map view, a pin image,
 * a centre-point view, a map container, an OK button and two included address-form layouts.
 * inflate builds the tree and hands the root to bind. bind finds each direct view by ID; for each
 * include it finds the include's root and wraps it in that layout's own binding class. Both nested
 * bindings are built on every bind, so both included layouts must be present.
 */
package ie.welvitec.welvitec_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.maps.MapView;

import ie.welvitec.welvitec_android.R;

public final class FragmentDeliveryAddressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View centerScreenPoint;

  /**
   * A nested binding for the included default_address_format layout rather than a plain view; the
   * views inside that layout are reached through it.
   */
  @NonNull
  public final DefaultAddressFormatBinding defaultAddressFormat;

  @NonNull
  public final MapView deliveryLocationMapView;

  @NonNull
  public final ImageView locationPinImageView;

  @NonNull
  public final RelativeLayout mapContainer;

  @NonNull
  public final AppCompatButton okButton;

  /**
   * Like defaultAddressFormat, this is the binding object of an include, built from the
   * usa_address_format root.
   */
  @NonNull
  public final UsaAddressFormatBinding usaAddressFormat;

  private FragmentDeliveryAddressBinding(@NonNull RelativeLayout rootView,
      @NonNull View centerScreenPoint, @NonNull DefaultAddressFormatBinding defaultAddressFormat,
      @NonNull MapView deliveryLocationMapView, @NonNull ImageView locationPinImageView,
      @NonNull RelativeLayout mapContainer, @NonNull AppCompatButton okButton,
      @NonNull UsaAddressFormatBinding usaAddressFormat) {
    this.rootView = rootView;
    this.centerScreenPoint = centerScreenPoint;
    this.defaultAddressFormat = defaultAddressFormat;
    this.deliveryLocationMapView = deliveryLocationMapView;
    this.locationPinImageView = locationPinImageView;
    this.mapContainer = mapContainer;
    this.okButton = okButton;
    this.usaAddressFormat = usaAddressFormat;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeliveryAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach set to false so the returned view is the layout root. When attachToParent
   * is true, that root is then added to parent, which must not be null.
   */
  @NonNull
  public static FragmentDeliveryAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_delivery_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeliveryAddressBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.centerScreenPoint;
      View centerScreenPoint = rootView.findViewById(id);
      if (centerScreenPoint == null) {
        break missingId;
      }

      // The include is found as a plain View and only then handed to
      // DefaultAddressFormatBinding.bind. A missing include breaks here with this ID; views inside
      // it are looked up by that nested bind call instead.
      id = R.id.default_address_format;
      View defaultAddressFormat = rootView.findViewById(id);
      if (defaultAddressFormat == null) {
        break missingId;
      }
      DefaultAddressFormatBinding binding_defaultAddressFormat = DefaultAddressFormatBinding.bind(defaultAddressFormat);

      id = R.id.deliveryLocationMapView;
      MapView deliveryLocationMapView = rootView.findViewById(id);
      if (deliveryLocationMapView == null) {
        break missingId;
      }

      id = R.id.locationPinImageView;
      ImageView locationPinImageView = rootView.findViewById(id);
      if (locationPinImageView == null) {
        break missingId;
      }

      id = R.id.mapContainer;
      RelativeLayout mapContainer = rootView.findViewById(id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.okButton;
      AppCompatButton okButton = rootView.findViewById(id);
      if (okButton == null) {
        break missingId;
      }

      // The same two steps for the USA form: the nested binding is created only after the include
      // itself is found.
      id = R.id.usa_address_format;
      View usaAddressFormat = rootView.findViewById(id);
      if (usaAddressFormat == null) {
        break missingId;
      }
      UsaAddressFormatBinding binding_usaAddressFormat = UsaAddressFormatBinding.bind(usaAddressFormat);

      // Stores the nested binding objects, not the included root views found above.
      return new FragmentDeliveryAddressBinding((RelativeLayout) rootView, centerScreenPoint,
          binding_defaultAddressFormat, deliveryLocationMapView, locationPinImageView, mapContainer,
          okButton, binding_usaAddressFormat);
    }
    // id still holds the ID tried last, which is the one that came back null, so the message names
    // that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
