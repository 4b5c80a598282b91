/*
 * Fills one basket row of a RecyclerView with quantity, name, price, chosen option elements and a
 * change notice. updateView drives the binding: it sets up the removal handlers and the quantity,
 * then runs a price pass. That pass clears the option views and strike flags, sums and lists the
 * selected elements per option, and collects option-change text. Afterwards an item-level notice
 * is chosen over the option text. Unavailable items and required options are drawn with
 * strike-through, and the divider follows the row's display flag.
 */
package ie.welvitec.welvitec_android.features.basket.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import ie.welvitec.welvitec_android.R;
import ie.welvitec.welvitec_android.adapter.SlideTouchListener;
import ie.welvitec.welvitec_android.dao.model.OptionElement;
import ie.welvitec.welvitec_android.databinding.ItemListDeprecatedBasketBinding;
import ie.welvitec.welvitec_android.features.basket.domain.model.ItemChangeType;
import ie.welvitec.welvitec_android.features.basket.domain.model.SelectedItemOption;
import ie.welvitec.welvitec_android.features.basket.domain.model.SelectedSectionItem;

import java.text.NumberFormat;
import java.util.Map;

import static android.graphics.Paint.STRIKE_THRU_TEXT_FLAG;
import static ie.welvitec.welvitec_android.features.basket.domain.model.ItemChangeType.ITEM_AVAILABILITY;
import static ie.welvitec.welvitec_android.features.basket.domain.model.ItemChangeType.ITEM_OPTION_AVAILABILITY;
import static ie.welvitec.welvitec_android.features.basket.domain.model.ItemChangeType.NAME;
import static ie.welvitec.welvitec_android.features.basket.domain.model.ItemChangeType.OPTION_ELEMENT_AVAILABILITY_REQUIRED;
import static ie.welvitec.welvitec_android.features.basket.domain.model.ItemChangeType.PRICE;

public class DeprecatedBasketViewHolder extends RecyclerView.ViewHolder {
    private final ItemListDeprecatedBasketBinding binding;
    private final BasketAdapter.BasketAdapterListener listener;
    /**
     * Currency formatter shared by the adapter; getPriceFormatted rewrites its output.
     */
    private final NumberFormat formatter;
    private final Context context;

    public DeprecatedBasketViewHolder(Context context, ItemListDeprecatedBasketBinding binding, BasketAdapter.BasketAdapterListener listener, NumberFormat formatter) {
        super(binding.getRoot());
        this.binding = binding;
        this.listener = listener;
        this.formatter = formatter;
        this.context = context;
    }

    /**
     * Called on each bind of a reused holder, so every piece of state set below has to be set in
     * every case, not only when it changes.
     */
    public void updateView(BasketMenuItem basketMenuItem) {
        SelectedSectionItem selectedSectionItem = basketMenuItem.getSectionItem();
        int count = basketMenuItem.getCount();

        setSwipeToLeftItemEvent(selectedSectionItem.getCanRemoveFromBasket());
        setItemQuantity(count);

        if (selectedSectionItem.getSectionItem().getName() != null) {
            setItemName(basketMenuItem.getSectionItem().getSectionItem().getName());
        }
        setItemPrice(selectedSectionItem, count);
        // Both branches set visibility so a recycled row never keeps the previous divider state.
        if (!basketMenuItem.getShouldDisplayLine()) {
            binding.divider.setVisibility(View.GONE);
        } else {
            binding.divider.setVisibility(View.VISIBLE);
        }
    }

    private void setSwipeToLeftItemEvent(boolean canRemoveFromBasket) {
        if (canRemoveFromBasket) {
            // The adapter position is read at bind time for the swipe listener but at tap time for
            // the delete button.
            SlideTouchListener slideTouchListener = new SlideTouchListener(
                    getAdapterPosition(),
                    binding.slideLayout,
                    binding.deleteDish,
                    context,
                    listener
            );
            binding.slideLayout.setOnTouchListener(slideTouchListener);
            binding.deleteDish.setOnClickListener(v -> {
                // The list is updated before the order is refreshed.
                listener.deleteItem(getAdapterPosition());
                listener.refreshOrder();
            });
        } else {
            // Clearing both handlers keeps a non-removable item from inheriting a previous row's
            // swipe and delete behaviour.
            binding.slideLayout.setOnTouchListener(null);
            binding.deleteDish.setOnClickListener(null);
        }
    }

