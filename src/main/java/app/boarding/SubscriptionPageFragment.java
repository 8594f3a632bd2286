/*
 * Shows one onboarding subscription page whose layout, header and media type come from fragment
 * arguments, with an image placeholder and an optional video player. Views, a fresh PlayerState
 * and a fresh AdConfig are bound in onViewCreated. onResume attaches and starts the player, and
 * onPause stops and releases it, so each visible period gets its own player. Price events arrive
 * from an activity-scoped BoardingViewModel, and the subscribe label depends on the global
 * purchase flag.
 */
package app.boarding;

import player.PlayerState;
import config.AdConfig;
import text.TextUtil;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import com.galdafen.droid.minovan.R;
import com.bumptech.glide.Glide;

public class SubscriptionPageFragment extends Fragment {

    public View rootView;
    public String header, description;
    public PlayerView playerView;
    public BoardingViewModel viewModel;
    public PlayerState playerState;
    public OnboardingHost host;
    public int pagePosition;
    public int mediaItemType;
    public AdConfig imageHolder;
    public TextView headerText, descriptionText, subscriptionText;
    public ImageView imageView;
    public int layoutId;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The hosting activity must implement OnboardingHost, or this cast throws; the reference
        // is dropped in onDetach.
        host = (OnboardingHost) context;

    }

    public void loadImage() {
        imageView.setVisibility(View.VISIBLE);

        // Skips loading while no bitmap is held or the fragment is detached, leaving the image
        // view visible with whatever it already shows.
        if (imageHolder.bitmap != null && getContext() != null) {
            Glide.with(getContext())
                    .load((Bitmap) imageHolder.bitmap)
                    .into(imageView);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        Bundle args = getArguments();
        if (args != null) {
            header = args.getString("BOARDING_HEADER");
            description = args.getString("BOARDING_DESCRIPTION");
            pagePosition = args.getInt("BOARDING_PAGE_POSITION");
            mediaItemType = args.getInt("BOARDING_MEDIA_ITEM");
            layoutId = args.getInt("BOARDING_LAYOUT_ID");
        }


        // Without arguments layoutId stays 0 and inflate fails, so every instance needs
        // BOARDING_LAYOUT_ID set.
        return inflater.inflate(layoutId, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        host = null;
    }

    @Override
    public void onPause() {
        super.onPause();

        // A non-null playerView marks an attached player; playback is paused before the player is
        // released.
        if (playerState.playerView != null) {
            ((ExoPlayer) playerState.exoPlayer)
                    .setPlayWhenReady(false);
        }

        if (playerState.playerView != null) {
            ((ExoPlayer) playerState.exoPlayer)
                    .release();

            View videoSurface = playerState.playerView.getVideoSurfaceView();
            if (videoSurface instanceof GLSurfaceView) {
                ((GLSurfaceView) videoSurface).onPause();
            }

            // Nulling the view stops the onResume check and the next onPause from touching the
            // released player until attach runs again.
            playerState.playerView = null;
        }

        // The image stays visible as a placeholder while no video plays.
        imageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();

        loadImage();

        // attach must run before the check below, which starts playback only when a player view
        // has been set.
        playerState.attach(
                playerView,
                mediaItemType,
                rootView.findViewById(R.id.content_layout),
                imageView,
                imageHolder,
                rootView.findViewById(R.id.v_overlay),
                rootView.findViewById(R.id.menu_layout)
        );

        if (playerState.playerView != null) {
            ((ExoPlayer) playerState.exoPlayer)
                    .setPlayWhenReady(true);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.rootView = view;

        imageView = view.findViewById(R.id.img_view);
        headerText = rootView.findViewById(R.id.tv_header);
        descriptionText = rootView.findViewById(R.id.tv_desc);
        subscriptionText = rootView.findViewById(R.id.tv_subscribe);
        playerView = rootView.findViewById(R.id.player_view);
        // A new PlayerState and AdConfig are created each time the view is created, so nothing
        // from a previous view carries over.
        playerState = new PlayerState();
        imageHolder = new AdConfig();

        // Scoped to the activity, so every page in the same activity shares one event stream.
        viewModel = new ViewModelProvider(requireActivity()).get(BoardingViewModel.class);

        loadImage();
        headerText.setText(header);
        // The observer is tied to the view's lifecycle, so it is removed when this page's view is
        // destroyed.
        viewModel.events.observe(getViewLifecycleOwner(), new PriceObserver(this));

        TextView legalText = rootView.findViewById(R.id.tv_legal);
        String legalHtml = getResources().getString(R.string.plans_and_subscription_3);

        legalText.setText(TextUtil.buildStyledText(legalHtml, getResources().getDisplayMetrics()));
        // LinkMovementMethod lets the clickable spans in the styled text respond to taps.
        legalText.setMovementMethod(LinkMovementMethod.getInstance());

        if (AdConfig.getInstance().purchased) {
            subscriptionText.setText("Subscribed");
        } else {

            subscriptionText.setText(getContext().getResources().getString(R.string.subscribe_now));
            // Only users without a purchase get a click handler on the subscribe label.
            subscriptionText.setOnClickListener(new ClickListener(this, 1));
        }

        // Posted to the view's queue, so the runnable runs later on the UI thread, after this
        // method returns.
        legalText.post(
                new PostRunnable(legalText, 0));
    }
}
