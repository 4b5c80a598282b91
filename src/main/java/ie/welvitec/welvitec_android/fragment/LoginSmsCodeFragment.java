/*
 * A login screen where the user types a 4-digit code sent to their phone. initActions reads the
 * phone number and delivery location from the arguments and attaches a text watcher. Once four
 * characters are typed, the watcher normalises the number and hands a PhoneNumberLoginDTO to the
 * presenter. The presenter answers through onLoginWithSmsSuccess or onLoginWithSmsFailed, and
 * success opens the page chosen by ARG_NEXT_PAGE. Each onResume starts a 30-second counter whose
 * callbacks, onUpdateButtonCounter and onFinishCounter, keep the phone-call button disabled until
 * it runs out.
 */
package ie.welvitec.welvitec_android.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.ProvidePresenter;

import ie.welvitec.welvitec_android.MainActivity;
import ie.welvitec.welvitec_android.Constants;
import ie.welvitec.welvitec_android.R;
import ie.welvitec.welvitec_android.data.dto.login.PhoneNumberLoginDTO;
import ie.welvitec.welvitec_android.features.basket.view.BasketFragment;
import ie.welvitec.welvitec_android.features.basket.view.DeprecatedBasketFragment;
import ie.welvitec.welvitec_android.features.deliveryaddress.domain.model.DeliveryAddressDto;
import ie.welvitec.welvitec_android.features.profile.view.LoginViewModel;
import ie.welvitec.welvitec_android.features.restaurants.domain.usecases.UseNewRestaurantLoadingFlow;
import ie.welvitec.welvitec_android.features.wallet.view.WalletFragment;
import ie.welvitec.welvitec_android.fragment.profile.ProfileFragment;
import ie.welvitec.welvitec_android.model.AppSettings;
import ie.welvitec.welvitec_android.model.ServerError;
import ie.welvitec.welvitec_android.presentation.UserPhoneNumberPresenter;
import ie.welvitec.welvitec_android.presentation.view.UserPhoneNumberMvpView;
import ie.welvitec.welvitec_android.util.EventTrackerUtils;
import ie.welvitec.welvitec_android.util.SharedPreferenceManager;
import ie.welvitec.welvitec_android.util.login.Fallback;
import ie.welvitec.welvitec_android.util.login.RequestCallButtonCallback;
import ie.welvitec.welvitec_android.util.login.RequestSmsCodeCounter;

import org.koin.java.KoinJavaComponent;

public class LoginSmsCodeFragment extends BaseFragment implements UserPhoneNumberMvpView, RequestCallButtonCallback {
    public static final String ARG_PHONE_NUMBER = "phoneNumber";
    public static final String ARG_NEXT_PAGE = "nextPage";
    public static final String ARG_PREVIOUS_VIEW = "previousView";
    /**
     * These values pick the destination in goNextPageAfterLogin; any other value reaches the
     * default branch, and then no navigation happens.
     */
    public static final int NEXT_PAGE_PROFILE = 0;
    public static final int NEXT_PAGE_WALLET = 1;
    public static final int NEXT_PAGE_HISTORY = 2;
    public static final int NEXT_PAGE_BASKET = 5;
    public static final String ARG_DELIVERY_LOCATION_ID = "locationId";
    /**
     * Countdown length in milliseconds; 30000 / 1000 gives the 30 seconds used to work out elapsed
     * time in onUpdateButtonCounter.
     */
    public static final Long MILLIS_IN_FUTURE = 30000l;

    @BindView(R.id.userPhoneNumber)
    TextView mPhoneNumberView;

    @BindView(R.id.codeSms)
    EditText mCodeSMSField;

    @BindView(ie.welvitec.caspianpizza.R.id.progress)
    View mProgress;

    @BindView(R.id.errorMessage)
    TextView mErrorText;

    @BindView(R.id.requestCodeViaPhoneCall)
    Button mRequestCodeViaPhoneCallButton;

    @BindView(R.id.enterDigitsCodeTitle)
    TextView mEnterDigitsCodeTitle;

