/*
 * Runs the add-card screen: the user types or scans a card number, an MM/YY expiry and a security
 * code, and the card is then either saved or used once through NewCardViewModel. Listeners on the
 * three inputs reformat the expiry as it is typed, move focus between the fields and call
 * verifyAllFields after each change to enable or disable both action buttons. A button press runs
 * verifyAllFieldsAndShowErrors, parses the fields into number, CVV, month and four-digit year,
 * shows the progress indicator and hands off to the view model. The view model's LiveData events
 * then close the screen on success, show an error dialog on failure, reveal the use-once button or
 * fill the form with card values.
 */
package ie.welvitec.welvitec_android.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.MaterialDialog;

import ie.welvitec.welvitec_android.R;
import ie.welvitec.welvitec_android.data.dto.app.AppConfigDTO;
import ie.welvitec.welvitec_android.databinding.FragmentAddCardBinding;
import ie.welvitec.welvitec_android.features.wallet.domain.model.Card;
import ie.welvitec.welvitec_android.features.wallet.view.NewCardViewModel;
import ie.welvitec.welvitec_android.model.AppSettings;
import ie.welvitec.welvitec_android.util.EventTrackerUtils;
import ie.welvitec.welvitec_android.view.cardView.creditcardentry.internal.CreditCardUtil;
import ie.welvitec.welvitec_android.view.cardView.creditcardentry.library.CardType;
import ie.welvitec.welvitec_android.view.cardView.creditcardentry.library.CardValidCallback;
import ie.welvitec.welvitec_android.view.cardView.creditcardentry.library.CreditCard;

import io.card.payment.CardIOActivity;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Calendar;

import org.koin.java.KoinJavaComponent;

/**
 * Form screen for a new payment card; all view state lives in the binding, and the only other
 * mutable state is the card type from the last valid number.
 */
public class NewCardFragment extends BaseFragment {

    /**
     * Argument key for how many cards are already saved; both submit paths read it with a default
     * of 0 and pass it on to the view model.
     */
    public static final String NUM_OF_SAVED_CARDS = "NUM_OF_SAVED_CARDS";
    /**
     * Indexes into the expiry text split on "/", so "07/31" gives month part "07" at 0 and year
     * part "31" at 1.
     */
    private static final int MONTH_POSITION = 0, YEAR_POSITION = 1;
    /**
     * Pads to two digits, e.g. 3 is formatted as "03", so a typed month always fills the MM slot
     * before the slash is added.
     */
    private static final NumberFormat TWO_DIGIT_NUMBER_FORMAT = new DecimalFormat("00");
    /**
     * Request code passed with the scanner intent in startCardScanner.
     */
    private final static int REQUEST_CODE = 22;
    /**
     * Set only by cardValid; drives the security-code length filter, the CVV image and the minimum
     * CVV length in both verify methods.
     */
    private CardType mCurrentCardType;
    /**
     * Resolved from Koin when the fragment instance is created, not tied to the view lifecycle.
     */
    private final NewCardViewModel newCardViewModel = KoinJavaComponent.<NewCardViewModel>inject(NewCardViewModel.class).getValue();
    /**
     * Assigned in onCreateView; every listener and helper here reads views through it.
     */
    private FragmentAddCardBinding binding;

    @Override
    public void initToolbar(Toolbar toolbar) {
        super.initToolbar(toolbar);
        // Blank title so the screen shows only its own form content.
        toolbar.setTitle("");
    }

    @Override
    public void onResume() {
        super.onResume();
        removeToolbarTitle();
        mToolbar.setTitle("");
        // Defaults to false when the fragment has no arguments bundle.
        boolean isFromNavDrawer = getArguments() != null ? getArguments().getBoolean("IS_FROM_NAV_DRAWER") : false;
        newCardViewModel.onResume(isFromNavDrawer);
    }

