/*
 * Click listener that holds many unrelated button actions, chosen by kind in onClick. Each branch
 * casts data and target to the types it needs. The actions include confirming onboarding, closing
 * dialogs and leaving screens, removing a sticker from a saved pack, opening search results or a
 * pack screen, showing a sticker preview, sending the user to a store page to leave a review, and
 * picking a text animation. Several branches ignore repeated taps by comparing
 * SystemClock.elapsedRealtime with a stored time, and they update that time before acting.
 */
package app.minovan.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import com.privizo.animation.AnimationType;
import com.galdafen.droid.minovan.R;
import com.galdafen.droid.minovan.activity.BclCropActivity;
import com.galdafen.droid.minovan.activity.CreatedNewPackActivity;
import com.galdafen.droid.minovan.activity.LandingActivity;
import com.galdafen.droid.minovan.activity.LandingSingleItemActivity;
import com.galdafen.droid.minovan.activity.NewVideoPreviewActivity;
import com.galdafen.droid.minovan.activity.SaveActivity;
import com.galdafen.droid.minovan.activity.ShapeActivity;
import com.galdafen.droid.minovan.activity.animatedImage.MotionImageEditActivity;
import com.galdafen.droid.minovan.feature.animatedtextsticker.AnimatedTextViewActivity;
import com.galdafen.droid.minovan.model.EmojiStickerOptions;
import com.galdafen.droid.minovan.model.LandingPageSearchBarOpen;
import com.galdafen.droid.minovan.model.PackMenuOption;
import com.galdafen.droid.minovan.model.model_landingpage.AddPack;
import com.galdafen.droid.minovan.model.model_landingpage.AddPackViewData;
import com.squareup.picasso.Picasso;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

import app.tasks.ThumbnailTask;
import app.tasks2.DeferredAction;
import app.util3.AppUtils;
import arrays.ArrayUtils;
import app.ads2.DialogContextHolder;
import app.dispatch3.PreferenceStore;
import app.animation.AnimationSelection;
import review.ReviewPrefs;
import app.review.ReviewPrompt;
import app.image2.ImageLoader;
import ime.ImeListenerHolder;
import app.sticker.ImageLoadCallback;
import app.sticker.MultiCallbackHandler;
import app.sticker.ui.FontHelper;
import app.landing2.ColorAdapter;
import app.landing2.ColorViewHolder;
import app.landing2.CoverAdapter;
import app.landing2.ImageItemHolder;
import app.landing2.ImageListAdapter2;
import app.landing2.OptionClickListener;
import app.landing2.SelectionMarker;
import app.landing3.HeaderViewHolder;
import app.clicks.LandingListener;
import app.stickers.ui.SearchResultFragment;
import app.picker.collection.MediaCollectionFragment;
import app.picker.selection.MediaListDispatcher;
import app.picker.selection.MediaSelectionViewFragment;
import app.search.SimpleMediaSearchFragment;
import app.textsticker.edit.AnimationCallback;
import app.textsticker.edit.AnimationListAdapter;
import app.textsticker.edit.AnimationViewHolder;
import app.mediapicker.StickerTextEditor;
import app.mediapicker.StoragePermissionFragment;
import ui.viewholder.file.MediaFileViewHolder;

import java.io.File;
import java.util.ArrayList;

/**
 * Click listener shared by several screens; {@code kind} selects the action.
 */
public final class ViewClickHandler implements View.OnClickListener {

    /**
     * Usually the owning screen, adapter or holder; cast per kind.
     */
    public final Object data;
    /**
     * Usually the dialog, view holder or selected item; cast per kind.
     */
    public final Object target;

