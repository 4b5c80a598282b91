/*
 * Deletes every row of the favorites table through the greenDAO session.
 */
package ie.welvitec.welvitec_android.data.db.greendao

import ie.welvitec.welvitec_android.dao.db.DaoSession

class FavoritesDBService(private val daoSession: DaoSession) {

    fun deleteAll() {
        daoSession.favoritesDao.deleteAll()
    }
}
