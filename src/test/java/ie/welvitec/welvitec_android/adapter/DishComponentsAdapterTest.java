/*
 * Drives DishComponentsAdapter through four option sets built in setUp, calling its methods in the
 * order a user steps through them. The callback counts refused choices that go over a set's
 * maximum. The assertions read how many sets have been entered, whether the next panel may open,
 * which element ids each set holds and when the procedure is complete. An element's next option
 * changes what follows it: a set id jumps to that set, and -1 ends the dish early.
 */
package ie.welvitec.welvitec_android.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import ie.welvitec.welvitec_android.dao.model.ItemOption;
import ie.welvitec.welvitec_android.dao.model.OptionElement;
import ie.welvitec.welvitec_android.features.basket.domain.model.SelectedItemOption;

/** The option-set stepper: max reached moves on, too many choices, the next set chosen by an element, finishing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DishComponentsAdapterTest {

    /**
     * Set 1's elements; none names a next set.
     */
    private final OptionElement a1 = element(11L, null), a2 = element(12L, null), a3 = element(13L, null);
    /**
     * b1 jumps to set 4, skipping set 3; b2 carries the -1 end marker.
     */
    private final OptionElement b1 = element(21L, 4L), b2 = element(22L, -1L);
    private int tooMany;
    private DishComponentsAdapter adapter;

    @Before
    public void setUp() {
        // Set 1 allows zero to two choices; sets 2 to 4 each need exactly one.
        List<ItemOption> sets = Arrays.asList(
                set(1L, 0, 2, a1, a2, a3),
                set(2L, 1, 1, b1, b2),
                set(3L, 1, 1, element(31L, null)),
                set(4L, 1, 1, element(41L, null)));
        // Only onTooManyItemsCheckAttempt does anything: it counts refusals into tooMany.
        adapter = new DishComponentsAdapter(null, new DishComponentsAdapter.Callback() {
            public void enableForwardAnimator() {}
            public void enableBackAnimator() {}
            public void onItemSelected(OptionElement optionElement) {}
            public void onItemDeselected(OptionElement optionElement) {}
            public void onTooManyItemsCheckAttempt() { tooMany++; }
            public void onSomethingChanged() {}
        }, sets, "EUR", true);
    }

    @Test
    public void reachingMaxMovesOnAndTooManyIsRefusedAfterStepBack() {
        assertTrue(adapter.canWeShowNextPanel());
        adapter.onItemCheck(a1, true);
        assertEquals(1, adapter.getSelectedOptionsCount());
        adapter.onItemCheck(a2, true);
        assertEquals(2, adapter.getSelectedOptionsCount());
        // Reaching set 1's maximum of 2 moved on by itself. A second set was entered (count 2),
        // and the next panel is refused because set 2 needs one choice.
        assertFalse(adapter.canWeShowNextPanel());

        adapter.stepBack();
        // stepBack returns to set 1 with both choices kept, so a third check is refused and
        // counted, leaving ids 11 and 12.
        assertEquals(1, adapter.getSelectedOptionsCount());
        adapter.onItemCheck(a3, true);
        assertEquals(1, tooMany);
        assertEquals(new HashSet<>(Arrays.asList(11L, 12L)), adapter.getSelectedItems().get(0).getOptionElementIds());

        adapter.onItemCheck(a2, false);
        adapter.onItemCheck(a3, true);
        // Swapping a2 for a3 reaches the maximum again, but after stepBack the adapter stays on
        // set 1 until nextStep is called.
        assertEquals(1, adapter.getSelectedOptionsCount());
        assertTrue(adapter.canWeShowNextPanel());
        adapter.nextStep(false);
        assertEquals(2, adapter.getSelectedOptionsCount());
    }

    @Test
    public void elementChoosesTheNextSetAndTheLastSetFinishes() {
        // Set 1 has a minimum of 0, so nextStep leaves it empty, yet it still appears first in
        // getSelectedItems.
        adapter.nextStep(false);
        adapter.onItemCheck(b1, true);
        // b1's next option of 4 makes the list 1, 2, 4, so set 3 is never entered.
        assertEquals(Arrays.asList(1L, 2L, 4L), optionIds(adapter.getSelectedItems()));
        assertFalse(adapter.isChoiceProcedureCompleted());

        // A new element with id 41, not the instance held by set 4, is recorded. Filling the last
        // set's single slot completes the procedure.
        adapter.onItemCheck(element(41L, null), true);
        assertTrue(adapter.isChoiceProcedureCompleted());
        assertEquals(Arrays.asList(1L, 2L, 4L), optionIds(adapter.getSelectedItems()));
        assertEquals(new HashSet<>(Arrays.asList(41L)), adapter.getSelectedItems().get(2).getOptionElementIds());
    }

    @Test
    public void elementWithEndMarkerCompletesTheDish() {
        adapter.nextStep(false);
        adapter.onItemCheck(b2, true);
        // b2's end marker makes the dish complete at once, but the procedure completes only on the
        // following nextStep, leaving sets 3 and 4 out.
        assertTrue(adapter.isSelectedCompleteItem());
        assertFalse(adapter.isChoiceProcedureCompleted());
        adapter.nextStep(false);
        assertTrue(adapter.isChoiceProcedureCompleted());
        assertEquals(Arrays.asList(1L, 2L), optionIds(adapter.getSelectedItems()));
    }

    private static List<Long> optionIds(List<SelectedItemOption> options) {
        List<Long> ids = new ArrayList<>();
        for (SelectedItemOption option : options) ids.add(option.getItemOption().getId());
        return ids;
    }

    /**
     * Each element's itemOptionId is pointed at its set. The elements go into a resizable
     * ArrayList instead of the fixed-size Arrays.asList view.
     */
    private static ItemOption set(Long id, int min, int max, OptionElement... elements) {
        ItemOption option = new ItemOption(id, 1L, "Set " + id, false, id.intValue(), min, max, false, 0.0);
        for (OptionElement element : elements) element.setItemOptionId(id);
        option.setOptionElements(new ArrayList<>(Arrays.asList(elements)));
        return option;
    }

    /**
     * Every element is available and costs 0.5; nextOption is null, a set id or -1.
     */
    private static OptionElement element(Long id, Long nextOption) {
        OptionElement element = new OptionElement(id);
        element.setName("Element " + id);
        element.setPrice(0.5);
        element.setAvailable(true);
        element.setNextOption(nextOption);
        return element;
    }
}
