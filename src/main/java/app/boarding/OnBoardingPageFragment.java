/*
 * Shows one onboarding page from the arguments the pager adapter supplies: a header, a
 * description, an image and a video. onAttach casts the host context to both OnboardingHost and
 * BoardingListener, so the host has to implement both; onDetach clears them. onViewCreated binds
 * the views, creates new PlayerState, AdConfig and PageState objects, and lays out the description
 * two ways. Page 0 has a checkbox and starts disabled; later pages hide it and start enabled.
 * onResume attaches and starts the player; onPause stops and releases it and shows the image view
 * again.
 */
package app.boarding;

import player.PageState;
import player.PlayerState;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.media3.ui.PlayerView;

import com.bumptech.glide.Glide;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import boarding.BoardingListener;

import text.TextUtil;

import config.AdConfig;

import androidx.media3.exoplayer.ExoPlayer;

public class OnBoardingPageFragment extends Fragment {
    public ImageView imageView;
    public TextView headerView;
    public TextView descriptionView;
    public FloatingActionButton nextButton;
    public View view;
    public AdConfig mediaHolder;
    public OnboardingHost callback;
    public PlayerState playerHelper;
    /**
     * The page index from BOARDING_PAGE_POSITION; 0 selects the checkbox layout and 2 selects the
     * description rewrite in onViewCreated.
     */
    public int position;
    /**
     * From BOARDING_LAYOUT_STATE: true gives the wider margin set, and false gives the tighter
     * margins with a smaller description text size.
     */
    public boolean layoutState;
    public PlayerView playerView;
    public int mediaItem;
    public String description;
    public String header;
    public BoardingListener pageCallback;
    public PageState state;
    public CheckBox checkBox;
    public ConstraintLayout contentLayout;
    /**
     * The layout resource that onCreateView inflates; it stays 0 if no arguments were set, so
     * arguments are required.
     */
    public int layoutId;

