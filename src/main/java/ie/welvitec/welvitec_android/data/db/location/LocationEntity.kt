package ie.welvitec.welvitec_android.data.db.location

import java.util.Date
import java.util.UUID

data class LocationEntity(
    val id: UUID = UUID.randomUUID(),
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    val foreground: Boolean = true,
    val date: Date = Date()
)
