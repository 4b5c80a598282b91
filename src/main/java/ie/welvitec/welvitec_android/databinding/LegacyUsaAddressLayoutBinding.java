/*
 * Wraps the address form's inflated view tree so callers get typed handles to five input fields
 * and the layouts that contain them, without looking each one up themselves. Instances come only
 * from bind, which both inflate overloads reach after inflating the layout. bind resolves every
 * view once and hands them to the private constructor, so all public fields stay fixed for the
 * binding's life. If any expected view is absent, bind throws rather than return a partial
 * binding.
 */
package ie.welvitec.welvitec_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;

import ie.welvitec.welvitec_android.R;

public final class LegacyUsaAddressLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText buildingEditText;

  @NonNull
  public final TextInputLayout buildingTextInputLayout;

  @NonNull
  public final AutoCompleteTextView state;

  @NonNull
  public final TextInputLayout stateTextInputLayout;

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

  /**
   * Only reached from bind after every lookup has succeeded, so none of the stored references is
   * null.
   */
  private LegacyUsaAddressLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText buildingEditText,
      @NonNull TextInputLayout buildingTextInputLayout,
      @NonNull AutoCompleteTextView state,
      @NonNull TextInputLayout stateTextInputLayout, @NonNull AppCompatEditText streetEditText,
      @NonNull TextInputLayout streetTextInputLayout, @NonNull AppCompatEditText townEditText,
      @NonNull TextInputLayout townTextInputLayout, @NonNull AppCompatEditText zipCodeEditText,
      @NonNull TextInputLayout zipCodeTextInputLayout) {
    this.rootView = rootView;
    this.buildingEditText = buildingEditText;
    this.buildingTextInputLayout = buildingTextInputLayout;
    this.state = state;
    this.stateTextInputLayout = stateTextInputLayout;
    this.streetEditText = streetEditText;
    this.streetTextInputLayout = streetTextInputLayout;
    this.townEditText = townEditText;
    this.townTextInputLayout = townTextInputLayout;
    this.zipCodeEditText = zipCodeEditText;
    this.zipCodeTextInputLayout = zipCodeTextInputLayout;
  }

  /**
   * Narrows the ViewBinding return type from View to ConstraintLayout, so callers can use
   * layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Behaves like the three-argument form with no parent and no attaching, so the returned root has
   * no parent and its layout params come only from the layout file.
   */
  @NonNull
  public static LegacyUsaAddressLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LegacyUsaAddressLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; attaching is
    // always left to the next step, and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.legacy_usa_address_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LegacyUsaAddressLayoutBinding bind(@NonNull View rootView) {
    // Each step stores its ID here before the lookup, so when a lookup returns null and breaks out
    // of the labelled block, id still names the view that was missing; lookups run in field order,
    // so only the first absent view is reported.
    int id;
    missingId: {
      id = ie.welvitec.caspianpizza.R.id.buildingEditText;
      AppCompatEditText buildingEditText = (AppCompatEditText) rootView.findViewById(id);
      if (buildingEditText == null) {
        break missingId;
      }

      id = R.id.buildingTextInputLayout;
      TextInputLayout buildingTextInputLayout = (TextInputLayout) rootView.findViewById(id);
      if (buildingTextInputLayout == null) {
        break missingId;
      }

      id = R.id.state;
      AutoCompleteTextView state = (AutoCompleteTextView) rootView.findViewById(id);
      if (state == null) {
        break missingId;
      }

      id = R.id.stateTextInputLayout;
      TextInputLayout stateTextInputLayout = (TextInputLayout) rootView.findViewById(id);
      if (stateTextInputLayout == null) {
        break missingId;
      }

      id = R.id.streetEditText;
      AppCompatEditText streetEditText = (AppCompatEditText) rootView.findViewById(id);
      if (streetEditText == null) {
        break missingId;
      }

      id = R.id.streetTextInputLayout;
      TextInputLayout streetTextInputLayout = (TextInputLayout) rootView.findViewById(id);
      if (streetTextInputLayout == null) {
        break missingId;
      }

      id = R.id.townEditText;
      AppCompatEditText townEditText = (AppCompatEditText) rootView.findViewById(id);
      if (townEditText == null) {
        break missingId;
      }

      id = R.id.townTextInputLayout;
      TextInputLayout townTextInputLayout = (TextInputLayout) rootView.findViewById(id);
      if (townTextInputLayout == null) {
        break missingId;
      }

      id = R.id.zipCodeEditText;
      AppCompatEditText zipCodeEditText = (AppCompatEditText) rootView.findViewById(id);
      if (zipCodeEditText == null) {
        break missingId;
      }

      id = R.id.zipCodeTextInputLayout;
      TextInputLayout zipCodeTextInputLayout = (TextInputLayout) rootView.findViewById(id);
      if (zipCodeTextInputLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, even when every
      // child was found.
      return new LegacyUsaAddressLayoutBinding((ConstraintLayout) rootView, buildingEditText,
          buildingTextInputLayout, state, stateTextInputLayout, streetEditText,
          streetTextInputLayout, townEditText, townTextInputLayout, zipCodeEditText,
          zipCodeTextInputLayout);
    }
    // getResourceName turns the numeric ID into a package:type/name string for the message; this
    // line is reached only through a break, never after the return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
