/*
 * Shows a two-column grid of cartoon styles read from a bundled JSON resource and turns the user's
 * chosen image into a cartoon. The image URI comes from saved state or the launching intent;
 * cartoonifyImage loads it, adjusts and scales it, and hands it to a background runnable while a
 * progress dialog shared through ListUtils stays up. Result URIs arrive through the view model's
 * LiveData, which onCreate observes. Each onResume reloads and re-sorts the list, resets the
 * purchase flags and reinstalls the billing listener, while the dialog callbacks send the user to
 * a rewarded ad or to the subscription screen.
 */
package com.galdafen.droid.minovan.tfliteCartoonify;

import theme.DialogThemeBuilder;

import app.sticker.callbacks.BaseActivity;
import app.sticker.callbacks.DispatchRunnable;
import app.sticker.callbacks.ItemClickListener;
import app.sticker.callbacks.ResultDispatcher;

import com.google.gson.Gson;

import helpers.ListUtils;

import ui.dialog.OnDialogActionListener;
import ui.dialog.PurchaseConfirmDialog;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.TaggedDelegate;
import app.delegates.ComponentDelegate;

import com.galdafen.droid.minovan.R;
import com.galdafen.droid.minovan.activity.SubscriptionActivity;
import com.galdafen.droid.minovan.tfliteCartoonify.models.AnimItem;
import com.galdafen.droid.minovan.tfliteCartoonify.models.AnimListModelRoot;
import com.galdafen.droid.minovan.tfliteCartoonify.models.CartoonifiedResultViewModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

import app.util3.AppUtils;
import app.minovan.ui.LoadingDialog;
import graphics.BitmapUtils;
import app.dispatch3.PreferenceStore;
import anims.AnimListAdapter;
import anims.RewardCallback;
import anims.AnimPurchaseListener;
import config.AdConfig;

@SuppressWarnings({"rawtypes", "unchecked"})
public class AnimListActivity extends BaseActivity implements OnDialogActionListener
{

    public ImageView pickImageButton;
    public RecyclerView recyclerView;
    public DialogThemeBuilder adBanner;
    public PurchaseConfirmDialog progressTracker;
    public Uri imageUri;
    public Bitmap sourceBitmap;
    // Passed as both width and height to ListUtils.scaleBitmap, so the bitmap handed to the
    // background work is requested at 512 by 512.
    public final int targetSize = 512;//In Pixels
    public AnimListAdapter adapter;

    public CartoonifiedResultViewModel resultViewModel;

    public Uri outputUri;
    // The adapter is built on this exact list, and onResume refills it in place before notifying
    // the adapter, so the reference must not be replaced.
    public final ArrayList<AnimItem> sortedAnims = new ArrayList<>();
    private ArrayList<AnimItem> animItems = new ArrayList<>();

    public int selectedIndex = -1;
    public boolean isBusy = false;

    private static final int RC_SUBSCRIPTION = 111;
    public static final int NO_FLAGS = 0;

