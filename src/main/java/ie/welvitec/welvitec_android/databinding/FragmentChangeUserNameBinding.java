/*
 * Holds typed references to the change user name form: a LinearLayout root with a text field
 * inside a TextInputLayout, a button and a progress bar. The inflate overloads inflate the layout
 * and pass the root to bind. bind looks up all four children in order and either builds the
 * instance or throws, naming the first ID that was not found.
 */
package ie.welvitec.welvitec_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;

import ie.welvitec.welvitec_android.R;

public final class FragmentChangeUserNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText newUserName;

  @NonNull
  public final AppCompatButton okButton;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextInputLayout userNameTextInputLayout;

  /**
   * Private, so only bind creates instances, and only after all four lookups returned non-null
   * views.
   */
  private FragmentChangeUserNameBinding(@NonNull LinearLayout rootView,
      @NonNull EditText newUserName, @NonNull AppCompatButton okButton,
      @NonNull ProgressBar progress, @NonNull TextInputLayout userNameTextInputLayout) {
    this.rootView = rootView;
    this.newUserName = newUserName;
    this.okButton = okButton;
    this.progress = progress;
    this.userNameTextInputLayout = userNameTextInputLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangeUserNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangeUserNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that the inflater returns the new root rather than the parent; if
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_change_user_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangeUserNameBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // A null lookup breaks out of this block past the return, leaving id set to the ID that
    // failed; for example, a missing okButton stops the search before progress is looked up.
    missingId: {
      id = R.id.newUserName;
      EditText newUserName = rootView.findViewById(id);
      if (newUserName == null) {
        break missingId;
      }

      id = R.id.okButton;
      AppCompatButton okButton = rootView.findViewById(id);
      if (okButton == null) {
        break missingId;
      }

      id = ie.welvitec.caspianpizza.R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.userNameTextInputLayout;
      TextInputLayout userNameTextInputLayout = rootView.findViewById(id);
      if (userNameTextInputLayout == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a LinearLayout, or it fails here with a
      // ClassCastException.
      return new FragmentChangeUserNameBinding((LinearLayout) rootView, newUserName, okButton,
          progress, userNameTextInputLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
