/*
 * Drives a RecyclerView through a step-by-step option picker for one dish, showing one option set
 * at a time. selectedItems records one entry per step, and the last entry is the step in progress.
 * itemTypesMap turns each adapter position into a row kind plus an index. The rows run in this
 * order: header rows, one summary row per non-empty step, a section row for the current option
 * set, then that set's option elements. Each change helper rebuilds this map, sends the matching
 * RecyclerView notification and then calls Callback.onSomethingChanged. Positions passed to those
 * helpers are often computed from the map before it is rebuilt.
 */
package ie.welvitec.welvitec_android.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ie.welvitec.welvitec_android.R;
import ie.welvitec.welvitec_android.dao.model.ItemOption;
import ie.welvitec.welvitec_android.dao.model.OptionElement;
import ie.welvitec.welvitec_android.databinding.MenuOptionSetItemBinding;
import ie.welvitec.welvitec_android.features.basket.domain.model.SelectedItemOption;
import ie.welvitec.welvitec_android.features.dish.view.adapter.model.SelectedItem;
import ie.welvitec.welvitec_android.holder.BaseViewHolder;
import ie.welvitec.welvitec_android.holder.EmptyViewHolder;
import ie.welvitec.welvitec_android.holder.dish.OptionElementViewHolder;
import ie.welvitec.welvitec_android.holder.dish.SectionHeaderViewHolder;
import ie.welvitec.welvitec_android.holder.dish.SelectedOptionElementViewHolder;
import ie.welvitec.welvitec_android.util.RxUtils;

import java.util.ArrayList;
import java.util.List;

import static ie.welvitec.welvitec_android.common.extensions.ListItemOptionExtensionsKt.findOptionIndexById;
import static ie.welvitec.welvitec_android.common.extensions.ListItemOptionExtensionsKt.getItemOption;
import static ie.welvitec.welvitec_android.features.dish.view.adapter.model.extensions.SelectedItemExtensionsKt.getCurrentItemOption;
import static ie.welvitec.welvitec_android.features.dish.view.adapter.model.extensions.SelectedItemExtensionsKt.getCurrentOptionIndex;
import static ie.welvitec.welvitec_android.features.dish.view.adapter.model.extensions.SelectedItemExtensionsKt.getCurrentSelectedItem;
import static ie.welvitec.welvitec_android.features.dish.view.adapter.model.extensions.SelectedItemExtensionsKt.getNextItemId;
import static ie.welvitec.welvitec_android.features.dish.view.adapter.model.extensions.SelectedItemExtensionsKt.isOptionSelected;

/**
 * Receives checkbox events from option element rows through OnItemCheckListener and moves the
 * picker forward or back as steps are completed or undone.
 */
public class DishComponentsAdapter extends BaseRecyclerAdapter<BaseViewHolder, ItemOption> implements OptionElementViewHolder.OnItemCheckListener {

    private static final boolean DEBUG = false;
    /**
     * Set to true by stepBack and back to false by nextStep; while true, auto-advance is limited
     * to single-choice sets and canWeShowNextPanel ignores the max count.
     */
    private boolean justTurnedBack = false;
    /**
     * Passed to every option element holder, both when it is created and on every bind, so a new
     * width reaches rows that are already visible after the full refresh.
     */
    private int mWidthList = 0;

    /**
     * Starts true and is only ever cleared, by updateFlagCanEditDishes; when false, clicks on
     * summary rows are not forwarded to the listener.
     */
    private boolean mCanEditDishes = true;

    /**
     * Lets the host react to picker events: which animation to run, selection changes, a rejected
     * check, and any refresh of the list.
     */
    public interface Callback {
        void enableForwardAnimator();

        void enableBackAnimator();

        void onItemSelected(OptionElement optionElement);

        void onItemDeselected(OptionElement optionElement);

        void onTooManyItemsCheckAttempt();

        void onSomethingChanged();
    }

    /**
     * View types 0 (header) and 1 (option element) are used as bare literals; these two constants
     * complete the set.
     */
    private static final int TYPE_SELECTED = 2;
    private static final int TYPE_COUNT_INFORMATION = 3;

    /**
     * The meaning of itemLocalIndex depends on the type: an index into mHeaders, an index into
     * selectedItems, always 0 for the section row, or an index into the current set's option
     * elements.
     */
    private class TypeAndLocalIndex {
        public TypeAndLocalIndex(int itemType, int itemLocalIndex) {
            this.itemType = itemType;
            this.itemLocalIndex = itemLocalIndex;
        }

