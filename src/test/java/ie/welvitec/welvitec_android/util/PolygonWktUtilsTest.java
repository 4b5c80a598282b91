package ie.welvitec.welvitec_android.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;

/**
 * Delivery zones: a point is in the zone when it lies in one of the polygons and not in a hole.
 */
public class PolygonWktUtilsTest {

    // a square around Dublin centre with a hole, and a second square further west
    private final PolygonWktUtils.Multipolygon zone = new PolygonWktUtils.Multipolygon(
            "MULTIPOLYGON (((-6.30 53.30, -6.20 53.30, -6.20 53.40, -6.30 53.40, -6.30 53.30), "
                    + "(-6.26 53.34, -6.24 53.34, -6.24 53.36, -6.26 53.36, -6.26 53.34)), "
                    + "((-7.00 53.00, -6.90 53.00, -6.90 53.10, -7.00 53.10, -7.00 53.00)))");

    @Test
    public void pointsInsideAnyPolygonButNotInHolesAreInZone() {
        // WKT gives longitude first and LatLng takes latitude first, so each point here is written
        // in swapped order against the WKT.
        assertTrue(zone.contains(new LatLng(53.32, -6.22)));
        assertTrue(zone.contains(new LatLng(53.05, -6.95)));
        // This point lies in the hole of the first square, so it is outside the zone.
        assertFalse(zone.contains(new LatLng(53.35, -6.25)));
        // Latitude 53.50 is north of both squares.
        assertFalse(zone.contains(new LatLng(53.50, -6.25)));
    }

    @Test
    public void singlePolygonIsRead() {
        PolygonWktUtils.Multipolygon polygon = new PolygonWktUtils.Multipolygon("POLYGON ((0 0, 10 0, 10 10, 0 10, 0 0))");
        assertTrue(polygon.contains(new LatLng(5.0, 5.0)));
        // Longitude 15 is beyond the square's 0 to 10 range.
        assertFalse(polygon.contains(new LatLng(5.0, 15.0)));
    }

    @Test
    public void noZoneRestrictsNothing() {
        // A null or empty zone means no restriction, so every point is inside.
        assertTrue(new PolygonWktUtils.Multipolygon(null).contains(new LatLng(0.0, 0.0)));
        assertTrue(new PolygonWktUtils.Multipolygon("").contains(new LatLng(0.0, 0.0)));
    }
}