    @BindView(R.id.checkbox_remember_me)
    CheckBox mRememberMe;

    @BindView(R.id.text_remember_me)
    TextView mRememberMeText;

    @InjectPresenter
    UserPhoneNumberPresenter mPhoneNumberPresenter;

    /**
     * Stays empty when no phone argument is given, and then initActions returns before the code
     * watcher is attached.
     */
    protected String mPhoneNumber = "";
    /**
     * Zero means no delivery location was passed, so the watcher falls back to the current
     * address's id.
     */
    protected int mDeliveryId = 0;

    private final LoginViewModel loginViewModel;

    public LoginSmsCodeFragment() {
        // Resolved from Koin in the constructor, so it is ready before any view or presenter
        // callback uses it.
        loginViewModel = KoinJavaComponent.<LoginViewModel>inject(LoginViewModel.class).getValue();
    }

    @ProvidePresenter
    UserPhoneNumberPresenter provideUserPhoneNumberPresenter() {
        // Arguments must be set before the presenter is created; a missing phone number becomes an
        // empty string.
        Bundle args = getArguments();
        return new UserPhoneNumberPresenter(args.getString(ARG_PHONE_NUMBER, ""));
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_login_sms;
    }

    @Override
    public void initToolbar(Toolbar toolbar) {
        super.initToolbar(toolbar);
        mToolbar.setTitle(R.string.Enter_SMS_Code);
    }

    private void setupRememberMeCheckBox() {
        SharedPreferenceManager sharedPreferenceManager = SharedPreferenceManager.getInstance();
        // The stored choice sets the checkbox's starting state, and each toggle is saved at once
        // by the listener below.
        final boolean rememberMe = sharedPreferenceManager.getFunctionalDataSelection();

        mRememberMe.setChecked(rememberMe);
        mRememberMe.setOnCheckedChangeListener((buttonView, isChecked) -> sharedPreferenceManager.saveFunctionalDataSelection(isChecked));

        // Visibility depends on the stored value when this runs, so ticking the box only hides it
        // at the next resume.
        showRememberMeCheckIfNeeded(rememberMe);
    }

    private void showRememberMeCheckIfNeeded(boolean isRemeberMe) {
        // Shown only when the app config is GDPR-compliant and the user has not yet opted in;
        // otherwise both views are hidden.
        if (AppSettings.getInstance().getAppConfig().isGDPRCompliant() && !isRemeberMe) {
            mRememberMe.setVisibility(View.VISIBLE);
            mRememberMeText.setVisibility(View.VISIBLE);
        } else {
            mRememberMe.setVisibility(View.GONE);
            mRememberMeText.setVisibility(View.GONE);
        }
    }

    private void goNextPageAfterLogin() {
        Bundle args = new Bundle();
        // Stays null for an unlisted page value, which skips both navigation and the profile
        // refresh.
        Class fragmentClass = null;
        int nextPage = getArguments().getInt(ARG_NEXT_PAGE);
        switch (nextPage) {
            case NEXT_PAGE_PROFILE:
                fragmentClass = ProfileFragment.class;
                break;

            case NEXT_PAGE_WALLET:
                fragmentClass = WalletFragment.class;
                break;

            case NEXT_PAGE_HISTORY:
                fragmentClass = HistoryFragment.class;
                break;

            case NEXT_PAGE_BASKET: {
                // A feature flag on AppSettings decides between the new and the deprecated basket
                // screen.
                fragmentClass = new UseNewRestaurantLoadingFlow(AppSettings.getInstance()).invoke()
                        ? BasketFragment.class
                        : DeprecatedBasketFragment.class;

                // Only the basket receives this fragment's arguments, forwarded whole; the other
                // destinations get an empty bundle.
                final Bundle arguments = getArguments();
                args.putAll(arguments);
                break;
            }
            default:
                break;
        }
        if (fragmentClass != null) {
            mNavigationHandler.openFragment(fragmentClass, args);
            postRequestToProfileUpdate();
        }
    }