        public final int itemType;
        public final int itemLocalIndex;
    }

    /**
     * Keys are consecutive adapter positions starting at 0, so size() is the item count.
     */
    private SparseArray<TypeAndLocalIndex> itemTypesMap;

    private final Callback mCallback;
    /**
     * Never empty: it starts with one entry, nextStep appends entries, and stepBack refuses to
     * drop the last remaining one.
     */
    private List<SelectedItem> selectedItems;

    private final String mIsoCurrencyCode;
    private final boolean mEnableDisplaySelected;

    public DishComponentsAdapter(OnItemClickListener onItemClickListener,
                                 Callback callback,
                                 List<ItemOption> itemOptions,
                                 String isoCurrencyCode,
                                 boolean enableDisplaySelected) {
        super(onItemClickListener, itemOptions);
        // Stable ids are off because getItemId returns 0 for every row.
        setHasStableIds(false);

        selectedItems = new ArrayList<>();
        // The first step always starts at option set index 0 with nothing selected.
        selectedItems.add(new SelectedItem(0, new ArrayList<>()));

        mCallback = callback;
        mIsoCurrencyCode = isoCurrencyCode;
        mEnableDisplaySelected = enableDisplaySelected;
        // The map must exist before RecyclerView asks for getItemCount.
        updateItemTypesMap();

        updateFlagCanEditDishes();
    }

    @Override
    public void addHeader(View view) {
        super.addHeader(view);
        // A new header shifts every later position, so the map is rebuilt and the whole list is
        // refreshed.
        onDataSetChanged();
    }

    /**
     * If any element in any option set names a specific next set, summary rows become read-only;
     * null sets and sets with no element list are skipped.
     */
    private void updateFlagCanEditDishes() {

        if (mData == null) {
            return;
        }

        for (ItemOption options : mData) {
            if (options == null || options.getOptionElements() == null) {
                continue;
            }
            for (OptionElement optionElement : options.getOptionElements()) {
                if (optionElement.hasSpecificNextOptionSet()) {
                    mCanEditDishes = false;
                }
            }
        }
    }

    public void setWidthList(int widthList) {
        mWidthList = widthList;
        onDataSetChanged();
    }

    // Item types: 0 = header, 1 = option element, TYPE_SELECTED, TYPE_COUNT_INFORMATION
    private void updateItemTypesMap() {
        // Example: with 1 header, two non-empty steps and a current set of 3 elements, the header
        // is position 0, the summaries are 1–2, the section row is 3, the elements are 4–6, and
        // the count is 7.
        itemTypesMap = new SparseArray<>();

        int counter = 0;

        for (int i = 0; i < mHeaders.size(); i++) {
            itemTypesMap.append(counter++, new TypeAndLocalIndex(0, i));
        }

        if (mEnableDisplaySelected) {
            // iterate over a copy of selectedItems
            List<SelectedItem> selectedItemsCopy = new ArrayList<>(selectedItems);

            for (int i = 0; i < selectedItemsCopy.size(); i++) {
                // Steps with no selection get no summary row, so summary positions do not line up
                // one-to-one with selectedItems indexes.
                if (selectedItemsCopy.get(i).getSelectedElements().size() == 0) {
                    continue;
                }
                // The stored local index is the step's index in selectedItems, which bind uses to
                // find the step and decide its style.
                itemTypesMap.append(counter++, new TypeAndLocalIndex(TYPE_SELECTED, selectedItems.indexOf(selectedItemsCopy.get(i))));
            }
        }

        // The section row only exists while a current option set exists; after the last step, the
        // list ends with the summaries.
        if (getCurrentOptionIndex(selectedItems) != null) {
            itemTypesMap.append(counter++, new TypeAndLocalIndex(TYPE_COUNT_INFORMATION, 0));
        }

        int currentItemOptionsLen = getCurrentItemOption(selectedItems, mData).getOptionElements().size();
        for (int i = 0; i < currentItemOptionsLen; i++) {
            itemTypesMap.append(counter++, new TypeAndLocalIndex(1, i));
        }
    }

    /**
     * SparseArray.get returns null for a position with no entry.
     */
    private TypeAndLocalIndex getTypeAndLocalIndexFromPosition(int position) {
        return itemTypesMap.get(position);
    }

