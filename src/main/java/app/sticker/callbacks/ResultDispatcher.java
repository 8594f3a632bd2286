/*
 * Turns LiveData values and activity results into screen actions. Type 0 cuts the sticker with a
 * returned mask and redraws the edit preview. Type 1 sets up MagicActivity's eraser from a
 * returned mask and unlocks its buttons. Types 2, 3, 5 and 6 open the next editor or save screen
 * from a loaded item, file or uri, and type 4 opens EditActivity for a picked image.
 * onActivityResult forwards to onChanged, so both paths run the same branches.
 */
package app.sticker.callbacks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.Observer;

import com.galdafen.droid.minovan.activity.CreatedNewPackActivity;
import com.galdafen.droid.minovan.activity.EditActivity;
import com.galdafen.droid.minovan.activity.MagicActivity;
import com.galdafen.droid.minovan.activity.NewVideoPreviewActivity;
import com.galdafen.droid.minovan.activity.SaveActivity;
import com.galdafen.droid.minovan.activity.animatedImage.MotionImageEditActivity;
import com.galdafen.droid.minovan.model.OpenPackCreatorPage;
import com.galdafen.droid.minovan.model.StickerSaveFromLanding;
import com.galdafen.droid.minovan.model.TextEditData;
import com.galdafen.droid.minovan.tfliteCartoonify.AnimListActivity;

import app.eraser.EditorCanvasView;
import graphics.BitmapUtils;
import helpers.ListUtils;
import app.loader2.LoadResult;
import app.editor.state.EraserState;
import storage.ImageStore;
import app.util3.AppUtils;

import java.io.File;
import java.io.IOException;

/**
 * One observer class serves several screens; type picks the branch and fixes what target and the
 * observed result must be cast to, so a mismatched pair fails with ClassCastException. It also
 * takes an activity result: LandingActivity's image picker hands its Uri to type 4.
 */
public final class ResultDispatcher implements Observer, ActivityResultCallback {

    public final int type;
    /**
     * The holder each branch casts to: EditActivityTask, MagicRunnable, an Activity or Context, or
     * one specific screen.
     */
    public final Object target;

