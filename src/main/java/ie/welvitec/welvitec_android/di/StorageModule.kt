/*
 * Provides app-wide singles for local storage: a greenDAO session with the three services that
 * share it, and the Room AppDatabase with its restaurant DAO. Both databases are opened with
 * androidContext(), which must be set when Koin starts.
 */
package ie.welvitec.welvitec_android.di

import androidx.room.Room
import ie.welvitec.welvitec_android.dao.db.DaoMaster
import ie.welvitec.welvitec_android.data.db.greendao.CuisineTypeDBService
import ie.welvitec.welvitec_android.data.db.greendao.FavoritesDBService
import ie.welvitec.welvitec_android.data.db.greendao.MenuDBService
import ie.welvitec.welvitec_android.model.data_base.AppDatabase
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/** Local storage: the greenDAO session with its services, and the Room database with its DAO. */
val storageModule = module {
    single { DaoMaster(DaoMaster.DevOpenHelper(androidContext(), "welvitec-db", null).writableDatabase).newSession() }
    single { MenuDBService(get()) }
    single { CuisineTypeDBService(get()) }
    single { FavoritesDBService(get()) }
    // allowMainThreadQueries stops Room from throwing when the DAO is queried on the main thread,
    // so such calls block that thread instead.
    single {
        Room.databaseBuilder(androidContext(), AppDatabase::class.java, AppDatabase.DATABASE_NAME)
            .allowMainThreadQueries()
            .build()
    }
    single { get<AppDatabase>().restaurantDao }
}
