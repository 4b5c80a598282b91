/*
 * Binds a layout whose root is a TextInputLayout that must contain an AppCompatEditText with the
 * id buildingEditText. The inflate overloads build R.layout.view_text_input and pass it to bind.
 * bind checks for that one child, reuses the root as the layout field and throws an exception that
 * names the id if the child is missing.
 */
package ie.welvitec.welvitec_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;

import ie.welvitec.welvitec_android.R;

public final class ViewTextInputBinding implements ViewBinding {
  @NonNull
  private final TextInputLayout rootView;

  @NonNull
  public final AppCompatEditText buildingEditText;

  /**
   * Refers to the same object as rootView, so changes made through either field affect one view.
   */
  @NonNull
  public final TextInputLayout buildingTextInputLayout;

  /**
   * Only bind calls this; it stores the views it receives and does no checks.
   */
  private ViewTextInputBinding(@NonNull TextInputLayout rootView,
      @NonNull AppCompatEditText buildingEditText,
      @NonNull TextInputLayout buildingTextInputLayout) {
    this.rootView = rootView;
    this.buildingEditText = buildingEditText;
    this.buildingTextInputLayout = buildingTextInputLayout;
  }

  @Override
  @NonNull
  public TextInputLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTextInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTextInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_text_input, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTextInputBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ie.welvitec.caspianpizza.R.id.buildingEditText;
      // The result is cast to AppCompatEditText on assignment, so a view with this id but of a
      // different type throws a ClassCastException.
      AppCompatEditText buildingEditText = rootView.findViewById(id);
      if (buildingEditText == null) {
        break missingId;
      }

      // The root is cast only after the child is found, so a missing child is reported before a
      // root of the wrong type is.
      TextInputLayout buildingTextInputLayout = (TextInputLayout) rootView;

      return new ViewTextInputBinding((TextInputLayout) rootView, buildingEditText,
          buildingTextInputLayout);
    }
    // id still holds the id that failed, and getResourceName expands it into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
