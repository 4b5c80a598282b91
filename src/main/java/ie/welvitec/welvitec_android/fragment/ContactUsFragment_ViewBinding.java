/*
 * Binds ContactUsFragment's form views onto its fields by id and connects the send button to the
 * fragment's sendButton method. Each lookup throws if the view is missing or has the wrong type.
 * unbind later clears every field and the button's listener.
 */
package ie.welvitec.welvitec_android.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import ie.welvitec.welvitec_android.R;

public class ContactUsFragment_ViewBinding implements Unbinder {
  private ContactUsFragment target;

  private View sendButtonView;

  public ContactUsFragment_ViewBinding(final ContactUsFragment target, View source) {
    this.target = target;

    View view;
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.yourEmail, "field 'mEmail'", EditText.class);
    target.mMessage = Utils.findRequiredViewAsType(source, R.id.message, "field 'mMessage'", EditText.class);
    target.mEmailTextInputLayout = Utils.findRequiredViewAsType(source, R.id.emailTextInputLayout, "field 'mEmailTextInputLayout'", TextInputLayout.class);
    target.mEMessageTextInputLayout = Utils.findRequiredViewAsType(source, R.id.messageTextInputLayout, "field 'mEMessageTextInputLayout'", TextInputLayout.class);
    target.mProgress = Utils.findRequiredView(source, ie.welvitec.caspianpizza.R.id.progress, "field 'mProgress'");
    // The send button is looked up once and then used as both the mSendButton field and the click
    // source.
    view = Utils.findRequiredView(source, R.id.sendButton, "field 'mSendButton' and method 'sendButton'");
    target.mSendButton = Utils.castView(view, R.id.sendButton, "field 'mSendButton'", Button.class);
    sendButtonView = view;
    // The debouncing listener ignores rapid repeat taps, so one burst of taps calls sendButton
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendButton();
      }
    });
  }

  @Override
  public void unbind() {
    ContactUsFragment target = this.target;
    // Clearing the target first means a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmail = null;
    target.mMessage = null;
    target.mEmailTextInputLayout = null;
    target.mEMessageTextInputLayout = null;
    target.mProgress = null;
    target.mSendButton = null;

    // Removing the listener stops the button from keeping a reference to the fragment after
    // unbinding.
    sendButtonView.setOnClickListener(null);
    sendButtonView = null;
  }
}
