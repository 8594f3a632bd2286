/*
 * Shows a share sheet for one sticker pack. onCreate reads the pack's code, name, author and
 * thumbnail from the launching intent, builds the share link into shareUrl, loads the thumbnail
 * and routes every button tap to onClick. onClick hands shareUrl to WhatsAppHelper for each app
 * button, to a plain-text send intent, or to the clipboard, and posts ShareRunnable tasks for
 * closing and copying. The five share buttons share one 500 ms click guard through mLastClickTime,
 * and close schedules a delayed ShareRunnable only while offline.
 */
package com.galdafen.droid.minovan.activity;

import whatsapp.WhatsAppHelper;

import app.sticker.callbacks.BaseActivity;
import app.sticker.callbacks.ShareRunnable;

import imageloader.ImageRequests;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.galdafen.droid.minovan.R;

import com.bumptech.glide.Glide;
import com.galdafen.droid.common.extension.log.ToastUtils;

import java.io.File;

import app.clicks.VisibilityControl;

import theme.DialogThemeBuilder;

import utils.AppUtils;

public class ShareActivity extends BaseActivity implements View.OnClickListener, VisibilityControl {
    public static final int DEFAULT_FLAG = 0;
    /**
     * Made visible by the copy action, and used as the message queue for the task posted by the
     * close button.
     */
    public FrameLayout overlayLayout;

    public TextView textView;

    public View copyLayout;

    public ImageView whatsappButton;
    public ImageView instagramButton;
    public ImageView facebookButton;
    public ImageView messengerButton;
    public ImageView textShareButton;
    /**
     * Time of the last accepted tap, from SystemClock.elapsedRealtime. All five share buttons
     * share it, so a tap on any of them within 500 ms of another accepted tap is ignored.
     */
    public long mLastClickTime = 0;
    /**
     * Obtained in onCreate and destroyed in onDestroy; every app button shares through it.
     */
    public WhatsAppHelper shareHelper;
    /**
     * Built once in onCreate and reused as the payload of every share and copy action.
     */
    public String shareUrl ;

    /**
     * Called when a share button is tapped without a network connection; it shows the no-internet
     * string as a toast.
     */
    public final void showInstallPrompt() {


        ToastUtils.show(this, getString(R.string.no_internet));


    }