    @Override
    protected int getLayoutResourceId() {
        // The layout is inflated through view binding in onCreateView instead of by resource id.
        return 0;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentAddCardBinding.inflate(inflater, container, false);
        attachToActivity();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Observers use the view lifecycle owner so they stop when the view is destroyed. Both
        // success streams, from this screen and from the wallet, end in onCreateCardSuccess.
        newCardViewModel.getOnCreateNewPaymentAccountSuccess().observe(getViewLifecycleOwner(), event -> onCreateCardSuccess());
        // The message is taken with consume() before being shown in the error dialog.
        newCardViewModel.getOnCreateNewPaymentAccountErrorWithMessage().observe(getViewLifecycleOwner(), event -> onCreateCardFailureWithMessage(event.consume()));
        newCardViewModel.getShouldShowUseOnce().observe(getViewLifecycleOwner(), event -> handleShowOnceVisibility());
        newCardViewModel.getOnCreateNewPaymentAccountError().observe(getViewLifecycleOwner(), event -> onCreateCardFailure());
        newCardViewModel.getOnCreateNewPaymentAccountSuccessFromWallet().observe(getViewLifecycleOwner(), event -> onCreateCardSuccess());
        // The form is filled only from this LiveData; onActivityResult forwards scan results to
        // the view model and does not touch the fields itself.
        newCardViewModel.getCard().observe(getViewLifecycleOwner(), card -> populateCardDetails(card));
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Setting the date text fires the expiry TextWatcher, so a supplied expiry goes through the
     * same formatting and trimming as typed input.
     */
    private void populateCardDetails(Card card) {
        binding.creditCardForm.setCardNumber(card.getNumber(), true);
        binding.cardDate.setText(card.getExpiryDate());
        binding.cardSecurityCode.setText(card.getCvv());
    }

    private void onCreateCardSuccess()
    {
        // Hiding progress also re-enables both buttons just before the fragment is closed.
        showProgress(false);
        mNavigationHandler.closeFragment(this);
        EventTrackerUtils.logAddNewCardSuccess();
    }

    private void handleShowOnceVisibility()
    {
        // Nothing here hides the button again; it stays visible once the view model signals it.
        binding.useCardOnceButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initActions(Bundle savedInstanceState) {
        EventTrackerUtils.logOpenAddNewCardScreen();
        // Starts with the cursor and keyboard on the card number field.
        setFocusToField(binding.creditCardForm.getEntry().getCreditCardText());
        binding.numberError.setVisibility(View.INVISIBLE);
        // Tints the underline of each input to the neutral colour; the verify methods switch them
        // between this colour and the accent colour to show errors.
        binding.creditCardForm.getBackground().setColorFilter(ContextCompat.getColor(getActivity(), R.color.text_secondary_dark), PorterDuff.Mode.SRC_IN);
        binding.cardDate.getBackground().setColorFilter(ContextCompat.getColor(getActivity(), R.color.text_secondary_dark), PorterDuff.Mode.SRC_IN);
        binding.cardSecurityCode.getBackground().setColorFilter(ContextCompat.getColor(getActivity(), R.color.text_secondary_dark), PorterDuff.Mode.SRC_IN);
        binding.creditCardForm.setCameraButtonClickListener(() -> startCardScanner());
        // Callbacks from the card number widget; each ends by recomputing whether the buttons may
        // be enabled.
        binding.creditCardForm.setOnCardValidCallback(new CardValidCallback() {
            @Override
            public void cardValid(CreditCard card) {
                binding.numberError.setVisibility(View.INVISIBLE);
                mCurrentCardType = card.getCardType();
                changeCvvImage(card.getCardType());
                // Limits the security code to the digit count for the detected card type, e.g. 3
                // or 4, matching the image chosen by changeCvvImage.
                binding.cardSecurityCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CreditCardUtil.securityCodeValid(card.getCardType()))});
                // A valid number advances focus to the expiry field.
                setFocusToField(binding.cardDate);
                setEnabledButton(verifyAllFields());
            }

            @Override
            public void cardError() {
                binding.numberError.setVisibility(View.VISIBLE);
                setEnabledButton(verifyAllFields());
            }

            @Override
            public void cardType(CardType cardType) {
                setEnabledButton(verifyAllFields());
            }

            @Override
            public void textCardChanged() {
                binding.numberError.setVisibility(View.INVISIBLE);
                setEnabledButton(verifyAllFields());
            }
        });
        // Only afterTextChanged does work, so each CVV edit re-checks all fields.
        binding.cardSecurityCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                setEnabledButton(verifyAllFields());
            }
        });
        binding.cardDate.addTextChangedListener(new TextWatcher() {
            // Text before the current edit, used to tell a deletion from an insertion.
            private String previousText = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public synchronized void afterTextChanged(Editable s) {

                // A first digit of 2 to 9 can only be a month, so "3" becomes "03"; that setText
                // fires this watcher again with length 2, which appends the slash.
                if (s.length() == 1 && Integer.parseInt(s.toString()) > 1) {
                    int month = Integer.parseInt(s.toString());
                    binding.cardDate.setText(TWO_DIGIT_NUMBER_FORMAT.format(month));
                }
                // Deleting the auto-inserted slash, e.g. "12/" to "12", also removes the last
                // month digit, giving "1"; without this the length-2 branch would put the slash
                // straight back. The early return skips the remaining checks for this pass.
                if (s.length() > 0 && (s.length() < previousText.length())) {
                    if (previousText.endsWith("/")) {
                        binding.cardDate.setText(s.toString().substring(0, s.length() - 1));
                        binding.cardDate.setSelection(binding.cardDate.getText().toString().length());
                        return;
                    }
                }
                if (s.length() == 2) {
                    // Clamps the two-digit month to 1..12 before adding the slash, so "15" becomes
                    // "12/" and "00" becomes "01/".
                    final int month = Math.min(12, Math.max(Integer.parseInt(s.toString()), 1));
                    binding.cardDate.setText(TWO_DIGIT_NUMBER_FORMAT.format(month) + "/");
                }
                // With four characters, e.g. "12/0", the single year digit is parsed; a zero or
                // unparsable digit is removed and the cursor returns to the end.
                if (s.length() == 4) {
                    try {
                        int year = Integer.parseInt(binding.cardDate.getText().toString().replaceAll("\\s+", "").split("/")[YEAR_POSITION]);
                        if (year == 0) {
                            binding.cardDate.setText(binding.cardDate.getText().toString().substring(0, binding.cardDate.getText().toString().length() - 1));
                            binding.cardDate.setSelection(binding.cardDate.getText().toString().length());
                        }
                    } catch (NumberFormatException e) {
                        binding.cardDate.setText(binding.cardDate.getText().toString().substring(0, binding.cardDate.getText().toString().length() - 1));
                        binding.cardDate.setSelection(binding.cardDate.getText().toString().length());
                    }
                }
                // With the full "MM/YY", a year part of 10 or less, or one below the current
                // two-digit year, has its last digit removed; otherwise focus moves on to the
                // security code.
                if (s.length() == 5) {
                    try {
                        Calendar cal = Calendar.getInstance();
                        // Two-digit form of the current year, matching the YY the user types.
                        int curYear = cal.get(Calendar.YEAR) - 2000;
                        int year = Integer.parseInt(binding.cardDate.getText().toString().replaceAll("\\s+", "").split("/")[YEAR_POSITION]);
                        if (year <= 10) {
                            binding.cardDate.setText(binding.cardDate.getText().toString().substring(0, binding.cardDate.getText().toString().length() - 1));
                            binding.cardDate.setSelection(binding.cardDate.getText().toString().length());
                        } else if (year < curYear) {
                            binding.cardDate.setText(binding.cardDate.getText().toString().substring(0, binding.cardDate.getText().toString().length() - 1));
                            binding.cardDate.setSelection(binding.cardDate.getText().toString().length());
                        } else {
                            setFocusToField(binding.cardSecurityCode);
                        }
                    } catch (Exception e) {
                        binding.cardDate.setText(binding.cardDate.getText().toString().substring(0, binding.cardDate.getText().toString().length() - 1));
                        binding.cardDate.setSelection(binding.cardDate.getText().toString().length());
                    }

                }
                // Runs on every pass, including the nested ones triggered by setText above.
                setEnabledButton(verifyAllFields());
            }
        });
        // Backspace on an empty expiry field moves focus back to the card number; returning false
        // leaves the key event to the default handling.
        binding.cardDate.setOnKeyListener((view, keyCode, keyEvent) -> {
            if (keyCode == KeyEvent.KEYCODE_DEL && binding.cardDate.getText().toString().length() == 0)
                setFocusToField((binding.creditCardForm.getEntry().getCreditCardText()));
            return false;
        });
        // Same back-navigation from an empty security code to the expiry field.
        binding.cardSecurityCode.setOnKeyListener((view, keyCode, keyEvent) -> {
            if (keyCode == KeyEvent.KEYCODE_DEL && binding.cardSecurityCode.getText().toString().length() == 0)
                setFocusToField((binding.cardDate));
            return false;
        });
        binding.saveCardButton.setOnClickListener(v -> { saveCardClicked(); });
        binding.useCardOnceButton.setOnClickListener(v-> { useOnceClicked(); });
        setAboutMyDataText();
    }

    /**
     * Opens the card scanner asking for expiry and CVV but not a postal code; the result comes
     * back in onActivityResult.
     */
    public void startCardScanner() {
        final Intent scanIntent = new Intent(getActivity(), CardIOActivity.class);
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, true);
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_CVV, true);
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_POSTAL_CODE, false);
        startActivityForResult(scanIntent, REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without scan data, such as a cancelled scan, are ignored.
        if (data != null && data.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {
            io.card.payment.CreditCard scanResult = data.getParcelableExtra(CardIOActivity.EXTRA_SCAN_RESULT);
            newCardViewModel.onCardScanned(scanResult.cardNumber, scanResult.expiryMonth, scanResult.expiryYear, scanResult.cvv);
        }
    }

    private void saveCardClicked(){
        // Submits only when the visible validation passes; that call also shows any field errors.
        if (verifyAllFieldsAndShowErrors()) {
            EventTrackerUtils.logAddNewCardDone();
            // Spaces inserted for display are stripped from the number.
            String cardNumber = binding.creditCardForm.getCreditCard().getCardNumber().replaceAll("\\s+", "");
            String cvv = binding.cardSecurityCode.getText().toString();
            int expM = Integer.parseInt(binding.cardDate.getText().toString().replaceAll("\\s+", "").split("/")[MONTH_POSITION]);
            // The two-digit year part is offset by 2000, so a year part of 31 is sent as 2031.
            int expY = Integer.parseInt(binding.cardDate.getText().toString().replaceAll("\\s+", "").split("/")[YEAR_POSITION]) + 2000;
            Bundle args = getArguments();
            int numOfSavedCards = args.getInt(NUM_OF_SAVED_CARDS, 0);
            boolean isFromNavDrawer = args.getBoolean("IS_FROM_NAV_DRAWER");
            // Showing progress disables both buttons until a success or failure event arrives.
            showProgress(true);
            newCardViewModel.onSaveCardClick(cardNumber, cvv, expM, expY, numOfSavedCards, isFromNavDrawer);
        }
    }

    /**
     * Same parsing as saveCardClicked, but progress is shown before the fields are read, no done
     * event is logged and the nav-drawer flag is not passed.
     */
    private void useOnceClicked() {
        if(verifyAllFieldsAndShowErrors()) {
            showProgress(true);
            String cardNumber = binding.creditCardForm.getCreditCard().getCardNumber().replaceAll("\\s+", "");
            String cvv = binding.cardSecurityCode.getText().toString();
            int expM = Integer.parseInt(binding.cardDate.getText().toString().replaceAll("\\s+", "").split("/")[MONTH_POSITION]);
            int expY = Integer.parseInt(binding.cardDate.getText().toString().replaceAll("\\s+", "").split("/")[YEAR_POSITION]) + 2000;
            int numOfSavedCards = getArguments().getInt(NUM_OF_SAVED_CARDS, 0);
            newCardViewModel.onUseOnceClick(cardNumber, cvv, expM, expY, numOfSavedCards);
        }
    }

    /**
     * The data-info text is replaced only while attached to an activity and when the app config
     * reports GDPR compliance; otherwise the layout's own text stays.
     */
    private void setAboutMyDataText() {
        if (getActivity() != null) {
            final AppConfigDTO appConfig = AppSettings.getInstance().getAppConfig();
            if (appConfig != null && appConfig.isGDPRCompliant()) {
                setAboutMyDataInfo();
            }
        }
    }

    private void setAboutMyDataInfo() {
        // API 24 and later take the two-argument fromHtml with legacy mode; older versions use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding.saveCardInformation.setText(Html.fromHtml(getString(R.string.saved_card_details_info, getWelviTecPlatformLink()), Html.FROM_HTML_MODE_LEGACY));
        } else {
            binding.saveCardInformation.setText(Html.fromHtml(getString(R.string.saved_card_details_info, getWelviTecPlatformLink())));
        }
        // Needed for the anchor in the formatted text to react to taps.
        binding.saveCardInformation.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Builds an HTML anchor whose visible text is the localized platform label; it is inserted
     * into the saved-card info string.
     */
    private String getWelviTecPlatformLink() {
        return "<a href=https://www.ordering-platform.example/ie/consumer-information/card-details>" + getString(R.string.welvitec_platform) + "</a>";
    }

    /**
     * Chooses the CVV hint image from the required digit count: 3 or 4 each have an image, and a
     * null type or any other count hides it.
     */
    private void changeCvvImage(CardType cardType) {
        if (cardType == null) {
            binding.cvvImage.setVisibility(View.INVISIBLE);
            return;
        }
        binding.cvvImage.setVisibility(View.VISIBLE);
        switch (CreditCardUtil.securityCodeValid(cardType)) {
            case 3:
                binding.cvvImage.setImageResource(R.drawable.ic_cvv_3_digit);
                break;
            case 4:
                binding.cvvImage.setImageResource(R.drawable.ic_cvv_4_digit);
                break;
            default:
                binding.cvvImage.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Requests focus and then asks the input method to show the keyboard for that field.
     */
    private void setFocusToField(EditText editText) {
        editText.requestFocus();
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Hiding progress re-enables both buttons whatever the field state; the next field change
     * re-runs verifyAllFields and resets them.
     */
    private void showProgress(boolean show) {
        if (show)
            binding.progress.setVisibility(View.VISIBLE);
        else
            binding.progress.setVisibility(View.GONE);
        setEnabledButton(!show);
    }

    private void setEnabledButton(boolean isEnabled) {
        binding.saveCardButton.setEnabled(isEnabled);
        binding.useCardOnceButton.setEnabled(isEnabled);
    }

    /**
     * Error-showing check used on submit. Expiry and CVV are only examined after the card number
     * passes; otherwise it marks the number and returns false. It checks only that the expiry
     * parts are numeric and the month is 1..12, not the current date.
     */
    private boolean verifyAllFieldsAndShowErrors() {
        boolean dateFieldVerified = false;
        boolean cvvVerified = false;
        if (!binding.creditCardForm.isCreditCardValid()) {
            binding.numberError.setVisibility(View.VISIBLE);
        } else {
            binding.numberError.setVisibility(View.INVISIBLE);
            //credit card fields verified
            if ((binding.cardDate.getText().toString().replaceAll("\\s+", "").isEmpty())) {
                binding.cardExpiryDateTextInputLayout.setError(getString(R.string.Required_field));
                binding.cardDate.getBackground().setColorFilter(ContextCompat.getColor(getActivity(), R.color.accent), PorterDuff.Mode.SRC_IN);
            } else {
                String[] nums = binding.cardDate.getText().toString().replaceAll("\\s+", "").split("/");
                for (int i = 0; i < nums.length; i++) {
                    switch (i) {
                        case MONTH_POSITION:
                            if (!nums[i].matches("[0-9]+")) {
                                binding.cardExpiryDateTextInputLayout.setError(getString(R.string.Field_must_contain_only_numbers));
                                binding.cardDate.getBackground().setColorFilter(ContextCompat.getColor(getActivity(), R.color.accent), PorterDuff.Mode.SRC_IN);
                            } else if (Integer.parseInt(nums[i]) <= 12 && Integer.parseInt(nums[i]) > 0) {
                                binding.cardExpiryDateTextInputLayout.setError(null);
                                binding.cardDate.getBackground().setColorFilter(ContextCompat.getColor(getActivity(), R.color.text_secondary_dark), PorterDuff.Mode.SRC_IN);
                                dateFieldVerified=true;
                            } else {
                                binding.cardExpiryDateTextInputLayout.setError(getString(R.string.Month_can_not_be_more_than_12_and_less_than_1));
                                binding.cardDate.getBackground().setColorFilter(ContextCompat.getColor(getActivity(), R.color.accent), PorterDuff.Mode.SRC_IN);
                            }
                            break;
                        case YEAR_POSITION:
                            if (!nums[i].matches("[0-9]+")) {
                                binding.cardExpiryDateTextInputLayout.setError(getString(R.string.Field_must_contain_only_numbers));
                                binding.cardDate.getBackground().setColorFilter(ContextCompat.getColor(getActivity(), R.color.accent), PorterDuff.Mode.SRC_IN);
                            } else if (dateFieldVerified) {
                                binding.cardExpiryDateTextInputLayout.setError(null);
                                binding.cardDate.getBackground().setColorFilter(ContextCompat.getColor(getActivity(), R.color.text_secondary_dark), PorterDuff.Mode.SRC_IN);
                                dateFieldVerified=true;
                            }
                            break;
                    }
                }
            }
            // The CVV must reach at least the length required for the current card type; the error
            // text includes that digit count.
            if ((binding.cardSecurityCode.getText().toString().length() < CreditCardUtil.securityCodeValid(mCurrentCardType))) {
                binding.cardSecurityCodeTextInputLayout.setError(getString(R.string.Enter_the_digit_code, CreditCardUtil.securityCodeValid(mCurrentCardType)));
                binding.cardSecurityCode.getBackground().setColorFilter(ContextCompat.getColor(getActivity(), R.color.accent), PorterDuff.Mode.SRC_IN);
            } else {
                binding.cardSecurityCodeTextInputLayout.setError(null);
                binding.cardSecurityCode.getBackground().setColorFilter(ContextCompat.getColor(getActivity(), R.color.text_secondary_dark), PorterDuff.Mode.SRC_IN);
                cvvVerified=true;
            }
        }
        return (dateFieldVerified && cvvVerified);
    }

    /**
     * Silent check run after each edit to enable the buttons. It clears errors and colours when
     * fields become valid but, apart from an expired current-year month, never sets new errors.
     */
    private boolean verifyAllFields() {
        boolean dateFieldVerified = false;
        boolean cvvVerified = false;
        boolean isCreditCardVerified = false;
        if (binding.creditCardForm.isCreditCardValid()) {
            binding.numberError.setVisibility(View.INVISIBLE);
            isCreditCardVerified = true;
            //credit card fields verified
        }
        // An empty expiry leaves dateFieldVerified false without further checks.
        if ((!binding.cardDate.getText().toString().replaceAll("\\s+", "").isEmpty())) {
            String[] nums = binding.cardDate.getText().toString().replaceAll("\\s+", "").split("/");
            int expY = 0, expM = 0;
            for (int i = 0; i < nums.length; i++) {
                switch (i) {
                    case MONTH_POSITION:
                        if (nums[i].matches("[0-9]+")) {
                            if (Integer.parseInt(nums[i]) <= 12 && Integer.parseInt(nums[i]) > 0) {
                                binding.cardDate.getBackground().setColorFilter(ContextCompat.getColor(getActivity(), R.color.text_secondary_dark), PorterDuff.Mode.SRC_IN);
                                dateFieldVerified=true;
                                // The month is stored even when out of range so the expiry
                                // comparison below still has a value.
                                expM = Integer.parseInt(nums[i]);
                            } else {
                                expM = Integer.parseInt(nums[i]);
                            }
                        }
                        break;
                    case YEAR_POSITION:
                        if (nums[i].matches("[0-9]+")) {
                            if (dateFieldVerified) {
                                binding.cardDate.getBackground().setColorFilter(ContextCompat.getColor(getActivity(), R.color.text_secondary_dark), PorterDuff.Mode.SRC_IN);
                                dateFieldVerified=true;
                            }
                            expY = Integer.parseInt(nums[i]);
                        }
                        break;
                }
            }
            // Only a full "MM/YY" is compared with today; any other length leaves the date
            // unverified.
            if (binding.cardDate.getText().toString().replaceAll("\\s+", "").length() == 5) {
                Calendar cal = Calendar.getInstance();
                int curYear = cal.get(Calendar.YEAR) - 2000;
                int curMonth = cal.get(Calendar.MONTH) + 1; // Note: zero based!

                // A later year clears the error; in the current year the month must be at least
                // today's month, e.g. month 3 fails when today is in month 4.
                if (expY > curYear) binding.cardExpiryDateTextInputLayout.setError(null);
                else if (expY == curYear) {
                    if (expM >= curMonth) {
                        binding.cardExpiryDateTextInputLayout.setError(null);
                        binding.cardDate.getBackground().setColorFilter(ContextCompat.getColor(getActivity(), R.color.text_secondary_dark), PorterDuff.Mode.SRC_IN);
                    } else {
                        // The expiry error is only set when none is showing, so an existing
                        // message is not replaced.
                        if (binding.cardExpiryDateTextInputLayout.getError() == null) {
                            binding.cardExpiryDateTextInputLayout.setError(getString(R.string.Verify_date));
                            binding.cardDate.getBackground().setColorFilter(ContextCompat.getColor(getActivity(), R.color.accent), PorterDuff.Mode.SRC_IN);
                        }
                        dateFieldVerified = false;
                    }
                }
            } else {
                dateFieldVerified = false;
            }
        }

        if ((binding.cardSecurityCode.getText().toString().length() >= CreditCardUtil.securityCodeValid(mCurrentCardType))) {
            binding.cardSecurityCodeTextInputLayout.setError(null);
            binding.cardSecurityCode.getBackground().setColorFilter(ContextCompat.getColor(getActivity(), R.color.text_secondary_dark), PorterDuff.Mode.SRC_IN);
            cvvVerified=true;
        }
        // All three parts must pass for the buttons to be enabled.
        return (isCreditCardVerified&& dateFieldVerified && cvvVerified);
    }

    private void onCreateCardFailureWithMessage(String errorMessage) {
        handleAddCardError(errorMessage);
    }

    private void onCreateCardFailure() {
        // Used when the failure event carries no message of its own.
        handleAddCardError(getString(R.string.save_card_error_generic));
    }

    /**
     * Shared failure path: stops progress, re-enabling the buttons, logs the failure and shows a
     * dialog with the message and an OK button.
     */
    private void handleAddCardError(String errorMessage) {
        showProgress(false);
        EventTrackerUtils.logAddNewCardFailed();
        new MaterialDialog.Builder(requireActivity())
                .title(getString(R.string.Error))
                .content(errorMessage)
                .positiveText(getString(R.string.OK))
                .show();
    }
}
