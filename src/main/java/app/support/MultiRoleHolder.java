/*
 * Checks a scanned code against a Retrofit lookup response and posts the outcome to the scanner
 * activity's UI thread. A network failure posts error runnable 3. A non-2xx reply, a null body or
 * a status other than "200" posts error 2. A status of "200" whose items code matches the payload
 * posts a TaskRunnable carrying the payload, and a mismatch posts error 1.
 */
package app.support;

import app.sticker.callbacks.ScannerErrorRunnable;

import tasks2.TaskRunnable;

import com.galdafen.droid.minovan.activity.ScannerActivity;
import com.galdafen.droid.minovan.model.model_landingpage.ImportStickerSingleItem;
import com.galdafen.droid.minovan.model.model_landingpage.ImportStickerSingleItemsData;

import kotlin.text.StringsKt;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The scanner's code lookup: primary is the ScannerActivity, payload the scanned code. The library code that R8
 * merged into this class is in MultiRoleHolder.library.java.
 */
public final class MultiRoleHolder implements Callback<ImportStickerSingleItem> {
    public final int kind;
    public Object primary;
    public Object payload;

    /**
     * primary must be a ScannerActivity and payload a String, since both callbacks cast them
     * without checks.
     */
    public MultiRoleHolder(Object primary, Object payload, int kind, boolean flag) {
        this.kind = kind;
        this.primary = primary;
        this.payload = payload;
    }

    @Override
    public void onFailure(Call<ImportStickerSingleItem> call, Throwable throwable) {
        ScannerActivity activity = (ScannerActivity) this.primary;
        activity.runOnUiThread(new ScannerErrorRunnable(activity, 3));
    }

    @Override
    public void onResponse(Call<ImportStickerSingleItem> call, Response<ImportStickerSingleItem> response) {
        // OkHttp's isSuccessful is true only for codes 200 to 299.
        boolean successful = response.raw().isSuccessful();
        ScannerActivity activity = (ScannerActivity) this.primary;
        if(successful) {
            Object body = response.body();
            if(body != null) {
                ImportStickerSingleItem item = (ImportStickerSingleItem) body;
                String code = null;
                // The comparison ignores case, and a null status falls through to error 2.
                if(StringsKt.equals(item == null ? null : item.getStatus(), "200", true)) {
                    ImportStickerSingleItem sameItem = (ImportStickerSingleItem) body;
                    if(sameItem != null) {
                        ImportStickerSingleItemsData items = sameItem.getItems();
                        if(items != null) {
                            code = items.getCode();
                        }
                    }

                    // A "200" status with missing items or a null code returns without posting
                    // anything.
                    if(code != null) {
                        String expected = (String) this.payload;
                        // Case is ignored, so a returned "ab12" matches a scanned "AB12".
                        if(StringsKt.equals(code, expected, true)) {
                            int defaultValue = ScannerActivity.DEFAULT_VALUE;
                            activity.runOnUiThread(new TaskRunnable(activity, 8, expected));
                            return;
                        }

                        activity.runOnUiThread(new ScannerErrorRunnable(activity, 1));
                    }
                    return;
                }
            }
        }

        activity.runOnUiThread(new ScannerErrorRunnable(activity, 2));
    }
}
