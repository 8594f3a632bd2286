package app.ads2;

import app.minovan.ui.ViewClickHandler;
import app.minovan.ui.LinkClickSpan;
import app.minovan.ui.OnboardingListener;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.Window;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import app.sticker.callbacks.BaseActivity;

import java.util.Objects;

/**
 * One class holds several unrelated builders and callbacks. Kind, set by the constructor, decides
 * how the five untyped fields are read. The app's kind 1 is the first-run terms and privacy dialog:
 * primary holds the context, config the dialog. The library kinds that R8 merged into this class
 * are in DialogContextHolder.library.java.
 */
public final class DialogContextHolder {
    // Selects which of the combined behaviours this instance performs
    public final int kind;
    public Object primary;
    public Object config;
    public Object items;
    public Object extras;
    public Object store;

    public DialogContextHolder(Context context, int i) {
        this.kind = i;
        this.primary = context;
    }

    public void showProgressDialog(OnboardingListener onboardingListener) {
        final OnboardingListener listener = onboardingListener;

        Context context = (Context) this.primary;
        // A new dialog replaces config on every call. The window feature must be requested before
        // setContentView, or the platform throws.
        this.config = new Dialog(context, 2132017239);
        ((Dialog) this.config).requestWindowFeature(1);
        Window window = ((Dialog) this.config).getWindow();

        Objects.requireNonNull(window);
        window.setBackgroundDrawable(new ColorDrawable(0));
        ((Dialog) this.config).setContentView(2131558737);
        ((Dialog) this.config).setCancelable(false);
        // These three views are held in items, extras and store for the click handlers built from
        // this instance.
        this.items = (TextView) ((Dialog) this.config).findViewById(2131362418);
        this.extras = (TextView) ((Dialog) this.config).findViewById(2131362173);
        this.store = (TextView) ((Dialog) this.config).findViewById(2131361916);
        StringBuilder sb = new StringBuilder();
        sb.append(context.getResources().getString(2131952248));
        sb.append(" ");
        sb.append(context.getResources().getString(2131951661));
        ((TextView) this.items).setText(sb);
        StringBuilder sb2 = new StringBuilder();
        sb2.append(context.getResources().getString(2131951661));
        sb2.append(context.getResources().getString(2131952246));
        sb2.append(" ");
        sb2.append(context.getResources().getString(2131951661));
        sb2.append(context.getResources().getString(2131952247));
        ((TextView) this.extras).setText(sb2);
        SpannableString spannableString = new SpannableString(context.getResources().getString(2131952109));
        LinkClickSpan linkClickSpan = new LinkClickSpan(this, 0);
        LinkClickSpan linkClickSpan2 = new LinkClickSpan(this, 1);

        // The span offsets are fixed, so a shorter localized string makes setSpan throw. The
        // exception is caught so the dialog still appears, just without the links.
        try {
            spannableString.setSpan(linkClickSpan, 46, 60, 33);
            spannableString.setSpan(linkClickSpan2, 25, 41, 33);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        TextView textView = (TextView) ((Dialog) this.config).findViewById(2131363125);

        textView.setText(spannableString);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        ((TextView) this.store).setOnClickListener(new ViewClickHandler(this, 0, listener));
        // Only shown from an activity that has reached at least the CREATED state
        if (context instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) context;
            // The isShowing check keeps an already visible dialog from being shown again.
            if (baseActivity.getLifecycle().getCurrentState().compareTo(Lifecycle.State.CREATED) >= 0 && !((Dialog) this.config).isShowing()) {
                ((Dialog) this.config).show();
            }
        }
    }
}
