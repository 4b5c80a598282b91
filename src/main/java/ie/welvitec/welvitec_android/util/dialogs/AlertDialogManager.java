/*
 * Builds and shows an AlertDialog from an AlertDialogModel. A title and each button are added only
 * when their text is set, and button clicks go to the listener.
 */
package ie.welvitec.welvitec_android.util.dialogs;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public class AlertDialogManager {

    private AlertDialogManager() {
    }

    public static AlertDialog showAlertDialog(Context context, AlertDialogModel model, TwoButtonDialogListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(model.getMessage());
        if (model.getTitle() != null) {
            builder.setTitle(model.getTitle());
        }
        if (model.getPositiveText() != null) {
            builder.setPositiveButton(model.getPositiveText(), (dialog, which) -> listener.onPositiveClick(dialog));
        }
        if (model.getNegativeText() != null) {
            builder.setNegativeButton(model.getNegativeText(), (dialog, which) -> listener.onNegativeClick(dialog));
        }
        // show creates and displays the dialog in one step and returns it, so the caller can
        // dismiss it later.
        return builder.show();
    }
}
