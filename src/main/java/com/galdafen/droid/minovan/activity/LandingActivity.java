/*
 * Runs the app's landing screen: it asks for ad consent, records first launch and the open count,
 * binds the header views, and shows a launch ad before the header is wired or wires it at once.
 * Taps on the gallery, camera, stock-photo and settings buttons open other screens, and a shared
 * timestamp in AppUtils.lastClickTime debounces them. A shared image, video or GIF is held in
 * pendingShareIntent until media access allows it, then routed by its MIME type. onResume adds a
 * keyboard layout listener and onPause must remove it, so the two run as a pair. Billing callbacks
 * keep the purchased flag in AdConfig and PreferenceStore in step.
 */
package com.galdafen.droid.minovan.activity;

import app.sticker.MultiCallbackHandler;
import com.google.android.ump.ConsentInformation;
import callbacks.ConsentListener;

import com.google.android.ump.ConsentRequestParameters;

import permissions.MediaAccess;

import app.sticker.callbacks.BaseActivity;
import app.sticker.callbacks.LandingTask;
import app.sticker.callbacks.LandingDialogClickListener;

import app.landing.TabSelectListener;
import app.landing.MenuClickListener;
import app.landing.SearchBarTouchListener;
import app.landing.SearchSubmitListener;
import app.landing.LandingHeader;

import androidx.core.content.ContextCompat;


import app.dispatch.MultiHandler;

import adevents.AdEventListener;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.galdafen.droid.common.permission.data.PermissionResult;
import com.galdafen.droid.minovan.R;
import com.galdafen.droid.minovan.feature.moments.MomentsActivity;
import com.galdafen.droid.minovan.model.LandingPageSearchBarOpen;
import com.galdafen.droid.minovan.model.OpenPackCreatorPage;
import com.galdafen.droid.minovan.model.StickerSaveFromLanding;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.stickers.ui.PageLoadCallback;
import app.stickers.ui.PackListFragment;
import app.stickers.ui.LandingFragment;

import gifpicker.GifLoader;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.Executor;

import app.clicks.LandingListener;
import app.clicks.CategoryListener;

import app.adapters.TaggedDelegate;
import app.holder.DispatchHolder;
import app.util3.AppUtils;
import app.delegates.ComponentDelegate;
import app.loader2.LoadTask;
import app.imageseq.FrameProvider;
import app.permission.media.MediaPermissions;
import app.loader2.LoadingDialogObserver;
import app.media6.BitmapSource;
import provider.GlideManagerProvider;
import app.dispatch3.PreferenceStore;
import config.AdConfig;
import billing.ResultListener;
import app.sticker.callbacks.ResultDispatcher;
import billing.model.ProductEntry;
import billing.model.PurchaseRecord;
import theme.DialogThemeBuilder;
import modes.EditorMode;
import startup.StartupLoader;
import tasks.FragmentPopTask;
import input.KeyboardStateHandler;
import keyboard.KeyboardLayoutListener;
import keyboard.KeyboardUnregistrar;
import databinding.LandingBinding;

/**
 * The activity is its own click, page, ad and billing listener, so launch-ad, purchase and
 * landing-page events all arrive here.
 */
public class LandingActivity extends BaseActivity implements View.OnClickListener, LandingListener, CategoryListener, PageLoadCallback, AdEventListener, ResultListener {

    /**
     * True between onResume and onPause. onBackPressed pops fragments only while it is true.
     */
    public boolean resumed = false;
    public LandingHeader header;
    /**
     * Holds an ACTION_SEND intent that carries EXTRA_STREAM until handleShareIntent can open it.
     * While it is set, setupHeader skips its delayed launch task. handleIntent clears it for any
     * other intent.
     */
    public Intent pendingShareIntent = null;


    /**
     * Its state field is read as the SharedPreferences that hold CONSENT_GIVEN, and its secondary
     * field as the UMP ConsentInformation.
     */
    public MultiHandler consentStore = null;

    /**
     * Replaced on every onResume and emptied on every onPause. Because onPause always follows
     * onResume, it is set whenever onPause reads it.
     */
    public KeyboardUnregistrar layoutListenerHolder;