    @Override
    public void onClick(View view) {
        Object obj = this.target;

        Object obj2 = this.data;
        switch (this.kind) {
            case 0:
                DialogContextHolder dialogContextHolder = (DialogContextHolder) obj2;
                // The onboarding flag is written with commit, synchronously, before the dialog
                // closes and the listener is told.
                SharedPreferences.Editor edit = PreferenceStore.getPreferences((Context) dialogContextHolder.primary).edit();
                edit.putBoolean("KEY_ON_BOARDING_SHOWN", true);
                edit.commit();
                ((Dialog) dialogContextHolder.config).dismiss();
                ((OnboardingListener) obj).onDone();
                return;
            case 1:
                ((Dialog) obj).dismiss();
                ((BclCropActivity) ((DeferredAction) obj2).target).finish();
                return;
            case 2:
                CreatedNewPackActivity createdNewPackActivity = (CreatedNewPackActivity) obj2;
                // The stored pack's sticker list is parsed and the tapped path removed from it. If
                // the list is null, both the removal and the count update are skipped.
                ArrayList<String> deepCopy = AppUtils.parseStickerList(createdNewPackActivity.packDatabase.getPackById(createdNewPackActivity.packId).getStickerList());
                String stickerPath = (String) obj;
                if (deepCopy != null) {
                    deepCopy.remove(stickerPath);
                }
                AddPack pack = createdNewPackActivity.packDatabase.getPackById(createdNewPackActivity.packId);
                // The update is built on a clone of the stored pack. Its id and the other fields
                // are copied onto it explicitly before it is written back through updatePack.
                AddPack pack2 = pack.clone();
                pack2.setId(createdNewPackActivity.packId);
                pack2.setAuthName(pack.getAuthName());
                pack2.setPackName(pack.getPackName());
                if (deepCopy != null) {
                    pack2.setStickersNumber(deepCopy.size());
                }
                pack2.setStickerList(AppUtils.joinStickerList(deepCopy));
                // Removing the cover sticker picks the item at index 0 of the shortened list as
                // the new cover, for example with three stickers left the first one; an empty
                // list leaves the cover unchanged.
                if (stickerPath.equalsIgnoreCase(pack.getCoverSticker())) {
                    if (deepCopy != null && deepCopy.size() != 0) {
                        pack2.setCoverSticker((String) ArrayUtils.getItemAt(0, deepCopy));
                    }
                } else {
                    pack2.setCoverSticker(pack.getCoverSticker());
                }
                pack2.setShownAsEmoji(pack.getShownAsEmoji());
                pack2.setNewStickerAdded(pack.getNewStickerAdded());
                pack2.setIndexId(pack.getIndexId());
                createdNewPackActivity.packDatabase.updatePack(pack2);
                // The activity keeps the updated pack so it matches the database.
                createdNewPackActivity.pack = pack2;
                // The sticker file is deleted only after the pack record has been written without
                // it.
                new File(stickerPath).delete();
                createdNewPackActivity.dialog.dismiss();
                // Also closes the shared pack menu dialog and clears its IME holder reference.
                FontHelper fontHelperInstance = PackMenuOption.getDialogInstance();
                fontHelperInstance.dialog.dismiss();
                fontHelperInstance.imeHolder = null;
                // The screen is refreshed by calling onResume directly, but only on API 23 and
                // above; older versions just return.
                if (Build.VERSION.SDK_INT >= 23) {
                    createdNewPackActivity.onResume();
                    return;
                }
                return;
            case 3:
                ((Dialog) obj).dismiss();
                ((NewVideoPreviewActivity) obj2).finish();
                return;
            case 4:
                ((Dialog) obj).dismiss();
                // Starts the landing screen without finishing this one.
                SaveActivity saveActivity = (SaveActivity) obj2;
                Context context = saveActivity;
                saveActivity.startActivity(new Intent(context, LandingActivity.class));
                return;
            case 5:
                ((Dialog) obj).dismiss();
                int i = ShapeActivity.DEFAULT_POSITION;
                ShapeActivity shapeActivity = (ShapeActivity) obj2;
                // The mask is reset only when both the mask and base views exist: their
                // backgrounds are cleared and the mask uses DST_IN, which keeps the destination
                // only where the mask is drawn. The selected shape is applied in every case.
                if (shapeActivity.maskShapeView != null) {
                    View view3 = shapeActivity.baseShapeView;
                    if (view3 != null) {
                        view3.setBackground(null);
                        shapeActivity.maskShapeView.setBackground(null);
                        shapeActivity.maskShapeView.setPorterDuffXferMode(PorterDuff.Mode.DST_IN);
                    }
                }
                shapeActivity.applySelectedShape();
                return;
            case 6:
                ((Dialog) obj).dismiss();
                MotionImageEditActivity motionImageEditActivity = (MotionImageEditActivity) obj2;
                Context context2 = motionImageEditActivity;
                motionImageEditActivity.startActivity(new Intent(context2, LandingActivity.class));
                return;
            case 7:
                OptionClickListener optionClickListener = (OptionClickListener) obj2;
                CoverAdapter coverAdapter = (CoverAdapter) optionClickListener.adapter;
                // Clears the cover selection: the flag goes off and the selected id goes back to
                // 0.
                coverAdapter.hasCover = false;
                coverAdapter.lastSelectedId = 0L;
                ((Dialog) obj).dismiss();
                return;
            case 8:
                // Ignore taps that come within a second of the previous one.
                if (SystemClock.elapsedRealtime() - ((ColorAdapter) obj2).lastClickTime >= 1000) {
                    ColorAdapter adapter = (ColorAdapter) obj2;
                    adapter.lastClickTime = SystemClock.elapsedRealtime();
                    // The search bar is marked open and the keyboard is hidden before the results
                    // screen opens.
                    LandingPageSearchBarOpen.setSearchBarOpen(true);
                    AppUtils.hideKeyboard(adapter.searchField, adapter.context);
                    LandingListener landingListener = adapter.listener;
                    if (landingListener != null) {
                        // The header tab is chosen by the tapped item's title, and only when a
                        // listener is set; the listener is cast to LandingActivity.
                        String charSequence = ((ColorViewHolder) obj).title.getText().toString();
                        ((LandingActivity) landingListener).header.selectTab(charSequence);
                    }
                    // The results fragment gets the title as its tag argument. It is added over
                    // main_container rather than replacing it, and it goes on the back stack, so
                    // Back removes it with the reverse slide animations.
                    SearchResultFragment searchResultFragment = new SearchResultFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("tag", ((ColorViewHolder) obj).title.getText().toString());
                    searchResultFragment.setArguments(bundle);
                    FragmentManager supportFragmentManager = ((LandingActivity) adapter.context).getSupportFragmentManager();
                    FragmentTransaction aVar = supportFragmentManager.beginTransaction();
                    aVar.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                    aVar.add(R.id.main_container, searchResultFragment, "searchResultFragment");
                    aVar.addToBackStack("searchResultFragment");
                    aVar.commit();
                    return;
                }
                return;
            case 9:
                ImageListAdapter2 imageListAdapter2 = (ImageListAdapter2) obj2;
                SelectionMarker selectionMarker = imageListAdapter2.marker;
                // The buttons are disabled before the throttle check, so even a tap that is
                // ignored disables them.
                if (selectionMarker != null) {
                    LandingSingleItemActivity landingSingleItemActivity = (LandingSingleItemActivity) selectionMarker;
                    landingSingleItemActivity.whatsAppButton.setEnabled(false);
                    landingSingleItemActivity.whatsAppLayout.setEnabled(false);
                }
                // Taps within 500 ms of the last accepted one are dropped. For example, a tap at
                // 1300 ms after one accepted at 1000 ms does nothing.
                if (SystemClock.elapsedRealtime() - imageListAdapter2.lastBindTime >= 500) {
                    imageListAdapter2.lastBindTime = SystemClock.elapsedRealtime();
                    // The preview opens only when the shared closed flag is set and the loader's
                    // dialog is not already showing. The flag is then cleared in either case,
                    // which blocks further previews until something sets it again.
                    if (EmojiStickerOptions.isDialogClosed()) {
                        Dialog previewDialog = imageListAdapter2.loader.dialog;
                        if (previewDialog == null || !previewDialog.isShowing()) {
                            FontHelper appDialogInstance = imageListAdapter2.loader;
                            Context context3 = imageListAdapter2.context;
                            appDialogInstance.init(context3, 2131231227, null);
                            FontHelper appDialogInstance2 = imageListAdapter2.loader;
                            appDialogInstance2.listener = imageListAdapter2.listener;
                            ArrayList<String> list = imageListAdapter2.imagePaths;
                            ImageItemHolder imageItemHolder = (ImageItemHolder) obj;
                            // The path is looked up by the holder's adapter position at click
                            // time.
                            String str = (String) list.get(imageItemHolder.getAdapterPosition());
                            int itemType = imageListAdapter2.itemType;
                            String str2 = imageListAdapter2.packName;
                            String str3 = imageListAdapter2.packId;
                            imageItemHolder.getAdapterPosition();
                            ImeListenerHolder imeListenerHolder = imageListAdapter2.imeHolder;
                            appDialogInstance2.context = context3;
                            appDialogInstance2.imeHolder = imeListenerHolder;
                            appDialogInstance2.animating = false;
                            appDialogInstance2.imageUri = Uri.fromFile(new File(str));
                            // Item type 1 hides the content, shows progress and builds a thumbnail
                            // on the thread pool. Other types resolve the image directly.
                            if (itemType == 1) {
                                appDialogInstance2.contentView.setVisibility(View.INVISIBLE);
                                appDialogInstance2.progressView.setVisibility(View.VISIBLE);
                                Context dialogContext = appDialogInstance2.context;
                                new ThumbnailTask(appDialogInstance2, dialogContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, str);
                            } else {
                                appDialogInstance2.currentImage = appDialogInstance2.resolveImage(Uri.fromFile(new File(str)));
                            }
                            appDialogInstance2.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            appDialogInstance2.packName = str2;
                            appDialogInstance2.packAuthor = str3;
                            // The placeholder is visible only for types other than 1.
                            if (itemType == 1) {
                                appDialogInstance2.placeholder.setVisibility(View.INVISIBLE);
                            } else {
                                appDialogInstance2.placeholder.setVisibility(View.VISIBLE);
                            }
                            // Type 1 loads through ImageLoader; the other types load through
                            // Picasso from a file URI. The overlay is shown in both cases.
                            if (itemType == 1) {
                                appDialogInstance2.overlay.setVisibility(View.VISIBLE);
                                ImageLoader.loadInto(appDialogInstance2.context, str, appDialogInstance2.imageView, new ImageLoadCallback(appDialogInstance2));
                            } else {
                                appDialogInstance2.overlay.setVisibility(View.VISIBLE);
                                Picasso.get().load("file://" + str).into(appDialogInstance2.imageView, new MultiCallbackHandler(appDialogInstance2, 28));
                            }
                            // The dialog can be closed with Back or an outside tap.
                            appDialogInstance2.dialog.setCancelable(true);
                            // Only show the dialog while the hosting activity is at least created.
                            if (context3 instanceof AppCompatActivity
                                    && ((AppCompatActivity) context3).getLifecycle().getCurrentState().compareTo(Lifecycle.State.CREATED) >= 0
                                    && !appDialogInstance2.dialog.isShowing()) {
                                appDialogInstance2.dialog.show();
                            }
                        }
                        EmojiStickerOptions.setDialogClosed(false);
                    }
                    // A DeferredAction with this handler and kind 22 runs after 100 ms on the
                    // looper of the current thread. It is posted only on taps that pass the
                    // throttle.
                    new Handler().postDelayed(new DeferredAction(this, 22), 100L);
                    return;
                }
                return;
            case 10:
                // Uses the static AppUtils.lastClickTime rather than a per-object time, with a
                // one-second window.
                if (SystemClock.elapsedRealtime() - AppUtils.lastClickTime >= 1000) {
                    AppUtils.lastClickTime = SystemClock.elapsedRealtime();
                    HeaderViewHolder headerViewHolder = (HeaderViewHolder) obj2;
                    Context context5 = headerViewHolder.itemView.getContext();
                    Intent intent = new Intent(context5, CreatedNewPackActivity.class);
                    // The pack id is put under the key string read from resources, taken from the
                    // tapped item's pack.
                    intent.putExtra(headerViewHolder.itemView.getContext().getString(R.string.pack_id), ((AddPackViewData) obj).addPack.getId());
                    intent.setFlags(67108864);
                    ((Activity) headerViewHolder.itemView.getContext()).startActivityForResult(intent, 98);
                    AppCompatActivity baseActivity = (AppCompatActivity) headerViewHolder.itemView.getContext();
                    // The slide transition is set right after the launch, which is when
                    // overridePendingTransition applies.
                    baseActivity.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
                    return;
                }
                return;
            case 14:
                ((Dialog) obj).dismiss();
                if (SystemClock.elapsedRealtime() - ((ReviewPrompt) obj2).lastPromptTime >= 500) {
                    ((ReviewPrompt) obj2).lastPromptTime = SystemClock.elapsedRealtime();
                    Context context6 = ((ReviewPrompt) obj2).context;
                    String packageName = context6.getPackageName();
                    // The market URI is tried first. If no app can handle it,
                    // ActivityNotFoundException switches to the Google Play web page for the same
                    // package.
                    try {
                        context6.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName)));
                    } catch (ActivityNotFoundException unused) {
                        context6.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                    }
                    // The review-done flag is stored after either launch and committed
                    // synchronously.
                    ReviewPrefs.from(((ReviewPrompt) obj2).context).prefs.edit().putBoolean("_review_done_", true).commit();
                    return;
                }
                return;
            case 16:
                ((SimpleMediaSearchFragment) obj2).getCollectionFragment().loadCollection(true);
                return;
            case 17:
                AnimationViewHolder holder = (AnimationViewHolder) obj2;
                AnimationListAdapter adapter2 = holder.adapter;
                AnimationType animationType = ((AnimationSelection) obj).animationType;
                // The chosen animation is stored on both the adapter and its owner, and passed to
                // the activity if a callback is set. The whole list is then refreshed so every row
                // binds against the new selection.
                adapter2.selectedType = animationType;
                adapter2.owner.animationType = animationType;
                AnimationCallback animationCallback = adapter2.owner.listener;
                if (animationCallback != null) {
                    AnimatedTextViewActivity animatedTextViewActivity = (AnimatedTextViewActivity) animationCallback;
                    com.privizo.animation.AnimationType animationType2 = animationType;
                    animatedTextViewActivity.onAnimationSelected(animationType2);
                }
                ((AnimationViewHolder) obj2).adapter.notifyDataSetChanged();
                return;
            // Any kind without its own case ends up here, including 11 to 13, 15 and values above
            // 17.
            default:
                ((StoragePermissionFragment) obj2).requestPermission();
                return;
        }
    }

    /**
     * For listeners whose target is a View. The arguments come in the order kind, target, data,
     * which differs from the other constructor.
     */
    public ViewClickHandler(int i, View view, Object obj) {
        this.kind = i;
        this.target = view;
        this.data = obj;
    }

    /**
     * The arguments come in the order data, kind, target; a swapped pair would fail at the casts
     * in onClick.
     */
    public ViewClickHandler(Object obj, int i, Object obj2) {
        this.kind = i;
        this.data = obj;
        this.target = obj2;
    }
    /**
     * Selects the action; it is set once, in a constructor.
     */
    public final int kind;
}