    public final void onAttach(Context context) {
        super.onAttach(context);
        // Each cast throws ClassCastException unless the host activity implements that interface.
        this.callback = (OnboardingHost) context;
        this.pageCallback = (BoardingListener) context;
    }

    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.header = arguments.getString("BOARDING_HEADER");
            this.description = arguments.getString("BOARDING_DESCRIPTION");
            this.position = arguments.getInt("BOARDING_PAGE_POSITION");
            this.mediaItem = arguments.getInt("BOARDING_MEDIA_ITEM");
            this.layoutId = arguments.getInt("BOARDING_LAYOUT_ID");
            this.layoutState = arguments.getBoolean("BOARDING_LAYOUT_STATE");
        }
        return layoutInflater.inflate(this.layoutId, viewGroup, false);
    }

    public final void onDetach() {
        super.onDetach();
        this.callback = null;
        this.pageCallback = null;
    }

    /**
     * Stops playback first, then releases the player and drops its view, so the attach in onResume
     * starts from a new player.
     */
    public final void onPause() {
        super.onPause();
        PlayerState helper = this.playerHelper;
        if ((PlayerView) helper.playerView != null) {
            ((ExoPlayer) helper.exoPlayer).setPlayWhenReady(false);
        }
        PlayerState helper2 = this.playerHelper;
        if ((PlayerView) helper2.playerView != null) {
            ((ExoPlayer) helper2.exoPlayer).release();
            View videoSurfaceView = ((PlayerView) helper2.playerView).getVideoSurfaceView();
            // A GLSurfaceView's render thread has to be paused together with the host, so it gets
            // its own onPause call.
            if (videoSurfaceView instanceof GLSurfaceView) {
                ((GLSurfaceView) videoSurfaceView).onPause();
            }
            // With playerView cleared, the null checks in onPause and onResume skip the player
            // until attach sets it again.
            helper2.playerView = null;
        }
        this.imageView.setVisibility(View.VISIBLE);
    }

    public final void onResume() {
        super.onResume();
        loadImage();
        // The image is reloaded before attach, so the still frame is visible while the player for
        // mediaItem is set up. Playback starts below only if attach left a player view set.
        this.playerHelper.attach(this.playerView, this.mediaItem, (ConstraintLayout) this.view.findViewById(2131362843), this.imageView, this.mediaHolder, this.view.findViewById(2131362943), (ConstraintLayout) this.view.findViewById(2131362763));
        PlayerState helper = this.playerHelper;
        if ((PlayerView) helper.playerView != null) {
            ((ExoPlayer) helper.exoPlayer).setPlayWhenReady(true);
        }
    }

    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.view = view;
        this.imageView = (ImageView) view.findViewById(2131363163);
        this.headerView = (TextView) this.view.findViewById(2131361995);
        this.descriptionView = (TextView) this.view.findViewById(2131361994);
        this.nextButton = (FloatingActionButton) this.view.findViewById(2131361991);
        this.contentLayout = (ConstraintLayout) this.view.findViewById(2131361992);
        this.playerView = (PlayerView) this.view.findViewById(2131361998);
        this.checkBox = (CheckBox) this.view.findViewById(2131361993);
        // These are reassigned every time the view is created, so page state and the held bitmap
        // start fresh on each view creation.
        this.playerHelper = new PlayerState();
        this.mediaHolder = new AdConfig();
        PageState pageState = new PageState();
        pageState.enabled = false;
        this.state = pageState;
        loadImage();
        // The cast assumes the description view's parent is a ConstraintLayout.
        ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.descriptionView.getLayoutParams();
        DisplayMetrics displayMetrics = requireActivity().getResources().getDisplayMetrics();
        this.headerView.setText(this.header);
        if (this.position == 0) {
            this.checkBox.setVisibility(View.VISIBLE);
            if (this.layoutState) {
                // applyDimension with unit 1 converts dp to pixels by display density. Example: at
                // density 2.0, 16 dp gives a 32 px left margin and 22 dp gives a 44 px bottom
                // margin.
                layoutParams.setMargins((int) TypedValue.applyDimension(1, 16.0f, displayMetrics), 0, 0, (int) TypedValue.applyDimension(1, 22.0f, displayMetrics));
            } else {
                layoutParams.setMargins((int) TypedValue.applyDimension(1, 12.0f, displayMetrics), 0, 0, (int) TypedValue.applyDimension(1, 12.0f, displayMetrics));
                // Unit 2 sets the size in sp, so it follows the user's font scale.
                this.descriptionView.setTextSize(2, 12.0f);
            }
            this.descriptionView.setText(TextUtil.buildIntroText());
        } else {
            this.contentLayout.setAlpha(1.0f);
            this.checkBox.setVisibility(View.GONE);
            this.state.enabled = true;
            if (this.layoutState) {
                layoutParams.setMargins((int) TypedValue.applyDimension(1, 24.0f, displayMetrics), 0, 0, (int) TypedValue.applyDimension(1, 22.0f, displayMetrics));
            } else {
                layoutParams.setMargins((int) TypedValue.applyDimension(1, 20.0f, displayMetrics), 0, 0, (int) TypedValue.applyDimension(1, 12.0f, displayMetrics));
                this.descriptionView.setTextSize(2, 14.0f);
            }
            // Only for page 2 in the wide layout: every newline becomes a space, then one newline
            // is placed after the first "Animated ". Example: "Try\nAnimated stickers" becomes
            // "Try Animated stickers", then "Try Animated \nstickers". The text needs "Animated "
            // followed by more text, or index [1] throws. Only the text up to any second "Animated
            // " is kept.
            if (this.layoutState && this.position == 2) {
                String strReplace = this.description.replace("\n", " ");
                this.description = strReplace;
                this.description = strReplace.split("Animated ")[0] + "Animated \n" + this.description.split("Animated ")[1];
            }
            this.descriptionView.setText(this.description);
        }
        this.descriptionView.setLayoutParams(layoutParams);
        // LinkMovementMethod makes link spans in the description respond to taps.
        this.descriptionView.setMovementMethod(LinkMovementMethod.getInstance());
        this.checkBox.setOnCheckedChangeListener(new OnBoardingCheckListener(this));
        this.nextButton.setOnClickListener(new ClickListener(this, 0));
    }

    public final void loadImage() {
        this.imageView.setVisibility(View.VISIBLE);
        // Needs onViewCreated to have run, because imageView and mediaHolder are assigned there.
        // The getContext check skips the Glide load while the fragment is detached.
        if (((Bitmap) this.mediaHolder.bitmap) != null && getContext() != null) {
            Glide.with(getContext()).load((Bitmap) this.mediaHolder.bitmap).into(this.imageView);
        }
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