    /**
     * Computes (base price + selected element prices + qualifying updated element prices) × count.
     * Example: base 8.00, elements at 1.00 and 0.50, count 3 gives 9.50 × 3 = 28.50.
     */
    private void setItemPrice(SelectedSectionItem selectedSectionItem, int count) {
        double totalPrice = selectedSectionItem.getSectionItem().getPrice();
        binding.optionElementsContainer.removeAllViews();
        // Strike-through is reset on each bind, before any check below can set it again.
        binding.dishName.setPaintFlags(binding.dishName.getPaintFlags() & ~STRIKE_THRU_TEXT_FLAG);
        binding.valuePrice.setPaintFlags(binding.valuePrice.getPaintFlags() & ~STRIKE_THRU_TEXT_FLAG);
        int priceChanged = 0;
        int nameChanged = 0;
        String optionChangesText = null;
        for (SelectedItemOption selectedItemOption : selectedSectionItem.getSelectedItemOptions()) {
            for (OptionElement optionElement : selectedItemOption.getItemOption().getOptionElements()) {
                // An element is priced and listed only if its id is in the option's selected ids.
                if (selectedItemOption.getOptionElementIds().contains(optionElement.getId())) {
                    totalPrice += optionElement.getPrice();
                    TextView textView = createOptionTextView(optionElement);
                    binding.optionElementsContainer.addView(textView);
                }
            }
            for (Map.Entry<OptionElement, ItemChangeType> entryMap : selectedItemOption.getElementsUpdated().entrySet()) {
                // Updated elements are priced when their own change is item availability, or, for
                // every updated element, when the option's change is a required-option
                // availability change.
                if (entryMap.getValue() == ITEM_AVAILABILITY || selectedItemOption.getChangeType() == OPTION_ELEMENT_AVAILABILITY_REQUIRED) {
                    totalPrice += entryMap.getKey().getPrice();
                }
            }

            if (selectedItemOption.getChangeType() == PRICE) priceChanged++;
            if (selectedItemOption.getChangeType() == NAME) nameChanged++;

            // Runs after the option's element views are added. A required-option change rebuilds
            // the container, removing views from earlier options. Of several option texts, the
            // last non-null one is kept.
            String changesAboutOption = getTextForItemOptionsChanges(selectedItemOption, selectedSectionItem);
            if (changesAboutOption != null) {
                optionChangesText = changesAboutOption;
            }
        }
        // The sum is per unit, so the count is applied once at the end.
        totalPrice = totalPrice * count;
        setItemPrice(selectedSectionItem, totalPrice);
        String changesAboutItem = getTextItemChanges(selectedSectionItem, priceChanged, nameChanged, totalPrice);
        // Item-level text wins over option text when both exist.
        showLabelAboutItemUpdate(changesAboutItem != null ? changesAboutItem : optionChangesText);
    }

    /**
     * Each check can overwrite the previous text, so the final priority is availability, price,
     * multi-name, item name, option name. Example: an item change of PRICE with no other changes
     * yields the price text with the multiplied total.
     */
    private String getTextItemChanges(SelectedSectionItem selectedSectionItem, int priceChanged, int nameChanged, double totalPrice) {
        String text = null;
        if (nameChanged > 0) {
            text = itemView.getContext().getString(R.string.option_name_change_update_description);
        }
        if (selectedSectionItem.getChangeType() == NAME) {
            text = itemView.getContext().getString(R.string.checkout_cell_name_updated, selectedSectionItem.getSectionItem().getName());
        }
        if (selectedSectionItem.getChangeType() == NAME && nameChanged > 0) {
            text = itemView.getContext().getString(R.string.checkout_cell_multi_name_updated);
        }
        if (selectedSectionItem.getChangeType() == PRICE || priceChanged > 0) {
            text = itemView.getContext().getString(R.string.price_updated_to_new_price, getPriceFormatted(totalPrice));
        }
        if (selectedSectionItem.getChangeType() == ITEM_AVAILABILITY) {
            // Strikes the name, the price and all option views present at this point.
            addStrikeLineToItem();
            text = itemView.getContext().getString(R.string.checkout_cell_availability_updated);
        }
        return text;
    }

