/*
 * Maps one delivery restaurant DTO and checks that the flags, cuisine list, time-zone id, opening
 * time and seconds until opening reach the summary.
 */
package ie.welvitec.welvitec_android.features.restaurants.domain.mappers

import ie.welvitec.welvitec_android.data.dto.restaurant.CuisineTypeDTO
import ie.welvitec.welvitec_android.data.dto.restaurant.DeliveryRestaurantSummaryDTO
import ie.welvitec.welvitec_android.data.dto.restaurant.TipsConfigDTO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class DeliveryRestaurantSummaryMapperTest {

    @Test
    fun mapsADeliverySummary() {
        val dto = DeliveryRestaurantSummaryDTO(
            "Pizza Place", 11, 22, 1.5, "guid", "33", false, true,
            listOf(CuisineTypeDTO(4, "Pizza")), false, true, 4.0, 4.5, 12, false, true,
            "http://menu", "EUR", "Europe/Dublin", "GMT Standard Time", "pk", "IE",
            TipsConfigDTO(false, false, null), 17, 30, 3600
        )
        // map works on a list; single() fails unless exactly one summary comes back.
        val summary = DeliveryRestaurantSummaryMapper().map(listOf(dto)).single()

        assertTrue(summary.isDelivery)
        assertTrue(summary.skipToThisRestaurant)
        assertTrue(summary.isFreeDelivery)
        assertEquals("Pizza", summary.cuisineTypes.single().name)
        assertEquals("GMT Standard Time", summary.timeZoneInfoId)
        // Hour and minute arrive as separate fields, 17 and 30.
        assertEquals(17 to 30, summary.openingHour to summary.openingMinute)
        assertEquals(3600L, summary.timeUntilRestaurantOpensInSeconds)
    }
}
