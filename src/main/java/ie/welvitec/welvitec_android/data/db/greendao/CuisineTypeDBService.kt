/*
 * Wraps greenDAO's cuisine-type DAO: it deletes every row, inserts or replaces a list in one
 * transaction, and loads all rows.
 */
package ie.welvitec.welvitec_android.data.db.greendao

import ie.welvitec.welvitec_android.dao.db.DaoSession
import ie.welvitec.welvitec_android.dao.model.CuisineType

class CuisineTypeDBService(private val daoSession: DaoSession) {

    fun deleteAll() {
        daoSession.cuisineTypeDao.deleteAll()
    }

    fun saveAll(cuisineTypes: List<CuisineType>) {
        daoSession.cuisineTypeDao.insertOrReplaceInTx(cuisineTypes)
    }

    fun readAll(): List<CuisineType>? = daoSession.cuisineTypeDao.loadAll()
}
