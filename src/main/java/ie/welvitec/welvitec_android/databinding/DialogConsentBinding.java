/*
 * Binds the consent dialog layout, whose root is a ConsentView holding a message text and confirm,
 * deny and url buttons. inflate builds it from R.layout.dialog_consent and passes it to bind. bind
 * checks the four children in order and builds the holder only when all of them are present.
 */
package ie.welvitec.welvitec_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ie.welvitec.welvitec_android.R;
import ie.welvitec.welvitec_android.dialogs.consent.ConsentView;

public final class DialogConsentBinding implements ViewBinding {
  @NonNull
  private final ConsentView rootView;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final TextView consentMessage;

  @NonNull
  public final Button denyButton;

  @NonNull
  public final Button urlButton;

  private DialogConsentBinding(@NonNull ConsentView rootView, @NonNull Button confirmButton,
      @NonNull TextView consentMessage, @NonNull Button denyButton, @NonNull Button urlButton) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.consentMessage = consentMessage;
    this.denyButton = denyButton;
    this.urlButton = urlButton;
  }

  @Override
  @NonNull
  public ConsentView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConsentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConsentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters. Attachment below needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_consent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConsentBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // For example, if url_button is missing, the three earlier checks pass and id still holds
    // R.id.url_button at the break.
    missingId: {
      id = R.id.confirm_button;
      Button confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.consent_message;
      TextView consentMessage = rootView.findViewById(id);
      if (consentMessage == null) {
        break missingId;
      }

      id = R.id.deny_button;
      Button denyButton = rootView.findViewById(id);
      if (denyButton == null) {
        break missingId;
      }

      id = R.id.url_button;
      Button urlButton = rootView.findViewById(id);
      if (urlButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConsentView.
      return new DialogConsentBinding((ConsentView) rootView, confirmButton, consentMessage,
          denyButton, urlButton);
    }
    // The numeric id is converted to its resource name so the exception identifies the absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
