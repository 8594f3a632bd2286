/*
 * Checks AppUtils helpers against Robolectric's application. It covers permission status for the
 * photo, audio and notification groups as grants accumulate, durations formatted as clock time or
 * in words, and colour palettes read from resources. The permission test grants one permission at
 * a time on the same application, so each check sees every grant made earlier in that test.
 */
package app.util3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.galdafen.droid.common.permission.data.Permission;
import com.galdafen.droid.common.permission.data.PermissionResult;
import com.galdafen.droid.minovan.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void mediaPermissionStatusFollowsTheGrantedPermissions() {
        // The photo group names three permissions, and none of them is granted yet.
        Permission photos = new Permission.Photos(Set.of("android.permission.READ_MEDIA_IMAGES",
                "android.permission.READ_MEDIA_VISUAL_USER_SELECTED", "android.permission.READ_EXTERNAL_STORAGE"));
        PermissionResult denied = AppUtils.checkPermissionResult(app, photos);
        assertTrue(denied instanceof PermissionResult.Denied);
        assertFalse(denied.isGranted());

        // Granting only the user-selected permission gives PartialGranted, which still counts as
        // granted.
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_VISUAL_USER_SELECTED");
        PermissionResult partial = AppUtils.checkPermissionResult(app, photos);
        assertEquals(new PermissionResult.PartialGranted(photos), partial);
        assertTrue(partial.isGranted());

        // With both media image permissions granted the result is Granted, even though
        // READ_EXTERNAL_STORAGE is still not granted.
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        assertEquals(new PermissionResult.Granted(photos), AppUtils.checkPermissionResult(app, photos));

        Permission audios = new Permission.Audios(Set.of("android.permission.READ_MEDIA_AUDIO", "android.permission.READ_EXTERNAL_STORAGE"));
        assertFalse(AppUtils.checkPermissionResult(app, audios).isGranted());
        // The audio group now counts as granted through READ_EXTERNAL_STORAGE alone, without
        // READ_MEDIA_AUDIO.
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        assertTrue(AppUtils.checkPermissionResult(app, audios).isGranted());

        Permission notification = new Permission.Notification(Set.of("android.permission.POST_NOTIFICATIONS"));
        assertFalse(AppUtils.checkPermissionResult(app, notification).isGranted());
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        assertTrue(AppUtils.checkPermissionResult(app, notification).isGranted());
    }

    @Test
    public void durationsReadAsClockTimeOrInWords() {
        // 59,999 ms shows as 00:59: the part-second is dropped, not rounded up.
        assertEquals("00:59", AppUtils.formatDuration(app, 59_999L, false));
        // Worked: 125,900 ms truncates to 125 s, which is 2 min 5 s.
        assertEquals("02:05", AppUtils.formatDuration(app, 125_900L, false));
        // Worked: 3,725,000 ms is 1 h 2 min 5 s, and past an hour a third field appears.
        assertEquals("01:02:05", AppUtils.formatDuration(app, 3_725_000L, false));
        assertEquals("1 second", AppUtils.formatDuration(app, 1_000L, true));
        // 90,000 ms (1.5 minutes) reads as 1 minute: the words form keeps the whole count of the
        // largest unit and drops the rest.
        assertEquals("1 minute", AppUtils.formatDuration(app, 90_000L, true));
        assertEquals("5 hours", AppUtils.formatDuration(app, 5 * 3_600_000L, true));
        assertEquals("6 days", AppUtils.formatDuration(app, 6 * 86_400_000L, true));
        // Worked: 20 days / 7 = 2 weeks with the remainder dropped, while 6 days stays in days.
        assertEquals("2 weeks", AppUtils.formatDuration(app, 20 * 86_400_000L, true));
        // Negative input gives a dash rather than a number.
        assertEquals("-", AppUtils.formatDuration(app, -1L, true));
    }

    @Test
    public void palettesHoldTheirColoursInOrder() {
        List<Integer> items = AppUtils.getCachedResourceList(app);
        // There are 24 item colours, and index i holds item_color_(i+1).
        assertEquals(24, items.size());
        assertEquals(app.getColor(R.color.item_color_1), (int) items.get(0));
        assertEquals(app.getColor(R.color.item_color_2), (int) items.get(1));
        assertEquals(app.getColor(R.color.item_color_24), (int) items.get(23));
        // A second call returns the very same list object, so the list is cached after the first
        // call.
        assertSame(items, AppUtils.getCachedResourceList(app));
        assertEquals(app.getColor(R.color.primary_color_12), (int) AppUtils.getPrimaryResourceList(app).get(11));

        // The list is copied into a new ArrayList so the addAll calls below do not change a list
        // that AppUtils returned.
        List<Integer> groups = new ArrayList<>(AppUtils.getTagResourceList(app));
        groups.addAll(AppUtils.getThemeResourceList(app));
        groups.addAll(AppUtils.getSettingResourceList(app));
        groups.addAll(AppUtils.getBrushResourceList(app));
        // allResourceList equals the four groups joined in this order: tag, theme, setting, brush.
        assertEquals(AppUtils.allResourceList(app), groups);
        // Index 28 of the joined list is picker_color_29.
        assertEquals(app.getColor(R.color.picker_color_29), (int) groups.get(28));
    }
}