    public FrameLayout adContainer;
    /**
     * handleShareIntent uses its context as the FragmentActivity that hosts the GIF loading
     * dialog.
     */
    public GifLoader gifLoaderHolder;
    public LinearLayout galleryButton, cameraButton, unsplashButton;
    public CardView bottomCard;

    public ImageView settingsButton;

    /** The views that the landing lists reach: the header title and the content area. */
    public LandingBinding binding;

    // Persist camera output URI across activity recreation
    public Uri cameraUri = null;
    /**
     * The same key writes in onSaveInstanceState and reads in onCreate, so renaming one side alone
     * loses the camera target.
     */
    private static final String KEY_CAMERA_CAPTURED_URI = "cameraCapturedUri";

    /**
     * Set by the first exitApp call. exitApp leaves to the home screen only when the flag is
     * already true.
     */
    public boolean backPressedOnce = false;

    /**
     * The three permission launchers each request several runtime permissions at once. Each result
     * goes to a dispatcher built from this activity with tag 4. cameraLauncher asks the camera app
     * to write a photo into the given Uri.
     */
    public ActivityResultLauncher<String[]> pickerLauncher, permissionLauncher, shareLauncher;
    public ActivityResultLauncher<Uri> cameraLauncher;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landing2);

        // registerForActivityResult must run before the activity reaches STARTED, so every
        // launcher is registered here at the top of onCreate.
        this.pickerLauncher =
                registerForActivityResult(
                        new ActivityResultContracts.RequestMultiplePermissions(),
                        new ResultDispatcher((Object) this, 4));

        this.cameraLauncher =
                registerForActivityResult(
                        new ActivityResultContracts.TakePicture(),
                        new TaggedDelegate(this, 4));

        this.permissionLauncher =
                registerForActivityResult(
                        new ActivityResultContracts.RequestMultiplePermissions(),
                        new DispatchHolder(this, 4));

        this.shareLauncher =
                registerForActivityResult(
                        new ActivityResultContracts.RequestMultiplePermissions(),
                        new DispatchHolder(this, 4));


        // After a recreation the fragment manager restores dialogs that were open. Any dialog
        // fragment under this tag is dismissed so the screen starts without it.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("giphy_dialog");
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).dismiss();
        }

        // The bundle is non-null only on recreation. It restores the Uri a camera app may still be
        // writing to.
        if (savedInstanceState != null) {
            cameraUri = savedInstanceState.getParcelable(KEY_CAMERA_CAPTURED_URI);
        }

        // Get or Init Ad Consent
        this.consentStore = new MultiHandler((Context) this);


        // The form is only considered while CONSENT_GIVEN is false; once it is stored, launches
        // skip the whole block.
        if (!((SharedPreferences) consentStore.state).getBoolean("CONSENT_GIVEN", false)) {

            MultiHandler
                    consentStore = this.consentStore;

            boolean status = ((SharedPreferences) consentStore.state).getBoolean("CONSENT_GIVEN", false);

            if (!status) {

                // A non-cancelable dialog stays up while consent info loads. dismissHandler owns
                // it and is wrapped by the success listener, so both outcomes reach the same
                // dismissal code.
                final Dialog dialog = new Dialog(this);

                // Feature 1 is Window.FEATURE_NO_TITLE, and it has to be requested before
                // setContentView.
                dialog.requestWindowFeature(1);
                dialog.setContentView(R.layout.dialog_ad_consent);
                dialog.setCancelable(false);

                Window window = dialog.getWindow();
                if (window != null) {
                    // Color 0 is fully transparent, so only the dialog layout's own shape shows.
                    window.setBackgroundDrawable(new ColorDrawable(0));
                }
                dialog.show();

                ConsentInformation flow = (ConsentInformation) consentStore.secondary;

                ConsentListener dismissHandler = new ConsentListener(consentStore, 4, dialog);

                ConsentRequestParameters consentRequest = new ConsentRequestParameters.Builder().build();

                ConsentListener success = new ConsentListener(this, 5, dismissHandler);

                // The failure listener and the form-dismissed listener both take a FormError. A
                // failed update therefore runs the same handler as a closed form, and the loading
                // dialog does not stay on screen.
                ConsentInformation.OnConsentInfoUpdateFailureListener fallback = dismissHandler::onConsentFormDismissed;

                // Consent info is refreshed; on success the form is shown if required
                flow.requestConsentInfoUpdate(this, consentRequest, success, fallback);
            }
        }

        SharedPreferences prefs =
                getSharedPreferences("com.galdafen.droid.minovan",
                        Context.MODE_PRIVATE);

        // -1 marks a missing key. The first launch stores the current time with commit, which
        // writes synchronously before the default pack is created. Later launches find the time
        // and skip both steps.
        if (prefs.getLong("_app_first_time_launch_", -1) == -1) {
            prefs.edit()
                    .putLong("_app_first_time_launch_", System.currentTimeMillis())
                    .commit();
            AppUtils.createDefaultPack(this);
        }


        gifLoaderHolder = new GifLoader(this);

        // Opens are counted only on a fresh start, not on recreation. Values 0 to 5 are
        // incremented, so the stored count stops at 6. On the first launch the counter becomes 1,
        // which setupHeader's test of more than 1 rejects.
        if (savedInstanceState == null) {


            SharedPreferences sharedPrefs = getSharedPreferences("com.galdafen.droid.minovan", Context.MODE_PRIVATE);
            int sessionCount = sharedPrefs.getInt("KEY_APP_OPENING_COUNTER", 0);
            if (sessionCount <= 5) {
                SharedPreferences.Editor editor = getSharedPreferences("com.galdafen.droid.minovan", Context.MODE_PRIVATE).edit();
                editor.putInt("KEY_APP_OPENING_COUNTER", sessionCount + 1);
                editor.apply();
            }

        }

        // A share intent is stored before setupHeader runs, so its pending check already sees it
        // on this launch.
        handleIntent(this.getIntent());

        String className = getClass().getSimpleName();

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        Bundle bundle = new Bundle();

        // Firebase's standard screen_view event, with the screen name fixed and the class taken at
        // runtime.
        bundle.putString("screen_name", "LandingActivity");
        bundle.putString("screen_class", className);

        firebaseAnalytics.logEvent("screen_view", bundle);

        ConstraintLayout rootLayout = findViewById(R.id.topView);
        galleryButton = findViewById(R.id.galleryButton);
        cameraButton = findViewById(R.id.cameraButton);
        unsplashButton = findViewById(R.id.unsplashButton);
        bottomCard = findViewById(R.id.cardView);
        adContainer = findViewById(R.id.native_ad_container);
        settingsButton = findViewById(R.id.settingsOption);

        // Every header view is looked up here, before setupHeader puts listeners on them.
        binding = new LandingBinding(rootLayout);
        header = new LandingHeader(this, rootLayout);
        // the line under the header title that updateHeader fills, e.g. "8 Categories"
        header.subtitleText = rootLayout.findViewById(R.id.landing_subtitle_text);
        header.titleText = rootLayout.findViewById(2131362423);
        header.homeTab = rootLayout.findViewById(2131362511);
        header.stickersIcon = rootLayout.findViewById(2131362510);
        header.myPackIcon = rootLayout.findViewById(2131362507);
        header.packTab = rootLayout.findViewById(2131362508);
        header.stickersLabel = rootLayout.findViewById(2131362512);
        header.myPackLabel = rootLayout.findViewById(2131362509);
        header.menuIcon = rootLayout.findViewById(2131362506);
        header.adFrame = rootLayout.findViewById(R.id.native_ad_container);
        header.overlay = rootLayout.findViewById(2131362976);
        header.searchIcon = rootLayout.findViewById(2131362669);
        header.cancelSearchText = rootLayout.findViewById(2131362067);
        header.searchField = rootLayout.findViewById(2131362890);
        header.clearSearchButton = rootLayout.findViewById(2131362102);
        header.resultsList = rootLayout.findViewById(2131362902);
        header.settingsIcon = rootLayout.findViewById(R.id.settingsOption);
        header.searchActionIcon = rootLayout.findViewById(2131362913);
        header.emptyText = rootLayout.findViewById(2131363064);
        header.searchFrame = rootLayout.findViewById(2131362900);
        header.addIcon = rootLayout.findViewById(2131362019);
        header.searchBar = rootLayout.findViewById(2131362883);
        // The stickers tab starts as the selected one.
        header.selectedIcon = header.stickersIcon;
        header.selectedLabel = header.stickersLabel;
        // Keeps the search field from holding focus when the screen opens.
        header.searchField.clearFocus();
        header.slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.landing_header_show);
        header.slideOutAnimation = AnimationUtils.loadAnimation(this, R.anim.gallery_item_top_up_from_bottom);

        // If the pack creator list fragment survived a recreation, the flag makes setupHeader
        // reopen the My Pack tab.
        if ((PackListFragment) getSupportFragmentManager().findFragmentByTag(
                getResources().getString(R.string.tag_pack_creator_list_fragment)) != null) {

            OpenPackCreatorPage.setBackToMyPack(true);
        }

        // Three cases. If purchased, the header is wired now. If opened from the splash with the
        // ad ready, the ad shows with this activity as listener, and onAdClosed wires the header
        // later. In every other case the header is wired now.
        if (AdConfig.getInstance().purchased) {
            setupHeader();
        } else if (getIntent().hasExtra("key_from_splash") && getIntent().getBooleanExtra("key_from_splash", false)) {
            if (ComponentDelegate.getInstance().isAdReady(4)) {

                ComponentDelegate.getInstance().showAd(
                        this, null, 4, this, 2, AdConfig.getInstance().purchased);
            } else {
                setupHeader();
            }

        } else {
            setupHeader();
        }

        utils.AppUtils.adjustLayout(rootLayout, this);

        galleryButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        unsplashButton.setOnClickListener(this);
        settingsButton.setOnClickListener(this);

        StartupLoader loader = StartupLoader.create(this);
        loader.mode = 1;
        loader.start();

    }

    /**
     * Wires the tabs, search and menu, and may queue a task after a splash launch. Example: the
     * counter is 2 on the second launch, so with consent given, a splash extra and no pending
     * share, the task is posted.
     */
    public final void setupHeader() {
        int sessionCount = getSharedPreferences("com.galdafen.droid.minovan", Context.MODE_PRIVATE)
                .getInt("KEY_APP_OPENING_COUNTER", 0);
        if (sessionCount > 1 && ((SharedPreferences) consentStore.state).getBoolean("CONSENT_GIVEN", false)) {

            if (getIntent().hasExtra("key_from_splash") && getIntent().getBooleanExtra("key_from_splash", false)) {
                if (pendingShareIntent == null) { // only when no other share intent
                    // A delay of 0 still defers the task until the current main-thread work, such
                    // as the rest of onCreate, has finished.
                    new Handler(Looper.getMainLooper()).postDelayed(new LandingTask(this, 5), 0L);
                }
            }

        }
        // The container is made visible only once the header is wired.
        findViewById(2131362516).setVisibility(View.VISIBLE);

        // Each call builds new fragment instances for the two tabs.
        header.homeTab.setOnClickListener(
                new TabSelectListener(header, header.stickersIcon, header.stickersLabel, new LandingFragment(), 1));
        header.packTab.setOnClickListener(
                new TabSelectListener(header, header.myPackIcon, header.myPackLabel, new PackListFragment(), 2));

        // The My Pack flag is used once and then reset. Otherwise the home tab is clicked only
        // when the header is already resumed; on first creation that click comes from onResume
        // instead.
        if (OpenPackCreatorPage.isBackToMyPack()) {
            header.packTab.performClick();
            OpenPackCreatorPage.setBackToMyPack(false);
        } else if (header.resumed) {
            header.homeTab.performClick();
        }

        header.menuIcon.setOnClickListener(header);
        header.adFrame.setOnClickListener(header);
        header.addIcon.setOnClickListener(header);
        header.searchIcon.setOnClickListener(new MenuClickListener(header, 0));
        header.searchField.setOnTouchListener(new SearchBarTouchListener(header, 0));
        header.cancelSearchText.setOnClickListener(new MenuClickListener(header, 1));
        header.searchField.addTextChangedListener(header.searchWatcher);
        header.clearSearchButton.setOnClickListener(new MenuClickListener(header, 2));
        header.searchField.setOnEditorActionListener(new SearchSubmitListener(header, 0));
        header.searchFrame.setOnClickListener(new MenuClickListener(header, 3));
        header.searchActionIcon.setOnClickListener(new MenuClickListener(header, 4));
    }

    public final void onBillingReady() {
    }

    /**
     * On the launch-ad path, onCreate leaves the header unwired, and it is wired here when the ad
     * closes.
     */
    @Override
    public final void onAdClosed() {
        setupHeader();
    }

    // The landing screen shows only the launch interstitial, which earns no reward.
    @Override
    public final void onRewardEarned() {
    }

    @Override
    public final void updateProduct(boolean connected, ProductEntry productEntry) {
        // The in-memory flag and the stored preference are updated together so later launches see
        // the same state.
        AdConfig.getInstance().purchased = connected;
        PreferenceStore.setAppPurchased(this, connected);
    }


    @Override
    public final void addRecord(PurchaseRecord record) {
        AdConfig.getInstance().purchased = true;
        PreferenceStore.setAppPurchased(this, true);
    }


    @Override
    public final void onPurchases(List purchases) {
        // An empty list clears the purchase. One or more entries set it.
        boolean hasPurchase = !purchases.isEmpty();
        AdConfig.getInstance().purchased = hasPurchase;
        PreferenceStore.setAppPurchased(this, hasPurchase);
    }


    @Override
    public final void onProductsLoaded(List productEntryList) {
    }

    public final void onBillingUnavailable() {
    }


    /**
     * Marks both flags resumed, and clicks the home tab when the back stack is empty. A task is
     * queued for 1500 ms later, then a keyboard listener is attached to the root view.
     */
    @Override
    public final void onResume() {
        super.onResume();

        resumed = true;

        header.resumed = true;
        header.toggle_animation_btn_show_drawer();

        int pop = ((LandingActivity) header.context).getSupportFragmentManager().getBackStackEntryCount();
        if (pop < 1) {
            header.homeTab.performClick();
        }

        new Handler(Looper.getMainLooper()).postDelayed(new LandingTask(this, 3), 1500L);

        // Listener of Keyboard
        final Activity activity = this;
        KeyboardStateHandler keyboardVisibilityListener = new KeyboardStateHandler(this);

        Window window = activity.getWindow();

        // The mask tests both adjust bits. With adjustResize, 0x10 & 0x30 is 0x10, so the check
        // passes; with adjustNothing, 0x30 & 0x30 matches and it throws, because the window would
        // not resize for the keyboard.
        if ((window.getAttributes().softInputMode & WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING) ==
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING) {
            throw new IllegalArgumentException(
                    "Parameter:activity window SoftInputMethod is SOFT_INPUT_ADJUST_NOTHING. In this case window will not be resized");
        }
        View content = activity.findViewById(android.R.id.content);
        // The first child of android.R.id.content is the layout set by setContentView.
        View root = ((ViewGroup) content).getChildAt(0);

        KeyboardLayoutListener listener = new KeyboardLayoutListener(root,
                keyboardVisibilityListener);

        root.getViewTreeObserver().addOnGlobalLayoutListener(listener);
        // The holder keeps weak references to this activity and the listener so that onPause can
        // remove exactly this listener. Without that, each resume would add another one.
        layoutListenerHolder = new KeyboardUnregistrar(activity, listener);



        ComponentDelegate.getInstance().onActivityResumed(this);


    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The Uri is saved even when null, and onCreate reads it back as it was.
        outState.putParcelable(KEY_CAMERA_CAPTURED_URI, cameraUri);
    }

    /**
     * Hides any open search, then removes the keyboard listener from the same root view it was
     * added to. If either weak reference has already been cleared, removal is skipped. Both
     * references are then cleared.
     */
    @Override
    public final void onPause() {
        resumed = false;
        header.resumed = false;
        header.hideSearch();

        KeyboardUnregistrar ref = layoutListenerHolder;

        Reference activityRef = ref.activityRef;
        Activity activity = (Activity) activityRef.get();
        Reference listenerRef = ref.listenerRef;
        ViewTreeObserver.OnGlobalLayoutListener listener = (ViewTreeObserver.OnGlobalLayoutListener) listenerRef.get();

        if (activity != null && listener != null) {
            View content = activity.findViewById(android.R.id.content);
            ViewTreeObserver viewTreeObserver = ((ViewGroup) content).getChildAt(0).getViewTreeObserver();

            viewTreeObserver.removeOnGlobalLayoutListener(listener);
        }

        activityRef.clear();
        listenerRef.clear();

        super.onPause();
    }

    /**
     * With fragments on the back stack and the screen resumed, a visible pack creator list exits;
     * otherwise the top fragment is popped 500 ms later. While paused, the press is ignored. With
     * an empty back stack, an open search closes first, and otherwise exitApp runs.
     */
    @Override
    public final void onBackPressed() {

        FragmentManager fm = getSupportFragmentManager();
        int pop = fm.getBackStackEntryCount();

        if (pop > 0) {
            if (resumed) {
                Fragment f = (PackListFragment) fm.findFragmentByTag(
                        getResources().getString(R.string.tag_pack_creator_list_fragment));
                if (f == null || !f.isVisible()) {
                    new Handler().postDelayed(new FragmentPopTask(this, fm, 2, false), 500);
                } else {
                    exitApp();
                }
            }
        } else {
            if (LandingPageSearchBarOpen.isSearchBarOpen()) {
                header.hideSearch();
            } else {
                exitApp();
            }
        }
    }

    // A second back press within three seconds leaves to the home screen
    public final void exitApp() {
        // Example: the first press shows the toast and posts a task for 3000 ms later. A second
        // press while the flag is still true goes home.
        if (backPressedOnce) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            // The home intent only moves to the launcher. This activity is not finished and stays
            // in its task.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            return;
        }

        this.backPressedOnce = true;
        Toast.makeText(this, "Tap again to exit", Toast.LENGTH_SHORT).show();

        new Handler(Looper.getMainLooper()).postDelayed(new LandingTask(this, 4), 3000);
    }

    @Override
    public void onClick(View view) {
        if (view == cameraButton) {

            // The camera needs the CAMERA permission plus access to either photos or videos. If
            // any of that is missing, a dialog with cancel (tag 0) and settings (tag 1) handlers
            // appears instead.
            boolean camera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;

            PermissionResult readImages = app.util3.AppUtils.checkPermissionResult(this,
                    MediaPermissions.photosPermission()
            );

            PermissionResult videos = app.util3.AppUtils.checkPermissionResult(this,
                    MediaPermissions.videosPermission()
            );

            boolean read_media = readImages.isGranted() || videos.isGranted();

            if (camera && read_media) {
                 openCamera();
            } else {
                Dialog dialog = AppUtils.createDialog(this);
                LandingDialogClickListener negativeClickListener = new LandingDialogClickListener(this, dialog, 0);
                LandingDialogClickListener positiveClickListener = new LandingDialogClickListener(this, dialog, 1);
                String msg = "\n" + getResources().getString(R.string.app_name) + " needs permission to access files from your gallery. To begin editing, please allow us to access your storage.";
                AppUtils.showDialog(dialog, "Enable Storage Permission", msg, negativeClickListener, positiveClickListener,
                        getResources().getString(R.string.str_setting), getResources().getString(R.string.str_permit_dialog_secondary_btn), ContextCompat.getColor(this, R.color.color_white), ContextCompat.getColor(this, R.color.color_white));
            }

        } else if (view == settingsButton) {

            // The debounce timestamp is shared through AppUtils. Example: a tap at 10000 ms
            // elapsed followed by one at 10300 ms differs by 300, under 500, so the second
            // returns.
            if (SystemClock.elapsedRealtime() - AppUtils.lastClickTime < 500) {
                return;
            }
            AppUtils.lastClickTime = SystemClock.elapsedRealtime();

            if (LandingPageSearchBarOpen.isSearchBarOpen()) {
                header.hideSearch();
            }

            Intent intent = new Intent(LandingActivity.this, SettingsNewActivity.class);
            startActivity(intent);
            AppUtils.onActivityLaunched(this);
        } else if (view == galleryButton) {

            // The UI reset runs before the debounce test, so even an ignored tap resets the
            // header.
            header.reset_ui();
            if (SystemClock.elapsedRealtime() - AppUtils.lastClickTime < 500) {
                return;
            }
            AppUtils.lastClickTime = SystemClock.elapsedRealtime();

            PreferenceStore.setOpenedFromLanding(this, true);
            // The gallery and stock-photo paths clear the animated flag; the cartoonify path in
            // loadPage sets it.
            StickerSaveFromLanding.setPhotoToAnimated(false);

            Intent intent = new Intent(LandingActivity.this, PickerActivity.class);
            intent.putExtra("GALLERY_ITEM_TYPE", "GALLERY_ITEM_IMAGE");
            startActivity(intent);

            header.toggle_animation_btn_show_drawer();

            new Handler().postDelayed(new LandingTask(this, 0), 500);

        } else if (view == unsplashButton) {
            header.reset_ui();
            if (SystemClock.elapsedRealtime() - AppUtils.lastClickTime < 500) {
                return;
            }
            AppUtils.lastClickTime = SystemClock.elapsedRealtime();

            PreferenceStore.setOpenedFromLanding(this, true);

            StickerSaveFromLanding.setPhotoToAnimated(false);
            Intent intent = new Intent(LandingActivity.this, UnsplashActivity.class);
            startActivity(intent);
            AppUtils.onActivityLaunched(this);

            header.toggle_animation_btn_show_drawer();
            new Handler().postDelayed(new LandingTask(this, 1), 500);
        }
    }

    @Override
    public final void onSubscriptionChecked(boolean success, PurchaseRecord purchase) {
    }

    @Override
    public final void loadPage(int eventType) {

        // Only event types that map to indices 0, 1 or 2 act. Type 1 opens the video picker, type
        // 3 the cartoonify picker, and any other accepted type opens the moments screen. The 500
        // ms fade applies in every branch.
        int index = EditorMode.toIndex(eventType);
        if (index == 0 || index == 1 || index == 2) {
            bottomCard.startAnimation(AnimationUtils.loadAnimation(this, R.anim.gallery_item_top_up_from_bottom));
            adContainer.setVisibility(View.INVISIBLE);
            // DialogThemeBuilder gets the transparent color for both of its arguments.
            new DialogThemeBuilder(this, (byte) 0).applyColors(R.color.color_transparent, R.color.color_transparent);
            PreferenceStore.setOpenedFromLanding(this, true);
            if (eventType == 1) {
                Intent intent1 = new Intent(LandingActivity.this, PickerActivity.class);
                intent1.putExtra("GALLERY_ITEM_TYPE", "GALLERY_ITEM_VIDEO");
                startActivity(intent1);
                overridePendingTransition(R.anim.fade_in_800, R.anim.fade_out_800);
            } else if (eventType == 3) {
                StickerSaveFromLanding.setPhotoToAnimated(true);
                Intent intent3 = new Intent(LandingActivity.this, PickerActivity.class);
                intent3.putExtra("GALLERY_ITEM_TYPE", "GALLERY_ITEM_CARTOONIFY");
                startActivity(intent3);
            } else {
                this.startActivity(new Intent(LandingActivity.this, MomentsActivity.class));
            }
            overridePendingTransition(R.anim.fade_in_500, R.anim.fade_out_500);
        }

    }

    @Override
    public final void onDestroy() {
        // The launchers are unregistered after super.onDestroy, so no result callback reaches a
        // destroyed activity.
        super.onDestroy();
        pickerLauncher.unregister();
        cameraLauncher.unregister();
        permissionLauncher.unregister();
        shareLauncher.unregister();
    }

    /**
     * Uses a longer 1500 ms debounce than the other buttons. The new MediaStore entry is kept in
     * cameraUri before launch, so onSaveInstanceState can preserve it while the camera app runs.
     */
    public final void openCamera() {

        header.reset_ui();

        if (SystemClock.elapsedRealtime() - AppUtils.lastClickTime < 1500) {
            return;
        }
        AppUtils.lastClickTime = SystemClock.elapsedRealtime();

        PreferenceStore.setOpenedFromLanding(LandingActivity.this, true);

        try {
            cameraUri = createCameraUri(getContentResolver());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // When no entry could be created, the camera is not launched, but the drawer toggle and
        // delayed task still run.
        if (cameraUri != null) {
            cameraLauncher.launch(cameraUri);
        }

        header.toggle_animation_btn_show_drawer();
        new Handler()
                .postDelayed(new LandingTask(this, 2), (long) 500);

    }

    /**
     * Media access was granted at the permission prompt: a pending share opens; otherwise the
     * camera that asked for it starts, once the camera is allowed too.
     */
    public final void onPermissionGranted() {
        if (pendingShareIntent != null) {
            handleShareIntent();
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        }
    }

    /** The search results screen reports its state ("Searching...", "3 Packs Found") under the title. */
    public final void showSearchStatus(String status, String fromWhere) {
        header.subtitleText.setText(status);
    }

    /**
     * The query and the text are passed straight to the header's own empty-result display.
     */
    public final void showEmptyResult(String q, String str) {
        this.header.showEmptyResult(q, str);
    }

    /**
     * The first argument goes under the title and the second becomes the title, so callers must
     * keep this order.
     */
    public final void updateHeader(String subtitle, String title) {
        header.subtitleText.setText(subtitle);
        header.titleText.setText(title);
    }

    /**
     * A new entry in the shared pictures collection for the camera to write into; null when the
     * provider refuses it.
     */
    public static Uri createCameraUri(ContentResolver resolver) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // insert returns the content Uri of the new row, which TakePicture then fills with the
        // full-size image.
        return resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * A running instance that receives a new share goes through the same routing as a fresh
     * launch.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * Only ACTION_SEND with a type and EXTRA_STREAM is kept. ACTION_SEND without a stream leaves
     * any earlier pending share unchanged, while a null or different intent clears it. Without
     * media access, the pending share waits for the permission result.
     */
    public final void handleIntent(Intent intent) {
        if (intent != null && Intent.ACTION_SEND.equals(intent.getAction()) && intent.getType() != null) {
            if (intent.hasExtra(Intent.EXTRA_STREAM)) {
                pendingShareIntent = intent;
                if (MediaAccess.hasMediaPermission(this)) handleShareIntent();
                else permissionLauncher.launch(MediaAccess.requiredPermissions());
            }
        } else {
            pendingShareIntent = null;
        }
    }

    /**
     * The type comes from getMimeTypeFromUri, falling back to the intent's declared type. "video"
     * is checked before "/gif": video/mp4 opens the preview, image/gif loads through the GIF path,
     * and image/png goes to cropping.
     */
    public final void handleShareIntent() {
        if (pendingShareIntent == null) return;

        Uri uri = pendingShareIntent.getParcelableExtra(Intent.EXTRA_STREAM);
        String mime = getMimeTypeFromUri(uri);
        if (mime == null) mime = pendingShareIntent.getType();

        PreferenceStore.setOpenedFromLanding(this, true);

        if (mime.contains("video")) {
            Intent intent2 = new Intent(LandingActivity.this, NewVideoPreviewActivity.class);
            intent2.putExtra("_image_uri_", uri);
            startActivity(intent2);
            overridePendingTransition(R.anim.fade_in_800, R.anim.fade_out_800);
        } else if (mime.contains("/gif")) {
            // The GIF is requested from Glide as a GifDrawable and wrapped in a LoadTask. The
            // loading-dialog observer gets the result listener before start, so no result is
            // missed. A null Uri does nothing here.
            GifLoader holder = gifLoaderHolder;
            if (uri != null) {
                Context context = holder.context;
                RequestBuilder<GifDrawable> builder = Glide.with(context).asGif().load(uri);
                BitmapSource bitmapSource = GlideManagerProvider.getInstance(context);
                LoadTask frameProvider = new LoadTask(bitmapSource, builder);
                FragmentActivity host = (FragmentActivity) holder.context;
                LoadingDialogObserver task = new LoadingDialogObserver(host, host, frameProvider, null);
                task.listener = new MultiCallbackHandler(holder, 22);
                task.start();
            }
        } else {
            BaseActivity.startCrop(this, uri, false);
        }
    }

    /**
     * Tries the file extension first, then the content resolver. Example: a path ending in .gif
     * maps to image/gif. A content Uri with no extension gets no type from the map, so the
     * resolver decides. A null Uri returns null.
     */
    private String getMimeTypeFromUri(Uri uri) {
        if (uri == null) return null;
        ContentResolver resolver = getContentResolver();
        String type;

        String ext = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        if (ext != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
            if (type == null) type = resolver.getType(uri);
        } else {
            type = resolver.getType(uri);
        }
        return type;
    }

}
