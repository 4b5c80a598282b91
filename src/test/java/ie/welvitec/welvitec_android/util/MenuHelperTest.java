/*
 * Parses the first menu from a backend JSON file with Gson and stores it with
 * MenuHelper.saveServerMenu into a file-backed greenDAO database. It then clears the session and
 * reads the menu back through MenuDBService. The checks run down the graph from menu to section,
 * item, option and option element, then cover name search and MenuHelper.isTheSameMenu.
 */
package ie.welvitec.welvitec_android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.FileReader;
import java.io.IOException;

import ie.welvitec.welvitec_android.dao.db.DaoMaster;
import ie.welvitec.welvitec_android.dao.db.DaoSession;
import ie.welvitec.welvitec_android.dao.model.ItemOption;
import ie.welvitec.welvitec_android.dao.model.Menu;
import ie.welvitec.welvitec_android.dao.model.MenuSection;
import ie.welvitec.welvitec_android.dao.model.Restaurant;
import ie.welvitec.welvitec_android.dao.model.SectionItem;
import ie.welvitec.welvitec_android.data.db.greendao.MenuDBService;
import ie.welvitec.welvitec_android.data.dto.menu.MenuDTO;

/** A menu as the backend sends it is stored through MenuHelper and read back from greenDAO. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MenuHelperTest {

    @Test
    public void serverMenuIsSavedAndReadBack() throws IOException {
        MenuDTO dto;
        // The path is relative, so it resolves against the working directory the tests run in.
        try (FileReader reader = new FileReader("stubs/backend/data.json")) {
            // Only element 0 of the "Menus" array is turned into a MenuDTO.
            dto = new Gson().fromJson(JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("Menus").get(0), MenuDTO.class);
        }
        // Uses a database name of its own, apart from the other greenDAO test's.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), "menu-helper-test", null);
        DaoSession session = new DaoMaster(helper.getWritableDatabase()).newSession();
        MenuDBService service = new MenuDBService(session);

        MenuHelper.saveServerMenu(dto, service);
        // Clearing the identity cache makes the reads below come from stored rows.
        session.clear();

        // The file's first menu is expected to have id 1001, looked up as a string.
        assertEquals(dto.getVersionGuid(), service.getMenuVersion("1001"));
        // An empty name with a null store returns the menu with all its sections.
        Menu menu = service.searchBySectionNameAndMenuId("1001", "", null);
        assertEquals("EUR", menu.getIsoCurrency());
        assertEquals(2, menu.getMenuSections().size());
        MenuSection pizzas = menu.getMenuSections().get(0);
        assertEquals("Pizzas", pizzas.getName());
        assertEquals(0, pizzas.getAvailabilityMode().intValue());
        SectionItem margherita = pizzas.getSectionItems().get(0);
        assertEquals("Margherita", margherita.getName());
        ItemOption size = margherita.getItemOptions().get(0);
        assertEquals("Size", size.getName());
        assertEquals(1, size.getMaxSelectCount().intValue());
        assertEquals("Regular", size.getOptionElements().get(0).getName());
        // Lowercase "drink" matches one section.
        assertEquals(1, service.searchBySectionNameAndMenuId("1001", "drink", null).getMenuSections().size());

        Restaurant restaurant = new Restaurant();
        restaurant.setMenuId("1001");
        // A restaurant whose menu id string is "1001" matches the long 1001 and not 1002.
        assertTrue(MenuHelper.isTheSameMenu(restaurant, 1001L));
        assertFalse(MenuHelper.isTheSameMenu(restaurant, 1002L));
        helper.close();
    }
}
