/*
 * Either snapshots and blurs the window or looks up a stored pack off the main thread, with the
 * constructor fixing which path each lifecycle callback takes. In mode 0, onPreExecute grabs the
 * decor view's drawing cache on the UI thread, doInBackground hands it to the overlay's applyBlur,
 * and onPostExecute turns caching off and fades the overlay in. In mode 1, the caller fills the
 * untyped fields before execute, and the matching row goes to the activity.
 */
package app.landing4;

import cursorutil.CursorUtils;

import dataaccess.StickerDao;

import sqlite.DatabaseHelper;
import sqlite.PackHolder;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.galdafen.droid.minovan.activity.LandingSingleItemActivity;
import com.galdafen.droid.minovan.database.room_database.LandingRoomDatabase;

/*
 * Mode 0 blurs a snapshot of the activity window behind a BlurOverlay.
 * Mode 1 loads a single pack by its code and hands it to the activity.
 */
public final class LandingTask extends AsyncTask {
    /**
     * Mode 0: the captured drawing-cache bitmap, cleared after posting; mode 1: the
     * LandingSingleItemActivity that receives the loaded pack.
     */
    public Object image;
    /**
     * Mode 0: the BlurOverlay given to the constructor; mode 1: the pack code string bound into
     * the query, set by the caller.
     */
    public Object payload;
    public final int mode;
    /**
     * Mode 0: the window's decor view, set in onPreExecute; mode 1: a Context used to open the
     * database, set by the caller.
     */
    public Object view;

    /**
     * Selects mode 1 and leaves image, payload and view null, so each must be assigned before
     * execute.
     */
    public LandingTask() {
        super();
        this.mode = 1;
    }

    public LandingTask(BlurOverlay blurOverlay) {
        super();
        this.mode = 0;
        this.payload = blurOverlay;
    }

    @Override
    public final Object doInBackground(Object[] objArr) {
        model.SinglePack singlePack = null;
        switch (this.mode) {
            case 0:
                // A cancelled task skips the blur; the capture is recycled right after applyBlur,
                // so applyBlur must not use it afterwards.
                if (!isCancelled()) {
                    ((BlurOverlay) this.payload).applyBlur((Bitmap) this.image, (View) this.view);
                    ((Bitmap) this.image).recycle();
                }
                return null;
            default:
                StickerDao stickerDao = LandingRoomDatabase.getInstance((Context) this.view).stickerDao();
                PackHolder query = PackHolder.acquire(1, "SELECT * FROM single_pack WHERE code = ?");
                query.bindString(1, (String) this.payload);
                DatabaseHelper database = (DatabaseHelper) stickerDao.database;
                database.assertNotSuspendingTransaction();
                Cursor cursor = database.query(query, null);
                try {
                    // Column positions are resolved by name once, so reads don't depend on the
                    // table's column order.
                    int idIndex = CursorUtils.getColumnIndexOrThrow(cursor, "id");
                    int nameIndex = CursorUtils.getColumnIndexOrThrow(cursor, "name");
                    int codeIndex = CursorUtils.getColumnIndexOrThrow(cursor, "code");
                    int authorIndex = CursorUtils.getColumnIndexOrThrow(cursor, "author");
                    int isPremiumIndex = CursorUtils.getColumnIndexOrThrow(cursor, "is_premium");
                    int isAnimatedIndex = CursorUtils.getColumnIndexOrThrow(cursor, "is_animated");
                    int telegramUrlIndex = CursorUtils.getColumnIndexOrThrow(cursor, "telegram_url");
                    int totalStickersIndex = CursorUtils.getColumnIndexOrThrow(cursor, "total_stickers");
                    int versionIndex = CursorUtils.getColumnIndexOrThrow(cursor, "version");
                    int updatedAtIndex = CursorUtils.getColumnIndexOrThrow(cursor, "updated_at");
                    // Only the first matching row is read; with no match singlePack stays null and
                    // null reaches onPostExecute.
                    if (cursor.moveToFirst()) {
                        int id = cursor.getInt(idIndex);
                        String name = cursor.getString(nameIndex);
                        String code = cursor.getString(codeIndex);
                        String author = cursor.getString(authorIndex);
                        int isPremium = cursor.getInt(isPremiumIndex);
                        int isAnimated = cursor.getInt(isAnimatedIndex);
                        String telegramUrl = cursor.getString(telegramUrlIndex);
                        int totalStickers = cursor.getInt(totalStickersIndex);
                        String version = cursor.getString(versionIndex);
                        String updatedAt = cursor.getString(updatedAtIndex);
                        singlePack = new model.SinglePack();
                        singlePack.id = id;
                        singlePack.name = name;
                        singlePack.code = code;
                        singlePack.author = author;
                        singlePack.isPremium = isPremium;
                        singlePack.isAnimated = isAnimated;
                        singlePack.telegramUrl = telegramUrl;
                        singlePack.totalStickers = totalStickers;
                        singlePack.updatedAt = updatedAt;
                        singlePack.version = version;
                    }
                } finally {
                    cursor.close();
                    query.release();
                }
                return singlePack;
        }
    }

    @Override
    public final void onPostExecute(Object obj) {
        switch (this.mode) {
            case 0:
                super.onPostExecute((Void) obj);
                ((View) this.view).destroyDrawingCache();
                ((View) this.view).setDrawingCacheEnabled(false);
                BlurOverlay blurOverlay = (BlurOverlay) this.payload;
                blurOverlay.activity.getWindow().addContentView(blurOverlay.view, blurOverlay.layoutParams);
                // The overlay starts fully transparent and fades linearly to opaque over its
                // configured duration.
                blurOverlay.view.setAlpha(0.0f);
                blurOverlay.view.animate().alpha(1.0f).setDuration(blurOverlay.duration).setInterpolator(new LinearInterpolator()).start();
                // Dropping these references keeps the finished task from holding the decor view
                // and the recycled bitmap.
                this.view = null;
                this.image = null;
                return;
            default:
                model.SinglePack singlePack = (model.SinglePack) obj;
                // The activity callback gets the pack or null; any exception it throws is printed
                // instead of propagating to the main thread.
                try {
                    ((LandingSingleItemActivity) this.image).onItemLoaded(singlePack);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
        }
    }

    @Override
    public void onPreExecute() {
        switch (this.mode) {
            case 0:
                super.onPreExecute();
                // Runs on the UI thread before doInBackground, so the snapshot is taken there and
                // only the blur runs in the background.
                this.view = ((BlurOverlay) this.payload).activity.getWindow().getDecorView();
                Rect rect = new Rect();
                ((View) this.view).getWindowVisibleDisplayFrame(rect);
                ((View) this.view).destroyDrawingCache();
                ((View) this.view).setDrawingCacheEnabled(true);
                ((View) this.view).buildDrawingCache(true);
                this.image = ((View) this.view).getDrawingCache(true);
                // No cached drawing yet: lay the decor view out at the visible frame size and retry
                if (this.image == null) {
                    ((View) this.view).measure(View.MeasureSpec.makeMeasureSpec(rect.width(), 1073741824), View.MeasureSpec.makeMeasureSpec(rect.height(), 1073741824));
                    ((View) this.view).layout(0, 0, ((View) this.view).getMeasuredWidth(), ((View) this.view).getMeasuredHeight());
                    ((View) this.view).destroyDrawingCache();
                    ((View) this.view).setDrawingCacheEnabled(true);
                    ((View) this.view).buildDrawingCache(true);
                    this.image = ((View) this.view).getDrawingCache(true);
                    return;
                }
                return;
            default:
                super.onPreExecute();
                return;
        }
    }
}
