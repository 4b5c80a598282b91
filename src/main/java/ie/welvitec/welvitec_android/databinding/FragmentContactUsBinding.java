/*
 * Wraps the fragment_contact_us layout: a RelativeLayout root holding email and message inputs
 * with their TextInputLayout wrappers, a progress bar and a send button. inflate creates the tree
 * and passes its root to bind. bind looks up each of the six child views by ID and either returns
 * a binding with all of them set or throws, naming the first one absent.
 */
package ie.welvitec.welvitec_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;

import ie.welvitec.welvitec_android.R;

public final class FragmentContactUsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextInputLayout emailTextInputLayout;

  @NonNull
  public final AppCompatEditText message;

  @NonNull
  public final TextInputLayout messageTextInputLayout;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final AppCompatButton sendButton;

  @NonNull
  public final AppCompatEditText yourEmail;

  private FragmentContactUsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextInputLayout emailTextInputLayout, @NonNull AppCompatEditText message,
      @NonNull TextInputLayout messageTextInputLayout, @NonNull ProgressBar progress,
      @NonNull AppCompatButton sendButton, @NonNull AppCompatEditText yourEmail) {
    this.rootView = rootView;
    this.emailTextInputLayout = emailTextInputLayout;
    this.message = message;
    this.messageTextInputLayout = messageTextInputLayout;
    this.progress = progress;
    this.sendButton = sendButton;
    this.yourEmail = yourEmail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Gives a view with no parent, so no container layout params are applied; the caller attaches
   * getRoot() itself.
   */
  @NonNull
  public static FragmentContactUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attachment is never left to the inflater, so it returns the new RelativeLayout root rather
   * than parent. When asked, attaching is done afterwards with addView, which needs a non-null
   * parent.
   */
  @NonNull
  public static FragmentContactUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_contact_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactUsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order, and the first null result breaks out of the block with id still
    // holding that view's ID. Five IDs come from the imported R, while progress comes from
    // ie.welvitec.caspianpizza.R.
    missingId: {
      id = R.id.emailTextInputLayout;
      TextInputLayout emailTextInputLayout = rootView.findViewById(id);
      if (emailTextInputLayout == null) {
        break missingId;
      }

      id = R.id.message;
      AppCompatEditText message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.messageTextInputLayout;
      TextInputLayout messageTextInputLayout = rootView.findViewById(id);
      if (messageTextInputLayout == null) {
        break missingId;
      }

      id = ie.welvitec.caspianpizza.R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.sendButton;
      AppCompatButton sendButton = rootView.findViewById(id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.yourEmail;
      AppCompatEditText yourEmail = rootView.findViewById(id);
      if (yourEmail == null) {
        break missingId;
      }

      // Reached only when no lookup returned null; the root must itself be a RelativeLayout or the
      // cast throws ClassCastException.
      return new FragmentContactUsBinding((RelativeLayout) rootView, emailTextInputLayout, message,
          messageTextInputLayout, progress, sendButton, yourEmail);
    }
    // Example: if yourEmail alone is missing, the first five lookups succeed, the sixth breaks,
    // and the thrown message ends with the resource name of R.id.yourEmail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
