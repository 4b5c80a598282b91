/*
 * Binds the fragment_delivery_address_form layout. Its ConstraintLayout root carries a form
 * container, a shimmer loading placeholder, a delivery-instruction input, a map view with a
 * location pin, several guidelines and groups, an OK button and two included address layouts.
 * inflate creates the tree and calls bind, which returns a binding only when every reference
 * resolves. Two references are nested bindings, built from their include roots with
 * LegacyDefaultAddressLayoutBinding and LegacyUsaAddressLayoutBinding. One, deliveryFormParent, is
 * the root itself rather than a child lookup. An absent view stops binding with a
 * NullPointerException that names it.
 */
package ie.welvitec.welvitec_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.maps.MapView;
import com.google.android.material.textfield.TextInputLayout;

import ie.welvitec.welvitec_android.R;

public final class FragmentDeliveryAddressFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Binding object of the included default_address_format layout; its inner views are reached
   * through this field.
   */
  @NonNull
  public final LegacyDefaultAddressLayoutBinding defaultAddressFormat;

  @NonNull
  public final LinearLayoutCompat deliveryFormContainer;

  @NonNull
  public final ShimmerFrameLayout deliveryFormLoading;

  /**
   * The same ConstraintLayout object as rootView and getRoot(), not a separate child view.
   */
  @NonNull
  public final ConstraintLayout deliveryFormParent;

  @NonNull
  public final AppCompatEditText deliveryInstructionsEditText;

  @NonNull
  public final TextInputLayout deliveryInstructionsTextInputLayout;

  @NonNull
  public final MapView deliveryLocationMapView;

  /**
   * Guidelines are invisible ConstraintLayout helpers that other views are constrained to; moving
   * one, for example with setGuidelinePercent, shifts every view attached to it.
   */
  @NonNull
  public final Guideline formEndGuideline;

  @NonNull
  public final Guideline formStartGuideline;

  @NonNull
  public final Guideline formTopGuideline;

  /**
   * A ConstraintLayout Group applies its visibility to all the views it references, so one call
   * shows or hides them together; mapViewGroup works the same way.
   */
  @NonNull
  public final Group formViewVisibilityGroup;

  @NonNull
  public final ImageView locationPin;

  @NonNull
  public final Guideline mapGuideline;

  @NonNull
  public final Guideline mapPinGuidelineBottom;

  @NonNull
  public final Guideline mapPinGuidelineTop;

  @NonNull
  public final Group mapViewGroup;

  @NonNull
  public final AppCompatButton okButton;

  @NonNull
  public final LegacyUsaAddressLayoutBinding usaAddressFormat;

  /**
   * Takes all eighteen references in the order bind resolves them. It is private, so only bind can
   * create an instance, after its null checks.
   */
  private FragmentDeliveryAddressFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull LegacyDefaultAddressLayoutBinding defaultAddressFormat,
      @NonNull LinearLayoutCompat deliveryFormContainer,
      @NonNull ShimmerFrameLayout deliveryFormLoading,
      @NonNull ConstraintLayout deliveryFormParent,
      @NonNull AppCompatEditText deliveryInstructionsEditText,
      @NonNull TextInputLayout deliveryInstructionsTextInputLayout,
      @NonNull MapView deliveryLocationMapView, @NonNull Guideline formEndGuideline,
      @NonNull Guideline formStartGuideline, @NonNull Guideline formTopGuideline,
      @NonNull Group formViewVisibilityGroup, @NonNull ImageView locationPin,
      @NonNull Guideline mapGuideline, @NonNull Guideline mapPinGuidelineBottom,
      @NonNull Guideline mapPinGuidelineTop, @NonNull Group mapViewGroup,
      @NonNull AppCompatButton okButton, @NonNull LegacyUsaAddressLayoutBinding usaAddressFormat) {
    this.rootView = rootView;
    this.defaultAddressFormat = defaultAddressFormat;
    this.deliveryFormContainer = deliveryFormContainer;
    this.deliveryFormLoading = deliveryFormLoading;
    this.deliveryFormParent = deliveryFormParent;
    this.deliveryInstructionsEditText = deliveryInstructionsEditText;
    this.deliveryInstructionsTextInputLayout = deliveryInstructionsTextInputLayout;
    this.deliveryLocationMapView = deliveryLocationMapView;
    this.formEndGuideline = formEndGuideline;
    this.formStartGuideline = formStartGuideline;
    this.formTopGuideline = formTopGuideline;
    this.formViewVisibilityGroup = formViewVisibilityGroup;
    this.locationPin = locationPin;
    this.mapGuideline = mapGuideline;
    this.mapPinGuidelineBottom = mapPinGuidelineBottom;
    this.mapPinGuidelineTop = mapPinGuidelineTop;
    this.mapViewGroup = mapViewGroup;
    this.okButton = okButton;
    this.usaAddressFormat = usaAddressFormat;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching; the caller places getRoot()
   * itself.
   */
  @NonNull
  public static FragmentDeliveryAddressFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is never allowed to attach, so it returns the ConstraintLayout root that bind
   * expects. When attaching is requested, addView does it afterwards and needs a non-null parent.
   */
  @NonNull
  public static FragmentDeliveryAddressFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_delivery_address_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeliveryAddressFormBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Seventeen of the eighteen references come from findViewById. Since the first null ends the
    // block, the order below decides which view is reported when several are absent.
    missingId: {
      id = R.id.default_address_format;
      View defaultAddressFormat = rootView.findViewById(id);
      if (defaultAddressFormat == null) {
        break missingId;
      }
      // Only the include's presence is checked here; the views inside it are looked up by
      // LegacyDefaultAddressLayoutBinding.bind.
      LegacyDefaultAddressLayoutBinding binding_defaultAddressFormat = LegacyDefaultAddressLayoutBinding.bind(defaultAddressFormat);

      id = R.id.delivery_form_container;
      LinearLayoutCompat deliveryFormContainer = rootView.findViewById(id);
      if (deliveryFormContainer == null) {
        break missingId;
      }

      id = R.id.delivery_form_loading;
      ShimmerFrameLayout deliveryFormLoading = rootView.findViewById(id);
      if (deliveryFormLoading == null) {
        break missingId;
      }

      // There is no lookup and no null check here: the root is cast directly. If the root is not a
      // ConstraintLayout, this throws ClassCastException before the remaining lookups run.
      ConstraintLayout deliveryFormParent = (ConstraintLayout) rootView;

      id = R.id.deliveryInstructionsEditText;
      AppCompatEditText deliveryInstructionsEditText = rootView.findViewById(id);
      if (deliveryInstructionsEditText == null) {
        break missingId;
      }

      id = R.id.deliveryInstructionsTextInputLayout;
      TextInputLayout deliveryInstructionsTextInputLayout = rootView.findViewById(id);
      if (deliveryInstructionsTextInputLayout == null) {
        break missingId;
      }

      // The ID uses the snake_case name delivery_location_map_view, unlike the camelCase
      // deliveryLocationMapView used in fragment_delivery_address.
      id = R.id.delivery_location_map_view;
      MapView deliveryLocationMapView = rootView.findViewById(id);
      if (deliveryLocationMapView == null) {
        break missingId;
      }

      id = R.id.form_end_guideline;
      Guideline formEndGuideline = rootView.findViewById(id);
      if (formEndGuideline == null) {
        break missingId;
      }

      id = R.id.form_start_guideline;
      Guideline formStartGuideline = rootView.findViewById(id);
      if (formStartGuideline == null) {
        break missingId;
      }

      id = R.id.form_top_guideline;
      Guideline formTopGuideline = rootView.findViewById(id);
      if (formTopGuideline == null) {
        break missingId;
      }

      id = R.id.form_view_visibility_group;
      Group formViewVisibilityGroup = rootView.findViewById(id);
      if (formViewVisibilityGroup == null) {
        break missingId;
      }

      id = R.id.location_pin;
      ImageView locationPin = rootView.findViewById(id);
      if (locationPin == null) {
        break missingId;
      }

      id = R.id.map_guideline;
      Guideline mapGuideline = rootView.findViewById(id);
      if (mapGuideline == null) {
        break missingId;
      }

      id = R.id.map_pin_guideline_bottom;
      Guideline mapPinGuidelineBottom = rootView.findViewById(id);
      if (mapPinGuidelineBottom == null) {
        break missingId;
      }

      id = R.id.map_pin_guideline_top;
      Guideline mapPinGuidelineTop = rootView.findViewById(id);
      if (mapPinGuidelineTop == null) {
        break missingId;
      }

      // Group helpers draw nothing themselves, yet each is still required; a layout lacking
      // map_view_group cannot be bound.
      id = R.id.map_view_group;
      Group mapViewGroup = rootView.findViewById(id);
      if (mapViewGroup == null) {
        break missingId;
      }

      id = R.id.okButton;
      AppCompatButton okButton = rootView.findViewById(id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.usa_address_format;
      View usaAddressFormat = rootView.findViewById(id);
      if (usaAddressFormat == null) {
        break missingId;
      }
      // As with the default form, the nested binding is created only after the usa_address_format
      // include is found.
      LegacyUsaAddressLayoutBinding binding_usaAddressFormat = LegacyUsaAddressLayoutBinding.bind(usaAddressFormat);

      // The root is cast again for rootView; it is the same object already passed as
      // deliveryFormParent.
      return new FragmentDeliveryAddressFormBinding((ConstraintLayout) rootView,
          binding_defaultAddressFormat, deliveryFormContainer, deliveryFormLoading,
          deliveryFormParent, deliveryInstructionsEditText, deliveryInstructionsTextInputLayout,
          deliveryLocationMapView, formEndGuideline, formStartGuideline, formTopGuideline,
          formViewVisibilityGroup, locationPin, mapGuideline, mapPinGuidelineBottom,
          mapPinGuidelineTop, mapViewGroup, okButton, binding_usaAddressFormat);
    }
    // Example: with every view present except map_pin_guideline_top, lookups succeed through
    // map_pin_guideline_bottom. The next one breaks with id set to R.id.map_pin_guideline_top, and
    // the message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
