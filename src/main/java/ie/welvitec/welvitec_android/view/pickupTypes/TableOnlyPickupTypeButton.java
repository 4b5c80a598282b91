/*
 * A display-only counterpart of PickupTypeButton: it inflates its own layout and sets only the
 * centre label, with no checked state or enabled listener. Clicks and visibility go through the
 * plain View methods that satisfy IPickupTypeButton.
 */
package ie.welvitec.welvitec_android.view.pickupTypes;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import ie.welvitec.welvitec_android.databinding.WidgetTableOnlyPickupTypeButtonBinding;

/** The table choice of a table-service-only restaurant: shows the selected table. */
public class TableOnlyPickupTypeButton extends FrameLayout implements IPickupTypeButton {

    private final WidgetTableOnlyPickupTypeButtonBinding binding;

    public TableOnlyPickupTypeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = WidgetTableOnlyPickupTypeButtonBinding.inflate(LayoutInflater.from(context), this, true);
    }

    @Override
    public void setTextCenter(String text) {
        binding.textCenter.setText(text);
    }
}
