/*
 * Gets an a from the static a using the application and passes two name/value pairs under "app" to
 * the three-argument a. It then reads a map back and checks that the plain name returns while the
 * name starting with an underscore does not.
 */
package com.evtevik.photopuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.android.gms.measurement.a.a;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MeasurementTest {
    @Test
    public void userPropertySetThroughTheFacadeIsReadBack() {
        a facade = a.a(RuntimeEnvironment.getApplication());
        facade.a("app", "favourite_category", "Garden");
        facade.a("app", "_internal", 1L);
        Map<String, Object> properties = facade.a("app", null, false);
        assertEquals("Garden", properties.get("favourite_category"));
        assertFalse(properties.containsKey("_internal"));
    }
}
