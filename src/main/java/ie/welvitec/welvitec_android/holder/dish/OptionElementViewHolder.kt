/*
 * Shows one selectable element of an option set in a list row: a checkbox with its name, a
 * "+price" label and one image. Checks are reported to the listener only for user taps. The owning
 * adapter sets the checked state and the radio or check style, and supplies the list width used to
 * size the full-width image. Images load through Glide with the size added to the URL.
 */
package ie.welvitec.welvitec_android.holder.dish

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import ie.welvitec.welvitec_android.R
import ie.welvitec.welvitec_android.dao.model.OptionElement
import ie.welvitec.welvitec_android.databinding.MenuOptionSetItemBinding
import ie.welvitec.welvitec_android.holder.BaseViewHolder
import ie.welvitec.welvitec_android.util.CurrencyUtil

class OptionElementViewHolder(
    private val binding: MenuOptionSetItemBinding,
    private val isoCurrencyCode: String?
) : BaseViewHolder(binding.root) {

    enum class CheckBoxStyle { RADIO_BUTTON, CHECK_BOX }

    interface OnItemCheckListener {
        fun onItemCheck(element: OptionElement, isChecked: Boolean)
    }

    /**
     * Stays 0 until setWidthList is called; the full-width image is sized from it.
     */
    private var widthList = 0
    private var element: OptionElement? = null
    private var onItemCheckListener: OnItemCheckListener? = null

    init {
        // only the user's taps are reported, not setChecked from binding
        binding.nameCheckBox.setOnClickListener {
            element?.let { onItemCheckListener?.onItemCheck(it, binding.nameCheckBox.isChecked) }
        }
    }

    fun setWidthList(widthList: Int) {
        this.widthList = widthList
    }

    fun setOnItemCheckListener(listener: OnItemCheckListener) {
        onItemCheckListener = listener
    }

    override fun updateView(model: Any?) {
        val element = model as OptionElement
        this.element = element
        binding.nameCheckBox.text = element.name
        val price = element.price ?: 0.0
        // The price label shows only for prices above zero. A null price counts as zero.
        binding.priceTextView.visibility = if (price > 0) View.VISIBLE else View.GONE
        binding.priceTextView.text = "+" + CurrencyUtil.Formatter.priceForCode(isoCurrencyCode).format(price)
        // A cellLayoutType of 2 selects the full-width image, sized to the list width with a
        // height of width / 1.6666666, so 1080 px gives 648 px. Any other type selects the square
        // thumbnail of 130 dp, which is 390 px at density 3. Only one of the two image views gets
        // the URL; the other is hidden.
        val full = element.cellLayoutType == 2
        loadImage(binding.dishFullImage, element.imageurl.takeIf { full }, widthList, (widthList / 1.6666666f).toInt())
        val thumbnail = (130 * itemView.resources.displayMetrics.density).toInt()
        loadImage(binding.dishThumbnailImage, element.imageurl.takeIf { !full }, thumbnail, thumbnail)
    }

    private fun loadImage(view: ImageView, url: String?, width: Int, height: Int) {
        // With no URL the view is hidden and nothing loads, which also clears an image left from
        // an earlier binding of this row.
        view.visibility = if (url.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (url.isNullOrEmpty()) return
        // Appends height, width and q parameters to the URL, plus fm=gif for addresses ending in
        // "gif". Every image is cached on disk.
        Glide.with(itemView.context)
            .load("$url?h=$height&w=$width&q=75" + if (url.endsWith("gif")) "&fm=gif" else "")
            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
            .into(view)
    }

    fun setCheckBoxStyle(style: CheckBoxStyle) {
        binding.nameCheckBox.setButtonDrawable(
            if (style == CheckBoxStyle.RADIO_BUTTON) R.drawable.abc_btn_radio_material else R.drawable.abc_btn_check_material
        )
    }

    fun setChecked(checked: Boolean) {
        // Changes only the box. The click listener does not fire, so nothing is reported.
        binding.nameCheckBox.isChecked = checked
    }
}
