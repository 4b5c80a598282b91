/*
 * Inflates its own layout and stores the checked state in the view's activated flag, which
 * state_activated selectors respond to. A click always checks the button, never unchecks it, then
 * tells the enabled listener; only setChecked(false) unchecks it.
 */
package ie.welvitec.welvitec_android.view.pickupTypes;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import ie.welvitec.welvitec_android.databinding.WidgetPickupTypeButtonBinding;

/** A checkable pickup type choice with a centre label and a title. */
public class PickupTypeButton extends FrameLayout implements IPickupTypeButton {

    public interface OnButtonEnabledListener {
        void onButtonEnabled();
    }

    private final WidgetPickupTypeButtonBinding binding;
    private OnButtonEnabledListener listener;

    public PickupTypeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = WidgetPickupTypeButtonBinding.inflate(LayoutInflater.from(context), this, true);
        // Set through super. Calling setOnClickListener from outside, as IPickupTypeButton allows,
        // replaces this handler and with it the self-check and the listener call.
        super.setOnClickListener(v -> {
            setChecked(true);
            if (listener != null) {
                listener.onButtonEnabled();
            }
        });
    }

    public void setOnButtonEnabledListener(OnButtonEnabledListener listener) {
        this.listener = listener;
    }

    @Override
    public void setTextCenter(String text) {
        binding.textCenter.setText(text);
    }

    public void setTextTitle(String text) {
        binding.textTitle.setText(text);
    }

    public boolean isChecked() {
        return isActivated();
    }

    public void setChecked(boolean checked) {
        setActivated(checked);
    }
}
