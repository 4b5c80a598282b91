/*
 * Styles a given snackbar in place: the accent colour behind it, up to five lines of message text,
 * and a white OK action that dismisses it. The caller creates and shows the snackbar.
 */
package ie.welvitec.welvitec_android.fragment.basket

import android.content.Context
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import ie.welvitec.welvitec_android.R

class SnackBarHelper {
    companion object {
        /** The basket's "menu changed" snackbar: accent background, several lines of white text, dismissed by OK. */
        fun setupSnackBar(context: Context, snackbar: Snackbar) {
            snackbar.view.setBackgroundColor(ContextCompat.getColor(context, R.color.accent))
            snackbar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.maxLines = 5
            snackbar.setActionTextColor(ContextCompat.getColor(context, android.R.color.white))
            snackbar.setAction(R.string.OK) { snackbar.dismiss() }
        }
    }
}
