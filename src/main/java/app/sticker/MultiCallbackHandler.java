/*
 * Implements Retrofit, loader and Picasso callbacks in one class, where kind picks the behaviour
 * and target holds the object acted on. For kind 2 it handles an import-pack response: it checks
 * the status, builds pack paths under the pictures directory, confirms they stay inside the app
 * folder, then starts the thumbnail and zip downloads; when the response has no item it retries
 * after a delay. For kind 17 it merges a landing-page response into the fragment's item list,
 * giving each entry the item count of the entry before it; the first page is cached and later
 * pages refresh the adapter. The bitmap constructor builds the OutlineState that addOutline draws
 * from.
 */
package app.sticker;

import android.view.View;
import app.loader2.LoadCallback;
import app.loader2.LoadResult;
import app.stickers.ui.LandingFragment;
import app.sticker.callbacks.ImportPackTask;
import app.sticker.callbacks.ResultDispatcher;
import app.sticker.ui.FontHelper;
import app.sticker.ui.StickerFeatures;
import arrays.ArrayUtils;
import app.adapter.DelegateAdapter;
import files.FileHelper;
import loading.FileDownloadTask;
import outline.OutlineState;
import app.util3.AppUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.util.Size;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;

import com.galdafen.droid.minovan.R;
import com.galdafen.droid.minovan.activity.ImportPackWebViewActivity;
import com.galdafen.droid.minovan.model.model_landingpage.Categories;
import com.galdafen.droid.minovan.model.model_landingpage.CategoriesViewData;
import com.galdafen.droid.minovan.model.model_landingpage.CategoryListViewData;
import com.galdafen.droid.minovan.model.model_landingpage.Data;
import com.galdafen.droid.minovan.model.model_landingpage.ImportStickerSingleItem;
import com.galdafen.droid.minovan.model.model_landingpage.ImportStickerSingleItemsData;
import com.galdafen.droid.minovan.model.model_landingpage.LandingRoot;
import gifpicker.GifLoader;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Shared callback implementation; {@code kind} selects which behaviour the
 * multi-purpose callbacks use, {@code target} holds the object they act on.
 */
public final class MultiCallbackHandler implements retrofit2.Callback, LoadCallback, com.squareup.picasso.Callback {
    /**
     * Selects the behaviour for the callbacks that switch on it: 2 is the import-pack web view, 17
     * is the landing page, 22 the landing screen's GIF load, 28 a Picasso load, 4 the border
     * outline. The library kinds that R8 merged into this class are in
     * MultiCallbackHandler.library.java.
     */
    public final int kind;

    /**
     * Its type depends on kind, and each callback casts it without a check, so a target of the
     * wrong type throws ClassCastException when that callback runs.
     */
    public Object target;

    /**
     * The boolean is not stored and target stays null, so target must be assigned before any
     * callback that casts it runs.
     */
    public MultiCallbackHandler(int kind, boolean flag) {
        this.kind = kind;
    }

