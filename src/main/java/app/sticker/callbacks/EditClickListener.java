/*
 * Dispatches taps on the edit screen's buttons by actionId. Most actions share a one-second
 * debounce stored in the activity's startTime: a tap is dropped unless at least 1000 ms have
 * passed since the last accepted tap, and each accepted tap resets startTime. Action 0 switches
 * the preview between two bitmaps. Actions 1 to 3 open the sticker sheet, toggle edit mode or show
 * the emoji sheet. Action 4 goes back, action 5 captures the canvas and moves on to the next
 * screen, and the default branch leaves edit mode.
 */
package app.sticker.callbacks;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.galdafen.droid.minovan.activity.CreatedNewPackActivity;
import com.galdafen.droid.minovan.activity.EditActivity;
import com.galdafen.droid.minovan.activity.SaveActivity;
import com.galdafen.droid.minovan.model.OpenPackCreatorPage;
import com.galdafen.droid.minovan.model.StickerSaveFromLanding;
import com.galdafen.droid.minovan.model.TextEditData;

import helpers.StickerUtils;
import app.minovan.ui.LoadingDialog;
import app.dispatch3.PreferenceStore;
import app.stickers.EmojiStickerFragment;
import app.util3.AppUtils;

public final class EditClickListener implements View.OnClickListener {
    public final EditActivity activity;
    /**
     * Chooses the onClick branch; action 4 and the default branch run without the one-second
     * debounce.
     */
    public final int actionId;

    public EditClickListener(EditActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        EditActivity activity = this.activity;
        switch (actionId) {
            case 0:
                // ignore taps within a second of the previous one
                if (SystemClock.elapsedRealtime() - activity.startTime >= 1000L) {
                    activity.startTime = SystemClock.elapsedRealtime();
                    // With no preview bitmap yet, a loading dialog is shown and EditActivityTask
                    // with id 0 is posted to the main looper 50 ms later. The toggle below is
                    // skipped for this tap.
                    if (activity.previewBitmap == null) {
                        activity.pendingDialog = LoadingDialog.show(activity, "removing background...", false, 0);
                        new Handler(Looper.getMainLooper()).postDelayed(new EditActivityTask(activity, 0), 50L);
                        return;
                    }
                    // isLoading works as a two-way toggle. When it is true, the rendered
                    // stickerBitmap is shown with the hint "Magic"; when it is false,
                    // previewBitmap is shown with the hint "Original". Each branch flips the flag.
                    // For example, if isLoading is false, a tap shows previewBitmap and sets the
                    // flag to true, so the next accepted tap shows stickerBitmap.
                    if (activity.isLoading) {
                        activity.stickerBuilder.sourceBitmap = activity.stickerBitmap;
                        activity.stickerBuilder.sourceBitmap.setHasAlpha(true);
                        // The render uses the current border progress and the color found at the
                        // stored border position in the primary resource list. The last argument
                        // is the opposite of shadowEnabled.
                        activity.previewImage.setImageBitmap(activity.stickerBuilder.renderShadow(activity.stickerBitmap, TextEditData.getBorderProgress(), (Integer) AppUtils.getPrimaryResourceList(activity).get(TextEditData.getBorderPosition()), !activity.stickerBuilder.shadowEnabled));
                        activity.isLoading = false;
                        TextView textView = activity.hintText;
                        int index = EditActivity.defaultIndex;
                        textView.setText("Magic");
                    } else {
                        TextView textView2 = activity.hintText;
                        int index = EditActivity.defaultIndex;
                        textView2.setText("Original");
                        activity.stickerBuilder.sourceBitmap = activity.previewBitmap;
                        activity.stickerBuilder.sourceBitmap.setHasAlpha(true);
                        activity.previewImage.setImageBitmap(activity.stickerBuilder.renderShadow(activity.previewBitmap, TextEditData.getBorderProgress(), (Integer) AppUtils.getPrimaryResourceList(activity).get(TextEditData.getBorderPosition()), !activity.stickerBuilder.shadowEnabled));
                        activity.isLoading = true;
                    }
                }
                return;
            case 1:
                if (SystemClock.elapsedRealtime() - activity.startTime >= 1000L) {
                    activity.startTime = SystemClock.elapsedRealtime();
                    activity.showStickerSheet(null);
                    return;
                }
                return;
            case 2:
                if (SystemClock.elapsedRealtime() - activity.startTime >= 1000L) {
                    activity.startTime = SystemClock.elapsedRealtime();
                    // editMode decides the direction, so accepted taps alternate between entering
                    // and leaving edit mode.
                    if (!activity.editMode) {
                        activity.enterEditMode();
                        return;
                    } else {
                        activity.exitEditMode();
                        return;
                    }
                }
                return;
            case 3:
                if (SystemClock.elapsedRealtime() - activity.startTime >= 1000L) {
                    activity.startTime = SystemClock.elapsedRealtime();
                    activity.getClass();
                    EmojiStickerFragment stickerFragment = new EmojiStickerFragment();
                    stickerFragment.show(activity.getSupportFragmentManager(), "ActionBottomDialog");
                    return;
                }
                return;
            case 4:
                // Back is not debounced, so it responds to every tap.
                activity.onBackPressed();
                return;
            case 5:
                // Two guards apply here. The icon must still be clickable, and it is made
                // unclickable right away, so this save path runs at most once until other code
                // makes the icon clickable again.
                if (activity.confirmIcon.isClickable() && SystemClock.elapsedRealtime() - activity.startTime >= 1000L) {
                    activity.startTime = SystemClock.elapsedRealtime();
                    activity.confirmIcon.setClickable(false);
                    activity.stickerView.currentSticker = null;
                    activity.stickerView.invalidate();
                    // The layout is captured, the bitmap is prepared and then saved, and the Uri
                    // that results is handed to whichever screen opens next.
                    Uri uri = StickerUtils.saveToUri(StickerUtils.prepareBitmap(StickerUtils.captureView(activity.canvasLayout)), activity);
                    // If the KEY_IS_OPEN_FROM_LANDING preference is absent or false, the Uri goes
                    // to CreatedNewPackActivity together with the pack id from
                    // StickerSaveFromLanding and _show_review_. The back-to-my-pack flag is also
                    // set, so that screen's delete action reopens LandingActivity. Otherwise
                    // SaveActivity receives the Uri under resId.
                    if (!PreferenceStore.getPreferences(activity).getBoolean("KEY_IS_OPEN_FROM_LANDING", false)) {
                        PreferenceStore.setCreatedStickerShown(activity, 0);
                        OpenPackCreatorPage.setBackToMyPack(true);
                        Intent intent = new Intent(activity, CreatedNewPackActivity.class);
                        intent.putExtra(activity.getResources().getString(2131952196), uri);
                        intent.putExtra(activity.getResources().getString(2131952180), StickerSaveFromLanding.getPackId(activity));
                        intent.putExtra("_show_review_", true);
                        // start in a new, cleared task
                        intent.setFlags(268468224);
                        activity.startActivity(intent);
                        StickerUtils.animateForward(activity);
                        return;
                    }
                    Intent intent2 = new Intent(activity, SaveActivity.class);
                    intent2.putExtra("resId", uri);
                    activity.startActivity(intent2);
                    StickerUtils.animateForward(activity);
                    return;
                }
                return;
            default:
                // Unlike action 2, the default branch always leaves edit mode, and it first clears
                // the builder's dirty flag.
                if (activity.stickerBuilder.dirty) {
                    activity.stickerBuilder.dirty = false;
                }
                activity.exitEditMode();
                return;
        }
    }
}