    /**
     * Lists and names each element whose change is option availability. Returns the
     * required-option text if that applies, otherwise the joined names, otherwise null.
     */
    private String getTextForItemOptionsChanges(SelectedItemOption selectedItemOption, SelectedSectionItem selectedSectionItem) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<OptionElement, ItemChangeType> entryMap : selectedItemOption.getElementsUpdated().entrySet()) {
            if (entryMap.getValue() == ITEM_OPTION_AVAILABILITY) {
                builder.append(entryMap.getKey().getName());
                builder.append(", ");
                binding.optionElementsContainer.addView(createOptionTextView(entryMap.getKey()));
            }
        }
        if (selectedItemOption.getChangeType() == OPTION_ELEMENT_AVAILABILITY_REQUIRED) {
            // The names collected above are not used in this branch.
            addStrikeForOptionRequired(selectedSectionItem, selectedItemOption);
            return itemView.getContext().getString(R.string.mandatory_option_availability_update_description);
        }
        if (builder.length() > 0) {
            // Removes the trailing comma, and trim drops the space left after it: "Ham, Egg, "
            // becomes "Ham, Egg".
            builder.deleteCharAt(builder.length() - 2);
            return itemView.getContext().getString(R.string.option_availability_update_description, builder.toString().trim());
        }

        return null;
    }

    private TextView createOptionTextView(OptionElement optionElement) {
        TextView textView = new TextView(itemView.getContext());
        textView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.grey_600));
        textView.setText(optionElement.getName());
        // Setting 0 for available elements clears all paint flags, not only strike-through.
        textView.setPaintFlags(optionElement.isAvailable() ? 0 : textView.getPaintFlags() | STRIKE_THRU_TEXT_FLAG);
        return textView;
    }

    private void addStrikeLineToItem() {
        binding.dishName.setPaintFlags(binding.dishName.getPaintFlags() | STRIKE_THRU_TEXT_FLAG);
        binding.valuePrice.setPaintFlags(binding.valuePrice.getPaintFlags() | STRIKE_THRU_TEXT_FLAG);
        showOrHideStrikeForOptions();
    }

    /**
     * Replaces the container contents with the unavailable selected elements from all options,
     * then appends each updated element of this option.
     */
    private void addStrikeForOptionRequired(SelectedSectionItem selectedSectionItem, SelectedItemOption selectedItemOption) {
        binding.dishName.setPaintFlags(binding.dishName.getPaintFlags() | STRIKE_THRU_TEXT_FLAG);
        binding.valuePrice.setPaintFlags(binding.valuePrice.getPaintFlags() | STRIKE_THRU_TEXT_FLAG);
        binding.optionElementsContainer.removeAllViews();
        for (SelectedItemOption selectedItemOption1 : selectedSectionItem.getSelectedItemOptions()) {
            for (OptionElement optionElement : selectedItemOption1.getItemOption().getOptionElements()) {
                if (selectedItemOption1.getOptionElementIds().contains(optionElement.getId())) {
                    if (!optionElement.isAvailable()) {
                        TextView textView = createOptionTextView(optionElement);
                        binding.optionElementsContainer.addView(textView);
                    }
                }
            }
        }
        for (Map.Entry<OptionElement, ItemChangeType> entryMap : selectedItemOption.getElementsUpdated().entrySet()) {
            binding.optionElementsContainer.addView(createOptionTextView(entryMap.getKey()));
        }
    }

    private void showOrHideStrikeForOptions() {
        int size = binding.optionElementsContainer.getChildCount();
        for (int index = 0; index < size; index++) {
            // Safe to cast because all children come from createOptionTextView.
            TextView textView = (TextView) binding.optionElementsContainer.getChildAt(index);
            textView.setPaintFlags(textView.getPaintFlags() | STRIKE_THRU_TEXT_FLAG);
        }
    }

    private void setItemPrice(SelectedSectionItem selectedSectionItem, double totalPrice) {
        // Falls back to the Free label only when the total is not positive and the item is marked
        // to simplify to free; a zero total without that flag shows the formatted zero.
        if (totalPrice > 0 || !selectedSectionItem.isSimplifyToFree()) {
            binding.valuePrice.setText(getPriceFormatted(totalPrice));
        } else {
            binding.valuePrice.setText(context.getString(R.string.Free));
        }
    }

    private void showLabelAboutItemUpdate(String changesInOption) {
        // A non-empty message makes the label visible and triggers the listener's snackbar on
        // every such bind.
        if (changesInOption != null && !TextUtils.isEmpty(changesInOption)) {
            binding.priceUpdatedMessage.setVisibility(View.VISIBLE);
            binding.priceUpdatedMessage.setText(changesInOption);
            listener.showSnackBar();
        } else {
            // Only visibility changes here; the old text stays in the hidden view until the next
            // message replaces it.
            binding.priceUpdatedMessage.setVisibility(View.GONE);
        }
    }

    private String getPriceFormatted(double price) {
        // Commas in the formatted amount are turned into dots, e.g. "2,75" becomes "2.75".
        return formatter
                .format(price)
                .replaceAll(",", ".");
    }


    private void setItemName(String dishName) {
        binding.dishName.setText(dishName);
    }

    private void setItemQuantity(int quantity) {
        // Counts above 1 show a label such as "2 ×"; otherwise the label is hidden.
        if (quantity > 1) {
            binding.countDish.setText(quantity + " \u00d7");
            binding.countDish.setVisibility(View.VISIBLE);
        } else {
            binding.countDish.setVisibility(View.GONE);
        }
    }

}
