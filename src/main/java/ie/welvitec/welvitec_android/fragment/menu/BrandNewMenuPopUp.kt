/*
 * Shows a non-cancelable dialog built from DialogMenuUpdateViewBinding with a title, a subtitle
 * and an OK button. Call create first and then show. create reads the context and lifecycle
 * through weak references, so the popup does not keep them alive. It then registers itself as an
 * observer of that lifecycle, which dismisses the dialog when the owner is destroyed.
 */
package ie.welvitec.welvitec_android.fragment.menu

import android.content.Context
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import ie.welvitec.welvitec_android.R
import ie.welvitec.welvitec_android.databinding.DialogMenuUpdateViewBinding
import java.lang.ref.WeakReference

/** Tells the user the menu has changed (and the basket was cleared); closed with its "view menu" button. */
class BrandNewMenuPopUp(
    private val context: WeakReference<Context>,
    private val lifecycle: WeakReference<Lifecycle>
) : DefaultLifecycleObserver {

    fun interface OnViewMenuClickListener {
        fun onClick()
    }

    /**
     * Stays null if create found no context, and then show does nothing.
     */
    private var dialog: AlertDialog? = null

    /**
     * Returns this, so a call can chain create(...).show(). If the context has already been
     * collected, it returns without building a dialog.
     */
    fun create(onViewMenuClick: OnViewMenuClickListener): BrandNewMenuPopUp {
        val context = context.get() ?: return this
        val binding = DialogMenuUpdateViewBinding.inflate(LayoutInflater.from(context))
        binding.titleMenuUpdate.setText(R.string.The_menu_has_been_updated)
        binding.subTitleMenuUpdate.setText(R.string.Your_basket_has_been_cleared)
        binding.viewMenuButton.setText(R.string.OK)
        // Not cancelable, so back presses and outside taps leave it open, and only the button
        // closes it.
        dialog = AlertDialog.Builder(context).setView(binding.root).setCancelable(false).create()
        binding.viewMenuButton.setOnClickListener {
            onViewMenuClick.onClick()
            dialog?.dismiss()
        }
        // Without this observer, a dialog still open when its owner is destroyed would stay
        // attached to a dead window.
        lifecycle.get()?.addObserver(this)
        return this
    }

    fun show() {
        dialog?.show()
    }

    /**
     * Dismisses the dialog and unregisters itself, so the lifecycle no longer refers to the popup.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        dialog?.dismiss()
        owner.lifecycle.removeObserver(this)
    }
}
