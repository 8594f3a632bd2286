/*
 * Runs an editor for animated text stickers: the user types into an editor field while a preview
 * view and a main animated view show the styled result. The sticker state lives in activityData,
 * which holds the font, animation type, text and stroke colors, stroke width and 3D flag. It is
 * rebuilt from the saved bundle or filled with defaults, then pushed to all three views at the end
 * of onCreate. Picker callbacks such as onColorPicked, onAlphaChanged, onToggled and
 * onAnimationSelected write the new value into activityData and apply it to the views. Page
 * changes reach onScrollOffset, which decides which view is visible and playing. onLayoutChanged
 * measures the keyboard from window insets and passes the height to animateTranslation. Export
 * stops playback and hands a copy of the current animation to a LoadingDialogObserver.
 */
package com.galdafen.droid.minovan.feature.animatedtextsticker;

import app.download.DownloadedFontProvider;

import app.fragment.SpacingItemDecoration;

import app.loader2.LoadingDialogObserver;

import app.sticker.callbacks.BaseActivity;

import app.sticker.ui.KeyboardHeightPopup;
import app.sticker.ui.KeyboardListener;

import app.minovan.ui.EditorTabsAdapter;

import app.textsticker.edit.AnimationCallback;
import app.textsticker.edit.AnimationPickerFragment;
import app.textsticker.edit.ColorPaletteFragment;
import app.textsticker.edit.ColorPickListener;
import app.textsticker.edit.FlagListener;
import app.textsticker.edit.FloatListener;
import app.textsticker.edit.IntValueListener;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import app.tasks.BackgroundTask;

import pager.InsetsListener;

import colors.ThumbnailHelper;

import provider.GlideManagerProvider;

import input.TabSelectionListener;
import input.TextChangeWatcher;
import input.TextInputFilter;

import adapters.ColorAdapter;
import app.textsticker.fonts.FontAdapter;

import app.gif.TextAnimationFrames;

import export.ExportLoadHandle;

import androidx.core.content.ContextCompat;

import databinding.AnimatedTextBinding;

import androidx.viewbinding.ViewBindings;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privizo.animation.AnimationType;
import com.privizo.animation.text.ITextAnimation;
import com.privizo.animation.text.TextAnimationManager;
import com.privizo.animation.view.AnimatedTextView;
import com.galdafen.droid.minovan.R;
import com.galdafen.droid.minovan.view.CustomViewPager;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.concurrent.Executors;

/**
 * Each implemented listener interface is a callback through which a picker page reports a choice,
 * and each callback is handled by a method below.
 */