    // Static, with the activity passed in, and needs imageUri already set. Any earlier progress
    // dialog is dismissed before a new one is stored in ListUtils.progressDialog, so only one is
    // open at a time. If reading the image throws IOException the dialog is dismissed and no work
    // starts; otherwise the dialog stays open after this method returns.
    public static void cartoonifyImage(AnimListActivity activity, int position)
    {
        BaseActivity.recycleCachedBitmap();
        try {
            Dialog dialog = ListUtils.progressDialog;
            if (dialog != null && dialog.isShowing()) {
                ListUtils.progressDialog.dismiss();
            }
            (ListUtils.progressDialog = LoadingDialog.create(activity)).show();
            activity.sourceBitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), activity.imageUri);
            // sourceBitmap is overwritten with the adjusted bitmap, and that adjusted bitmap is
            // the one that gets scaled.
            Bitmap bitmap = activity.sourceBitmap = BitmapUtils.adjustBitmap(activity, activity.imageUri.toString(), activity.sourceBitmap);
            int size = activity.targetSize;
            Bitmap scaledBitmap = ListUtils.scaleBitmap(size, size, bitmap);
            // Run the cartoonify work off the main thread
            Executors.newSingleThreadExecutor().execute(new DispatchRunnable(activity, scaledBitmap, position, 7));
        } catch (IOException e) {
            ListUtils.dismissProgress();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anim_list);


        // Purchase state is reset on every creation and again on every resume; its value is what
        // the ad calls below pass to showAdDelayed.
        AdConfig.getInstance().purchased = false;

        PreferenceStore.setFlag(this,false);

        // Saved state wins over the intent so the image chosen before a recreation is kept; the
        // key must match the one written in onSaveInstanceState.
        if (savedInstanceState != null) {
            imageUri = savedInstanceState.getParcelable("ImageUri");
        }else{
            imageUri = getIntent().getData();
        }

        new DialogThemeBuilder(
                this,
                (byte) 0
        )
                .applyColors(R.color.ui_50, R.color.ui_50);

        this.pickImageButton = findViewById(R.id.pick_image);
        this.recyclerView = findViewById(R.id.recyclerView);

        adBanner = new DialogThemeBuilder(this);
        progressTracker = new PurchaseConfirmDialog();

        resultViewModel = new ViewModelProvider(this).get(CartoonifiedResultViewModel.class);


        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        adapter = new AnimListAdapter(this, new TaggedDelegate(this, 27), sortedAnims);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);


        pickImageButton.setOnClickListener(new ItemClickListener(this, 18));
        // LiveData only delivers values while this activity is at least started and removes the
        // observer when it is destroyed.
        resultViewModel.getCartoonifiedResultLiveData().observe(this, new ResultDispatcher(this, 6));


    }


    @Override
    public final void onDestroy()
    {
        super.onDestroy();
        ListUtils.dismissProgress();

    }

    @Override
    public final void onResume()
    {
        super.onResume();

        // The list is read from a raw resource given by numeric id and parsed again on every
        // resume, so edits to the resource show up without recreating the activity.
        AnimListModelRoot animListModelRoot = new Gson()
                .fromJson(new java.io.InputStreamReader(
                        getResources().openRawResource(
                        2131886080
                )), AnimListModelRoot.class);

        ArrayList<AnimItem> animItems = animListModelRoot.getAnimItemList();

        // Orders items by ascending priority: the priorities are sorted, then for each one every
        // matching item not yet added is appended. Example: priorities 3, 1, 1 sort to 1, 1, 3;
        // the first pass adds items 1 and 2, the second finds both already added, the third adds
        // item 0.
        List<Integer> animPriorities = new ArrayList<>();
        for (int i = 0; i < animItems.size(); i++)
        {
            animPriorities.add(animItems.get(i).getAnimPriority());
        }
        Collections.sort(animPriorities);

        ArrayList<AnimItem> sorted = new ArrayList<>();
        for (int i = 0; i < animItems.size(); i++)
        {
            for (int j = 0; j < animItems.size(); j++)
            {
                // The Integer is unboxed against the int getter, so == compares values; contains
                // uses identity because AnimItem defines no equals, which keeps each item to one
                // entry.
                if (animPriorities.get(i) == animItems.get(j).getAnimPriority() && !sorted.contains(animItems.get(j)))
                {
                    sorted.add(animItems.get(j));
                }
            }
        }


        AdConfig.getInstance().purchased = false;

        PreferenceStore.setFlag(this,false);

        sortedAnims.clear();
        sortedAnims.addAll(sorted);
        adapter.notifyDataSetChanged();

        // The billing listener is replaced on each resume and given the freshly sorted list.
        ComponentDelegate.getInstance().billing(this).listener = new AnimPurchaseListener(this, sorted);

    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clearing after super drops everything super saved, such as view hierarchy state, so only
        // the image URI survives recreation.
        outState.clear();
        outState.putParcelable("ImageUri",imageUri);

    }

    @Override
    public final void onConfirm()
    {
        // A connection is checked first; rewarded ad type 2 is shown only when ComponentDelegate
        // reports it can be, otherwise a toast explains why nothing happens.
        if(AppUtils.isNetworkAvailable(this)){
            if (ComponentDelegate.getInstance().canShowAd(2))
                ComponentDelegate.getInstance().showAdDelayed(this, null, 2,new RewardCallback(this),2,AdConfig.getInstance().purchased);
            else Toast.makeText(getApplicationContext(), "Currently rewarded ad not available.", Toast.LENGTH_LONG).show();
        }else{
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onCancel() {
        Intent intent = new Intent(AnimListActivity.this, SubscriptionActivity.class);
        intent.putExtra(getString(R.string.tag_is_daily_pack), false);
        // RC_SUBSCRIPTION ties the subscription screen's result back to onActivityResult.
        startActivityForResult(intent, RC_SUBSCRIPTION);
        AppUtils.onActivityLaunched(this);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SUBSCRIPTION)
        {
            // Only RESULT_OK from the subscription screen leads to ad type 3; other results and
            // request codes do nothing here.
            if (resultCode == RESULT_OK)
            {
                if (ComponentDelegate.getInstance().canShowAd(3))
                    ComponentDelegate.getInstance().showAdDelayed(AnimListActivity.this, null, 3, null, 1, AdConfig.getInstance().purchased);
            }

        }
    }


}
