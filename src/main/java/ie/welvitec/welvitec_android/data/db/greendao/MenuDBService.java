/*
 * Reads, searches, saves and deletes whole menu trees, from the menu down to its option elements,
 * through the greenDAO session. toId trims and parses String ids, and a null or non-numeric id
 * acts like a menu that is not stored. Reads walk every level so the lazy lists are filled before
 * the menu is returned, and search copies the matching sections into a new Menu. save and delete
 * each run in one transaction.
 */
package ie.welvitec.welvitec_android.data.db.greendao;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ie.welvitec.welvitec_android.dao.db.DaoSession;
import ie.welvitec.welvitec_android.dao.model.ItemOption;
import ie.welvitec.welvitec_android.dao.model.Menu;
import ie.welvitec.welvitec_android.dao.model.MenuSection;
import ie.welvitec.welvitec_android.dao.model.OptionElement;
import ie.welvitec.welvitec_android.dao.model.SectionItem;

/**
 * Menus stored with greenDAO: Menu 1-N MenuSection 1-N SectionItem 1-N ItemOption 1-N OptionElement.
 */
public class MenuDBService {

    private final DaoSession daoSession;

    public MenuDBService(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    /** Version guid of the stored menu, "" when the menu is not stored. */
    public String getMenuVersion(String menuId) {
        // Example: " 42 " loads menu 42, while "abc" parses to null, so "" comes back without any
        // query, just as it does for a stored menu with a null guid.
        Menu menu = load(toId(menuId));
        if (menu == null || menu.getVersionGuid() == null) {
            return "";
        }
        return menu.getVersionGuid();
    }

    public Menu readWithRelationsByMenuId(String menuId) {
        return readWithRelationsByMenuId(toId(menuId));
    }

    /** The stored menu with all its sections, items, options and option elements loaded, or null. */
    public Menu readWithRelationsByMenuId(Long menuId) {
        Menu menu = load(menuId);
        if (menu == null) {
            return null;
        }
        // Each to-many getter makes greenDAO fetch and cache its list on first access, so these
        // loops load the whole tree now; the returned lists themselves are dropped.
        for (MenuSection section : menu.getMenuSections()) {
            for (SectionItem item : section.getSectionItems()) {
                for (ItemOption option : item.getItemOptions()) {
                    option.getOptionElements();
                }
            }
        }
        return menu;
    }

    /**
     * The stored menu with only the sections whose name contains {@code query} (all when empty)
     * and, when {@code concessionStoreId} is set, that belong to that concession store.
     * Deleted and hidden sections are left out. Null when the menu is not stored.
     */
    public Menu searchBySectionNameAndMenuId(String menuId, String query, String concessionStoreId) {
        Menu menu = readWithRelationsByMenuId(menuId);
        if (menu == null) {
            return null;
        }
        // Both sides are lowercased with the default locale, so " Pizza " becomes "pizza" and
        // matches a section named "Hot Pizzas".
        String lowerQuery = query == null ? "" : query.trim().toLowerCase(Locale.getDefault());
        List<MenuSection> sections = new ArrayList<>();
        for (MenuSection section : menu.getMenuSections()) {
            // Boolean.TRUE.equals treats a null flag as false, so a section with an unset flag is
            // kept.
            if (Boolean.TRUE.equals(section.getDeleted()) || Boolean.TRUE.equals(section.getHiddenFromUsers())) {
                continue;
            }
            // A null or empty store id means no store filter; when one is set, sections whose
            // store id is null are dropped.
            if (concessionStoreId != null && !concessionStoreId.isEmpty()
                    && !concessionStoreId.equals(section.getConcessionStoreId())) {
                continue;
            }
            // With a non-empty query, a section with no name is dropped.
            if (!lowerQuery.isEmpty() && (section.getName() == null
                    || !section.getName().toLowerCase(Locale.getDefault()).contains(lowerQuery))) {
                continue;
            }
            sections.add(section);
        }
        // The kept sections go on a new Menu with the same id, guid, currency and stores JSON,
        // which leaves the loaded entity's section list whole.
        Menu result = new Menu(menu.getId(), menu.getVersionGuid(), menu.getIsoCurrency(), menu.getConcessionStoresJson());
        result.setMenuSections(sections);
        return result;
    }

    /** Stores the menu and its whole tree (the children as set on the entities), replacing rows with the same ids. */
    public void save(final Menu menu) {
        daoSession.runInTx(new Runnable() {
            @Override
            public void run() {
                // Each parent is written before its children copy its id into their foreign key.
                // Rows stored earlier but absent from this tree stay in place, because nothing
                // here deletes.
                daoSession.getMenuDao().insertOrReplace(menu);
                for (MenuSection section : menu.getMenuSections()) {
                    section.setMenuId(menu.getId());
                    daoSession.getMenuSectionDao().insertOrReplace(section);
                    for (SectionItem item : section.getSectionItems()) {
                        item.setMenuSectionId(section.getId());
                        daoSession.getSectionItemDao().insertOrReplace(item);
                        for (ItemOption option : item.getItemOptions()) {
                            option.setSectionItemId(item.getId());
                            daoSession.getItemOptionDao().insertOrReplace(option);
                            for (OptionElement element : option.getOptionElements()) {
                                element.setItemOptionId(option.getId());
                                daoSession.getOptionElementDao().insertOrReplace(element);
                            }
                        }
                    }
                }
            }
        });
    }

    /** Deletes the menu and everything under it. */
    public void delete(Menu menu) {
        // The tree is read back by id, so deletion covers what is stored, not the children set on
        // the argument; an unknown id does nothing.
        final Menu stored = readWithRelationsByMenuId(menu.getId());
        if (stored == null) {
            return;
        }
        final List<MenuSection> sections = new ArrayList<>();
        final List<SectionItem> items = new ArrayList<>();
        final List<ItemOption> options = new ArrayList<>();
        final List<OptionElement> elements = new ArrayList<>();
        for (MenuSection section : stored.getMenuSections()) {
            sections.add(section);
            for (SectionItem item : section.getSectionItems()) {
                items.add(item);
                for (ItemOption option : item.getItemOptions()) {
                    options.add(option);
                    elements.addAll(option.getOptionElements());
                }
            }
        }
        daoSession.runInTx(new Runnable() {
            @Override
            public void run() {
                // Leaves are deleted first and the menu last, the reverse of save's order; if any
                // delete throws, runInTx rolls all of them back.
                daoSession.getOptionElementDao().deleteInTx(elements);
                daoSession.getItemOptionDao().deleteInTx(options);
                daoSession.getSectionItemDao().deleteInTx(items);
                daoSession.getMenuSectionDao().deleteInTx(sections);
                daoSession.getMenuDao().delete(stored);
            }
        });
    }

    private Menu load(Long menuId) {
        // A null id returns null without querying the DAO.
        return menuId == null ? null : daoSession.getMenuDao().load(menuId);
    }

    private static Long toId(String menuId) {
        if (menuId == null) {
            return null;
        }
        try {
            // "12a" or a value beyond the Long range throws NumberFormatException, and the method
            // then returns null.
            return Long.parseLong(menuId.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
