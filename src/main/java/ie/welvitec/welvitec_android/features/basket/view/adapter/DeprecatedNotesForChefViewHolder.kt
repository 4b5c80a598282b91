/*
 * Shows an editable chef-notes field as a basket list row, filling its hint and text from the view
 * model's chefNotesAndHint when isChefNoteVisible is true, and hiding the row otherwise. Every
 * edit to the field is sent back through the setChefNotes callback, so the holder only reads
 * view-model state and writes through that callback.
 */
package ie.welvitec.welvitec_android.features.basket.view.adapter

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ie.welvitec.welvitec_android.databinding.ItemBasketDeprecatedNotesForChefBinding
import ie.welvitec.welvitec_android.features.basket.view.BasketViewModel

class DeprecatedNotesForChefViewHolder(
    val context: Context,
    val binding: ItemBasketDeprecatedNotesForChefBinding,
    val setChefNotes: (value: String) -> Unit,
    val basketViewModel: BasketViewModel
) : RecyclerView.ViewHolder(binding.root) {

    init {
        // The listener is added once per holder, so each text change sends the whole current text
        // to setChefNotes, including the change made by setText in updateView.
        binding.notesForChef.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                setChefNotes(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
    }

    fun updateView() {
        if (basketViewModel.isChefNoteVisible) {
            val triple = basketViewModel.chefNotesAndHint.value
            val hint = triple?.first
            val chefNotes = basketViewModel.chefNotesAndHint.value?.second

            // The first element is used as a string resource id, and the !! throws if
            // chefNotesAndHint has no value while the note is visible.
            binding.chefNoteLayout.hint = context.getString(hint!!)
            binding.notesForChef.setText(chefNotes)

            binding.root.visibility = View.VISIBLE
            binding.notesForChef.visibility = View.VISIBLE
        } else {
            // Both the root and the field are hidden so the row takes no space in the list.
            binding.root.visibility = View.GONE
            binding.notesForChef.visibility = View.GONE
        }
    }

}
