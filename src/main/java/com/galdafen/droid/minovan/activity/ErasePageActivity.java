/*
 * Shows the image whose Uri arrives in the launching intent under the "resId" extra, and offers an
 * edit button and four erase tools (magic, brush, lasso and shape). Each tool opens its own
 * activity and passes the same Uri along. The edit button and all four tools share one debounce
 * timestamp, so together they accept at most one launch per second. onActivityResult can replace
 * both the image shown and the Uri sent to later screens. Each tool tap is also logged to Firebase
 * Analytics before its screen opens.
 */
package com.galdafen.droid.minovan.activity;

import app.util3.AppUtils;

import app.sticker.callbacks.BaseActivity;

import theme.DialogThemeBuilder;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdafen.droid.minovan.R;
import com.google.firebase.analytics.FirebaseAnalytics;

public class ErasePageActivity extends BaseActivity implements View.OnClickListener {

    public ImageView                backButton, editButton;
    public ImageView                previewImage;
    public LinearLayout             magicLayout, brushLayout, lassoLayout, shapeLayout;
    public Uri                      imageUri;
    /**
     * Holds the SystemClock.elapsedRealtime value of the last accepted tap. The edit button and
     * all four tools share it, so a tap on any one of them blocks every other one for 1000 ms.
     */
    public long                     lastClickTime = 0;

    @Override
    public final void onCreate ( Bundle savedInstanceState ) {
        super.onCreate ( savedInstanceState );
        setContentView ( R.layout.activity_erase_page );
        new DialogThemeBuilder ( this, ( byte ) 0 ).applyColors ( R.color.colorPrimary, R.color.colorPrimary );

        Intent intent = getIntent ( );
        // The "resId" extra holds a Uri, not a resource id. Every tool screen receives it
        // unchanged under the same key.
        imageUri = intent.getParcelableExtra ( "resId" );

        // Back Button
        backButton = ( ImageView ) findViewById ( R.id.layout_back_icon );
        backButton.setVisibility ( View.VISIBLE );
        // Edit Button
        editButton = ( ImageView ) findViewById ( R.id.layout_next_icon );
        editButton.setVisibility ( View.VISIBLE );
        // Preview Image
        previewImage = ( ImageView ) findViewById ( R.id.gallery_edit_imageView );
        // Screen Name
        TextView screenName = ( TextView ) findViewById ( R.id.layout_screen_name );
        screenName.setVisibility ( View.VISIBLE );
        screenName.setText ( getString ( R.string.erase_option ).toUpperCase ( ) );

        // If any of these three calls throws a NullPointerException, the stack trace is printed
        // and onCreate goes on to wire up the click listeners below.
        try {
            this.backButton.setImageDrawable ( getResources ( ).getDrawable ( R.drawable.ic_left_arrow ) );
            this.editButton.setImageDrawable ( getResources ( ).getDrawable ( R.drawable.ic_next ) );
            this.previewImage.setImageURI ( imageUri );
        }
        catch ( NullPointerException npe ) {
            npe.printStackTrace ( );
        }

        this.magicLayout = ( LinearLayout ) findViewById ( R.id.magic_button_layout );
        // Android's setOnClickListener, called on this layout below, makes the view clickable
        // again, so the magic tool still responds to taps.
        this.magicLayout.setClickable ( false );
        this.brushLayout = ( LinearLayout ) findViewById ( R.id.brush_button_layout );
        this.lassoLayout = ( LinearLayout ) findViewById ( R.id.lasso_button_layout );
        this.shapeLayout = ( LinearLayout ) findViewById ( R.id.shape_button_layout );

        this.magicLayout.setOnClickListener ( this );
        this.brushLayout.setOnClickListener ( this );
        this.lassoLayout.setOnClickListener ( this );
        this.shapeLayout.setOnClickListener ( this );
        this.backButton.setOnClickListener ( this );
        this.editButton.setOnClickListener ( this );
    }

