// Library code that R8 merged into ItemClickListener, moved here verbatim; it stays out of the build: Play Core
// in-app update (6), Material date picker (7), AppCompat alert buttons (9), Toolbar (17), dialogs and popups (14 to
// 16), media3 TrackSelectionView (default). Kinds 1, 4, 5 and 11 to 13 read like the app's own, but nothing on the
// app's path builds them: 5 and 11 to 13 only as HolderClickListener in KeywordAdapter and ImageListAdapter.menu,
// which nothing uses, and kind 1's LassoActivity is not in the tree.
package app.sticker.callbacks;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.CheckedTextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.media3.ui.TrackSelectionView;

import com.galdafen.droid.minovan.activity.CreatedNewPackActivity;
import com.galdafen.droid.minovan.activity.LassoActivity;
import com.galdafen.droid.minovan.tfliteCartoonify.AnimListActivity;
import com.google.android.play.core.install.InstallException;

import java.util.ArrayList;
import java.util.HashMap;

import alert.ContextMenuHolder;
import appupdate.AppUpdateManager;
import appupdate.UpdateRunnable;
import appupdate.UpdateTask;
import collect.SegmentData;
import app.stickers.ui.ColorPickerFragment;
import tasks.TaskCompletionSource;
import debug.DebugLog;
import dialogs.CancelableDialog;
import app.dispatch.MultiHandler;
import filters.FilterHolder;
import app.textsticker.edit.ColorGradientFragment;
import helpers.StickerUtils;
import app.landing2.TextHolder;
import install.InstallHolder;
import lifecycle.ActivityFinisher;
import logging.PlayCoreLogger;
import menu.MenuItemHolder;
import app.motion.MotionImageController;
import popup.DismissableView;
import sections.ExpandableSection;
import app.lambda.TaskSource;
import toolbar.ToolbarMenuHolder;
import tracks.MediaTrackGroup;
import tracks.TrackGroupInfo;
import tracks.TrackSelectionOverride;
import trackviews.TrackTag;
import updateservice.UpdateHandlerHolder;

