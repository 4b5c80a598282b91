/*
 * Builds an AlertDialog around a RecyclerView of the manager's slots, holding the context and
 * lifecycle through weak references. create() must come before show(), which does nothing until a
 * dialog exists; a second create() dismisses the old dialog and replaces the adapter. The adapter
 * keeps the choice only in memory and hands it to OnSlotSelected on confirm. The lifecycle
 * observer dismisses the dialog when the owner is destroyed.
 */
package ie.welvitec.welvitec_android.view.pre_order_view_slots

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ie.welvitec.welvitec_android.R
import ie.welvitec.welvitec_android.databinding.CustomViewPreOrderTimesBinding
import ie.welvitec.welvitec_android.databinding.PreOrderItemSlotBinding
import ie.welvitec.welvitec_android.view.PreOrderManager
import java.lang.ref.WeakReference

/** Lists the pre-order slots (full ones cannot be picked); confirm hands the ticked slot back. */
class PreOrderSlotsPopUp(
    private val context: WeakReference<Context>,
    private val lifecycle: WeakReference<Lifecycle>
) : DefaultLifecycleObserver {

    fun interface OnSlotSelected {
        fun onSelected(slot: DeliverySlot)
    }

    private var dialog: AlertDialog? = null
    private var adapter: SlotsAdapter? = null

    fun create(manager: PreOrderManager, onSlotSelected: OnSlotSelected): PreOrderSlotsPopUp {
        // With the context gone, nothing is built and this instance is returned as it is.
        val context = context.get() ?: return this
        makePopUpDismiss()
        val binding = CustomViewPreOrderTimesBinding.inflate(LayoutInflater.from(context))
        val slotsAdapter = SlotsAdapter(manager).also { adapter = it }
        // The prefix's placeholder is filled with an empty string, so the title carries no time.
        binding.preOrderDialogTitle.text = context.getString(manager.getTimePrefix(), "")
        binding.listOfSlots.layoutManager = LinearLayoutManager(context)
        binding.listOfSlots.adapter = slotsAdapter
        binding.confirmButton.setText(R.string.OK)
        dialog = AlertDialog.Builder(context).setView(binding.root).create()
        binding.confirmButton.setOnClickListener {
            // No slot is reported when none is selected, that is when no key is chosen and every
            // slot is full; the dialog closes either way.
            slotsAdapter.selected?.let { onSlotSelected.onSelected(it) }
            makePopUpDismiss()
        }
        // The observer is never removed on dismiss; a repeat create() adds the same observer
        // again, which Lifecycle ignores.
        lifecycle.get()?.addObserver(this)
        return this
    }

    fun show() {
        dialog?.show()
    }

    fun isShowing(): Boolean = dialog?.isShowing == true

    @SuppressLint("NotifyDataSetChanged")
    fun notifyDataHasChanged() {
        adapter?.notifyDataSetChanged()
    }

    fun makePopUpDismiss() {
        dialog?.dismiss()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        makePopUpDismiss()
        owner.lifecycle.removeObserver(this)
    }

    private class SlotsAdapter(private val manager: PreOrderManager) : RecyclerView.Adapter<SlotsAdapter.Holder>() {
        /**
         * Set once per create(), so a key changed in the Basket later moves the tick only after
         * the pop-up is rebuilt.
         */
        var selected: DeliverySlot? = manager.getInitialPreOrderTime()

        class Holder(val binding: PreOrderItemSlotBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(PreOrderItemSlotBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        /**
         * Reads the manager's list live, so a reassigned deliverySlots needs notifyDataHasChanged
         * before the rows redraw.
         */
        override fun getItemCount() = manager.deliverySlots.size

        @SuppressLint("NotifyDataSetChanged")
        override fun onBindViewHolder(holder: Holder, position: Int) {
            val slot = manager.deliverySlots[position]
            holder.binding.preOrderSlot.text = slot.label
            holder.binding.root.isEnabled = !slot.isFull
            holder.binding.root.alpha = if (slot.isFull) 0.4f else 1f
            holder.binding.iconTick.visibility = if (slot.key == selected?.key) View.VISIBLE else View.INVISIBLE
            holder.binding.root.setOnClickListener {
                if (!slot.isFull) {
                    selected = slot
                    // Rebinds every row so the old tick clears; full rows are also disabled, so
                    // the isFull check is a second guard.
                    notifyDataSetChanged()
                }
            }
        }
    }
}
