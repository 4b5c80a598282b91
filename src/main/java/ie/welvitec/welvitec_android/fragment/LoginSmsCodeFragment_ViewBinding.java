/*
 * Connects the views of the SMS-code login screen to fields of LoginSmsCodeFragment and wires two
 * click handlers. The constructor looks up each view by id in the given source view, then stores
 * it in the matching fragment field. unbind() undoes the work exactly once: it nulls the fields
 * and removes the listeners. Calls must come in order: construct, then unbind once, because a
 * second unbind throws.
 */
package ie.welvitec.welvitec_android.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ie.welvitec.welvitec_android.R;

public class LoginSmsCodeFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as cleared.
     */
    private LoginSmsCodeFragment target;

    /**
     * Clickable views are kept here so unbind can detach their listeners.
     */
    private View requestCodeViaPhoneCallView;
    private View changeNumberView;

    @UiThread
    public LoginSmsCodeFragment_ViewBinding(LoginSmsCodeFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is absent from source or the view has the wrong type, so a
        // layout missing any of these ids fails at bind time.
        target.mCodeSMSField = Utils.findRequiredViewAsType(source, R.id.codeSms, "field 'mCodeSMSField'", EditText.class);
        target.mPhoneNumberView = Utils.findRequiredViewAsType(source, R.id.userPhoneNumber, "field 'mPhoneNumberView'", TextView.class);
        target.mErrorText = Utils.findRequiredViewAsType(source, R.id.errorMessage, "field 'mErrorText'", TextView.class);
        target.mProgress = Utils.findRequiredView(source, ie.welvitec.caspianpizza.R.id.progress, "field 'mProgress'");
        // This view is both a field and a click target, so it is found once, cast for the field,
        // and reused for the listener.
        view = Utils.findRequiredView(source, R.id.requestCodeViaPhoneCall, "field 'mRequestCodeViaPhoneCallButton' and method 'requestCodeViaPhoneCall'");
        target.mRequestCodeViaPhoneCallButton = Utils.castView(view, R.id.requestCodeViaPhoneCall, "field 'mRequestCodeViaPhoneCallButton'", Button.class);
        requestCodeViaPhoneCallView = view;
        // The debouncing listener drops clicks that arrive before the previous one has finished
        // posting, so a quick double tap requests a call once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.requestCodeViaPhoneCall();
            }
        });
        target.mEnterDigitsCodeTitle = Utils.findRequiredViewAsType(source, R.id.enterDigitsCodeTitle, "field 'mEnterDigitsCodeTitle'", TextView.class);
        target.mRememberMe = Utils.findRequiredViewAsType(source, R.id.checkbox_remember_me, "field 'mRememberMe'", CheckBox.class);
        target.mRememberMeText = Utils.findRequiredViewAsType(source, R.id.text_remember_me, "field 'mRememberMeText'", TextView.class);

        // The change-number view gets only a click handler, with no field in the fragment.
        view = Utils.findRequiredView(source, R.id.changeNumber, "method 'changeNumber'");
        changeNumberView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeNumber();
            }
        });
    }

    @Override
    public void unbind() {
        LoginSmsCodeFragment target = this.target;
        // Guards against a second unbind, which would otherwise fail later on the already-null
        // view references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCodeSMSField = null;
        target.mPhoneNumberView = null;
        target.mErrorText = null;
        target.mProgress = null;
        target.mRequestCodeViaPhoneCallButton = null;
        target.mEnterDigitsCodeTitle = null;
        target.mRememberMe = null;
        target.mRememberMeText = null;

        // Detaching the listeners stops the views from keeping the fragment reachable through the
        // anonymous handlers.
        requestCodeViaPhoneCallView.setOnClickListener(null);
        requestCodeViaPhoneCallView = null;
        changeNumberView.setOnClickListener(null);
        changeNumberView = null;
    }
}
