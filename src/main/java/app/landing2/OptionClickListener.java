/*
 * Single click handler for several option lists; its mode chooses both the adapter type it casts
 * to and the action. The modes cover category items (7), pack covers (5), shapes (6), stroke and
 * background colours (8 and 0), sticker options (2), border colours (1), fonts (4) and image
 * stickers (3). Any other value is treated as an animation list. Each case reads the adapter's
 * public fields and its host activity or fragment, changes selection state there, and in most
 * cases notifies the adapter so rows redraw.
 */
package app.landing2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Size;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.galdafen.droid.minovan.activity.CreatedNewPackActivity;
import com.galdafen.droid.minovan.activity.EditActivity;
import com.galdafen.droid.minovan.activity.LandingActivity;
import com.galdafen.droid.minovan.activity.ShapeActivity;
import com.galdafen.droid.minovan.model.OpenPackCreatorPage;
import com.galdafen.droid.minovan.model.TextEditData;
import com.galdafen.droid.minovan.model.model_landingpage.SinglCategoryItems;
import com.galdafen.droid.minovan.text_sticker.StickerView;
import com.galdafen.droid.minovan.tfliteCartoonify.AnimListActivity;
import com.galdafen.droid.minovan.tfliteCartoonify.models.AnimItem;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

import app.tasks2.DeferredAction;
import app.util3.AppUtils;
import hosts.FragmentHost;
import ui.dialog.PurchaseConfirmDialog;
import app.clicks.EditorHost;
import app.clicks.LandingListener;
import app.clicks.LifecycleActions;
import app.clicks.ShapeSelectListener;
import app.fragment.CenteredSmoothScroller;
import app.minovan.ui.DismissClickListener;
import app.minovan.ui.TextEditorFragment;
import app.minovan.ui.ViewClickHandler;
import app.stickers.ui.ColorPickerFragment;
import app.stickers.ui.StrokeFragment;
import app.sticker.callbacks.DispatchRunnable;
import sticker.StickerDrawable;
import app.sticker.ui.FontProvider;
import app.dispatch3.PreferenceStore;
import app.adapters.TaggedDelegate;
import anims.AnimListAdapter;
import app.dialog.DialogUtils;
import graphics.BitmapUtils;

