/*
 * Checks that the id numbers held in the app.resource constant classes still resolve in the app's
 * resources to the expected entry names and types. If a constant drifts from the generated values,
 * getResourceEntryName returns another name or throws Resources.NotFoundException, and the test
 * fails.
 */
package app.resource;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResourceIdsTest {

    @Test
    public void pinnedNumbersNameTheirResources() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        assertEquals("msg_splash_jump", res.getResourceEntryName(StringResourceIds.msg_splash_jump));
        // The type check tells a string id apart from an entry of the same name under a different
        // resource type.
        assertEquals("string", res.getResourceTypeName(StringResourceIds.msg_splash_jump));
        assertEquals("splash_bg", res.getResourceEntryName(DrawableRes.splash_bg));
        assertEquals("pic_no2", res.getResourceEntryName(ImageRes.pic_no2));
        assertEquals("shakestart", res.getResourceEntryName(RawRes.shakestart));
        assertEquals("nav_graph", res.getResourceEntryName(NavGraphRes.nav_graph));
        assertEquals("suggest_line", res.getResourceEntryName(SuggestLineRes.suggest_line));
        // suggest_line must resolve to an array resource, not merely to some entry with that name.
        assertEquals("array", res.getResourceTypeName(SuggestLineRes.suggest_line));
    }
}