    public ResultDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onChanged(Object result) {
        switch (type) {
            case 0:
                EditActivityTask task = (EditActivityTask) target;
                EditActivity activity = task.activity;
                // isLoading is set at the start of every type-0 result, null ones included.
                activity.isLoading = true;
                Bitmap out = (Bitmap) result;
                if (out != null) {
                    activity.hintText.setText("Original");
                    // Mask built from the result; where its alpha is zero, the sticker pixels are
                    // dropped below.
                    Bitmap mask = BitmapUtils.toMask(out);
                    // A mutable copy of stickerBitmap, so the sticker itself is not changed by the
                    // masking.
                    Bitmap editableSource = activity.stickerBitmap.copy(activity.stickerBitmap.getConfig(), true);
                    Bitmap finalBitmap = null;
                    if (editableSource != null && mask != null) {
                        finalBitmap = Bitmap.createBitmap(
                                editableSource.getWidth(),
                                editableSource.getHeight(),
                                Bitmap.Config.ARGB_8888
                        );
                        Canvas canvas = new Canvas(finalBitmap);
                        Paint paint = new Paint();
                        // DST_IN keeps the destination pixels scaled by the source alpha. Mask
                        // alpha 255 keeps a sticker pixel, 0 clears it, and 128 halves its alpha.
                        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                        // The sticker is drawn first, with no paint, so it is the destination the
                        // mask is applied to; swapping the two draws would swap the roles.
                        canvas.drawBitmap(editableSource, 0, 0, null);
                        canvas.drawBitmap(mask, 0, 0, paint);
                        paint.setXfermode(null);
                    }

                    activity.previewBitmap = finalBitmap;
                    // The masked bitmap is written out, and its uri is kept in appliedMagicUri.
                    activity.appliedMagicUri = AppUtils.saveBitmap(finalBitmap, activity);
                    activity.stickerBuilder.sourceBitmap = activity.previewBitmap;
                    activity.stickerBuilder.sourceBitmap.setHasAlpha(true);

                    // Border width and colour come from TextEditData; the border position indexes
                    // the primary colour list.
                    int borderThickness = TextEditData.getBorderProgress();
                    int selectedColor = (Integer) AppUtils.getPrimaryResourceList(activity).get(TextEditData.getBorderPosition());
                         // The preview shows the masked sticker with its border; the last argument
                         // is the negation of shadowEnabled.
                         activity.previewImage.setImageBitmap(activity.stickerBuilder.renderShadow(activity.previewBitmap, borderThickness, selectedColor, !activity.stickerBuilder.shadowEnabled));

                } else {
                    Toast.makeText(activity, "Magic failed.", Toast.LENGTH_SHORT).show();
                }
                // The pending dialog is closed in both outcomes, after a success or after the
                // failure toast.
                activity.pendingDialog.dismiss();
                break;
            case 1:
                MagicRunnable t = (MagicRunnable) target;
                Bitmap bit = (Bitmap) result;
                // ImageStore keeps the returned bitmap itself, while the eraser works on copies of
                // it.
                ImageStore.getInstance().bitmap = bit;

                Bitmap maskToModify = bit.copy(bit.getConfig(), true);
                try {
                    // processed makes the eraser setup run once per activity; later results only
                    // unlock the buttons, post the runnable and clear the dialog.
                    if (! t.activity.processed){
                        // Loads the original image from imageUri. An IOException here skips the
                        // rest of the setup and leaves processed false, so the next result tries
                        // again.
                        t.activity.processedBitmap = MediaStore.Images.Media.getBitmap(t.activity.getContentResolver(), t.activity.imageUri);

                        // Converted to ARGB_8888 and marked with alpha, so the mask handed to
                        // EraserState has an alpha channel.
                        Bitmap processedMaskBitmap = maskToModify.copy(Bitmap.Config.ARGB_8888,true);
                        processedMaskBitmap.setHasAlpha(true);

                        EraserState.init(t.activity.processedBitmap, processedMaskBitmap);

                        EditorCanvasView.resetEditor(t.activity.brushEraserView, 0, 0, false, false, 15);
                        // Redraws the eraser view with the state EraserState and resetEditor have
                        // just set up.
                        t.activity.brushEraserView.invalidate();

                        t.activity.processed = true;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                ((MagicActivity) t.activity).saveButton.setClickable(true);
                ((MagicActivity) t.activity).saveButton.setAlpha(1.0f);
                ((MagicActivity) t.activity).backButton.setClickable(true);
                ((MagicActivity) t.activity).backButton.setEnabled(true);
                ((MagicActivity) t.activity).saveButton.setEnabled(true);

                // A type-1 MagicRunnable is posted to the main looper, so it runs after this
                // callback returns.
                new Handler(Looper.getMainLooper()).post(new MagicRunnable(t.activity, 1));

                // The dialog is dismissed only if it is showing, but the field is cleared either
                // way so later checks see null.
                if (t.activity.dialog != null && t.activity.dialog.isShowing()) {
                    t.activity.dialog.dismiss();
                }
                t.activity.dialog = null;

                break;
            case 2:
                LoadResult r = (LoadResult) result;
                // A null LoadResult does nothing; otherwise the editor opens at r.index and
                // playerController is dropped.
                if (r != null) {
                    NewVideoPreviewActivity target = (NewVideoPreviewActivity) this.target;
                    target.startActivity(MotionImageEditActivity.createIntent(target, true, r.index, true));
                    target.playerController = null;
                }
                break;
            case 3:
                File file = (File) result;
                MotionImageEditActivity target1 = (MotionImageEditActivity) this.target;
                // The player is released first, even when no file came back.
                target1.player.release();
                if (file != null) {
                    String path = file.getPath();
                    // A landing-page flag in private preferences, false by default, picks the next
                    // screen.
                    boolean isOpenFromLandingPage = target1.getSharedPreferences("com.galdafen.droid.minovan",
                                    Context.MODE_PRIVATE)
                            .getBoolean("KEY_IS_OPEN_FROM_LANDING",
                                    false);

                    if (isOpenFromLandingPage)
                    {
                        // Opened from landing, SaveActivity gets the file uri, the intent extra
                        // and the animated flag.
                        Intent intent = new Intent(target1, SaveActivity.class);
                        intent.putExtra("resId", Uri.fromFile(new File(path)));
                        intent.putExtra(target1.getResources().getString(2131952238), target1.intentData.extra);
                        intent.putExtra("animated_sticker", true);
                        target1.startActivity(intent);
                        AppUtils.onActivityLaunched(target1);
                    } else {
                        // Otherwise the pack creator opens in a fresh task with the file uri, the
                        // intent extra and the current pack id.
                        OpenPackCreatorPage.setBackToMyPack(true);
                        Intent intent = new Intent(target1, CreatedNewPackActivity.class);
                        intent.putExtra(target1.getResources().getString(2131952196), Uri.fromFile(new File(path)));
                        intent.putExtra(target1.getResources().getString(2131952238), target1.intentData.extra);
                        intent.putExtra(target1.getResources().getString(2131952180), StickerSaveFromLanding.getPackId(target1));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        target1.startActivity(intent);
                        AppUtils.onActivityLaunched(target1);
                    }
                }
                break;
            case 4:
                // A null uri means no image came back, and nothing opens.
                Uri value = (Uri) result;
                if (value != null) {
                    Activity activity3 = (Activity) target;
                    activity3.startActivity(EditActivity.createIntent(activity3, value, false));
                    // Fade transitions replace the default animation for this launch.
                    activity3.overridePendingTransition(com.galdafen.droid.minovan.R.anim.fade_in, com.galdafen.droid.minovan.R.anim.fade_out);
                }
                break;
            case 5:
                LoadResult loadResult = (LoadResult) result;
                if (loadResult != null) {
                    // Type 5 needs only a Context, so any screen can open the motion editor this
                    // way.
                    Context context = (Context) target;
                    context.startActivity(
                            MotionImageEditActivity.createIntent(
                                    context,
                                    true,
                                    loadResult.index,
                                    true
                            )
                    );
                }
                break;
            // Type 6 and every unknown type share this branch, so an unknown type still casts
            // target to AnimListActivity.
            case 6:
            default:
                Uri uri = (Uri) result;
                if (uri != null) {
                    AnimListActivity target2 = (AnimListActivity) this.target;

                    Intent intent2 = EditActivity.createIntent(target2, uri, true);
                    // The screen's own imageUri goes along as ImageUri, beside the new uri passed
                    // to createIntent.
                    intent2.putExtra("ImageUri", target2.imageUri);
                    target2.startActivity(intent2);
                    AppUtils.onActivityLaunched(target2);
                    // The progress dialog is closed only after the editor has been started with the
                    // chosen uri.
                    ListUtils.dismissProgress();
                }
                break;
        }
    }

    @Override
    public final void onActivityResult(Object result) {
        // The result is forwarded unchanged, so a picker result is handled exactly like an
        // observed value of the same type.
        onChanged(result);
    }
}
