/*
 * Tests that PurchaseConfirmDialog's buttons reach its listener and close the dialog. show hosts a
 * new dialog in a new AppCompatActivity with a listener that appends "confirm" or "cancel" to
 * actions. It idles the main looper so the fragment transaction commits and getDialog is ready.
 * Each test clicks, idles again so the dismissal completes, then checks actions and isAdded.
 */
package ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.galdafen.droid.minovan.R;
import com.galdafen.droid.minovan.model.EmojiStickerOptions;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PurchaseConfirmDialogTest {

    private final List<String> actions = new ArrayList<>();

    /**
     * Each call builds its own activity and dialog, while actions is shared, so calls within one
     * test accumulate.
     */
    private PurchaseConfirmDialog show() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        PurchaseConfirmDialog dialog = new PurchaseConfirmDialog();
        dialog.listener = new OnDialogActionListener() {
            @Override
            public void onCancel() {
                actions.add("cancel");
            }

            @Override
            public void onConfirm() {
                actions.add("confirm");
            }
        };
        dialog.show(activity.getSupportFragmentManager(), "PurchaseConfirmDialog");
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void confirmAndCancelTellTheListenerAndClose() {
        PurchaseConfirmDialog dialog = show();
        assertTrue(dialog.getDialog().isShowing());
        dialog.getDialog().findViewById(R.id.bt_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("confirm"), actions);
        // isAdded turns false only after the dismissal has been run by the idle above.
        assertFalse(dialog.isAdded());

        PurchaseConfirmDialog second = show();
        second.getDialog().findViewById(R.id.bt_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The order shows that cancel was recorded after the first dialog's confirm.
        assertEquals(List.of("confirm", "cancel"), actions);
        assertFalse(second.isAdded());
    }

    @Test
    public void closingOnlyRecordsThatTheDialogWasClosed() {
        // The flag is reset first, so the later true can only come from the click.
        EmojiStickerOptions.setDialogClosed(false);
        PurchaseConfirmDialog dialog = show();
        dialog.getDialog().findViewById(R.id.close_dialog).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The close button calls neither listener method.
        assertTrue(actions.isEmpty());
        assertTrue(EmojiStickerOptions.isDialogClosed());
        assertFalse(dialog.isAdded());
    }
}