    @Override
    public final void onActivityResult ( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult ( requestCode, resultCode, data );

        // Request codes 1 and 2 are handled the same way: the picked image replaces both the
        // preview and imageUri, so tools opened later work on the new image. Results that are not
        // OK, or that carry no data, are ignored.
        if ( requestCode == 1 && resultCode == RESULT_OK && data != null ) {
            Uri selectedImage = data.getData ( );
            previewImage.setImageURI ( selectedImage );
            this.imageUri = selectedImage;
        } else if ( requestCode == 2 && resultCode == RESULT_OK && data != null ) {
            Uri selectedImage = data.getData ( );
            previewImage.setImageURI ( selectedImage );
            this.imageUri = selectedImage;
        }
    }

    @Override
    public final void onBackPressed ( ) {
        // Finishes without the slide-down transition that the on-screen back button applies.
        finish ();
    }

    @Override
    public void onClick ( View view ) {
        if ( view == backButton ) {
            finish ();
            overridePendingTransition ( R.anim.no_anim, R.anim.slide_down_animation );
        } else if ( view == editButton ) {
            // Ignore repeated taps within one second
            if ( SystemClock.elapsedRealtime() - this.lastClickTime < 1000 ) return;
            // The time is recorded only after a tap passes the check, so rejected taps do not
            // extend the window. For example, a tap at 5000 ms is accepted, one at 5600 ms is
            // rejected, and one at 6000 ms is accepted.
            this.lastClickTime = SystemClock.elapsedRealtime();

            // The edit screen gets its intent from EditActivity's own builder instead of the
            // "resId" extra, and this tap is not logged.
            startActivity ( EditActivity.createIntent ( this, imageUri, false ) );
            overridePendingTransition ( R.anim.slide_up_animation, R.anim.no_anim );
        } else if ( view == magicLayout ) {
            if ( SystemClock.elapsedRealtime() - this.lastClickTime < 1000 ) return;
            this.lastClickTime = SystemClock.elapsedRealtime();

            // The tool name is logged before the tool screen is started.
            ErasePageActivity.this.logEvent ( "magic_click" );
            Intent intent = new Intent ( ErasePageActivity.this, MagicActivity.class );
            intent.putExtra ( "resId", imageUri );
            startActivity ( intent );
            AppUtils.onActivityLaunched( ErasePageActivity.this );
        } else if ( view == brushLayout ) {
            if ( SystemClock.elapsedRealtime() - this.lastClickTime < 1000 ) return;
            this.lastClickTime = SystemClock.elapsedRealtime();

            ErasePageActivity.this.logEvent ( "brush_click" );
            Intent intent = new Intent ( ErasePageActivity.this, BrushActivity.class );
            intent.putExtra ( "resId", imageUri );
            startActivity ( intent );
            AppUtils.onActivityLaunched( ErasePageActivity.this );
        } else if ( view == lassoLayout ) {
            if ( SystemClock.elapsedRealtime() - this.lastClickTime < 1000 ) return;
            this.lastClickTime = SystemClock.elapsedRealtime();

            ErasePageActivity.this.logEvent ( "lasso_click" );
            Intent intent = new Intent ( ErasePageActivity.this, LassoActivity.class );
            intent.putExtra ( "resId", imageUri );
            startActivity ( intent );
            AppUtils.onActivityLaunched( ErasePageActivity.this );
        } else if ( view == shapeLayout ) {
            if ( SystemClock.elapsedRealtime() - this.lastClickTime < 1000 ) return;
            this.lastClickTime = SystemClock.elapsedRealtime();

            ErasePageActivity.this.logEvent ( "shape_click" );
            Intent intent = new Intent ( ErasePageActivity.this, ShapeActivity.class );
            intent.putExtra ( "resId", imageUri );
            startActivity ( intent );
            AppUtils.onActivityLaunched( ErasePageActivity.this );
        }
    }

    /**
     * The event name is stored as both the key and the value of a single parameter, and everything
     * is logged under the fixed event "eraser_tools". The four tools are therefore told apart by
     * which parameter key is present; for example, the brush logs {"brush_click": "brush_click"}.
     */
    public final void logEvent(String eventName) {
        Bundle bundle = new Bundle();
        bundle.putString(eventName, eventName);
        FirebaseAnalytics sAnalytics = FirebaseAnalytics.getInstance (ErasePageActivity.this);
        sAnalytics.logEvent("eraser_tools", bundle);
    }

    @Override
    public final void onPause ( ) {
        super.onPause ();
    }

    @Override
    public final void onResume ( ) {
        super.onResume ();
    }
}
