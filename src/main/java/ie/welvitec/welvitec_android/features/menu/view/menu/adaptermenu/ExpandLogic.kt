/*
 * Decides whether a menu section starts expanded by checking its availability windows against the
 * current time in the restaurant's time zone.
 */
package ie.welvitec.welvitec_android.features.menu.view.menu.adaptermenu

import com.google.gson.JsonParser
import java.util.Calendar
import java.util.TimeZone

object ExpandLogic {

    private const val ALWAYS_AVAILABLE = 0

    // Expanded when the section is available now in the restaurant's time zone;
    // times are [{"DayOfWeek": 0..6 (Sunday = 0), "StartTime": "HH:mm", "EndTime": "HH:mm"}]
    fun getState(availabilityMode: Int?, availableTimesParsed: String?, timeZoneCode: String): SectionState {
        if (availabilityMode == null || availabilityMode == ALWAYS_AVAILABLE) return SectionState.Expanded
        // TimeZone.getTimeZone returns GMT for an unknown zone id.
        val now = Calendar.getInstance(TimeZone.getTimeZone(timeZoneCode))
        // Calendar numbers Sunday as 1, so subtracting 1 gives the 0..6 days used in the JSON.
        val day = now.get(Calendar.DAY_OF_WEEK) - 1
        val minutes = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE)
        val available = runCatching {
            JsonParser.parseString(availableTimesParsed ?: "[]").asJsonArray.any {
                val time = it.asJsonObject
                time.get("DayOfWeek").asInt == day &&
                        minutes in toMinutes(time.get("StartTime").asString) until toMinutes(time.get("EndTime").asString)
            }
        }.getOrDefault(true)
        return if (available) SectionState.Expanded else SectionState.Collapsed
    }

    private fun toMinutes(time: String): Int = time.split(":").let { it[0].toInt() * 60 + it[1].toInt() }
}