    /**
     * Used where the row must exist; getPositionSafeFor is the variant that returns null.
     */
    private int getPositionFor(int itemType, int localIndex) {
        Integer result = getPositionSafeFor(itemType, localIndex);

        if (result == null) {
            throw new RuntimeException("Invalid itemType or local index");
        }

        return result;
    }

    private Integer getPositionSafeFor(int itemType, int localIndex) {
        // A linear scan that returns the first position whose type and local index both match.
        for (int i = 0; i < itemTypesMap.size(); i++) {
            int k = itemTypesMap.keyAt(i);

            TypeAndLocalIndex v = itemTypesMap.get(k);
            if (v.itemType == itemType && v.itemLocalIndex == localIndex) {
                return k;
            }
        }

        return null;
    }

    /**
     * Returns the position just before the first non-summary row that follows a summary, meaning
     * the last summary row. Returns the final key if summaries end the list, and -1 if there are
     * none. In the 7-row example above, the section row at 3 comes after the summaries at 1–2, so
     * it returns 2.
     */
    private int getLastSelectedItemPosition() {
        if (!mEnableDisplaySelected) {
            throw new RuntimeException("No selected items while mEnableDisplaySelected = false");
        }

        boolean wasSelectedItemEarlier = false;
        int result = -1;

        for (int i = 0; i < itemTypesMap.size(); i++) {
            int k = itemTypesMap.keyAt(i);
            TypeAndLocalIndex pair = itemTypesMap.get(k);

            if (pair.itemType == TYPE_SELECTED) {
                wasSelectedItemEarlier = true;
            } else {
                if (wasSelectedItemEarlier) {
                    return k - 1;
                }
            }
        }

        if (wasSelectedItemEarlier) {
            result = itemTypesMap.keyAt(itemTypesMap.size() - 1);
        }

        return result;
    }

    /**
     * The section row directly follows the summaries, so its position is where a step's new
     * summary row appears. This only works while a current set exists.
     */
    private int getPositionToInsertSelectedItem() {
        if (!mEnableDisplaySelected) {
            throw new RuntimeException("No selected items while mEnableDisplaySelected = false");
        }

        for (int i = 0; i < itemTypesMap.size(); i++) {
            int k = itemTypesMap.keyAt(i);
            TypeAndLocalIndex pair = itemTypesMap.get(k);

            if (pair.itemType == TYPE_COUNT_INFORMATION) {
                return k;
            }
        }

        throw new RuntimeException("No TYPE_COUNT_INFORMATION? Why? This should be invalid moment to insert selected item");
    }

