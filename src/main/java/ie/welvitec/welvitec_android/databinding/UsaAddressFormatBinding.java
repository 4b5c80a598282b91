/*
 * Binds a LinearLayout that holds a form of address fields, where each field is an edit view
 * inside its own TextInputLayout. The inflate overloads build R.layout.usa_address_format and pass
 * it to bind. bind looks up twelve views in a fixed order, stops at the first one it cannot find
 * and throws an exception that names it. Otherwise it hands all of them, with the root, to the
 * private constructor, so every field in a returned binding is non-null.
 */
package ie.welvitec.welvitec_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;

import ie.welvitec.welvitec_android.R;

public final class UsaAddressFormatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatEditText buildingEditText;

  @NonNull
  public final TextInputLayout buildingTextInputLayout;

  @NonNull
  public final AppCompatEditText deliveryInstructionsEditText;

  @NonNull
  public final TextInputLayout deliveryInstructionsTextInputLayout;

  /**
   * Refers to the same LinearLayout as rootView; it is filled by a cast, not by a lookup.
   */
  @NonNull
  public final LinearLayout llFieldsContainer;

  /**
   * The only input here that is an AutoCompleteTextView; the other entry fields are
   * AppCompatEditText.
   */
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
   * Stores references only and performs no checks; bind is its only caller, and bind has already
   * confirmed that each view exists.
   */
  private UsaAddressFormatBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatEditText buildingEditText,
      @NonNull TextInputLayout buildingTextInputLayout,
      @NonNull AppCompatEditText deliveryInstructionsEditText,
      @NonNull TextInputLayout deliveryInstructionsTextInputLayout,
      @NonNull LinearLayout llFieldsContainer, @NonNull AutoCompleteTextView state,
      @NonNull TextInputLayout stateTextInputLayout, @NonNull AppCompatEditText streetEditText,
      @NonNull TextInputLayout streetTextInputLayout, @NonNull AppCompatEditText townEditText,
      @NonNull TextInputLayout townTextInputLayout, @NonNull AppCompatEditText zipCodeEditText,
      @NonNull TextInputLayout zipCodeTextInputLayout) {
    this.rootView = rootView;
    this.buildingEditText = buildingEditText;
    this.buildingTextInputLayout = buildingTextInputLayout;
    this.deliveryInstructionsEditText = deliveryInstructionsEditText;
    this.deliveryInstructionsTextInputLayout = deliveryInstructionsTextInputLayout;
    this.llFieldsContainer = llFieldsContainer;
    this.state = state;
    this.stateTextInputLayout = stateTextInputLayout;
    this.streetEditText = streetEditText;
    this.streetTextInputLayout = streetTextInputLayout;
    this.townEditText = townEditText;
    this.townTextInputLayout = townTextInputLayout;
    this.zipCodeEditText = zipCodeEditText;
    this.zipCodeTextInputLayout = zipCodeTextInputLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UsaAddressFormatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsaAddressFormatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.usa_address_format, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UsaAddressFormatBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Only the first missing view is reported, so if both building views are absent, the message
      // names buildingEditText and not the layout.
      id = ie.welvitec.caspianpizza.R.id.buildingEditText;
      AppCompatEditText buildingEditText = rootView.findViewById(id);
      if (buildingEditText == null) {
        break missingId;
      }

      // findViewById searches the root and all its descendants, so these views may be nested at
      // any depth under the root.
      id = R.id.buildingTextInputLayout;
      TextInputLayout buildingTextInputLayout = rootView.findViewById(id);
      if (buildingTextInputLayout == null) {
        break missingId;
      }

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

      // Taken from the root between the lookups; a root that is not a LinearLayout fails here with
      // a ClassCastException, before state and the later fields are checked.
      LinearLayout llFieldsContainer = (LinearLayout) rootView;

      id = R.id.state;
      // The generic lookup is cast on assignment, so a view with this id but of another type
      // throws a ClassCastException instead of reaching the missing-view message.
      AutoCompleteTextView state = rootView.findViewById(id);
      if (state == null) {
        break missingId;
      }

      id = R.id.stateTextInputLayout;
      TextInputLayout stateTextInputLayout = rootView.findViewById(id);
      if (stateTextInputLayout == null) {
        break missingId;
      }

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

      // Reached only when all twelve lookups succeed; the root is passed again as rootView, next
      // to the llFieldsContainer taken from it.
      return new UsaAddressFormatBinding((LinearLayout) rootView, buildingEditText,
          buildingTextInputLayout, deliveryInstructionsEditText,
          deliveryInstructionsTextInputLayout, llFieldsContainer, state, stateTextInputLayout,
          streetEditText, streetTextInputLayout, townEditText, townTextInputLayout, zipCodeEditText,
          zipCodeTextInputLayout);
    }
    // id still holds the value of the lookup that failed, because each step sets id before it
    // searches.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