public final class OptionClickListener implements View.OnClickListener {
    public final int mode;
    public final RecyclerView.Adapter adapter;
    /**
     * The clicked row. Modes 8 and 0 read their colour list at position - 1, because row 0 is the
     * picker entry.
     */
    public final int position;
    public OptionClickListener(RecyclerView.Adapter adapter, int position, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view2) {

        int pos = position;
        RecyclerView.Adapter adapter = this.adapter;

        switch(this.mode)
        {
            case 7:
            {

                CategoryItemsAdapter itemsAdapter = (CategoryItemsAdapter) adapter;
                LandingListener lp = itemsAdapter.listener;
                ((LandingActivity) lp).binding.contentLayout.setClickable(false);
                Context context = itemsAdapter.context;
                boolean isexist = AppUtils.isNetworkAvailable(context);
                if (!isexist) {
                    Dialog dialog = DialogUtils.createDialog((Activity) context);
                    DismissClickListener listener = new DismissClickListener(dialog, 6);

                    AppUtils.showDialog(dialog, context.getString(2131951763), context.getString(2131951888), listener, null, context.getString(2131952068), "", context.getResources().getColor(2131100620), 0);

                } else {
                    SinglCategoryItems categoryItems = itemsAdapter.categoryItems;
                    // Nothing is scheduled while the category data or its list is still null.
                    if (categoryItems != null && categoryItems.getCategories() != null) {
                        (new Handler()).postDelayed(new DeferredAction(this, 21), 500L);
                    }
                }


                ((LandingActivity) lp).binding.contentLayout.setClickable(true);

            }
            break;
            case 5: {

                CoverAdapter rough = (CoverAdapter) adapter;
                // hasCover works as a one-shot guard against repeated taps; this case sets it and
                // never clears it.
                if (rough.hasCover) {
                    return;
                }


                rough.hasCover = true;
                final Context context = rough.context;

                Activity actv = (Activity) context;

                final Dialog dialog = DialogUtils.createDialog(actv);
                ArrayList ids = rough.ids;
                // ids and the adapter rows share positions, so pos gives the id of the pack to
                // open.
                long _ID = (Long) ids.get(pos);
                ArrayList stickerLs = AppUtils.parseStickerList(rough.repository.getPackById(_ID).getStickerList());
                // A list of 29 or fewer stickers opens the pack screen. A list of 30 or more, or a
                // null list, shows the limit alert instead.
                if (stickerLs != null && stickerLs.size() <= 29) {


                    OpenPackCreatorPage.setBackToMyPack(true);

                    PreferenceStore.setCreatedStickerShown(context, 0);
                    Intent intent = new Intent(context, CreatedNewPackActivity.class);
                    // Extras are keyed by string resources, so the receiving activity must read
                    // the same keys.
                    intent.putExtra(context.getString(2131952180), (Serializable) ids.get(pos));
                    intent.putExtra(context.getString(2131952196), rough.defaultUri);
                    String countKey = context.getResources().getString(2131952238);

                    intent.putExtra(countKey, rough.showCount);
                    intent.setFlags(268468224);
                    context.startActivity(intent);
                    AppUtils.onActivityLaunched((Activity) context);

                } else {
                    // lastSelectedId holds a click timestamp here, so the alert shows at most once
                    // per 2000 ms. For example, a tap 1500 ms after the last alert shows nothing.
                    long timer = SystemClock.elapsedRealtime() - rough.lastSelectedId;
                    if (timer >= 2000L) {
                        rough.lastSelectedId = SystemClock.elapsedRealtime();
                        AppUtils.showDialog(dialog, "Alert!!!", "You Can't Add More Than 30 Images In a Pack", new ViewClickHandler(this, 7, dialog), null, "Ok", null, context.getResources().getColor(2131100620), 0);
                    }


                }

                return;
            }
            case 6:
            {
                //shape picker

                ItemAdapter shapesAdapter = (ItemAdapter) adapter;
                // host must be the ShapeActivity, reached through ShapeSelectListener.
                ShapeActivity activity = (ShapeActivity) (ShapeSelectListener) shapesAdapter.host;
                activity.selectedIndex = pos;
                activity.applySelectedShape();
                // Scrolls the clicked shape into view with the centring scroller.
                RecyclerView.SmoothScroller cls = new CenteredSmoothScroller(activity,2);
                cls.setTargetPosition(pos);
                activity.layoutManager.startSmoothScroll(cls);
                // Only the old and new rows are redrawn: moving from 2 to 5 calls
                // notifyItemChanged(2), then notifyItemChanged(5).
                int previousIndex = shapesAdapter.selected;
                shapesAdapter.selected = pos;
                shapesAdapter.notifyItemChanged(previousIndex);
                shapesAdapter.notifyItemChanged(shapesAdapter.selected);





            }
            break;
            case 8: {

                // Row 0 is the picker entry, so only colour rows are remembered as the stroke
                // position.
                if(pos != 0)
                {
                    TextEditorFragment.strokePosition = pos;
                }
                OptionAdapter adp = (OptionAdapter)adapter;

                adp.selectedIndex = pos;
                adp.notifyDataSetChanged();

                if(pos == 0) {
                    FragmentHost strokeHost = (FragmentHost) adp.host;

                    StrokeFragment strokeFragment = (StrokeFragment) strokeHost.fragment;

                    int c = strokeFragment.strokeColor;
                    // Only while strokePosition is still -1 is the stroke colour forced to -1
                    // before the picker opens. Later openings start from the fragment's current
                    // colour.
                    if(TextEditorFragment.strokePosition == -1) {
                        TextEditorFragment.strokePosition = 0;
                        strokeFragment.setStrokeColor(-1);
                        c = -1;

                    }
                    // 200 is the request code passed to the picker; the background case uses 201.
                    ColorPickerFragment picker = ColorPickerFragment.newInstance(200, c);
                    FragmentManager fm = adp.fragmentManager;
                    FragmentTransaction tran = fm.beginTransaction();
                    // The picker is added with no tag into the container, on top of any fragments
                    // already there.
                    tran.add(2131362099, picker, (String)null);
                    tran.commit();
                }
                else {
                    FragmentHost strokeHost2 = (FragmentHost) adp.host;

                    // Example: row 3 applies items[2], matching the swatch OptionAdapter drew for
                    // that row.
                    int nc = (int)adp.items.get(pos-1);
                    ((StrokeFragment)strokeHost2.fragment).setStrokeColor(nc);
                    StrokeFragment.scrollToCenter((RecyclerView)((FragmentHost)adp.host).recyclerView,pos);

                }

            }
            break;
            case 2:
            {
                StickerOptionAdapter adapter4 = (StickerOptionAdapter)adapter;
                // Only the highlight changes here; the whole list is redrawn.
                adapter4.selectedPosition = pos;
                adapter4.notifyDataSetChanged();
            }
            break;
            case 1:
            {
                TextEditData.setBorderPosition(pos);
                ItemAdapter adapter2 = (ItemAdapter)adapter;
                adapter2.selected = pos;
                adapter2.notifyDataSetChanged();
                SelectionListener list = (SelectionListener) adapter2.host;
                // Unlike modes 0 and 8, data is read at pos itself, with no picker-row offset.
                int color = (int)((ArrayList) adapter2.data).get(pos);
                list.onColorPicked(color);
                list.onPositionChanged(pos);

            }
            break;
            case 4:
            {
                StickerOptionAdapter tardy = (StickerOptionAdapter)adapter;

                tardy.selectedPosition= pos;
                tardy.notifyDataSetChanged();
                EditorHost host =(EditorHost) tardy.host;

                // With no host, only the highlight and scroll change; the font is neither loaded
                // nor applied.
                if (host != null) {
                    String fontPath = (String) tardy.packs.get(pos);

                    // packs holds font paths by row, and source must be a FontProvider.
                    Typeface tf = ((FontProvider)tardy.source).loadTypeface(fontPath);
                    EditActivity etout = (EditActivity) host;
                    TextEditorFragment frag = etout.stickerFragment;

                        if(frag!=null)

                        {
                            // The font index is stored on both the fragment and its edit data, in
                            // step with the typeface shown.
                            frag.fontIndex=pos;
                            frag.editData.setFontPosition(pos);
                           frag.editText.setTypeface(tf);
                        }
                }


                // Runs whether or not a host exists, centring the clicked font row.
                RecyclerView.SmoothScroller c = new CenteredSmoothScroller(tardy.context,2);
                c.setTargetPosition(pos);
                ((RecyclerView.LayoutManager) tardy.layoutManager).startSmoothScroll(c);


            }
            break;
            case 3: { //click for image


                int position = pos;
                ImageListAdapter3 adp = (ImageListAdapter3)adapter;
                String selectedItemFileUri = (String) adp.apiStickers.get(position);

                EditorHost edt = adp.clickListener;
                if(edt!=null) {
                    String prefix = "file://";
                    final Uri uri = Uri.parse(((String) adp.apiStickers.get(position)).startsWith(prefix) ? selectedItemFileUri.replace(prefix, "") : selectedItemFileUri);
                    EditActivity act = (EditActivity)edt;
                    try {
                        // The decoded bitmap is scaled to fit 256 by 256 before it becomes a
                        // sticker. Any exception in this block is printed, and no sticker is
                        // added.
                        Bitmap b = BitmapUtils.scaleToFit(BitmapFactory.decodeFile(new File(uri.toString()).getPath()), new Size(256, 256));
                        StickerView sv = act.stickerView;
                        StickerDrawable sticker = new StickerDrawable(new BitmapDrawable(act.getResources(), b));
                        // add right away once laid out, otherwise after layout
                        if (sv.isLaidOut()) {
                            sv.addSticker(sticker, 1);
                        } else {
                            sv.post(new DispatchRunnable(sv, sticker));
                        }
                    } catch (Exception v) {
                        v.printStackTrace();
                    }
                }
                // reset runs after every click in this mode, even when no editor host is set or
                // the sticker was not added.
                LifecycleActions mark =adp.selectionCallback;
                if(mark != null) {
                    mark.reset();
                }



            }
            break;
            case 0: {

                // Same layout as mode 8: row 0 opens the picker with request code 201, and other
                // rows apply items[pos-1] as the background colour.
                if(pos!=0)
                {
                    TextEditorFragment.backgroundPosition = pos;
                }

                OptionAdapter adp = (OptionAdapter)adapter;
                adp.selectedIndex = pos;
                adp.notifyDataSetChanged();

                if(pos == 0) {
                    StrokeFragment strokeFragment = (StrokeFragment) ((FragmentHost)adp.host).fragment;

                    // Unlike mode 8, there is no first-use -1 rule: the picker starts from the
                    // current background colour.
                    int c = strokeFragment.backgroundColor;

                    ColorPickerFragment picker = ColorPickerFragment.newInstance(201, c);
                    FragmentManager fm = adp.fragmentManager;
                    FragmentTransaction tran = fm.beginTransaction();
                    tran.add(2131362099, picker, (String)null);
                    tran.commit();
                }
                else {
                    FragmentHost host2 = (FragmentHost)adp.host;

                    // Example: row 4 applies items[3] as the background colour.
                    int nc = (int)adp.items.get(pos-1);
                    ((StrokeFragment)host2.fragment).setBackgroundColor(nc);
                    StrokeFragment.scrollToCenter((RecyclerView)((FragmentHost)adp.host).recyclerView,pos);

                }
            }
            break;
            default: {

                AnimListAdapter animAdapter = (AnimListAdapter) adapter;

                // Taps within 1000 ms of the last handled tap are dropped. For example, a tap 600
                // ms later does nothing, while one 1200 ms later proceeds.
                long elapsedTime = SystemClock.elapsedRealtime() - animAdapter.lastClickTime;

                if (elapsedTime >= 1000L) {
                    animAdapter.lastClickTime = SystemClock.elapsedRealtime();
                    TaggedDelegate delegate = animAdapter.delegate;
                    int animIndex = ((AnimItem) animAdapter.items.get(pos)).getAnimIndex();
                    boolean premium = ((AnimItem) animAdapter.items.get(pos)).getAnimIsPremium();

                    // delegate.target must be the AnimListActivity.
                    AnimListActivity animactivity = (AnimListActivity) delegate.target;

                    // The selection is recorded for both premium and free items before the branch.
                    animactivity.selectedIndex = animIndex;

                    if (premium) {
                        DialogFragment frag = animactivity.progressTracker;
                        // If progressTracker is null, a premium tap shows nothing. Otherwise a
                        // dialog already on screen is dismissed and then shown again, with the
                        // activity as its listener.
                        if (frag != null) {

                            Dialog dialog = frag.getDialog();
                            if (dialog != null && dialog.isShowing()) {
                                animactivity.progressTracker.dismiss();

                            }

                            PurchaseConfirmDialog dg = animactivity.progressTracker;
                            dg.listener = animactivity;

                            dg.show(animactivity.getSupportFragmentManager(), "PurchaseConfirmDialog");
                        }
                    } else {
                        // Free items start cartoonifying straight away with the chosen index.
                        AnimListActivity.cartoonifyImage(animactivity, animIndex);

                    }
                }

            }

            break;




        }


        return;
    }
}
