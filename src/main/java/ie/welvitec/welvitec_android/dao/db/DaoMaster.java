/*
 * Creates and drops the schema for eleven tables and registers the DAO class for each, listing
 * them in the same order in every method. OpenHelper creates all tables when the database is first
 * made at SCHEMA_VERSION. DevOpenHelper handles a version change by dropping every table and
 * creating it again, so all stored rows are lost. The constructor registers the DAO classes in
 * daoConfigMap, which both newSession methods pass with the same database to each DaoSession they
 * build.
 */
package ie.welvitec.welvitec_android.dao.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 33): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Handed to SQLiteOpenHelper as the database version; raising it makes Android call onUpgrade
     * on an existing database, for example with 32 and 33.
     */
    public static final int SCHEMA_VERSION = 33;

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // Passing false leaves out IF NOT EXISTS, so the creation fails if any table is already
        // there.
        CuisineTypeDao.createTable(db, ifNotExists);
        RestaurantDetailsDao.createTable(db, ifNotExists);
        RestaurantDao.createTable(db, ifNotExists);
        RestaurantToCuisineDao.createTable(db, ifNotExists);
        OptionElementDao.createTable(db, ifNotExists);
        ItemOptionDao.createTable(db, ifNotExists);
        SectionItemDao.createTable(db, ifNotExists);
        MenuSectionDao.createTable(db, ifNotExists);
        MenuDao.createTable(db, ifNotExists);
        AdminUrlDao.createTable(db, ifNotExists);
        FavoritesDao.createTable(db, ifNotExists);
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        // onUpgrade passes true here, so a table that does not exist in the older database does
        // not stop the drop.
        CuisineTypeDao.dropTable(db, ifExists);
        RestaurantDetailsDao.dropTable(db, ifExists);
        RestaurantDao.dropTable(db, ifExists);
        RestaurantToCuisineDao.dropTable(db, ifExists);
        OptionElementDao.dropTable(db, ifExists);
        ItemOptionDao.dropTable(db, ifExists);
        SectionItemDao.dropTable(db, ifExists);
        MenuSectionDao.dropTable(db, ifExists);
        MenuDao.dropTable(db, ifExists);
        AdminUrlDao.dropTable(db, ifExists);
        FavoritesDao.dropTable(db, ifExists);
    }

    /**
     * Left abstract because SQLiteOpenHelper requires onUpgrade, and this class supplies only
     * onCreate.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Android calls this only for a database that has no version yet, so no table can
            // exist and false is enough.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Dropping must come first: onCreate then builds every table without IF NOT EXISTS,
            // which works only because none is left.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    /**
     * Each DAO class must be registered here, because the sessions are built only from the entries
     * in daoConfigMap.
     */
    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(CuisineTypeDao.class);
        registerDaoClass(RestaurantDetailsDao.class);
        registerDaoClass(RestaurantDao.class);
        registerDaoClass(RestaurantToCuisineDao.class);
        registerDaoClass(OptionElementDao.class);
        registerDaoClass(ItemOptionDao.class);
        registerDaoClass(SectionItemDao.class);
        registerDaoClass(MenuSectionDao.class);
        registerDaoClass(MenuDao.class);
        registerDaoClass(AdminUrlDao.class);
        registerDaoClass(FavoritesDao.class);
    }

    @Override
    public DaoSession newSession() {
        // By default the identity scope is Session, so within one session the same key loads the
        // same cached entity object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // The caller picks the scope, for example IdentityScopeType.None to turn off entity
        // caching.
        return new DaoSession(db, type, daoConfigMap);
    }

}
