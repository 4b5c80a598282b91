/*
 * Callbacks that AlertDialogManager invokes for the positive and negative buttons, each receiving
 * the dialog that was clicked.
 */
package ie.welvitec.welvitec_android.util.dialogs

import android.content.DialogInterface

interface TwoButtonDialogListener {
    fun onPositiveClick(dialog: DialogInterface)

    fun onNegativeClick(dialog: DialogInterface)
}
