/*
 * Round-trips data through both local stores under Robolectric. The first test builds a menu graph
 * by hand. The graph has a menu, two sections, an item with one option and one option element, and
 * a concession store. It saves the graph through MenuDBService, clears the greenDAO session, then
 * reads, searches and deletes it, and checks that deletion reaches the child tables. The second
 * test inserts two collection restaurant summaries and one details row into an in-memory Room
 * database, reads them back, attaches details by id pair and maps a summary to a Restaurant
 * through the Kotlin extension. Each test closes its own database at the end.
 */
package ie.welvitec.welvitec_android.data.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import androidx.room.Room;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import ie.welvitec.welvitec_android.dao.db.DaoMaster;
import ie.welvitec.welvitec_android.dao.db.DaoSession;
import ie.welvitec.welvitec_android.dao.model.ConcessionStore;
import ie.welvitec.welvitec_android.dao.model.ItemOption;
import ie.welvitec.welvitec_android.dao.model.Menu;
import ie.welvitec.welvitec_android.dao.model.MenuSection;
import ie.welvitec.welvitec_android.dao.model.OptionElement;
import ie.welvitec.welvitec_android.dao.model.Restaurant;
import ie.welvitec.welvitec_android.dao.model.RestaurantDetails;
import ie.welvitec.welvitec_android.dao.model.SectionItem;
import ie.welvitec.welvitec_android.data.db.greendao.MenuDBService;
import ie.welvitec.welvitec_android.model.data_base.AppDatabase;
import ie.welvitec.welvitec_android.model.data_base.CollectionRestaurantSummaryEntity;
import ie.welvitec.welvitec_android.model.data_base.RestaurantCollectionDetailsEntity;
import ie.welvitec.welvitec_android.model.data_base.RestaurantDao;
import ie.welvitec.welvitec_android.util.RestaurantEntityExtensionsKt;