public class AnimatedTextViewActivity extends BaseActivity
        implements InsetsListener, KeyboardListener, AnimationCallback, ColorPickListener, IntValueListener,
        FloatListener, FlagListener {

    /**
     * Built by hand in onCreate only after every required child view has been found. Its mainText,
     * editText and previewText are the three views that every style change has to update.
     */
    public AnimatedTextBinding viewBinding;
    /**
     * Its listener is this activity. It is shown in onResume and dismissed in onDestroy.
     */
    public KeyboardHeightPopup progressDialog;
    public TextAnimationManager animationManager;
    public ITextAnimation currentAnimation;
    /**
     * Holds the current sticker state. It is saved in onSaveInstanceState and restored in
     * onCreate, so picker callbacks must write their value here as well as to the views.
     */
    public ActivityData activityData;
    public Dialog exportDialog;
    /**
     * Wraps the editor view. It is run by posting it to the Handler held in its target field, on
     * the text page and when the window regains focus.
     */
    public BackgroundTask keyboardHelper;
    public EditorTabsAdapter pagerAdapter;
    public TabSelectionListener tabSelectionListener;
    public CustomViewPager viewPager;
    public LinearLayoutManager fontLayoutManager;
    public LinearLayoutManager colorLayoutManager;
    /**
     * keyboardHeight is the latest measured value and may be 0. lastKeyboardHeight keeps the last
     * positive value and is what gets persisted.
     */
    public int keyboardHeight = 0;
    public int lastKeyboardHeight = 0;
    /**
     * Observed by an ExportResultObserver bound to this activity's lifecycle, so it only delivers
     * values while the activity is at least started.
     */
    public final MutableLiveData<Object> activityResultHelper = new MutableLiveData<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Must run first, so the activity is set up before any window or view calls.
        super.onCreate(savedInstanceState);

        // Supplies the default font name and resolves every Typeface by font name further down.
        DownloadedFontProvider fontProvider = new DownloadedFontProvider(getResources()); // get font resolver
        ExportResultObserver exportResultObserver = new ExportResultObserver(this); // get export result callback

        activityResultHelper.observe(this, exportResultObserver);

        // Restore path: both keyboard heights get the saved value, or the current
        // lastKeyboardHeight (0) if the key is absent.
        if (savedInstanceState != null) { // restore
            activityData = savedInstanceState.getParcelable(ActivityData.TAG);
            lastKeyboardHeight = keyboardHeight = savedInstanceState.getInt("_keyboard_height_", lastKeyboardHeight);
        } else {
            int textColor = ContextCompat.getColor(this, R.color.white);
            int strokeColor = ContextCompat.getColor(this, R.color.black);
            // The default font is the first entry of the provider's sorted list, so an empty list
            // throws here.
            String font = (String) ((ArrayList) fontProvider.sortedTextProviders).get(0);

            // Fresh start: ANVIL_TEXT animation, white text, black stroke, plus the stroke width
            // and 3D values that are replayed through onAlphaChanged and onToggled at the end of
            // onCreate.
            activityData = new ActivityData(font,
                    AnimationType.ANVIL_TEXT,
                    textColor,
                    strokeColor,
                    0, true);
        }

        // SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR exists from API 26, so light bars (dark icons) are
        // only requested there.
        if(Build.VERSION.SDK_INT >= 26) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }

        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.primary_bg));
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.primary_bg));
        // Clearing FLAG_TRANSLUCENT_STATUS and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is what
        // lets the bar colors set above take effect.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        final LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated without a parent. It is attached later by setContentView once every lookup
        // succeeds.
        View root = inflater.inflate(R.layout.activity_animated_text_editor, null, false);
        // i always holds the ID being checked. If any lookup returns null, control falls through
        // to the throw, which names that ID. For example, a missing tv_hint leaves i =
        // R.id.tv_hint.
        int i = R.id.mainText;

        AnimatedTextView mainText = (AnimatedTextView) ViewBindings.findChildViewById(root, R.id.mainText);
        if (mainText != null) {
            i = R.id.iv_background;

            ImageView imageView = (ImageView) ViewBindings.findChildViewById(root, R.id.iv_background);
            if (imageView != null) {
                i = R.id.tv_hint;

                TextView textView = (TextView) ViewBindings.findChildViewById(root, R.id.tv_hint);
                if (textView != null) {
                    i = R.id.option_wrapper;

                    RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(root, R.id.option_wrapper);
                    if (relativeLayout != null) {
                        i = R.id.editText;

                        CustomEditTextView customEditText = (CustomEditTextView) ViewBindings.findChildViewById(root, R.id.editText);
                        if (customEditText != null) {
                            i = R.id.rv_font;

                            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(root, R.id.rv_font);
                            if (recyclerView != null) {
                                i = R.id.previewText;

                                AnimatedTextView previewText = (AnimatedTextView) ViewBindings.findChildViewById(root, R.id.previewText);
                                if (previewText != null) {
                                    i = R.id.tab_layout;

                                    TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(root, R.id.tab_layout);
                                    if (tabLayout != null) {
                                        i = R.id.rv_colors;

                                        RecyclerView rvColors = (RecyclerView) ViewBindings.findChildViewById(root, R.id.rv_colors);
                                        if (rvColors != null) {
                                            i = R.id.view_color_indicator;

                                            View indicator = ViewBindings.findChildViewById(root, R.id.view_color_indicator);
                                            if (indicator != null) {
                                                i = R.id.viewPager;

                                                CustomViewPager customViewPager = (CustomViewPager) ViewBindings.findChildViewById(root, R.id.viewPager);
                                                if (customViewPager != null) {
                                                    // Reached only after all eleven lookups succeed.
                                                    // Only mainText, editText and previewText are kept
                                                    // in the binding.
                                                    viewBinding = new AnimatedTextBinding((RelativeLayout) root,
                                                            mainText, customEditText, previewText);
                                                    setContentView(root);

                                                    ((AnimatedTextView) viewBinding.mainText).setText("");

                                                    // The popup reports to this activity through its
                                                    // listener field.
                                                    progressDialog = new KeyboardHeightPopup(this);

                                                    progressDialog.listener = this;

                                                    // The editor starts with the bundled Impact face. It
                                                    // is replaced further down by the typeface of
                                                    // activityData.fontName.
                                                    final Typeface face = Typeface.createFromAsset(getAssets(), "fonts/impact_regular.ttf");
                                                    ((CustomEditTextView) viewBinding.editText).setTypeface(face);

                                                    // Toolbar: the back arrow finishes the activity and
                                                    // the tick starts export.
                                                    ImageView options = findViewById(R.id.options);
                                                    options.setVisibility(View.VISIBLE);
                                                    options.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_back));

                                                    ImageView new_option = findViewById(R.id.new_option);
                                                    new_option.setVisibility(View.VISIBLE);
                                                    new_option.setImageDrawable(getResources().getDrawable(R.drawable.ic_img_tick));
                                                    new_option.setColorFilter(ContextCompat.getColor(this, R.color.new_accent));

                                                    TextView options_title = findViewById(R.id.options_title);
                                                    options_title.setVisibility(View.VISIBLE);
                                                    options_title.setText(getString(R.string.create_title));

                                                    CustomEditTextView watchedText = (CustomEditTextView) viewBinding.editText;
                                                    // Every text change re-applies the accent color to
                                                    // the tick.
                                                    watchedText.addTextChangedListener(new TextChangeWatcher(watchedText,
                                                            text -> new_option.setColorFilter(ContextCompat.getColor(this, R.color.new_accent))));

                                                    viewPager = findViewById(R.id.viewPager);

                                                    tabLayout = findViewById(R.id.tab_layout);
                                                    // The listener also receives the chosen animation
                                                    // type in onAnimationSelected.
                                                    tabSelectionListener = new TabSelectionListener(tabLayout);
                                                    tabLayout.addOnTabSelectedListener(tabSelectionListener);

                                                    // The tabs are created from the pager's adapter once
                                                    // it is set. getTabAt(0..3) below therefore assumes
                                                    // the adapter provides at least four pages,
                                                    // otherwise getTabAt returns null.
                                                    tabLayout.setupWithViewPager(viewPager);

                                                    // Swiping is turned off, so the page changes only
                                                    // through the tabs. This activity gets page changes
                                                    // through addPageListener.
                                                    viewPager.setPagingEnabled(false);
                                                    viewPager.addPageListener(this);
                                                    pagerAdapter = new EditorTabsAdapter(this);
                                                    viewPager.setAdapter(pagerAdapter);


                                                    // Tab positions 0 to 3 match the cases handled in
                                                    // onScrollOffset.
                                                    tabLayout.getTabAt(0).setIcon(R.drawable.type_icon);
                                                    tabLayout.getTabAt(1).setIcon(R.drawable.font_icon);
                                                    tabLayout.getTabAt(2).setIcon(R.drawable.animation_icon);
                                                    tabLayout.getTabAt(3).setIcon(R.drawable.stroke_effect_icon);

                                                    options.setOnClickListener(v -> finish());
                                                    // The View argument is not used by onExportClicked,
                                                    // so null is passed.
                                                    new_option.setOnClickListener(v -> onExportClicked(null));

                                                    ((CustomEditTextView) viewBinding.editText).setmKeyImeChangeListener(new FontColorListener(this));

                                                    // setup font recycler-view
                                                    RecyclerView fontList = findViewById(R.id.rv_font);
                                                    // Orientation 0 is LinearLayoutManager.HORIZONTAL,
                                                    // not reversed.
                                                    fontLayoutManager = new LinearLayoutManager(this, 0, false);
                                                    fontList.setLayoutManager(fontLayoutManager);
                                                    // The adapter receives the current font name so it
                                                    // can mark it as selected.
                                                    FontAdapter fontAdapter = new FontAdapter(fontProvider, activityData.fontName);
                                                    fontAdapter.listener = new FontColorListener(this);
                                                    fontList.setAdapter(fontAdapter);
                                                    fontList.addItemDecoration(new SpacingItemDecoration(this));

                                                    // setup color recycler-view
                                                    RecyclerView colorList = findViewById(R.id.rv_colors);
                                                    colorLayoutManager = new LinearLayoutManager(this, 0, false);
                                                    colorList.setLayoutManager(colorLayoutManager);
                                                    // The initial selection is the current text color.
                                                    // onColorPicked later updates selectedColor and
                                                    // rebinds.
                                                    ColorAdapter colorAdapter = new ColorAdapter(this, activityData.textColor);
                                                    colorAdapter.listener = new FontColorListener(this);
                                                    colorList.setAdapter(colorAdapter);
                                                    colorList.addItemDecoration(new SpacingItemDecoration(this));

                                                    ((AnimatedTextView) viewBinding.previewText).setText("Write Here");

                                                    ((CustomEditTextView) viewBinding.editText).setHintTextColor(Color.parseColor(
                                                            ThumbnailHelper.withAlpha(activityData.textColor, 99)));
                                                    ((CustomEditTextView) viewBinding.editText).setHintStrokeColor(Color.parseColor(
                                                            ThumbnailHelper.withAlpha(activityData.strokeColor, 99)));
                                                    ((CustomEditTextView) viewBinding.editText).setTypeface(fontProvider.getTypeface(activityData.fontName));

                                                    ((AnimatedTextView) viewBinding.previewText).setTextColor(Color.parseColor(
                                                            ThumbnailHelper.withAlpha(activityData.textColor, 99)));
                                                    ((AnimatedTextView) viewBinding.previewText).setTypeface(fontProvider.getTypeface(activityData.fontName));
                                                    ((AnimatedTextView) viewBinding.previewText).setStrokeColor(activityData.strokeColor);

                                                    ((CustomEditTextView) viewBinding.editText).setTextColor(activityData.textColor);
                                                    ((CustomEditTextView) viewBinding.editText).setStrokeColor(activityData.strokeColor);

                                                    ((AnimatedTextView) viewBinding.mainText).setTextColor(activityData.textColor);
                                                    ((AnimatedTextView) viewBinding.mainText).setStrokeColor(activityData.strokeColor);

                                                    ((AnimatedTextView) viewBinding.previewText).setFontTypeFace(fontProvider.getTypeface(activityData.fontName));
                                                    ((AnimatedTextView) viewBinding.mainText).setFontTypeFace(fontProvider.getTypeface(activityData.fontName));

                                                    CustomEditTextView filteredText = (CustomEditTextView) viewBinding.editText;
                                                    filteredText.setFilters(new InputFilter[]{
                                                            new TextInputFilter(this, 0),
                                                            new TextInputFilter(filteredText, 1)
                                                    });

                                                    ((AnimatedTextView) viewBinding.mainText).setTextColor(activityData.textColor);
                                                    ((AnimatedTextView) viewBinding.mainText).setTypeface(fontProvider.getTypeface(activityData.fontName));

                                                    // Needs the editor view, so it is created after the
                                                    // binding exists.
                                                    keyboardHelper = new BackgroundTask(this, (CustomEditTextView) viewBinding.editText);


                                                    // Must exist before onAnimationSelected can apply an
                                                    // animation, which checks it for null.
                                                    animationManager = new TextAnimationManager(this); // initialize the animation manager
                                                    // DeferredAction with code 2 runs on a thread from a
                                                    // new cached pool. Codes 0 and 1 are posted to the
                                                    // main looper in onScrollOffset instead.
                                                    Executors.newCachedThreadPool().execute(new DeferredAction(this, 2));
                                                    // Replays the restored or default stroke width and
                                                    // 3D flag so all three views match activityData.
                                                    // These calls write the same values back into it.
                                                    onAlphaChanged(activityData.strokeWidth);
                                                    onToggled(activityData.is3dStrokeEnabled);

                                                    // Positions the editing layout for the saved
                                                    // keyboard height, which is 0 on a first launch.
                                                    animateTranslation(keyboardHeight);
                                                    return;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName gives the full
        // package:type/name form of the missing ID.
        String missingId = root.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Dismisses the popup shown in onResume before the activity's window goes away.
        progressDialog.dismiss();
    }

    public void onExportClicked(View view) {
        // Closes an export dialog that is still showing before a new export starts.
        if (exportDialog != null && exportDialog.isShowing()) {
            exportDialog.dismiss();
        }
        // Nothing is exported until applyAnimation has set currentAnimation.
        if (currentAnimation != null) {
            ((AnimatedTextView) viewBinding.mainText).stop();
            ((AnimatedTextView) viewBinding.previewText).stop();

            // The frame source gets cloneAnim(), not the instance mainText is playing. Both views
            // are stopped first.
            TextAnimationFrames source = new TextAnimationFrames((AnimatedTextView) viewBinding.mainText, currentAnimation.cloneAnim());

            LoadingDialogObserver observer = new LoadingDialogObserver(this, this,
                    new ExportLoadHandle(source, GlideManagerProvider.getInstance(this)),
                    null);

            // The listener is assigned before start() is called.
            observer.listener = new FontColorListener(this);
            observer.start();
        }
    }

    @Override
    public final void onPause() {
        // Only when the animation picker page is showing, stop whichever view is playing. That is
        // mainText if it has text, otherwise previewText. onResume restarts the same view.
        if (pagerAdapter.getItem(viewPager.getCurrentItem()) instanceof AnimationPickerFragment) {
            if (((AnimatedTextView) viewBinding.mainText).getText().toString().isEmpty()) {
                ((AnimatedTextView) viewBinding.previewText).stop();
            } else {
                ((AnimatedTextView) viewBinding.mainText).stop();
            }
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The popup is shown again on every resume.
        progressDialog.showAtDecorView();
        if (pagerAdapter.getItem(viewPager.getCurrentItem()) instanceof AnimationPickerFragment) {
            if (((AnimatedTextView) viewBinding.mainText).getText().toString().isEmpty()) {
                ((AnimatedTextView) viewBinding.previewText).start();
            } else {
                ((AnimatedTextView) viewBinding.mainText).start();
            }
        }
    }

    /**
     * The value is the stroke width. The same value, truncated to int, is also the 3D step depth,
     * so 4.7 gives a step of 4.
     */
    @Override
    public final void onAlphaChanged(float strokeWidth) {
        // stroke width selected
        ((CustomEditTextView) viewBinding.editText).setHintStrokeWidth(strokeWidth);
        ((AnimatedTextView) viewBinding.previewText).setStrokeWidth(strokeWidth);
        activityData.strokeWidth = strokeWidth;
        ((AnimatedTextView) viewBinding.mainText).setDrawing3dStep((int) strokeWidth);
        ((AnimatedTextView) viewBinding.previewText).setDrawing3dStep((int) strokeWidth);
        ((AnimatedTextView) viewBinding.mainText).setStrokeWidth(strokeWidth);
        ((CustomEditTextView) viewBinding.editText).setStrokeWidth(strokeWidth);
    }

    /**
     * The editor has no setter for the flag, so the field is set directly and invalidate() makes
     * it redraw in the new mode.
     */
    @Override
    public final void onToggled(boolean is3dStrokeEnabled) {
        // 3D stroke switched on or off
        activityData.is3dStrokeEnabled = is3dStrokeEnabled;
        ((AnimatedTextView) viewBinding.previewText).enableDrawing3d(is3dStrokeEnabled);
        ((AnimatedTextView) viewBinding.mainText).enableDrawing3d(is3dStrokeEnabled);
        CustomEditTextView editText = (CustomEditTextView) viewBinding.editText;
        editText.drawing3dEnabled = is3dStrokeEnabled;
        editText.invalidate();
    }


    /**
     * Clearing after super drops everything the framework saved, including view and fragment
     * state. Only activityData and lastKeyboardHeight survive. lastKeyboardHeight is stored so a
     * keyboard that is closed at save time does not lose the measured height.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.clear();
        outState.putParcelable(ActivityData.TAG, activityData);
        outState.putInt("_keyboard_height_", lastKeyboardHeight);
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // On regaining focus while the text page is current, the keyboard helper is posted again.
        if (hasFocus) {
            if (viewPager.getCurrentItem() == 0)
                ((Handler) keyboardHelper.target).post(keyboardHelper);
        }
    }

    /**
     * A listener for layout changes. Use to compute the keyboard height.
     * It adjust the editing layout to occupy the empty space caused by keyboard
     */
    @Override
    public final void onLayoutChanged() {
        // Null while the decor view is not attached, in which case nothing changes.
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(getWindow().getDecorView());

        if (insets != null) {

            WindowInsetsCompat impl = insets;
            // 2: navigation bar insets, 8: keyboard (IME) insets
            int navHeight = impl.getInsets(2).bottom;
            // Keyboard height above the navigation bar, clamped at 0. IME 900 and nav 120 give
            // 780. A hidden keyboard gives max(0, 0 - 120) = 0.
            int height = Math.max(0, impl.getInsets(8).bottom - navHeight);

            keyboardHeight = height;

            // A positive height is remembered and applied. With IME insets of zero and no height
            // ever measured, the default is used. An IME inset that is positive but no larger than
            // the nav bar changes nothing.
            if (keyboardHeight > 0) {
                lastKeyboardHeight = keyboardHeight;
                animateTranslation(keyboardHeight);
            } else if (impl.getInsets(8).bottom == 0) {
                if (lastKeyboardHeight == 0) // no keyboard height measured yet, use a default
                    animateTranslation(580);
            }
        }
    }

    /**
     * Moves the editing layout to fit the given keyboard height.
     *
     * @param height the keyboard height
     */
    public final void animateTranslation(int height) {
        // Duration 0 makes the animator jump to the end value, so the ActivityHeightListener
        // receives the height at once rather than easing toward it.
        ValueAnimator animator = ValueAnimator.ofInt(height); //height is max value
        animator.addUpdateListener(new ActivityHeightListener(this));
        animator.setDuration(0);
        animator.start();
    }

    /**
     * mainText plays the given instance and previewText a clone, so the two views are not driven
     * by one animation object. The view that is playing is the same one the other handlers choose:
     * preview while the text is empty.
     */
    public final void applyAnimation(ITextAnimation animation) {
        currentAnimation = animation;
        ((AnimatedTextView) viewBinding.mainText).stop();
        ((AnimatedTextView) viewBinding.previewText).stop();
        ((AnimatedTextView) viewBinding.previewText).setAnimation(currentAnimation.cloneAnim());
        ((AnimatedTextView) viewBinding.mainText).setAnimation(currentAnimation);
        if (((AnimatedTextView) viewBinding.mainText).getText().toString().isEmpty()) {
            ((AnimatedTextView) viewBinding.previewText).start();
        } else {
            ((AnimatedTextView) viewBinding.mainText).start();
        }
    }

    /**
     * Same split as in onCreate: faded color for the hint and preview, full color for
     * activityData, the editor and the main view. The color list then marks the pick and scrolls
     * to its index in the palette.
     */
    @Override
    public final void onColorPicked(int textColor) {
        ((CustomEditTextView) viewBinding.editText).setHintTextColor(Color.parseColor(ThumbnailHelper.withAlpha(textColor, 99)));
        ((AnimatedTextView) viewBinding.previewText).setTextColor(Color.parseColor(ThumbnailHelper.withAlpha(textColor, 99)));
        activityData.textColor = textColor;
        ((CustomEditTextView) viewBinding.editText).setTextColor(textColor);
        ((AnimatedTextView) viewBinding.mainText).setTextColor(textColor);

        // update main-text color along with color-list
        RecyclerView rvColors = findViewById(R.id.rv_colors);
        ColorAdapter colorAdapter = (ColorAdapter) rvColors.getAdapter();
        colorAdapter.selectedColor = textColor;
        colorAdapter.notifyDataSetChanged();
        rvColors.smoothScrollToPosition(((ColorAdapter) rvColors.getAdapter()).colors.indexOf(textColor));
    }

    /**
     * Same faded and full split as onColorPicked, applied to the stroke color.
     */
    public final void onStrokeColorPicked(int strokeColor) {
        ((CustomEditTextView) viewBinding.editText).setHintStrokeColor(Color.parseColor(ThumbnailHelper.withAlpha(strokeColor, 99)));
        ((AnimatedTextView) viewBinding.previewText).setStrokeColor(Color.parseColor(ThumbnailHelper.withAlpha(strokeColor, 99)));
        activityData.strokeColor = strokeColor;
        ((AnimatedTextView) viewBinding.mainText).setStrokeColor(strokeColor);
        ((CustomEditTextView) viewBinding.editText).setStrokeColor(strokeColor);
    }

    @Override
    public final void onValueChanged(int value) {
        // The stroke colour page reports its colour here.
        onStrokeColorPicked(value);
    }

    /**
     * Empty because page switches are handled in onScrollOffset.
     */
    @Override
    public final void onPageChanged(int position) {
    }

    /**
     * The type is stored and also handed to the tab listener so both hold the same choice.
     */
    public final void onAnimationSelected(AnimationType animationType) {
        activityData.animationType = animationType; // save the animation

        TabSelectionListener listener = tabSelectionListener;
        if(listener != null) {
            listener.animationType = animationType;
        }

        RecyclerView colorList = findViewById(R.id.rv_colors);
        // Visibility is read before any animation starts. LONG_DAY_TEXT, RAINBOW and
        // SNOW_FLACK_TEXT slide the list down by its own height and fade it out if it is visible.
        // Other types bring it back only if it is GONE. An INVISIBLE list is left alone.
        int visibility = colorList.getVisibility();

        // these animations bring their own colors, so the color list is hidden for them
        if (animationType != AnimationType.LONG_DAY_TEXT
                && animationType != AnimationType.RAINBOW
                && animationType != AnimationType.SNOW_FLACK_TEXT) {
            if (visibility == View.GONE) {
                colorList.animate().translationY(0.0f).alpha(1.0f).setListener(new VisibilityAnimatorListener(colorList, 1));
            }
        } else if (visibility == View.VISIBLE) {
            colorList.animate().translationY(colorList.getHeight()).alpha(0.0f).setListener(new VisibilityAnimatorListener(colorList, 0));
        }

        // Guards against calls that arrive before onCreate has created the manager.
        if (animationManager != null)
            applyAnimation(animationManager.getAnimation(activityData.animationType, (AnimatedTextView) viewBinding.mainText));
    }

    /**
     * Every page change first stops and hides both animated views. Then the case for the new
     * position decides what is shown.
     */
    @Override
    public final void onScrollOffset(float positionOffset, int position) {
        ((AnimatedTextView) viewBinding.mainText).stop();
        ((AnimatedTextView) viewBinding.previewText).stop();
        ((AnimatedTextView) viewBinding.previewText).setVisibility(View.GONE);
        ((AnimatedTextView) viewBinding.mainText).setVisibility(View.GONE);
        switch (position) {
            // Focus alone does not open the system keyboard here, and the cursor is placed at the
            // end so typing appends. The keyboard helper is then posted to its handler.
            case 0: // text input page: show the editor and open the keyboard
                ((CustomEditTextView) viewBinding.editText).setVisibility(View.VISIBLE);
                ((CustomEditTextView) viewBinding.editText).setShowSoftInputOnFocus(false);
                ((CustomEditTextView) viewBinding.editText).setCursorVisible(true);
                ((CustomEditTextView) viewBinding.editText).setSelection(((CustomEditTextView) viewBinding.editText).getText().length());
                ((Handler) keyboardHelper.target).post(keyboardHelper);
                break;
            // Plays the main view if it has text, otherwise the "Write Here" preview. The editor
            // stays laid out but invisible.
            case 1: // show the animated text instead of the editor
                if (((AnimatedTextView) viewBinding.mainText).getText().toString().isEmpty()) {
                    ((AnimatedTextView) viewBinding.previewText).start();
                    ((AnimatedTextView) viewBinding.previewText).setVisibility(View.VISIBLE);
                } else {
                    ((AnimatedTextView) viewBinding.mainText).start();
                    ((AnimatedTextView) viewBinding.mainText).setVisibility(View.VISIBLE);
                }

                ((CustomEditTextView) viewBinding.editText).setVisibility(View.INVISIBLE);
                ((CustomEditTextView) viewBinding.editText).setShowSoftInputOnFocus(false);
                ((CustomEditTextView) viewBinding.editText).setCursorVisible(false);

                // Posted so DeferredAction code 0 runs after this switch returns.
                new Handler(Looper.getMainLooper()).post(new DeferredAction(this, 0));
                break;
            case 2:
            case 3:
                ((CustomEditTextView) viewBinding.editText).setVisibility(View.VISIBLE);
                ((CustomEditTextView) viewBinding.editText).setShowSoftInputOnFocus(false);
                ((CustomEditTextView) viewBinding.editText).setCursorVisible(false);

                new Handler(Looper.getMainLooper()).post(new DeferredAction(this, 1));
                // Only a ColorPaletteFragment page has a queue to drain.
                Fragment item = pagerAdapter.getItem(position);
                if (item instanceof ColorPaletteFragment) {
                    ColorPaletteFragment palette = (ColorPaletteFragment) item;
                    // run the actions the page queued while it was not shown
                    while (true) {
                        LinkedList pendingActions = palette.callbacks;
                        if (pendingActions.isEmpty()) {
                            break;
                        }
                        Runnable runnable = (Runnable) pendingActions.poll();
                        if (runnable != null) {
                            runnable.run();
                        }
                    }
                }
                break;
        }
    }
}
