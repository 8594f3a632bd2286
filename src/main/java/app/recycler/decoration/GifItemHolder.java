/*
 * A view holder with two modes chosen by kind. Kind 0 shows a plain string in one text view; any
 * other kind shows a User's display name, handle, verified badge, banner and avatar. Both modes
 * stretch the row to the full display width and set flag f on C0_2 layout params when the item
 * view has them. unbind does work only in the user mode, where it detaches the callback of both
 * GifViews and calls l() on each.
 */
package app.recycler.decoration;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.C0_2;
import androidx.recyclerview.widget.h0_2;

import app.view.binding.TextItemBinding;

import com.giphy.sdk.core.models.User;
import com.giphy.sdk.ui.views.GifView;

import kotlin.collections.CollectionsKt;

public final class GifItemHolder extends BaseViewHolder {

    /**
     * TYPE_TEXT and TYPE_DEFAULT both equal 0. HolderFactory picks the mode by passing 0 or 1
     * directly.
     */
    public static final int TYPE_TEXT;
    public static final int TYPE_DEFAULT = 0;
    /**
     * A value of 0 selects the text layout; any other value selects the user layout in both bind
     * and unbind.
     */
    public final int kind;
    
    public GifItemHolder(View view, int n) {

        super(view);
        this.kind = n;
    }

    private final void clearLayout() {
    }

    @Override
    public final void bind(final Object o) {

        switch (this.kind) {
            case 0: {
                ViewGroup.MarginLayoutParams marginLayoutParams = null;
                // An item that is not a String leaves the previous text in place instead of
                // clearing it.
                final String text = o instanceof String ? (String)o : null;
                if (text != null) {
                    ((TextView)this.itemView.findViewById(2131362260)).setText((CharSequence)text);
                }
                final ViewGroup.LayoutParams layoutParams = this.itemView.getLayoutParams();
                C0_2 c02;
                if (layoutParams instanceof C0_2) {
                    c02 = (C0_2)layoutParams;
                }
                else {
                    c02 = null;
                }
                if (c02 != null) {
                    c02.f = true;
                }
                final ViewGroup.LayoutParams layoutParams2 = this.itemView.getLayoutParams();
                if (layoutParams2 instanceof h0_2) {
                    marginLayoutParams = (h0_2)layoutParams2;
                }
                if (marginLayoutParams != null) {
                    // The width comes from the system display, not from the parent, so on a
                    // 1080-pixel-wide display the row is 1080 pixels wide.
                    marginLayoutParams.width = Resources.getSystem().getDisplayMetrics().widthPixels;
                }
                return;
            }
            default: {
                final ViewGroup.LayoutParams layoutParams = this.itemView.getLayoutParams();
                C0_2 c02;
                if (layoutParams instanceof C0_2) {
                    c02 = (C0_2)layoutParams;
                }
                else {
                    c02 = null;
                }
                if (c02 != null) {
                    c02.f = true;
                }
                final ViewGroup.LayoutParams layoutParams2 = this.itemView.getLayoutParams();
                ViewGroup.MarginLayoutParams marginLayoutParams;
                if (layoutParams2 instanceof h0_2) {
                    marginLayoutParams = (h0_2)layoutParams2;
                }
                else {
                    marginLayoutParams = null;
                }
                if (marginLayoutParams != null) {
                    marginLayoutParams.width = Resources.getSystem().getDisplayMetrics().widthPixels;
                }
                // Layout params are adjusted before the type check, so even an item that is not a
                // User gets full width; text and images change only for a User.
                final User user = o instanceof User ? (User)o : null;
                if (user != null) {
                    final TextItemBinding bind = TextItemBinding.bind(this.itemView);
                    bind.title.setText((CharSequence)user.getDisplayName());
                    // The username gets a leading @, as in "@sample". The visibility values 0 and
                    // 8 are View.VISIBLE and View.GONE, so an unverified user's badge takes no
                    // space.
                    bind.subtitle.setText((CharSequence)("@" + user.getUsername()));
                    ((ImageView)bind.verifiedBadge).setVisibility(user.getVerified() ? 0 : 8);
                    ((GifView)bind.bannerView).g(user.getBannerUrl());
                    ((GifView)bind.avatarView).g(user.getAvatarUrl());
                }
                return;
            }
        }
    }

    @Override
    public final void unbind() {

        // Text-mode holders own no GifViews, so only the user mode releases anything; the binding
        // is re-created from itemView on each call.
        switch (this.kind) {
            case 0:
                break;
            default: {
                final TextItemBinding bind = TextItemBinding.bind(this.itemView);
                for (final GifView gifView : CollectionsKt.listOf(new GifView[]{(GifView)bind.bannerView, (GifView)bind.avatarView})) {
                    gifView.setGifCallback(null);
                    gifView.l();
                }
                break;
            }
        }
    }

    static {
        TYPE_TEXT = 0;
    }
}