/** The greenDAO menu store (DaoMaster schema) and the Room restaurant store (AppDatabase). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocalStorageTest {

    /**
     * Application context from Robolectric; both tests open their databases on it.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void menuIsSavedReadBackSearchedAndDeleted() {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "test-db", null);
        // The session keeps an identity cache of the entities it writes, which is why it is
        // cleared after saving.
        DaoSession session = new DaoMaster(helper.getWritableDatabase()).newSession();
        MenuDBService service = new MenuDBService(session);

        OptionElement cheese = new OptionElement();
        cheese.setId(31L);
        cheese.setName("Cheese");
        cheese.setAvailable(true);
        cheese.setDisplayOrder(1);
        ItemOption extras = new ItemOption(21L);
        extras.setName("Extras");
        extras.setOptionElements(Collections.singletonList(cheese));
        SectionItem burger = new SectionItem(11L);
        burger.setName("Burger");
        burger.setPrice(9.5);
        burger.setItemOptions(Collections.singletonList(extras));
        // Mains is tied to store "zone-a" and holds the burger, while Drinks is tied to "zone-b"
        // with no items, so the searches below can tell the two sections apart by name and by
        // store.
        MenuSection mains = section(1L, "Mains", 1, "zone-a", Collections.singletonList(burger));
        MenuSection drinks = section(2L, "Drinks", 2, "zone-b", Collections.<SectionItem>emptyList());
        Menu menu = new Menu(100L);
        menu.setVersionGuid("v1");
        menu.setIsoCurrency("EUR");
        // Only "zone-a" gets a concession store record; the read below expects its name back.
        menu.setConcessionStores(Collections.singletonList(new ConcessionStore("zone-a", "Zone A", "", "", "url")));
        menu.setMenuSections(Arrays.asList(mains, drinks));

        // One call stores the whole graph, children included.
        service.save(menu);
        // Without clearing, the reads could return the cached objects just saved instead of rows
        // from the database.
        session.clear();

        assertEquals("v1", service.getMenuVersion("100"));
        // An unknown menu id gives an empty version string rather than null.
        assertEquals("", service.getMenuVersion("101"));
        Menu read = service.readWithRelationsByMenuId(100L);
        assertNotNull(read);
        assertEquals("Zone A", read.getConcessionStores().get(0).getName());
        List<MenuSection> sections = read.getMenuSections();
        // Both sections come back, with Mains first.
        assertEquals(2, sections.size());
        assertEquals("Mains", sections.get(0).getName());
        SectionItem readBurger = sections.get(0).getSectionItems().get(0);
        assertEquals(9.5, readBurger.getPrice(), 0.0);
        OptionElement readCheese = readBurger.getItemOptions().get(0).getOptionElements().get(0);
        assertEquals("Cheese", readCheese.getName());
        // The cheese never had its option id set, so saving fills it in from its parent option,
        // 21.
        assertEquals(21L, readCheese.getItemOptionId());

        // Lowercase "dri" finds "Drinks"; a null store id applies no store filter.
        assertEquals(1, service.searchBySectionNameAndMenuId("100", "dri", null).getMenuSections().size());
        // An empty name matches every section, which leaves the store filter to pick Mains alone.
        assertEquals(1, service.searchBySectionNameAndMenuId("100", "", "zone-a").getMenuSections().size());
        // An empty store id, like null, filters nothing, so both sections return.
        assertEquals(2, service.searchBySectionNameAndMenuId("100", "", "").getMenuSections().size());

        // Deleting the read menu also removes its sections and option elements, as the counts
        // below check.
        service.delete(read);
        assertNull(service.readWithRelationsByMenuId("100"));
        assertEquals(0, session.getOptionElementDao().count());
        assertEquals(0, session.getMenuSectionDao().count());
        helper.close();
    }

    @Test
    public void restaurantDaoGivesRestaurantsWithTheirDetails() {
        // allowMainThreadQueries lets the test call the DAO synchronously on its own thread, which
        // Room otherwise refuses.
        AppDatabase db = Room.inMemoryDatabaseBuilder(context, AppDatabase.class).allowMainThreadQueries().build();
        RestaurantDao dao = db.getRestaurantDao();
        // Far is inserted before Near; Near carries ids 5 and 50, the same pair as the details row
        // below.
        dao.insertCollectionRestaurants(Arrays.asList(
                new CollectionRestaurantSummaryEntity(7L, 70L, "Far", 3.0, "g2", "501", false),
                new CollectionRestaurantSummaryEntity(5L, 50L, "Near", 1.0, "g1", "500", true)));
        RestaurantCollectionDetailsEntity details = new RestaurantCollectionDetailsEntity();
        details.setPhysicalRestaurantId(50L);
        details.setVirtualRestaurantId(5L);
        details.setOpen(true);
        details.setMinOrder(10.0);
        dao.insertCollectionRestaurantDetails(Collections.singletonList(details));

        // blockingGet waits for the reactive query; Near comes back first although it was inserted
        // second.
        List<CollectionRestaurantSummaryEntity> stored = dao.getCollectionRestaurants().blockingGet();
        assertEquals("Near", stored.get(0).getRestaurantName());
        assertNotNull(dao.getCollectionRestaurantById(50));
        // An id with no row gives null.
        assertNull(dao.getCollectionRestaurantById(51L));

        CollectionRestaurantSummaryEntity near = stored.get(0);
        // Summaries are read without details, so details are attached by looking up the physical
        // and virtual id pair.
        near.setDetails(dao.getCollectionDetailsById(near.getPhysicalRestaurantId(), near.getVirtualRestaurantId()));
        Restaurant restaurant = RestaurantEntityExtensionsKt.toRestaurant(near);
        assertTrue(restaurant.getOpen());
        assertTrue(restaurant.isPickupType());
        assertTrue(restaurant.getHasConcessionStore());
        // The menu id stays a string.
        assertEquals("500", restaurant.getMenuId());
        // Details can also be found from the mapped Restaurant, and the minimum order of 10.0
        // survives.
        RestaurantDetails readDetails = dao.restaurantDetailsByRestaurant(restaurant);
        assertEquals(10.0, readDetails.getMinOrder(), 0.0);

        // Far has no details attached and maps to a closed restaurant.
        assertFalse(RestaurantEntityExtensionsKt.toRestaurant(stored.get(1)).getOpen());
        db.close();
    }

    /**
     * Builds a section with the fields the searches and reads rely on.
     */
    private static MenuSection section(long id, String name, int order, String storeId, List<SectionItem> items) {
        MenuSection section = new MenuSection(id);
        section.setName(name);
        section.setDisplayOrder(order);
        section.setConcessionStoreId(storeId);
        section.setSectionItems(items);
        return section;
    }
}
