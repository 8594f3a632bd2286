/*
 * Six shared two-argument factories, each selected by kind. Kinds 0, 1, 4 and 5 take a parent
 * ViewGroup and the adapter's GifSettings and build a view holder: a themed text row, a standalone
 * GifView, a pager layout or a user row. Kinds 2 and 3 instead take a FeedItem and a number and
 * only return Unit. Views are inflated against the parent without being attached, so RecyclerView
 * can attach them itself.
 */
package app.recycler.decoration;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.graphics.ContextDrawables;
import app.layout.ThemeHolder;
import app.view.binding.GifPagerBinding;
import app.view.binding.TextItemBinding;

import com.giphy.sdk.ui.views.GifView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HolderFactory extends Lambda implements Function2 {

    /**
     * In each constant, the first argument, 2, is the arity passed to Lambda, and the second
     * selects the branch in invoke.
     */
    public static final HolderFactory TEXT = new HolderFactory(2, 0);
    public static final HolderFactory TEXT_WITH_ICON = new HolderFactory(2, 1);
    public static final HolderFactory GIF = new HolderFactory(2, 2);
    public static final HolderFactory USER = new HolderFactory(2, 3);
    public static final HolderFactory USER_BANNER = new HolderFactory(2, 4);
    public static final HolderFactory SHIMMER = new HolderFactory(2, 5);
    
    public HolderFactory(int n, int kind) {

        super(n);
        this.kind = kind;
    }

    public final int kind;
    @Override
    public final Object invoke(final Object p1, final Object p2) {

        switch(this.kind) {
        case 0:
        {
            final ViewGroup parent = (ViewGroup)p1;
            final GifSettings adapterHelper = (GifSettings)p2;
            Intrinsics.checkNotNullParameter(parent, "parent");
            Intrinsics.checkNotNullParameter(adapterHelper, "<anonymous parameter 1>");
            // Inflating with attachToRoot false takes layout params from the parent but leaves
            // attaching to RecyclerView, which rejects holder views that already have a parent.
            // The text color is read from the current theme once, at creation, and binding never
            // changes it afterwards.
            final View inflate = LayoutInflater.from(parent.getContext()).inflate(2131558560, parent, false);
            ((TextView)inflate.findViewById(2131362260)).setTextColor(ThemeHolder.current.primaryTextColor());
            // Mode 0 of GifItemHolder is the plain-text row.
            return new GifItemHolder(inflate, 0);
        }

        case 1:
        {
            final View view = (ViewGroup)p1;
            final GifSettings adapterHelper2 = (GifSettings)p2;
            Intrinsics.checkNotNullParameter(view, "parent");
            Intrinsics.checkNotNullParameter(adapterHelper2, "adapterHelper");
            final Context context = view.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            // The GifView is built in code rather than inflated, and it is the holder's whole item
            // view.
            final GifView gifView = new GifView(context, null, 6, 0);
            // View.setForeground exists on plain views only from API 23, so older devices get no
            // foreground drawable.
            if (Build.VERSION.SDK_INT >= 23) {
                gifView.setForeground(ContextDrawables.getDrawable(context, 2131231151));
            }
            return new GifHolder(gifView, adapterHelper2);
        }

        case 2:
        {
            // Kinds 2 and 3 unbox the number, which fails on null or on a non-number, then return
            // Unit with no other effect.
            final FeedItem feedItem = (FeedItem)p1;
            ((Number)p2).intValue();
            Intrinsics.checkNotNullParameter(feedItem, "<anonymous parameter 0>");
            return Unit.INSTANCE;
        }

        case 3:
        {
            final FeedItem feedItem2 = (FeedItem)p1;
            ((Number)p2).intValue();
            Intrinsics.checkNotNullParameter(feedItem2, "<anonymous parameter 0>");
            return Unit.INSTANCE;
        }

        case 4:
        {
            final ViewGroup parent2 = (ViewGroup)p1;
            final GifSettings adapterHelper3 = (GifSettings)p2;
            Intrinsics.checkNotNullParameter(parent2, "parent");
            Intrinsics.checkNotNullParameter(adapterHelper3, "adapterHelper");
            final ConstraintLayout root = (ConstraintLayout) GifPagerBinding.bind(LayoutInflater.from(parent2.getContext())
                    .inflate(2131558562, parent2, false)).root;
            Intrinsics.checkNotNullExpressionValue(root, "binding.root");
            // This branch uses GifHolder's three-argument constructor with 2 as the last argument,
            // while kind 1 uses the two-argument one.
            return new GifHolder(root, adapterHelper3, 2);
        }

        default:
        {
            final ViewGroup parent3 = (ViewGroup)p1;
            final GifSettings adapterHelper4 = (GifSettings)p2;
            Intrinsics.checkNotNullParameter(parent3, "parent");
            Intrinsics.checkNotNullParameter(adapterHelper4, "<anonymous parameter 1>");
            final TextItemBinding bind = TextItemBinding.bind(LayoutInflater.from(parent3.getContext()).inflate(2131558566, parent3, false));
            // The title and subtitle both take the theme's secondary text color at creation time.
            bind.title.setTextColor(ThemeHolder.current.secondaryTextColor());
            bind.subtitle.setTextColor(ThemeHolder.current.secondaryTextColor());
            final FrameLayout root2 = bind.root;
            Intrinsics.checkNotNullExpressionValue(root2, "binding.root");
            // Mode 1 makes GifItemHolder bind a User and release its GifViews on unbind.
            return new GifItemHolder(root2, 1);
        }
        }
    }
}