    @Override
    protected BaseViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case 0: // header
                // Every header row is created from the first header view, whatever its index.
                holder = new EmptyViewHolder(mHeaders.get(0));
                break;
            case 1: // option element
                holder = new OptionElementViewHolder(MenuOptionSetItemBinding.inflate(inflater, parent, false),
                        mIsoCurrencyCode);
                ((OptionElementViewHolder) holder).setWidthList(mWidthList);
                ((OptionElementViewHolder) holder).setOnItemCheckListener(this);
                break;
            case TYPE_SELECTED:
                SelectedOptionElementViewHolder selectedHolder = new SelectedOptionElementViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_option_selected, parent, false),
                        mIsoCurrencyCode,
                        mCanEditDishes);
                // The click reports the holder's adapter position at click time, and only when
                // editing is allowed.
                RxUtils.click(selectedHolder.itemView, unit -> {
                    if (mOnItemClickListener != null && mCanEditDishes) {
                        mOnItemClickListener.onItemClick(selectedHolder.getAdapterPosition());
                    }
                });
                holder = selectedHolder;
                break;
            case TYPE_COUNT_INFORMATION:
                // The section holder is created with the name of the set that is current at that
                // moment; bind later passes it the current ItemOption again.
                ItemOption currentItemOption = mData.get(getCurrentOptionIndex(selectedItems));
                holder = new SectionHeaderViewHolder(
                        LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.item_section_element, parent, false),
                        currentItemOption.getName());
                break;
            default:
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The map must already match the current data, because every branch below reads
        // selectedItems or the current set through this pair.
        TypeAndLocalIndex pair = getTypeAndLocalIndexFromPosition(position);

        int pairLocalIndex = pair.itemLocalIndex;
        int pairType = pair.itemType;

        switch (pairType) {
            case 0: // header
                break;
            case 1: // option element
                OptionElementViewHolder itemHolder = (OptionElementViewHolder) holder;
                itemHolder.setWidthList(mWidthList);

                ItemOption currentOption = getCurrentItemOption(selectedItems, mData);
                final OptionElement optionElement = currentOption.getOptionElements().get(pairLocalIndex);
                itemHolder.updateView(optionElement);

                // A set allowing at most one choice is drawn with radio buttons, so it looks
                // single-choice.
                itemHolder.setCheckBoxStyle(currentOption.getMaxSelectCount() == 1 ?
                        OptionElementViewHolder.CheckBoxStyle.RADIO_BUTTON : OptionElementViewHolder.CheckBoxStyle.CHECK_BOX);
                // The checked state is read from the current step's selection, so a full refresh
                // clears any tick that was rejected.
                itemHolder.setChecked(isOptionSelected(selectedItems, optionElement));
                break;
            case TYPE_SELECTED:
                SelectedOptionElementViewHolder selectedHolder = (SelectedOptionElementViewHolder) holder;
                selectedHolder.updateView(selectedItems.get(pairLocalIndex).toBasketItem(mData));
                // Every step except the last entry has already been passed, so it is drawn as
                // COMPLETED; the step in progress is UNCOMPLETED.
                if (pairLocalIndex < selectedItems.size() - 1) {
                    selectedHolder.setViewStyle(SelectedOptionElementViewHolder.ViewStyle.COMPLETED);
                } else {
                    selectedHolder.setViewStyle(SelectedOptionElementViewHolder.ViewStyle.UNCOMPLETED);
                }
                break;
            case TYPE_COUNT_INFORMATION:
                holder.updateView(getCurrentItemOption(selectedItems, mData));
                break;
            default:
                // Unknown types are handed to the base adapter.
                super.onBindViewHolder(holder, position);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return itemTypesMap.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return getTypeAndLocalIndexFromPosition(position).itemType;
    }

    @Override
    public synchronized void onItemCheck(OptionElement element, boolean isChecked) {

        SelectedItem currentSelectedItem = selectedItems.get(selectedItems.size() - 1);
        if (currentSelectedItem.getOptionIndex() == null) {
            throw new RuntimeException("Cannot check after last item selected");
        }

        mCallback.enableForwardAnimator();

        if (isChecked) {
            onElementChecked(element, currentSelectedItem);
        } else {
            onElementUnchecked(element, currentSelectedItem);
        }
    }

    private void onElementChecked(OptionElement element, SelectedItem selectedItem) {
        // When the set is already full, the check is refused and the list is fully rebound, so the
        // row's tick is redrawn from the real selection.
        if (selectedItem.getSelectedElements().size() >=
                getCurrentItemOption(selectedItems, mData).getMaxSelectCount()) {
            mCallback.onTooManyItemsCheckAttempt();
            onDataSetChanged();
            return;
        }

        // The first element of a step makes its summary row appear (an insert); later elements
        // only change that row.
        boolean isFirstItem = selectedItem.getSelectedElements().size() == 0;
        boolean isSecondItem = !isFirstItem;

        selectedItem.getSelectedElements().add(element);

        mCallback.onItemSelected(element);

        if (mEnableDisplaySelected) {
            if (isFirstItem) {
                // The argument is evaluated against the old map, where the section row sits
                // exactly where the new summary row will be once the helper rebuilds the map.
                onItemInserted(getPositionToInsertSelectedItem());
            } else {
                // Also read from the old map; the summary row count does not change here, so the
                // position is still right after the rebuild.
                onItemChanged(getLastSelectedItemPosition());
            }
        } else {
            onDataSetChanged();
        }

        // Auto-advance happens once the max is reached, but not after a step back on a
        // multi-choice set and not when a selected element ends the item (next option -1).
        if (isAutonextEnabled() && selectedItem.getSelectedElements().size() == getCurrentItemOption(selectedItems, mData).getMaxSelectCount() &&
                !isSelectedCompleteItem()) {
            nextStep(isSecondItem);
        }
    }

    private void onElementUnchecked(OptionElement element, SelectedItem selectedItem) {
        // Removing the only selected element makes the step's summary row disappear; otherwise the
        // row just changes.
        boolean shouldInsertFirst = selectedItem.getSelectedElements().size() == 1;
        boolean shouldUpdateSecond = !shouldInsertFirst;

        OptionElement oe = null;
        // Matching is by id, because the row's element may be a different object from the stored
        // one; if several match, the last one is removed.
        for (OptionElement e : selectedItem.getSelectedElements()) {
            if (e.getId().equals(element.getId())) {
                oe = e;
            }
        }
        if (oe == null) {
            return;
        }

        selectedItem.getSelectedElements().remove(oe);

        if (mEnableDisplaySelected) {
            if (shouldInsertFirst) {
                // The position comes from the old map, where this step's summary row is still the
                // last one; the helper then rebuilds the map without it.
                onItemRemoved(getLastSelectedItemPosition());
            }
            if (shouldUpdateSecond) {
                onItemChanged(getLastSelectedItemPosition());
            }
        } else {
            onDataSetChanged();
        }

        mCallback.onItemDeselected(element);
    }

    private boolean isAutonextEnabled() {
        // Auto-advance is always on before any step back; after one, it stays on only for
        // single-choice sets, so users can revise multi-choice sets without being carried forward.
        return !justTurnedBack || getCurrentItemOption(selectedItems, mData).getMaxSelectCount() == 1;
    }

    /**
     * Replaces the selection of each step whose set id matches, using the given element ids; ids
     * the set does not contain are skipped. The list is fully refreshed once for each matching
     * step.
     */
    public void updateItem(SelectedItemOption selectedOption) {
        for (int i = 0; i < selectedItems.size(); i++) {
            SelectedItem selectedItem = selectedItems.get(i);
            if (selectedItem.getOptionIndex() == null) continue;

            ItemOption itemOption = getItemOption(mData, selectedItem.getOptionIndex());
            if (itemOption.getId().equals(selectedOption.getItemOption().getId())) {
                selectedItem.getSelectedElements().clear();

                for (Long elementId : selectedOption.getOptionElementIds()) {
                    OptionElement elem = itemOption.findOptionElementBy(elementId);
                    if (elem != null) {
                        selectedItem.getSelectedElements().add(elem);
                    }
                }

                onDataSetChanged();
            }
        }

    }

    /**
     * Removes the section row and the current elements as one block, appends the next step, then
     * inserts the new block at the same start position. isSecondItem tells it whether the step
     * being left already had elements before the last check.
     */
    public void nextStep(boolean isSecondItem) {
        if (getCurrentOptionIndex(selectedItems) == null) {
            throw new RuntimeException("Unable to go next with list completed");
        }

        mCallback.enableForwardAnimator();

        int startIndexToRemove = getPositionFor(TYPE_COUNT_INFORMATION, 0);
        // The block size is the element count plus 1 for the section row; the helper's rebuild
        // still sees the old step because nothing has been appended yet.
        onItemRangeRemoved(startIndexToRemove, getCurrentItemOption(selectedItems, mData).getOptionElements().size() + 1);


        // With no next id, the picker goes to the following set, or finishes (null index) after
        // the last set. A next id of -1 finishes the item. Any other id jumps to the set with that
        // id.
        if (getNextItemId(selectedItems, mData) == null) {
            if (getCurrentOptionIndex(selectedItems) == mData.size() - 1) {
                selectedItems.add(new SelectedItem(null, new ArrayList<>()));
            } else {
                selectedItems.add(new SelectedItem(getCurrentOptionIndex(selectedItems) + 1, new ArrayList<>()));
            }
        } else {
            if (getNextItemId(selectedItems, mData) != -1) {
                selectedItems.add(new SelectedItem(findOptionIndexById(mData, getNextItemId(selectedItems, mData)), new ArrayList<>()));
            } else {
                selectedItems.add(new SelectedItem(null, new ArrayList<>()));
            }
        }
        justTurnedBack = false;

        updateItemTypesMap();

        // The step just left is now second to last, so its summary row is redrawn in COMPLETED
        // style.
        if (mEnableDisplaySelected && isSecondItem) {
            int targetIndex = selectedItems.size() - 2;
            if (selectedItems.get(targetIndex).getSelectedElements().size() > 0) {
                int insertIndex = getPositionFor(TYPE_SELECTED, targetIndex);
                onItemChanged(insertIndex);
            }
        }

        if (getCurrentOptionIndex(selectedItems) != null) {
            // Example: with the section row at 3 and a next set of 4 elements, 5 rows are inserted
            // at 3. When the item is finished, there is no block to insert, so the list is fully
            // refreshed instead.
            onItemRangeInserted(startIndexToRemove, getCurrentItemOption(selectedItems, mData).getOptionElements().size() + 1);
        } else {
            onDataSetChanged();
        }
    }

    /**
     * Drops the last step and restores the previous one as current, sending item-level
     * notifications so back animations can run. Only a step with a set index can be restored.
     */
    public void stepBack() {
        if (selectedItems.size() <= 1) {
            throw new RuntimeException("Can't go back");
        }

        mCallback.enableBackAnimator();

        // "Selected" item of current selection to remove if any

        if (!isChoiceProcedureCompleted()) {
            // When the item is finished, there is no section or element block to remove.
            onItemRangeRemoved(getPositionFor(TYPE_COUNT_INFORMATION, 0),
                    getCurrentItemOption(selectedItems, mData).getOptionElements().size() + 1);
        }

        // Records the summary row of the dropped step before the step is removed, because once it
        // is gone that position can no longer be found.
        Integer rawOldPosition = getPositionSafeFor(TYPE_SELECTED, selectedItems.size() - 1);

        selectedItems.remove(selectedItems.size() - 1);

        updateItemTypesMap();

        if (rawOldPosition != null) {
            onItemRemoved(rawOldPosition);
        }

        // Now we should possibly deselect something at last selection section
        // and delete "selected" item at next time
        ItemOption newCurrentItemOption = getCurrentItemOption(selectedItems, mData);
        SelectedItem newCurrent = selectedItems.get(selectedItems.size() - 1);

        Integer rawNewPosition = getPositionSafeFor(TYPE_SELECTED, selectedItems.size() - 1);

        // If this is not a multi-selection item, deselect EVERYTHING
        if (newCurrentItemOption.getMaxSelectCount() <= 1) {
            newCurrent.getSelectedElements().clear();
        }

        updateItemTypesMap();

        // Only rows after this summary changed, so its position must match the one captured before
        // the clear.
        Integer newPosition = getPositionSafeFor(TYPE_SELECTED, selectedItems.size() - 1);

        if (newPosition != null) {
            if (!newPosition.equals(rawNewPosition)) {
                throw new RuntimeException("newLastItemPosition position changed on back, WTF?");
            }

            onItemChanged(newPosition);
        } else if (rawNewPosition != null) {
            // Clearing emptied the step, so its summary row disappears.
            onItemRemoved(rawNewPosition);
        }

        if (newPosition != null) {
            // Rebinds positions 0 to newPosition - 1, so the earlier summaries pick up their
            // styles again.
            onItemRangeChanged(0, newPosition);
        } else {
            onItemRangeChanged(0, getItemCount());
        }

        // Reinserts the restored set's section row and elements at the section row's new position.
        onItemRangeInserted(getPositionFor(TYPE_COUNT_INFORMATION, 0),
                getCurrentItemOption(selectedItems, mData).getOptionElements().size() + 1);

        // Set after all rebuilding; auto-advance and canWeShowNextPanel read it on the next check.
        justTurnedBack = true;

        mCallback.onSomethingChanged();
    }

    /**
     * A full refresh; the helpers below have the same shape for item-level notifications.
     */
    private void onDataSetChanged() {
        updateItemTypesMap();
        notifyDataSetChanged();
        if (this.mCallback != null) {
            this.mCallback.onSomethingChanged();
        }
    }

    private void onItemChanged(int position) {
        updateItemTypesMap();
        notifyItemChanged(position);
        if (this.mCallback != null) {
            this.mCallback.onSomethingChanged();
        }
    }

    private void onItemRangeChanged(int positionStart, int itemCount) {
        updateItemTypesMap();
        notifyItemRangeChanged(positionStart, itemCount);
        if (this.mCallback != null) {
            this.mCallback.onSomethingChanged();
        }
    }

    private void onItemInserted(int position) {
        updateItemTypesMap();
        notifyItemInserted(position);
        if (this.mCallback != null) {
            this.mCallback.onSomethingChanged();
        }
    }

    private void onItemRangeInserted(int positionStart, int itemCount) {
        updateItemTypesMap();
        notifyItemRangeInserted(positionStart, itemCount);
        if (this.mCallback != null) {
            this.mCallback.onSomethingChanged();
        }
    }

    private void onItemRemoved(int position) {
        updateItemTypesMap();
        notifyItemRemoved(position);
        if (this.mCallback != null) {
            this.mCallback.onSomethingChanged();
        }
    }

    private void onItemRangeRemoved(int positionStart, int itemCount) {
        updateItemTypesMap();
        notifyItemRangeRemoved(positionStart, itemCount);
        if (this.mCallback != null) {
            this.mCallback.onSomethingChanged();
        }
    }

    /**
     * Returns false once the item is finished and for exactly-one sets, which move on by
     * themselves. Otherwise the minimum must be met and there must be room for more, unless the
     * user just stepped back. Example: with min 1, max 3 and 2 selected, it returns true; with 3
     * selected and no step back, it returns false.
     */
    public boolean canWeShowNextPanel() {
        Integer currentOptionIndex = getCurrentOptionIndex(selectedItems);
        if (currentOptionIndex == null) {
            return false;
        }

        int selectedItemsCount = getCurrentSelectedItem(selectedItems).getSelectedElements().size();

        int maxSelectedCount = getCurrentItemOption(selectedItems, mData).getMaxSelectCount();

        int minSelectedCount = getCurrentItemOption(selectedItems, mData).getMinSelectCount();

        boolean isExactlyOneSelectionRequired = maxSelectedCount == 1 && minSelectedCount == 1;
        boolean isMinimumSelectionReached = minSelectedCount <= selectedItemsCount;
        boolean areAdditionalSelectionsAvailable = selectedItemsCount < maxSelectedCount || justTurnedBack;

        return !isExactlyOneSelectionRequired && isMinimumSelectionReached && areAdditionalSelectionsAvailable;
    }

    public boolean isChoiceProcedureCompleted() {
        return getCurrentOptionIndex(selectedItems) == null;
    }

    /**
     * True when any selected element of the current step has next option -1, which nextStep treats
     * as ending the item.
     */
    public boolean isSelectedCompleteItem() {
        SelectedItem item = getCurrentSelectedItem(selectedItems);
        if (item != null && item.getSelectedElements() != null) {
            for (OptionElement optionElement : item.getSelectedElements()) {
                if (optionElement != null && optionElement.getNextOption() != null && optionElement.getNextOption() == -1) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean canGoBack() {
        return selectedItems.size() > 1;
    }

    /**
     * The final entry with a null set index stands for completion and has no basket data, so it is
     * skipped.
     */
    public List<SelectedItemOption> getSelectedItems() {
        List<SelectedItemOption> selectedItemsList = new ArrayList<>(selectedItems.size());
        for (SelectedItem sel : selectedItems) {
            if (sel.getOptionIndex() == null) continue;

            selectedItemsList.add(sel.toBasketItem(mData));
        }
        return selectedItemsList;
    }

    public boolean isItemAtPositionASelectedItem(int position) {
        return getTypeAndLocalIndexFromPosition(position).itemType == TYPE_SELECTED;
    }

    /**
     * Only valid for summary rows; the row's local index points into selectedItems.
     */
    public Long getItemOptionIdForSelectedItemAtPosition(int position) {
        TypeAndLocalIndex pair = getTypeAndLocalIndexFromPosition(position);
        if (pair.itemType != TYPE_SELECTED) {
            throw new RuntimeException("This is not a position of selected item");
        }

        SelectedItem selectedItem = selectedItems.get(pair.itemLocalIndex);
        ItemOption itemOption = getItemOption(mData, selectedItem.getOptionIndex());
        return itemOption.getId();
    }

    public int getTotalOptionsCount() {
        return mData.size();
    }

    /**
     * Counts steps with a set index, so the finished marker is not counted.
     */
    public int getSelectedOptionsCount() {
        int count = 0;
        for (SelectedItem selectedItem : selectedItems) {
            if (selectedItem.getOptionIndex() != null) count++;
        }
        return count;
    }

    /**
     * Example: with 3 sets and steps at indexes 0, 1 and 2, the count 3 matches the total. It is
     * then true only if the current step has at least its set's minimum selected.
     */
    public boolean isNeedShowBasketInLastStep() {
        int selectedItemsCount = getCurrentSelectedItem(selectedItems).getSelectedElements().size();
        int minSelectedItemsCount = getCurrentItemOption(selectedItems, mData).getMinSelectCount();
        return getTotalOptionsCount() == getSelectedOptionsCount() && minSelectedItemsCount <= selectedItemsCount;
    }
}
