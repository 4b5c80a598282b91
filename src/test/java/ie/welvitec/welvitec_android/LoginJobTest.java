/*
 * Signs in by SMS from the phone-number screen. A local number is typed, and the code the backend
 * state holds for it is read back. A code that cannot match is entered first, then the right one.
 * The test ends once AppSettings holds a cookie. Each step waits through AppStart.runUntil for the
 * screen the previous step leads to.
 */
package ie.welvitec.welvitec_android;

import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import ie.welvitec.welvitec_android.fragment.LoginSmsCodeFragment;
import ie.welvitec.welvitec_android.fragment.UserPhoneNumberFragment;
import ie.welvitec.welvitec_android.model.AppSettings;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;


/** Sign in by SMS: phone number, a wrong code (error shown), the backend's code, then the app holds the session cookie. */
@RunWith(RobolectricTestRunner.class)
@Config(application = WelvitecApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // material shapes are drawn natively: the legacy shadows take seconds per outline
public class LoginJobTest {

    @Rule
    public final AppStart app = new AppStart();

    @Test
    public void signInWithTheSmsCode() {
        MainActivity activity = app.launch();
        activity.openFragment(UserPhoneNumberFragment.class, null);
        // The screen counts only once it is a UserPhoneNumberFragment with a view; before that,
        // getView() or the instanceof check gives null and the wait continues.
        View phoneScreen = AppStart.runUntil(() -> AppStart.screen(activity) instanceof UserPhoneNumberFragment ? AppStart.screen(activity).getView() : null);
        ((EditText) phoneScreen.findViewById(R.id.userPhoneNumber)).setText("0871234567");
        phoneScreen.findViewById(R.id.confirmPhone).performClick();

        // The backend keys login codes by the international form, so the typed "0871234567" is
        // looked up as "+353871234567".
        String phone = "+353871234567";
        String code = AppStart.runUntil(() -> app.backend.state().loginCodeFor(phone));
        Fragment codeScreen = AppStart.runUntil(() -> AppStart.screen(activity) instanceof LoginSmsCodeFragment && AppStart.screen(activity).getView() != null ? AppStart.screen(activity) : null);
        EditText codeField = codeScreen.requireView().findViewById(R.id.codeSms);
        TextView error = codeScreen.requireView().findViewById(R.id.errorMessage);

        // Picks a code sure to differ from the real one: "1111" when the real code is "0000",
        // otherwise "0000".
        codeField.setText(code.equals("0000") ? "1111" : "0000");
        // Waiting for the field to be enabled again, as well as for the error, lets the next
        // setText reach a field that accepts input.
        AppStart.runUntil(() -> error.getVisibility() == View.VISIBLE && codeField.isEnabled());

        codeField.setText(code);
        // The wait ends when the AppSettings singleton returns a non-null cookie.
        String cookie = AppStart.runUntil(() -> AppSettings.getInstance().getCookie());
        assertNotNull(cookie);
    }
}