/**
 * Routes each click to one of several behaviours chosen by actionId; every branch casts target to
 * the type it needs, so a target that does not match its actionId throws ClassCastException only
 * when the view is clicked.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final Object target;
    /**
     * Values without a case of their own, such as 2, 3, 8 and 10, fall through to the default
     * branch, which requires target to be a TrackSelectionView.
     */
    public final int actionId;

    public ItemClickListener(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (actionId) {
            case 1 -> {
                LassoActivity activity = (LassoActivity) target;
                // The dialog is dismissed before the preference is written, and the key stores
                // whether the checkbox was ticked at the moment of the click.
                activity.helpDialog.dismiss();
                SharedPreferences.Editor editor = activity.preferences.edit();
                editor.putBoolean("lasso_dialog_is_checked", activity.dontShowAgainCheckBox.isChecked());
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so the click does not wait on storage.
                editor.apply();
            }

            case 4 -> {
                // handler.state must be an Activity; overridePendingTransition comes right after
                // onBackPressed because it only affects a transition when called straight after
                // the call that leaves the activity.
                MultiHandler handler = (MultiHandler) target;
                ((Activity) handler.state).onBackPressed();
                // enter and exit animation resources
                ((Activity) handler.state).overridePendingTransition(2130772053, 2130772051);
            }

            case 5 -> {
                TextHolder holder = (TextHolder) target;
                DebugLog.log(holder.text.getText().toString());
                holder.text.getText().toString();
            }

            case 6 -> {
                // With no handler holder the update cannot be completed: error code -9 is logged
                // at level 6, which is Log.ERROR, if the PlayCore tag allows it, a task failed
                // with InstallException(-9) is built, and the click returns.
                UpdateTask task = ((InstallHolder) target).updateTask;
                String packageName = task.context.getPackageName();
                AppUpdateManager appUpdateManager = task.updateManager;
                UpdateHandlerHolder updateHandlerHolder = appUpdateManager.handlerHolder;
                if (updateHandlerHolder == null) {
                    Object[] args = {-9};
                    PlayCoreLogger logger = AppUpdateManager.logger;
                    logger.getClass();
                    if (Log.isLoggable("PlayCore", 6)) {
                        Log.e("PlayCore", PlayCoreLogger.format(logger.tag, "onError(%d)", args));
                    }
                    TaskSource.forException(new InstallException(-9));
                    return;
                }
                Object[] args = {packageName};
                PlayCoreLogger logger = AppUpdateManager.logger;
                // Otherwise the package name is logged and the completion work is posted to the
                // holder's handler, so it runs later on that handler's thread and not inside the
                // click.
                logger.log("completeUpdate(%s)", args);
                TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
                // The same TaskCompletionSource is passed twice to each runnable; the inner one
                // carries the manager and the package name and is wrapped by the outer one built
                // around the holder.
                updateHandlerHolder.getHandler().post(new UpdateRunnable(updateHandlerHolder, taskCompletionSource, taskCompletionSource, new UpdateRunnable(appUpdateManager, taskCompletionSource, taskCompletionSource, packageName, 1), 2));
            }

            case 7 -> {
                com.google.android.material.datepicker.i_2 picker = (com.google.android.material.datepicker.i_2) target;
                // Swaps B between 2 and 1 through F: a B of 2 calls F(1), a B of 1 calls F(2), and
                // any other value leaves the object untouched.
                int mode = picker.B;
                if (mode == 2) {
                    picker.F(1);
                } else if (mode == 1) {
                    picker.F(2);
                }
            }

            case 9 -> {
                ContextMenuHolder holder = (ContextMenuHolder) target;
                Message message = null;

                // The clicked view is matched to the three buttons by identity; a button whose
                // stored message is null sends nothing of its own.
                if (v == holder.firstButton && holder.firstMessage != null) {
                    // Message.obtain copies the stored message, so the original stays intact and
                    // the same button can send it again on a later click.
                    message = Message.obtain(holder.firstMessage);
                } else if (v == holder.secondButton && holder.secondMessage != null) {
                    message = Message.obtain(holder.secondMessage);
                } else if (v == holder.thirdButton) {
                    if (holder.thirdMessage != null) {
                        message = Message.obtain(holder.thirdMessage);
                    }
                }
                if (message != null) {
                    message.sendToTarget();
                }
                // Whichever button was clicked, and even for a view that matches none, message 1
                // carrying the dialog is then sent to the holder's handler.
                holder.handler.obtainMessage(1, holder.dialog).sendToTarget();
            }

            case 11 -> {
                FilterHolder holder = (FilterHolder) target;
                // Cases 11, 12 and 13 behave the same way: each forwards the click to the holder's
                // listener without passing the view.
                holder.listener.onClicked();
            }

            case 12 -> {
                FilterHolder holder = (FilterHolder) target;
                holder.listener.onClicked();
            }

            case 13 -> {
                FilterHolder holder = (FilterHolder) target;
                holder.listener.onClicked();
            }

            case 14 -> {
                ActivityFinisher finisher = (ActivityFinisher) target;
                finisher.state = 2;
                finisher.activity.finish();
            }

            case 15 -> {
                CancelableDialog dialog = (CancelableDialog) target;
                // Clicks are ignored unless the dialog is both cancelable and currently showing.
                if (dialog.cancelable && dialog.isShowing()) {
                    // resolve the theme's close-on-touch-outside flag once
                    if (!dialog.closeOnTouchOutsideSet) {
                        TypedArray obtainStyledAttributes = dialog.getContext().obtainStyledAttributes(new int[]{android.R.attr.windowCloseOnTouchOutside});
                        // A theme that does not define the attribute counts as true; recycle()
                        // hands the TypedArray back after its single read.
                        dialog.closeOnTouchOutside = obtainStyledAttributes.getBoolean(0, true);
                        obtainStyledAttributes.recycle();
                        dialog.closeOnTouchOutsideSet = true;
                    }
                    if (dialog.closeOnTouchOutside) {
                        dialog.cancel();
                    }
                }
            }

            case 16 -> {
                DismissableView view = (DismissableView) target;
                view.dismiss();
            }

            case 17 -> {
                Toolbar toolbar = (Toolbar) target;
                // Collapses the toolbar's expanded action view; a null holder or no expanded item
                // makes the click a no-op.
                ToolbarMenuHolder menuHolder = toolbar.w0;
                MenuItemHolder menuItem = null;
                if (menuHolder != null) {
                    menuItem = menuHolder.expandedItem;
                }
                if (menuItem != null) {
                    menuItem.collapseActionView();
                }
            }

            default -> {
                TrackSelectionView trackSelectionView = (TrackSelectionView) target;
                CheckedTextView checkedTextView = trackSelectionView.y;
                HashMap hashMap = trackSelectionView.N;
                // Clicking y sets S and clears every override; clicking A clears every override
                // and leaves S false; any other view is handled as a single track row.
                if (v == checkedTextView) {
                    trackSelectionView.S = true;
                    hashMap.clear();
                } else if (v == trackSelectionView.A) {
                    trackSelectionView.S = false;
                    hashMap.clear();
                } else {
                    trackSelectionView.S = false;
                    Object tag = v.getTag();
                    // getClass() throws NullPointerException for a row without a tag, before the
                    // cast to TrackTag.
                    tag.getClass();
                    TrackTag trackTag = (TrackTag) tag;
                    TrackGroupInfo trackGroupInfo = trackTag.groupInfo;
                    MediaTrackGroup mediaTrackGroup = trackGroupInfo.trackGroup;
                    TrackSelectionOverride trackSelectionOverride = (TrackSelectionOverride) hashMap.get(mediaTrackGroup);
                    int trackIndex = trackTag.trackIndex;
                    if (trackSelectionOverride == null) {
                        // With no override for this group, P false and another group already
                        // overridden, those overrides are dropped first, so only this group keeps
                        // a selection.
                        if (!trackSelectionView.P && hashMap.size() > 0) {
                            hashMap.clear();
                        }
                        hashMap.put(mediaTrackGroup, new TrackSelectionOverride(mediaTrackGroup, SegmentData.of(trackIndex)));
                    } else {
                        ArrayList arrayList = new ArrayList(trackSelectionOverride.trackIndices);
                        boolean isChecked = ((CheckedTextView) v).isChecked();
                        boolean allowAdaptive = trackSelectionView.O && trackGroupInfo.adaptiveSupported;
                        // Several tracks may be picked when adaptive selection is allowed for this
                        // group, or when P is set and M holds more than one entry.
                        boolean allowMultiple = allowAdaptive || (trackSelectionView.P && trackSelectionView.M.size() > 1);
                        // A checked row in a group without multiple selection matches neither
                        // branch, so its track stays selected.
                        if (isChecked && allowMultiple) {
                            // Boxing calls remove(Object), which drops the value trackIndex rather
                            // than the element at that position; for indices [0, 2], a click on
                            // track 2 leaves [0], and clicking 0 next empties the list and removes
                            // the group's override.
                            arrayList.remove(Integer.valueOf(trackIndex));
                            if (arrayList.isEmpty()) {
                                hashMap.remove(mediaTrackGroup);
                            } else {
                                hashMap.put(mediaTrackGroup, new TrackSelectionOverride(mediaTrackGroup, arrayList));
                            }
                        } else if (!isChecked) {
                            if (allowAdaptive) {
                                // An unchecked row joins the selection when adaptive selection is
                                // allowed, so [0] plus track 3 gives [0, 3]; otherwise it replaces
                                // the selection with just itself.
                                arrayList.add(Integer.valueOf(trackIndex));
                                hashMap.put(mediaTrackGroup, new TrackSelectionOverride(mediaTrackGroup, arrayList));
                            } else {
                                hashMap.put(mediaTrackGroup, new TrackSelectionOverride(mediaTrackGroup, SegmentData.of(trackIndex)));
                            }
                        }
                    }
                }
                trackSelectionView.a();
            }
        }
    }
}
