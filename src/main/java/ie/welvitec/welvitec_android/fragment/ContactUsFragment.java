/*
 * Contact form where the user enters an email and a message and sends them through
 * ContactUsPresenter. Each edit re-checks both fields, and the send button is enabled only while
 * the email matches the platform email pattern and the message is non-empty. Sending validates
 * again, shows progress and disables the button, then calls the presenter. The presenter reports
 * back through onContactUsSuccess or onContactUsFailed, which both hide progress and re-enable the
 * button. Confirming the success dialog closes the fragment through the navigation handler.
 */
package ie.welvitec.welvitec_android.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.arellomobile.mvp.presenter.InjectPresenter;
import com.google.android.material.textfield.TextInputLayout;

import ie.welvitec.welvitec_android.R;
import ie.welvitec.welvitec_android.model.AppSettings;
import ie.welvitec.welvitec_android.model.ServerError;
import ie.welvitec.welvitec_android.presentation.ContactUsPresenter;
import ie.welvitec.welvitec_android.presentation.view.ContactUsMvpView;

public class ContactUsFragment extends BaseFragment implements ContactUsMvpView {

    @BindView(R.id.yourEmail)
    EditText mEmail;
    @BindView(R.id.message)
    EditText mMessage;
    @BindView(R.id.emailTextInputLayout)
    TextInputLayout mEmailTextInputLayout;
    @BindView(R.id.messageTextInputLayout)
    TextInputLayout mEMessageTextInputLayout;
    @BindView(ie.welvitec.caspianpizza.R.id.progress)
    View mProgress;
    @BindView(R.id.sendButton)
    Button mSendButton;

    @InjectPresenter
    ContactUsPresenter mContactUsPresenter;

    public static boolean isValidEmail(CharSequence target) {
        // Null or empty input is rejected before the pattern is tried, and the whole text must
        // match.
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_contact_us;
    }

    @Override
    public void initToolbar(Toolbar toolbar) {
        super.initToolbar(toolbar);
        // Runs after the base reset cleared the title, so the contact title is set last.
        mToolbar.setTitle(R.string.Contact);
    }

    @Override
    protected void initActions(Bundle savedInstanceState) {

        // Focuses the email field and requests the keyboard as soon as the form is set up.
        setFocusToField(getContext(), mEmail);

        // A saved account email pre-fills the field. The button state is checked right away,
        // because the text watchers are added only after this text is set.
        if (AppSettings.getInstance().getUserAccountDetails() != null
                && AppSettings.getInstance().getUserAccountDetails().getEmailAddress() != null) {
            mEmail.setText(AppSettings.getInstance().getUserAccountDetails().getEmailAddress());
            verifyEnabledButton();
        }

        mEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                verifyEnabledButton();
            }
        });

        mMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                verifyEnabledButton();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Base onResume may already have removed the title group. The title is set again on every
        // resume.
        removeToolbarTitle();
        mToolbar.setTitle(R.string.Contact);
    }

    private void verifyEnabledButton() {

        boolean isEmailValid = false, isMessageValid = false;

        // This check only clears errors and never sets them. Error text appears only after a send
        // attempt, so typing "a@b" with an empty message just keeps the button disabled.
        if (isValidEmail(mEmail.getText().toString())) {
            isEmailValid = true;
            mEmailTextInputLayout.setError(null);
        }

        if (!mMessage.getText().toString().isEmpty()) {
            isMessageValid = true;
            mEMessageTextInputLayout.setError(null);
        }

        boolean isEnableButton = isMessageValid && isEmailValid;

        mSendButton.setEnabled(isEnableButton);
    }

    @OnClick(R.id.sendButton)
    void sendButton() {

        // Email is checked first and each failure returns at once. A message error is shown only
        // once the email is valid.
        if (!isValidEmail(mEmail.getText().toString())) {
            mEmailTextInputLayout.setError(getString(R.string.Email_is_not_valid));
            return;
        } else {
            mEmailTextInputLayout.setError(null);
        }

        if (mMessage.getText().toString().isEmpty()) {
            mEMessageTextInputLayout.setError(getString(R.string.Message_can_not_be_empty));
            return;
        } else {
            mEMessageTextInputLayout.setError(null);
        }

        mProgress.setVisibility(View.VISIBLE);
        mSendButton.setEnabled(false);

        // The typed email, trimmed, is saved to the account details only when details exist and
        // have no email yet.
        if (AppSettings.getInstance().getUserAccountDetails() != null
                && AppSettings.getInstance().getUserAccountDetails().getEmailAddress() == null)
            AppSettings.getInstance().getUserAccountDetails().setEmailAddress(mEmail.getText().toString().trim());

        mContactUsPresenter.contactUs(mEmail.getText().toString(), mMessage.getText().toString());

    }

    @Override
    public void onContactUsSuccess() {
        mProgress.setVisibility(View.GONE);
        mSendButton.setEnabled(true);

        new MaterialDialog.Builder(getActivity())
                .title(R.string.Alert)
                .content(R.string.Your_message_was_sent)
                .contentColor(ContextCompat.getColor(getActivity(), R.color.black))
                .positiveColor(ContextCompat.getColor(getActivity(), R.color.price_text))
                .titleColor(ContextCompat.getColor(getActivity(), R.color.price_text))
                .positiveText(R.string.OK)
                .onPositive((dialog, which) -> {
                    // The fragment is closed only when the user confirms the dialog, using the
                    // handler still held by the base class.
                    mNavigationHandler.closeFragment(ContactUsFragment.this);
                })
                .show();
    }

    @Override
    public void onContactUsFailed(Throwable throwable) {
        mProgress.setVisibility(View.GONE);
        mSendButton.setEnabled(true);

        // Server errors show their own message. Any other failure shows the generic Error string.
        // An empty server message shows no dialog at all.
        if (throwable instanceof ServerError) {
            showUserMessage(throwable.getMessage(), null, true);
        } else {
            showUserMessage(getString(R.string.Error), null, true);
        }
    }

}
