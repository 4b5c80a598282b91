package ie.welvitec.welvitec_android.util

import com.google.android.gms.maps.model.LatLng

/**
 * Delivery zones arrive as WKT (`MULTIPOLYGON (((lng lat, ...)), ...)` or `POLYGON ((lng lat, ...))`).
 */
object PolygonWktUtils {

    /**
     * Polygons of a WKT text; in each polygon the first ring is the outline and the others are holes.
     * A zone without any polygon restricts nothing: [contains] is then true.
     */
    class Multipolygon(wkt: String?) {

        private val polygons: List<List<List<LatLng>>> = parse(wkt)

        fun contains(point: LatLng): Boolean {
            if (polygons.isEmpty()) {
                return true
            }
            return polygons.any { rings ->
                rings.isNotEmpty() && ringContains(rings[0], point) && rings.drop(1).none { ringContains(it, point) }
            }
        }
    }

    private fun parse(wkt: String?): List<List<List<LatLng>>> {
        if (wkt.isNullOrBlank()) {
            return emptyList()
        }
        val body = wkt.substring(wkt.indexOf('(').takeIf { it >= 0 } ?: return emptyList())
        val isMulti = wkt.trim().uppercase().startsWith("MULTIPOLYGON")
        val polygonTexts = if (isMulti) splitTopLevel(strip(body)) else listOf(body)
        return polygonTexts.map { polygonText ->
            splitTopLevel(strip(polygonText)).map { ringText -> parseRing(strip(ringText)) }
        }
    }

    /** Removes the outer pair of parentheses. */
    private fun strip(text: String): String {
        val t = text.trim()
        return if (t.startsWith("(") && t.endsWith(")")) t.substring(1, t.length - 1) else t
    }

    /** Splits "(a), (b)" at the commas that are not inside parentheses. */
    private fun splitTopLevel(text: String): List<String> {
        val parts = mutableListOf<String>()
        var depth = 0
        var start = 0
        text.forEachIndexed { i, c ->
            when (c) {
                '(' -> depth++
                ')' -> depth--
                ',' -> if (depth == 0) {
                    parts.add(text.substring(start, i))
                    start = i + 1
                }
            }
        }
        parts.add(text.substring(start))
        return parts.map { it.trim() }.filter { it.isNotEmpty() }
    }

    private fun parseRing(text: String): List<LatLng> =
        text.split(',').mapNotNull { pair ->
            val xy = pair.trim().split(Regex("\\s+"))
            if (xy.size < 2) null else LatLng(xy[1].toDouble(), xy[0].toDouble())
        }

    /** Ray casting on latitude/longitude as plane coordinates. */
    private fun ringContains(ring: List<LatLng>, point: LatLng): Boolean {
        var inside = false
        var j = ring.size - 1
        for (i in ring.indices) {
            val a = ring[i]
            val b = ring[j]
            if ((a.latitude > point.latitude) != (b.latitude > point.latitude)) {
                val lngAtLat = (b.longitude - a.longitude) * (point.latitude - a.latitude) / (b.latitude - a.latitude) + a.longitude
                if (point.longitude < lngAtLat) {
                    inside = !inside
                }
            }
            j = i
        }
        return inside
    }
}
