/*
 * Lets the user choose one pickup location option from a scrolling number-picker dialog that opens
 * from a pickup-type button, then reports the chosen option's id through a callback and shows its
 * label on the button. The constructor makes each button click log an event and build a fresh
 * dialog. The picker works on list indices, and the id confirmed last is kept so the next dialog
 * opens at that option.
 */
package ie.welvitec.welvitec_android.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import biz.kasual.materialnumberpicker.MaterialNumberPicker;

import com.afollestad.materialdialogs.util.DialogUtils;

import ie.welvitec.welvitec_android.R;
import ie.welvitec.welvitec_android.data.dto.restaurant.PickupLocationOptionDTO;
import ie.welvitec.welvitec_android.util.EventTrackerUtils;
import ie.welvitec.welvitec_android.util.TableServiceCategoryHelper;
import ie.welvitec.welvitec_android.view.pickupTypes.IPickupTypeButton;

import java.util.List;

public class PickupLocationOptionViewDirector {

    private Context context;

    private AlertDialog dialogNumberPicker = null;

    private List<PickupLocationOptionDTO> pickupLocationOptions;

    private final SetTableNumberCallback setTableNumberCallback;

    /**
     * Id of the option confirmed last; it starts at 0, so the first dialog opens on index 0 unless
     * an option with id 0 exists.
     */
    private int currentPickupLocationOptionId;

    private IPickupTypeButton button;

    private TableServiceCategoryHelper tableServiceCategoryHelper;

    /**
     * Only passed to the helper to choose the dialog title.
     */
    private int dineInType;

    public PickupLocationOptionViewDirector(
            List<PickupLocationOptionDTO> pickupLocationOptions,
            TableServiceCategoryHelper tableServiceCategoryHelper,
            IPickupTypeButton pickupTypeButton,
            int dineInType,
            Context context,
            SetTableNumberCallback setTableNumberCallback) {

        this.context = context;
        this.pickupLocationOptions = pickupLocationOptions;
        this.setTableNumberCallback = setTableNumberCallback;
        this.currentPickupLocationOptionId = 0;
        this.button = pickupTypeButton;
        // Each click builds a new picker and dialog, so they always reflect the current options
        // list.
        this.button.setOnClickListener(view -> {
            EventTrackerUtils.logChangeCollectionTime();
            openNumberPickerPreOrder();
        });

        this.tableServiceCategoryHelper = tableServiceCategoryHelper;

        this.dineInType = dineInType;
    }

    public void hide() {
        button.setVisibility(View.GONE);
    }

    public interface SetTableNumberCallback {
        void setTableNumber(Integer tableNumber);
    }

    public void openNumberPickerPreOrder() {
        // Falls back to the first option when no id matches; e.g. ids 5 and 7 with a stored 0 give
        // index 0.
        int pickuPLocationIndex = 0;
        for (int i = 0; i <= pickupLocationOptions.size() - 1; i++) {
            if (currentPickupLocationOptionId == pickupLocationOptions.get(i).getPickupLocationOptionId()) {
                pickuPLocationIndex = i;
                break;
            }
        }

        // Picker values are positions in the options list; three options give the range 0 to 2.
        MaterialNumberPicker numberPicker = new MaterialNumberPicker.Builder(context)
                .minValue(0)
                .maxValue(pickupLocationOptions.size() - 1)
                .defaultValue(pickuPLocationIndex)
                .backgroundColor(Color.WHITE)
                .separatorColor(DialogUtils.adjustAlpha(ContextCompat.getColor(context, R.color.accent), 0.2f))
                .textColor(Color.BLACK)
                .textSize(20)
                .enableFocusability(false)
                .wrapSelectorWheel(false)
                .formatter(value -> {
                    // Options without a label are shown by their index, e.g. "value - 2".
                    if (pickupLocationOptions.get(value).getValue() != null) {
                        return pickupLocationOptions.get(value).getValue();
                    } else {
                        return "value - " + value;
                    }

                })
                .build();

        String dialogTitle = tableServiceCategoryHelper.getDialogSelectYourServiceName(dineInType);

        // Back and outside taps can't cancel the dialog, so it closes only through its single OK
        // button.
        dialogNumberPicker = new AlertDialog.Builder(context)
                .setTitle(dialogTitle)
                .setView(numberPicker)
                .setCancelable(false)
                .setPositiveButton(context.getString(android.R.string.ok), (dialog, which) -> {

                    // The selected index is turned back into the option's id, which is stored and
                    // sent to the callback as the table number, not as the displayed label.
                    int tableId = (pickupLocationOptions.get(numberPicker.getValue()).getPickupLocationOptionId());
                    currentPickupLocationOptionId = tableId;
                    setTableNumberCallback.setTableNumber(tableId);
                    button.setTextCenter(pickupLocationOptions.get(numberPicker.getValue()).getValue());
                })
                .show();

        // The positive button exists only once show() has built the dialog, so styling it must
        // follow show().
        Button b = dialogNumberPicker.getButton(DialogInterface.BUTTON_POSITIVE);
        b.setTextSize(16);
        b.setTextColor(ContextCompat.getColor(context, R.color.accent));

    }


}
