/*
 * Binds the legacy_default_address_layout form to final fields for direct access: its building,
 * street, town and zip code fields each come as an edit text plus its surrounding TextInputLayout.
 * inflate creates the tree and passes its root to bind. bind looks up the eight children in turn
 * and builds the binding only after all are found; otherwise it throws with the resource name of
 * the first missing id. Because the field container is the root itself, a binding always requires
 * the root to be a ConstraintLayout.
 */
package ie.welvitec.welvitec_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;

import ie.welvitec.welvitec_android.R;

public final class LegacyDefaultAddressLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText buildingEditText;

  @NonNull
  public final TextInputLayout buildingTextInputLayout;

  /**
   * The same object as rootView, exposed under the container name; it is never looked up by id.
   */
  @NonNull
  public final ConstraintLayout llFieldsContainer;

  @NonNull
  public final AppCompatEditText streetEditText;

  @NonNull
  public final TextInputLayout streetTextInputLayout;

  @NonNull
  public final AppCompatEditText townEditText;

  @NonNull
  public final TextInputLayout townTextInputLayout;

  @NonNull
  public final AppCompatEditText zipCodeEditText;

  @NonNull
  public final TextInputLayout zipCodeTextInputLayout;

  private LegacyDefaultAddressLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText buildingEditText,
      @NonNull TextInputLayout buildingTextInputLayout,
      @NonNull ConstraintLayout llFieldsContainer, @NonNull AppCompatEditText streetEditText,
      @NonNull TextInputLayout streetTextInputLayout, @NonNull AppCompatEditText townEditText,
      @NonNull TextInputLayout townTextInputLayout, @NonNull AppCompatEditText zipCodeEditText,
      @NonNull TextInputLayout zipCodeTextInputLayout) {
    this.rootView = rootView;
    this.buildingEditText = buildingEditText;
    this.buildingTextInputLayout = buildingTextInputLayout;
    this.llFieldsContainer = llFieldsContainer;
    this.streetEditText = streetEditText;
    this.streetTextInputLayout = streetTextInputLayout;
    this.townEditText = townEditText;
    this.townTextInputLayout = townTextInputLayout;
    this.zipCodeEditText = zipCodeEditText;
    this.zipCodeTextInputLayout = zipCodeTextInputLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LegacyDefaultAddressLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LegacyDefaultAddressLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.legacy_default_address_layout, parent, false);
    // Only valid with a non-null parent; the view is added after inflation because inflating with
    // attach set to true would return the parent instead of the form's root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LegacyDefaultAddressLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Lookups run in field order; when one returns null, break leaves the block with id still set
    // to that child, so a form without townEditText reports that id and never checks
    // townTextInputLayout or the zip code views.
    missingId: {
      id = ie.welvitec.caspianpizza.R.id.buildingEditText;
      AppCompatEditText buildingEditText = rootView.findViewById(id);
      if (buildingEditText == null) {
        break missingId;
      }

      id = R.id.buildingTextInputLayout;
      TextInputLayout buildingTextInputLayout = rootView.findViewById(id);
      if (buildingTextInputLayout == null) {
        break missingId;
      }

      // The root is cast directly rather than searched for, so this step cannot break out to the
      // missing-id error; a root of another type throws ClassCastException here instead.
      ConstraintLayout llFieldsContainer = (ConstraintLayout) rootView;

      id = R.id.streetEditText;
      AppCompatEditText streetEditText = rootView.findViewById(id);
      if (streetEditText == null) {
        break missingId;
      }

      id = R.id.streetTextInputLayout;
      TextInputLayout streetTextInputLayout = rootView.findViewById(id);
      if (streetTextInputLayout == null) {
        break missingId;
      }

      id = R.id.townEditText;
      AppCompatEditText townEditText = rootView.findViewById(id);
      if (townEditText == null) {
        break missingId;
      }

      id = R.id.townTextInputLayout;
      TextInputLayout townTextInputLayout = rootView.findViewById(id);
      if (townTextInputLayout == null) {
        break missingId;
      }

      id = R.id.zipCodeEditText;
      AppCompatEditText zipCodeEditText = rootView.findViewById(id);
      if (zipCodeEditText == null) {
        break missingId;
      }

      id = R.id.zipCodeTextInputLayout;
      TextInputLayout zipCodeTextInputLayout = rootView.findViewById(id);
      if (zipCodeTextInputLayout == null) {
        break missingId;
      }

      return new LegacyDefaultAddressLayoutBinding((ConstraintLayout) rootView, buildingEditText,
          buildingTextInputLayout, llFieldsContainer, streetEditText, streetTextInputLayout,
          townEditText, townTextInputLayout, zipCodeEditText, zipCodeTextInputLayout);
    }
    // Converts the numeric id into its resource name so the exception message identifies the view;
    // the exception is thrown instead of returning a binding with null fields.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
