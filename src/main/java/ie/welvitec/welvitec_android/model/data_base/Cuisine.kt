/*
 * Room table of cuisines; the composite key lets one id appear with several names.
 */
package ie.welvitec.welvitec_android.model.data_base

import androidx.room.Entity

@Entity(primaryKeys = ["id", "name"])
data class Cuisine(
    val id: Long,
    val name: String
)
