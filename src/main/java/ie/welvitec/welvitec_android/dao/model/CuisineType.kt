package ie.welvitec.welvitec_android.dao.model

/**
 * Entity mapped to table CUISINE_TYPE (see dao.db.CuisineTypeDao).
 */
class CuisineType @JvmOverloads constructor(
    var id: Long? = null,
    var name: String? = null
)
