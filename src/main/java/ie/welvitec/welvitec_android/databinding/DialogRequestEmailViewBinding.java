/*
 * Wraps the email-request dialog layout so callers reach its root and seven child views through
 * typed fields instead of repeated lookups. Both inflate overloads end in bind, and a root
 * inflated elsewhere can go to bind directly. bind looks up each child by id in a fixed order and
 * builds the binding only when all seven are found, so every public field is set once and is never
 * null.
 */
package ie.welvitec.welvitec_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ie.welvitec.welvitec_android.R;

public final class DialogRequestEmailViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editTextEmail;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final Button noThanksButton;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final TextView title;

  /**
   * Private, so the only way to get an instance is through bind, after every view has been
   * checked.
   */
  private DialogRequestEmailViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText editTextEmail, @NonNull TextView errorMessage,
      @NonNull Button noThanksButton, @NonNull ProgressBar progress, @NonNull TextView subTitle,
      @NonNull Button submitButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.editTextEmail = editTextEmail;
    this.errorMessage = errorMessage;
    this.noThanksButton = noThanksButton;
    this.progress = progress;
    this.subTitle = subTitle;
    this.submitButton = submitButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRequestEmailViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params for the root from;
    // use the three-argument form when the future parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRequestEmailViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent but false lets the inflater use the parent for layout params while
    // returning the layout's own root rather than the parent, which is what bind needs; attaching
    // is then done by hand.
    View root = inflater.inflate(R.layout.dialog_request_email_view, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRequestEmailViewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.editTextEmail;
      EditText editTextEmail = rootView.findViewById(id);
      if (editTextEmail == null) {
        break missingId;
      }

      id = R.id.errorMessage;
      TextView errorMessage = rootView.findViewById(id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.noThanksButton;
      Button noThanksButton = rootView.findViewById(id);
      if (noThanksButton == null) {
        break missingId;
      }

      // This id comes from the other R class, named in full; if the lookup fails, the resource
      // name is still resolved from whatever id was last stored.
      id = ie.welvitec.caspianpizza.R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.subTitle;
      TextView subTitle = rootView.findViewById(id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.submitButton;
      Button submitButton = rootView.findViewById(id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new DialogRequestEmailViewBinding((ConstraintLayout) rootView, editTextEmail,
          errorMessage, noThanksButton, progress, subTitle, submitButton, title);
    }
    // Reached only by a break, so id holds the first lookup that failed; for example, a missing
    // title yields a message ending in its package-qualified resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