    @Override
    public void onClick(View view) {
        if (view == textView) {
            // Posted rather than run inline, so the task runs on a later pass of the main loop,
            // after finish has been requested.
            overlayLayout.post(new ShareRunnable(this, 2));
            finish();

        } else if (view == whatsappButton) {
            // With the last accepted tap at 10,000 ms, a tap at 10,300 ms returns here because 300
            // < 500. A tap at 10,600 ms goes through and becomes the new reference time.
            if (SystemClock.elapsedRealtime() - mLastClickTime < 500) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            if (AppUtils.isNetworkAvailable((this))) {
                // The app buttons differ only in the package name and label passed here.
                shareHelper.shareTo(this, "com.whatsapp", "WhatsApp", shareUrl);




            } else {

                showInstallPrompt();

            }

        } else if (view == instagramButton) {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 500) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            if (AppUtils.isNetworkAvailable((this))) {

                shareHelper.shareTo(this, "com.instagram.android", "Instagram", shareUrl);


            } else {

                showInstallPrompt();

            }


        } else if (view == facebookButton) {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 500) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            if (AppUtils.isNetworkAvailable((this))) {

                shareHelper.shareTo(this, "com.facebook.katana", "Facebook", shareUrl);


            } else {

                showInstallPrompt();

            }

        } else if (view == messengerButton) {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 500) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            if (AppUtils.isNetworkAvailable((this))) {

                shareHelper.shareTo(this, "com.facebook.orca", "Messenger", shareUrl);

            } else {

                showInstallPrompt();

            }

        } else if (view == textShareButton) {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 500) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            if (AppUtils.isNetworkAvailable((this))) {


                // No target package is set, so the system resolves this against the apps that
                // accept text/plain.
                Intent textIntent = new Intent();
                textIntent.setAction(Intent.ACTION_SEND);
                textIntent.putExtra(Intent.EXTRA_TEXT, shareUrl);
                textIntent.setType("text/plain");
                startActivity(textIntent);


            } else {

                showInstallPrompt();

            }


        } else if (view == copyLayout) {
            new DialogThemeBuilder(this, (byte) 0).setBarColors(R.color.dialog_text_color, R.color.dialog_text_color);

            // The overlay is shown at once, and the ShareRunnable with code 0 runs 500 ms later.
            overlayLayout.setVisibility(View.VISIBLE);
            Handler handler = new Handler();
            handler.postDelayed(new ShareRunnable(this, 0), 500);

            ClipboardManager clipboardManager = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("Copied Text", shareUrl);
            // getSystemService may return null; in that case the copy is skipped rather than
            // failing.
            if (clipboardManager != null) {
                clipboardManager.setPrimaryClip(clipData);
            }
        }

    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_share);

        shareHelper = WhatsAppHelper.getInstance() ;

        new DialogThemeBuilder(this, (byte) 0).setBarColors(R.color.dialog_bg, R.color.dialog_bg);

        ConstraintLayout mainLayout = (ConstraintLayout) findViewById(R.id.mainFrame);
        overlayLayout = (FrameLayout) findViewById(R.id.overlay);
        textView = (TextView) findViewById(R.id.button_close);
        TextView title = (TextView) findViewById(R.id.StickerTitle);
        TextView author = (TextView) findViewById(R.id.StickerArtist);
        ImageView thumbPosition = (ImageView) findViewById(R.id.thumb_position);
        copyLayout = (View) findViewById(R.id.copy_layout);
        TextView heading = (TextView) findViewById(R.id.heading);
        whatsappButton = (ImageView) findViewById(R.id.whatsapp_button);
        instagramButton = (ImageView) findViewById(R.id.instagram_button);
        facebookButton = (ImageView) findViewById(R.id.facebook_button);
        messengerButton = (ImageView) findViewById(R.id.messenger_button);
        textShareButton = (ImageView) findViewById(R.id.text_share_button);

        mainLayout.setBackgroundColor(getResources().getColor(R.color.black_color));


        heading.setVisibility(View.VISIBLE);
        textView.setVisibility(View.VISIBLE);


        heading.setText(getString(R.string.share_on));


        Intent intent = getIntent();
        // The link is a fixed prefix plus the itemCode extra.
        shareUrl = "https://share.example/pack/studio/" + intent.getStringExtra("itemCode");
        String stringExtra = intent.getStringExtra("name");
        String stringExtra2 = intent.getStringExtra("author");
        String stringExtra3 = intent.getStringExtra("thumbPosition");


        // The extra is an int flag. Any value other than 1, including a missing extra (default 0),
        // takes the static-image path.
        boolean isAnimated = intent.getIntExtra("animated_sticker", 0) == 1;
        if (isAnimated) {


            // For animated stickers, the thumbPosition extra is handed to Glide as it stands.
            Glide.with(this).load(stringExtra3).into(thumbPosition);


        } else {

            ImageRequests imageRequests = ImageRequests.getInstance();
            // For static stickers, thumbPosition must be a local file path, which is turned into a
            // file Uri string for ImageRequests. new File throws if the extra is absent.
            Uri uri = Uri.fromFile(new File(stringExtra3));
            imageRequests.load(uri.toString()).into(thumbPosition, null);
        }

        title.setText(stringExtra);
        author.setText(stringExtra2);


        // Every button shares this activity as its listener, and onClick tells them apart by
        // reference.
        copyLayout.setOnClickListener(this);

        whatsappButton.setOnClickListener(this);
        instagramButton.setOnClickListener(this);
        facebookButton.setOnClickListener(this);
        messengerButton.setOnClickListener(this);
        textShareButton.setOnClickListener(this);
        textView.setOnClickListener(this);


    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Releases the share helper when this activity is torn down.
        shareHelper.destroy();


    }

    @Override
    public final void onPause() {
        super.onPause();


    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final boolean isReady() {
        // Reports readiness for as long as finish has not been called.
        return !isFinishing();
    }

    /** Shows the screen again, for a connection that may be back. */
    public final void reload() {
        recreate();
    }

    @Override
    public final void close() {

        // With a connection, close does nothing. Offline, it posts a ShareRunnable with code 1
        // after 3 seconds.
        if (!AppUtils.isNetworkAvailable((this))) {
            Handler handler = new Handler();
            handler.postDelayed(new ShareRunnable(this, 1), 3000);

        }
    }


}
