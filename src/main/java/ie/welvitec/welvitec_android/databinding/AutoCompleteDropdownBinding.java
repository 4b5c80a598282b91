/*
 * Binds the auto_complete_dropdown layout, whose root is a TextInputLayout holding one
 * AutoCompleteTextView. inflate builds the tree and passes it to bind. bind finds the text view by
 * id and throws, naming that id, when it is absent.
 */
package ie.welvitec.welvitec_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;

import ie.welvitec.welvitec_android.R;

public final class AutoCompleteDropdownBinding implements ViewBinding {
  @NonNull
  private final TextInputLayout rootView;

  @NonNull
  public final AutoCompleteTextView autoCompleteTextView;

  /**
   * Same object as rootView, because bind assigns the cast root to both fields.
   */
  @NonNull
  public final TextInputLayout dropdown;

  private AutoCompleteDropdownBinding(@NonNull TextInputLayout rootView,
      @NonNull AutoCompleteTextView autoCompleteTextView, @NonNull TextInputLayout dropdown) {
    this.rootView = rootView;
    this.autoCompleteTextView = autoCompleteTextView;
    this.dropdown = dropdown;
  }

  @Override
  @NonNull
  public TextInputLayout getRoot() {
    return rootView;
  }

  public static AutoCompleteDropdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutoCompleteDropdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then added to parent only when attachToParent is true; in that case
    // parent must be non-null.
    View root = inflater.inflate(R.layout.auto_complete_dropdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutoCompleteDropdownBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id comes from the ie.welvitec.caspianpizza R class, not the one imported above. It
      // must match an id in the inflated layout or bind throws.
      id = ie.welvitec.caspianpizza.R.id.auto_complete_text_view;
      AutoCompleteTextView autoCompleteTextView = rootView.findViewById(id);
      if (autoCompleteTextView == null) {
        break missingId;
      }

      // The dropdown needs no lookup because it is the root itself. The cast throws
      // ClassCastException if rootView is not a TextInputLayout.
      TextInputLayout dropdown = (TextInputLayout) rootView;

      return new AutoCompleteDropdownBinding((TextInputLayout) rootView, autoCompleteTextView,
          dropdown);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