    private void postRequestToProfileUpdate() {
        // Only a MainActivity host is asked to refresh profile details; other hosts are left
        // alone.
        final FragmentActivity activity = requireActivity();
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).updateProfileDetails();
        }
    }

    @Override
    protected void initActions(Bundle savedInstanceState) {
        EventTrackerUtils.logOpenSmsCodeScreen();

        // Focus goes to the code field so the user can start typing straight away.
        mCodeSMSField.requestFocus();
        InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mRememberMeText, InputMethodManager.SHOW_IMPLICIT);

        if (getArguments() != null) {
            mPhoneNumber = getArguments().getString(ARG_PHONE_NUMBER, "");
            mDeliveryId = getArguments().getInt(ARG_DELIVERY_LOCATION_ID, 0);
        }

        // Without a phone number no login can be built, so the screen is left without the watcher.
        if (mPhoneNumber.isEmpty()) {
            return;
        }

        mPhoneNumberView.setText(mPhoneNumber);

        mCodeSMSField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Do nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit but submits only at exactly four characters. Disabling the
                // field below stops later edits from sending the code twice until a failure
                // enables it again.
                if (mCodeSMSField.getText().toString().length() == 4) {
                    mProgress.setVisibility(View.VISIBLE);
                    mErrorText.setVisibility(View.GONE);
                    mCodeSMSField.setEnabled(false);
                    // Spaces and hyphens are stripped, for example "087 123-4567" becomes
                    // "0871234567".
                    String phone = mPhoneNumber.replaceAll("\\s+", "").replaceAll("-", "");

                    // A local number starting with 08 gets the +353 prefix in place of its leading
                    // 0, for example "0871234567" becomes "+353871234567". Other forms pass
                    // unchanged.
                    if (phone.startsWith("08")) {
                        phone = "+353" + phone.substring(1, phone.length());
                    }

                    // The current address is used only when no location id came in the arguments
                    // and that address has a positive id.
                    if (mDeliveryId == 0 && isDeliveryLocationIdContainedInCurrentAddress()) {
                        mDeliveryId = AppSettings.getInstance().getDeprecatedCurrentAddress().getDeliveryLocationId();
                    }

                    mCodeSMSField.setTextColor(ContextCompat.getColor(requireActivity(), R.color.black));
                    PhoneNumberLoginDTO phoneNumberDTO = new PhoneNumberLoginDTO(phone, mCodeSMSField.getText().toString(), mDeliveryId, null);
                    mPhoneNumberPresenter.loginWithSmsCode(phoneNumberDTO);
                    EventTrackerUtils.logSmsCode();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                //Do nothing
            }

            private boolean isDeliveryLocationIdContainedInCurrentAddress() {
                DeliveryAddressDto address = AppSettings.getInstance().getDeprecatedCurrentAddress();
                // Checks null and a positive value, so an address with a missing or zero id is
                // ignored.
                return address != null
                        && address.getDeliveryLocationId() != null
                        && address.getDeliveryLocationId() > 0;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume starts a new counter with calledBefore false, tied to this lifecycle, with
        // this fragment as its callback.
        startDownCounter(false);
        setupRememberMeCheckBox();
    }

    @OnClick(R.id.changeNumber)
    public void changeNumber() {
        // Logs the event, then closes this screen through onClose.
        EventTrackerUtils.logChangePhone();
        onClose();
    }

    @Override
    public void onSendPhoneNumberFailed(String errorMessage) {
        // Pressing OK goes through changeNumber, so a failed send leads the user off this screen
        // to re-enter the number.
        new MaterialDialog.Builder(requireActivity())
                .title(R.string.Alert)
                .content(errorMessage)
                .positiveText(R.string.OK)
                .onPositive((dialog, which) -> changeNumber())
                .show();
    }

    @Override
    public void onLoginWithSmsSuccess() {
        // Login state and tracking are updated first, then the progress view is hidden, then the
        // app navigates. The menu is refreshed last, only for a MainActivity host.
        loginViewModel.onUserLogin();
        loginViewModel.trackUserTryToLogin(true);
        mProgress.setVisibility(View.GONE);
        EventTrackerUtils.logSmsCodeSuccess();
        goNextPageAfterLogin();

        final FragmentActivity activity = requireActivity();
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).updateMainNavigationMenu();
        }
    }

    @Override
    public void onLoginWithSmsFailed(Throwable error) {
        loginViewModel.trackUserTryToLogin(false);
        // Only a ServerError message is shown to the user; any other error just resets the field.
        if (error instanceof ServerError) {
            mErrorText.setVisibility(View.VISIBLE);
            mErrorText.setText(error.getMessage());
        }

        mProgress.setVisibility(View.GONE);
        // Clearing the text fires the watcher with length 0, which does not submit, and the field
        // is then re-enabled for a new attempt.
        mCodeSMSField.setText("");
        mCodeSMSField.setTextColor(ContextCompat.getColor(requireActivity(), R.color.text_secondary_dark));
        mCodeSMSField.setEnabled(true);
        mCodeSMSField.requestFocus();
        InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mCodeSMSField, InputMethodManager.SHOW_IMPLICIT);
        EventTrackerUtils.logSmsCodeFailed();
    }


    @OnClick(R.id.requestCodeViaPhoneCall)
    public void requestCodeViaPhoneCall() {
        // The button is disabled before the request and the new counter, so repeated taps cannot
        // queue more calls.
        setButtonEnabled(false);
        mPhoneNumberPresenter.sendPhoneNumber(Fallback.PHONECALL);
        startDownCounter(true);
        mEnterDigitsCodeTitle.setText((getString(
                R.string.Sit_tight_you_will_receive_a_call_with_your_login_code_momentarily_Please_enter_the_4_digit_code_below)));
    }

    private void setButtonEnabled(boolean state) {
        // Guards the case where the button is not bound when a counter callback arrives.
        if (mRequestCodeViaPhoneCallButton != null) {
            mRequestCodeViaPhoneCallButton.setEnabled(state);
            // A disabled button is drawn at half opacity.
            mRequestCodeViaPhoneCallButton.setAlpha(state ? 1f : 0.5f);
        }
    }

    @Override
    public void onUpdateButtonCounter(long secondsLeft, boolean isCallRequested) {
        setButtonEnabled(false);
        // Elapsed seconds equal 30 minus the seconds left, for example 12 left gives 18 elapsed.
        int timeElapsed = (int) (MILLIS_IN_FUTURE / 1000 - secondsLeft);
        loginViewModel.setTimeSinceRequestedSms(timeElapsed);
        // The label changes once a call has been requested, but both labels show the remaining
        // seconds.
        if (!isCallRequested) {
            setRequestCodeViaPhoneCallButtonText(secondsLeft, R.string.Request_code_via_phone_call);
        } else {
            setRequestCodeViaPhoneCallButtonText(secondsLeft, R.string.Call_requested_request_again);
        }
    }

    @Override
    public void onFinishCounter() {
        // When the countdown ends the button is enabled again and shows the base label with no
        // number.
        setButtonEnabled(true);
        setRequestCodeViaPhoneCallButtonText(0, R.string.Request_code_via_phone_call);
    }

    private void startDownCounter(boolean calledBefore) {
        new RequestSmsCodeCounter(this, MILLIS_IN_FUTURE, Constants.COUNT_DOWN_INTERVAL, getLifecycle(), calledBefore);
    }

    private void setRequestCodeViaPhoneCallButtonText(long interval, @StringRes int stringRes) {
        // At zero the "%s" placeholder is removed, so no number is shown. Otherwise String.format
        // puts the seconds in its place, for example 12.
        String text = interval == 0 ? getString(stringRes).replace("%s", "") : getString(stringRes);
        if (mRequestCodeViaPhoneCallButton != null) {
            mRequestCodeViaPhoneCallButton.setText(String.format(text, interval));
        }
    }

}
