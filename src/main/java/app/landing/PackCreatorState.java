/*
 * Shared state for the new-pack screen: the views the activity binds, the id of the pack being
 * edited, and flags written by listeners. CheckedChangeListener writes isChecked, and
 * PackSaveClickListener reads this state when saving. The constructor opens the authentication
 * preferences, which hold the pack id and index counter, and a PackDatabase. It starts with
 * editing, public and checked all false.
 */
package app.landing;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import bellalio.PackDatabase;

public final class PackCreatorState {
    public CheckBox checkBox;
    public ImageView iconLeft;
    public ImageView iconRight;
    public ConstraintLayout loadingLayout;
    public EditText nameField;
    public EditText authorField;
    public final SharedPreferences prefs;
    public final PackDatabase packDatabase;
    public Drawable spinnerDrawable;
    public ProgressBar loadingSpinner;
    public final ConstraintLayout rootLayout;
    public final Context context;
    public boolean isAnimatedPack;
    public Uri coverUri;
    public boolean isPublic;
    public long packId;
    /**
     * Time of the last accepted save click, taken from elapsedRealtime. Starting at 0 lets the
     * first click pass the two-second guard.
     */
    public long lastClickTime;
    public boolean isEditing;
    public boolean isChecked;

    public PackCreatorState(Context context, ConstraintLayout main) {
        this.isEditing = false;
        this.lastClickTime = 0L;
        this.isPublic = false;
        this.isChecked = false;
        this.context = context;
        this.rootLayout = main;
        this.prefs = context.getSharedPreferences("PREF_AUTHENTICATION", 0);
        this.packDatabase = new PackDatabase(context, 0);
    }
}
