/*
 * Builds an EditText beside a camera button in code and handles each edit in afterTextChanged. The
 * text is rewritten to digits, cut to the detected type's length and grouped by four. When that
 * changes the text, the method replaces it and returns, and the nested call this triggers does the
 * reporting.
 */
package ie.welvitec.welvitec_android.view.cardView.creditcardentry.library;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import ie.welvitec.welvitec_android.view.cardView.creditcardentry.internal.CreditCardUtil;

/** Card number entry: groups the digits by four, reports the card type and whether the number is complete and valid. */
public class CreditCardForm extends LinearLayout {

    private final EditText numberText;
    private final ImageButton cameraButton;
    private CardValidCallback callback;
    private CreditCard creditCard;

    public CreditCardForm(Context context, AttributeSet attrs) {
        super(context, attrs);
        numberText = new EditText(context);
        numberText.setInputType(InputType.TYPE_CLASS_PHONE);
        addView(numberText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        cameraButton = new ImageButton(context);
        cameraButton.setImageResource(android.R.drawable.ic_menu_camera);
        addView(cameraButton);
        numberText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                onNumberChanged(s);
            }
        });
    }

    private void onNumberChanged(Editable s) {
        String digits = s.toString().replaceAll("\\D", "");
        CardType type = CreditCardUtil.findCardType(digits);
        // The type is found before trimming, so 17 pasted Visa digits keep the first 16.
        if (digits.length() > type.length) digits = digits.substring(0, type.length);
        // Spaces go only between groups: 12345 becomes "1234 5", while 1234 gets no trailing
        // space.
        String grouped = digits.replaceAll("(\\d{4})(?=\\d)", "$1 ");
        if (!grouped.equals(s.toString())) {
            s.replace(0, s.length(), grouped);
            return;
        }
        boolean complete = digits.length() == type.length;
        // A card needs full length, a known type and a passing Luhn sum; otherwise the cache is
        // cleared.
        creditCard = complete && type != CardType.INVALID && CreditCardUtil.isValidNumber(digits)
                ? new CreditCard(grouped, type) : null;
        // The cache is updated even with no callback, so a silent setCardNumber still changes
        // isCreditCardValid.
        if (callback == null) return;
        callback.textCardChanged();
        callback.cardType(type);
        if (creditCard != null) {
            callback.cardValid(creditCard);
        } else if (complete) {
            callback.cardError();
        }
    }

    public void setCardNumber(String number, boolean sendCallback) {
        // The nested rewrite pass also runs inside setText, so it is silenced as well.
        CardValidCallback saved = callback;
        if (!sendCallback) callback = null;
        numberText.setText(number);
        callback = saved;
    }

    public CreditCardForm getEntry() {
        return this;
    }

    public EditText getCreditCardText() {
        return numberText;
    }

    public void setCameraButtonClickListener(Runnable listener) {
        cameraButton.setOnClickListener(v -> listener.run());
    }

    public void setOnCardValidCallback(CardValidCallback callback) {
        this.callback = callback;
    }

    public CreditCard getCreditCard() {
        // Without a valid card, builds one from the raw field text, spaces included, with its
        // detected type, which may be INVALID.
        return creditCard != null ? creditCard : new CreditCard(numberText.getText().toString(), CreditCardUtil.findCardType(numberText.getText().toString()));
    }

    public boolean isCreditCardValid() {
        return creditCard != null;
    }
}
