/*
 * Fills the consent dialog's layout from a ConsentScreenModel and wires its buttons. The binding
 * is made when inflation finishes. On each attach to a window, the view fetches the navigator and
 * interactor from the static ConsentComponent.Manager. Manager.create must therefore run before
 * the view is attached, or the texts stay as inflated and the buttons get no listeners.
 */
package ie.welvitec.welvitec_android.dialogs.consent;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import ie.welvitec.welvitec_android.databinding.DialogConsentBinding;
import ie.welvitec.welvitec_android.dialogs.consent.di.ConsentComponent;
import ie.welvitec.welvitec_android.dialogs.consent.interactor.ConsentInteractor;
import ie.welvitec.welvitec_android.dialogs.consent.model.ConsentScreenModel;

/**
 * Content of the consent dialog (root of dialog_consent): the server's message, confirm/deny buttons
 * that send the answer and close the dialog, and a small-print link.
 */
public class ConsentView extends LinearLayout {

    /**
     * Null until onFinishInflate runs; a ConsentView built in code without inflating a layout
     * never gets one.
     */
    private DialogConsentBinding binding;

    public ConsentView(Context context) {
        super(context);
    }

    public ConsentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConsentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        binding = DialogConsentBinding.bind(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        ConsentComponent component = ConsentComponent.Manager.get();
        // The component is null before Manager.create has run or after Manager.clear, and
        // returning here leaves the view untouched.
        if (component == null || binding == null) {
            return;
        }
        ConsentNavigator navigator = component.getNavigator();
        ConsentInteractor interactor = component.getInteractor();
        ConsentScreenModel model = interactor.getConsentScreenModel();

        binding.consentMessage.setText(model.getMessageText());
        binding.confirmButton.setText(model.getConfirmButtonText());
        binding.denyButton.setText(model.getDenyButtonText());
        binding.urlButton.setText(model.getSmallPrintText());
        // TextUtils.isEmpty covers both null and "", so the small-print button is hidden when
        // there is no URL, even though its text is still set.
        binding.urlButton.setVisibility(TextUtils.isEmpty(model.getSmallPrintUrl()) ? View.GONE : View.VISIBLE);

        // In both handlers the answer reaches the interactor before close() runs.
        binding.confirmButton.setOnClickListener(v -> {
            interactor.confirmConsent();
            navigator.close();
        });
        binding.denyButton.setOnClickListener(v -> {
            interactor.denyConsent();
            navigator.close();
        });
        // The URL comes from the model read at attach time; each later attach replaces these
        // listeners with ones bound to a freshly read model.
        binding.urlButton.setOnClickListener(v -> navigator.showUrl(model.getSmallPrintUrl()));
    }
}