    /**
     * Compares canonical paths so that "..", "." and symbolic links in a name cannot place a file
     * outside base. The trailing separator stops a sibling such as "MinoVanAppX" from
     * matching "MinoVanApp". An IOException counts as outside.
     */
    private static boolean isInsideFolder(File base, File file) {
        // Example: with base ".../Pictures/App" and file ".../Pictures/App/../x", the canonical
        // file path is ".../Pictures/x". It does not start with ".../Pictures/App/", so the result
        // is false.
        try {
            String basePath = base.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * General constructor: each callback that uses target casts it to the type its kind expects.
     */
    public MultiCallbackHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Sets kind 4 for the outline path. addOutline reads fields of target, so this constructor
     * needs a non-null bitmap for that call to work.
     */
    public MultiCallbackHandler(Bitmap bitmap) {
        this.kind = 4;
        if (bitmap != null) {
            // Marks the bitmap as having alpha, so its transparent pixels count as empty when the
            // alpha mask is extracted.
            bitmap.setHasAlpha(true);
            this.target = new OutlineState(bitmap);
        }
    }

    /**
     * No-op: load completion needs no action here.
     */
    @Override
    public void onComplete() {
    }

    /** Draws a coloured outline of the given width around {@code mainBitmap} and returns the combined bitmap. */
    public Bitmap addOutline(int size, int color, Bitmap mainBitmap) {
        // The outline is built on a canvas sized from outlineState.size, recoloured, then placed
        // under mainBitmap. The caller owns the returned bitmap; mainBitmap is not recycled.
        Bitmap bitmap;
        OutlineState outlineState = (OutlineState) this.target;
        Bitmap sourceBitmap = (Bitmap) outlineState.source;
        if (sourceBitmap != null) {
            Size size2 = (Size) outlineState.size;
            bitmap = Bitmap.createBitmap(size2.getWidth(), size2.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = (Paint) outlineState.paint;
            if (size != 0) {
                // An OUTER blur of radius size paints only the halo outside the opaque shape,
                // which becomes the outline band.
                paint.setMaskFilter(new BlurMaskFilter(size, BlurMaskFilter.Blur.OUTER));
                paint.setColor(-16711936);
                // The array is an output that receives the mask's offset. That offset is not used:
                // the mask is centred on the canvas instead. For example, a 120x120 canvas and a
                // 120x120 mask draw at 0,0.
                Bitmap extractAlpha = sourceBitmap.extractAlpha(paint, new int[]{size * (-1), size * (-1)});
                // The paint lives in the shared OutlineState, so the filter and colour are reset
                // here so they don't carry into the next call.
                paint.setMaskFilter(null);
                paint.setColor(-16777216);
                canvas.drawBitmap(extractAlpha, (bitmap.getWidth() - extractAlpha.getWidth()) / 2.0f, (bitmap.getHeight() - extractAlpha.getHeight()) / 2.0f, paint);
                // The mask is only an intermediate, so it is freed once it has been drawn.
                if (!extractAlpha.isRecycled()) {
                    extractAlpha.recycle();
                }
            } else {
                // A size of 0 means no outline: the source is only centred, for example at 10,10
                // when a 100x100 source sits on a 120x120 canvas.
                canvas.drawBitmap(sourceBitmap, (bitmap.getWidth() - sourceBitmap.getWidth()) / 2.0f, (bitmap.getHeight() - sourceBitmap.getHeight()) / 2.0f, paint);
            }
        } else {
            bitmap = sourceBitmap;
        }
        // Every pixel that is not fully transparent (value 0) is set to color, which turns the
        // soft blur halo into a flat band of one colour.
        if (size != 0) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // One int per pixel, so a 1000x1000 layer needs an array of 1,000,000 ints.
            int pixelCount = width * height;
            int[] pixels = new int[pixelCount];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            for (int index = 0; index < pixelCount; index++) {
                if (pixels[index] != 0) {
                    pixels[index] = color;
                }
            }
            // setPixels writes into a newly created bitmap of the same size and config.
            bitmap = Bitmap.createBitmap(width, height, bitmap.getConfig());
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        }
        // The outline layer is drawn first and mainBitmap is centred on top, so the main image
        // covers the inner part of the halo.
        Bitmap createBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas2 = new Canvas(createBitmap);
        canvas2.drawBitmap(bitmap, 0.0f, 0.0f, (Paint) null);
        canvas2.drawBitmap(mainBitmap, (bitmap.getWidth() - mainBitmap.getWidth()) / 2.0f, (bitmap.getHeight() - mainBitmap.getHeight()) / 2.0f, (Paint) null);
        // The outline layer was drawn into createBitmap, so it is no longer needed and is freed.
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return createBitmap;
    }

    /**
     * No-op, so a failed Picasso load leaves any progress view as it was.
     */
    @Override
    public void onError(Exception exception) {
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // Kind 2 closes the loading dialog and shows a "please try again" toast, with duration 0
        // meaning short. Kind 17 ignores the failure.
        switch (this.kind) {
            case 2: {
                int defaultCode = ImportPackWebViewActivity.DEFAULT_CODE;
                ImportPackWebViewActivity activity = (ImportPackWebViewActivity) this.target;
                activity.dismissLoadingDialog();
                Toast.makeText(activity, AppUtils.getDisplayText(activity.getResources().getString(R.string.please_try_again)), 0).show();
                break;
            }
            case 17:
                break;
        }
    }

    /**
     * Progress updates are ignored.
     */
    @Override
    public void onProgress(float progress) {
    }

    @Override
    public void onResponse(Call call, Response response) {
        switch (this.kind) {
            case 2: {
                Object body = response.body();
                ImportPackWebViewActivity activity = (ImportPackWebViewActivity) this.target;
                // The status is compared as a string, ignoring case. A null body or any other
                // status takes the error branch at the end.
                if (body != null && ((ImportStickerSingleItem) body).getStatus().equalsIgnoreCase("200")) {
                    ImportStickerSingleItem importStickerSingleItem = (ImportStickerSingleItem) response.body();
                    int defaultCode = ImportPackWebViewActivity.DEFAULT_CODE;
                    activity.getClass();
                    if (importStickerSingleItem.getItems() != null) {
                        Log.d("dfhaskfgsagsd", importStickerSingleItem.getItems().getIsPremium() + " " + importStickerSingleItem.getItems().getVersion() + " " + importStickerSingleItem.getItems().getUpdatedAt());
                        // The item is stored on the activity before any download starts.
                        activity.stickerData = importStickerSingleItem.getItems();
                        ImportStickerSingleItemsData items = importStickerSingleItem.getItems();
                        // Every pack path is built as <pictures
                        // dir>/MinoVanApp/<name>_<code>. The name and code come from the
                        // response, so the containment check below must run before anything is
                        // written.
                        String localPath = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + File.separator;
                        File appFolder = new File(localPath + "MinoVanApp");
                        File packFolder = new File(localPath + "MinoVanApp" + File.separator + items.getName() + "_" + items.getCode());
                        File zipFile = new File(localPath + "MinoVanApp" + File.separator + items.getName() + "_" + items.getCode() + File.separator + items.getName() + ".zip");
                        // Because && stops at the first false, createFolder runs only after both
                        // paths pass the containment check. If any check fails, nothing is
                        // downloaded.
                        if (isInsideFolder(appFolder, packFolder) && isInsideFolder(appFolder, zipFile) && FileHelper.createFolder(activity, "MinoVanApp" + File.separator + items.getName() + "_" + items.getCode())) {
                            try {
                                // The thumbnail goes to the thread-pool executor, so it can run
                                // alongside the zip task. The zip task uses execute and is also
                                // given the activity as a second argument.
                                new FileDownloadTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, items.getThumbUrl(), localPath + "MinoVanApp" + File.separator + items.getName() + "_" + items.getCode() + File.separator + "thumb.png");
                                new FileDownloadTask(activity, activity).execute(items.getMainZipUrl(), localPath + "MinoVanApp" + File.separator + items.getName() + "_" + items.getCode() + File.separator + items.getName() + ".zip");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // When there is no item, ImportPackTask is posted again after 1000 ms on a
                        // Handler bound to the current thread's looper.
                        new Handler().postDelayed(new ImportPackTask(activity, 0), 1000L);
                    }
                } else {
                    int defaultCode = ImportPackWebViewActivity.DEFAULT_CODE;
                    activity.dismissLoadingDialog();
                    Toast.makeText(activity, AppUtils.getDisplayText(activity.getResources().getString(R.string.please_try_again)), 0).show();
                }
                break;
            }
            case 17: {
                // Only an HTTP 200 response with a body is merged; anything else leaves the list
                // and loading views unchanged.
                if (response.code() == 200 && response.body() != null) {
                    LandingRoot landingRoot = (LandingRoot) response.body();
                    Data data = landingRoot.getData();
                    LandingFragment landingFragment = (LandingFragment) this.target;
                    landingFragment.getClass();
                    ArrayList<Categories> categories = data.getCategories();
                    if (categories != null) {
                        // Each new CategoriesViewData receives the count of the entry before it.
                        // Example: if the entry from getFromEnd holds 6 and the page brings A(4)
                        // and B(8), A gets 6 and B gets 4.
                        int numberOfItem = 0;
                        ArrayList arrayList = landingFragment.items;
                        if (arrayList != null && arrayList.size() != 0) {
                            if (ArrayUtils.getFromEnd(1, landingFragment.items) instanceof CategoriesViewData) {
                                numberOfItem = ((CategoriesViewData) ArrayUtils.getFromEnd(1, landingFragment.items)).categories.getNumberOfItem();
                            } else if (ArrayUtils.getFromEnd(1, landingFragment.items) instanceof CategoryListViewData) {
                                numberOfItem = ((CategoryListViewData) ArrayUtils.getFromEnd(1, landingFragment.items)).categoryLists.size();
                            }
                        }
                        Iterator<Categories> it = categories.iterator();
                        while (it.hasNext()) {
                            Categories next = it.next();
                            landingFragment.items.add(new CategoriesViewData(next, numberOfItem));
                            numberOfItem = next.getNumberOfItem();
                        }
                    }
                    if (data.getCategoryList() != null) {
                        // categoryListPosition indexes items directly. The entry before it must be
                        // a CategoriesViewData, because it is cast, and so must the entry after it
                        // (see below). Example: with position 3, the count comes from items[2] and
                        // the list goes at index 3.
                        CategoryListViewData categoryListViewData = new CategoryListViewData(data.getCategoryList(), ((CategoriesViewData) landingFragment.items.get(data.getCategoryListPosition() - 1)).categories.getNumberOfItem(), data.getNumberOfCategory());
                        // An existing CategoryListViewData at that index is replaced instead of
                        // inserted again, so repeated loads don't stack duplicate lists.
                        if (landingFragment.items.get(data.getCategoryListPosition()) instanceof CategoryListViewData) {
                            landingFragment.items.set(data.getCategoryListPosition(), categoryListViewData);
                        } else {
                            landingFragment.items.add(data.getCategoryListPosition(), categoryListViewData);
                        }
                        int categoryListPosition = data.getCategoryListPosition() + 1;
                        CategoriesViewData categoriesViewData = (CategoriesViewData) landingFragment.items.get(categoryListPosition);
                        // The category after the list is rebuilt with the list's size as its
                        // preceding count, in the same way as the loop above.
                        landingFragment.items.set(categoryListPosition, new CategoriesViewData(categoriesViewData.categories, data.getCategoryList().size()));
                    }
                    // When next_page is 1, this branch stores the featured codes and the asset
                    // base URL, binds the search tags and items, and caches the whole response as
                    // JSON.
                    if (data.getNext_page() - 1 == 0) {
                        StickerFeatures.featuredCodes = StickerFeatures.collectFeaturedCodes(data);
                        if (landingFragment.getContext() != null) {
                            SharedPreferences.Editor edit = landingFragment.getContext().getSharedPreferences("PREF_AUTHENTICATION", 0).edit();
                            edit.putString("ASSET_BASE_URL", data.getAssetBaseUrl());
                            edit.apply();
                        }
                        landingFragment.bindContent(data.getSearchTags(), landingFragment.items);
                        Context context = landingFragment.getContext();
                        String json = new Gson().toJson(landingRoot);
                        if (context != null) {
                            SharedPreferences.Editor edit2 = context.getSharedPreferences("com.galdafen.droid.minovan", 0).edit();
                            edit2.putString("KEY_STICKER_FIRST_CALL_DATA", json);
                            // The cache is written with commit, which is synchronous; the asset
                            // URL above uses apply, which is asynchronous.
                            edit2.commit();
                        }
                    } else {
                        // Later pages give the adapter a copy of items, so the adapter and the
                        // fragment don't share one list, then refresh the whole view.
                        DelegateAdapter delegateAdapter = (DelegateAdapter) landingFragment.recyclerView.getAdapter();
                        delegateAdapter.items = new ArrayList(landingFragment.items);
                        delegateAdapter.notifyDataSetChanged();
                    }
                    // Both branches end by closing the progress dialog and hiding the loading
                    // view.
                    landingFragment.progressDialog.dismiss();
                    landingFragment.loadingView.setVisibility(View.INVISIBLE);
                }
                break;
            }
        }
    }

    /** Kind 22: the landing screen's GIF frames are stored; the motion editor opens on them. */
    @Override
    public void onResult(Object value) {
        // target must be a GifLoader and value a LoadResult. A new ResultDispatcher of kind 5,
        // built from the loader's context, handles the value.
        new ResultDispatcher(((GifLoader) this.target).context, 5).onChanged((LoadResult) value);
    }

    /**
     * Picasso success hides the font helper's progress view; target must be a FontHelper.
     */
    @Override
    public void onSuccess() {
        ((FontHelper) this.target).progressView.setVisibility(View.GONE);
    }

}
