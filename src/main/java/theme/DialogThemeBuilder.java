package theme;

import android.app.Activity;
import android.content.Context;
import android.view.Window;

import androidx.core.content.ContextCompat;

import app.holder.DispatchHolder;
import app.models.ModelWrapper;

/**
 * Colours the status and navigation bars of a screen from two colour resources (0 leaves a bar as
 * it is). The cartoonify screen keeps one as its model lookup for the styles that run through it.
 */
public final class DialogThemeBuilder {
    public final Context context;

    /**
     * mode is not stored; both constructors behave alike.
     */
    public DialogThemeBuilder(Context context, byte mode) {
        this.context = context;
    }

    public DialogThemeBuilder(Context context) {
        this.context = context;
    }

    public void applyColors(int statusBarColorRes, int navigationBarColorRes) {
        // A context that is not an Activity has no window to colour, so the call does nothing.
        if (!(context instanceof Activity)) return;
        Window window = ((Activity) context).getWindow();
        // 0 is never a valid resource id, so it marks a bar to leave unchanged.
        if (statusBarColorRes != 0) window.setStatusBarColor(ContextCompat.getColor(context, statusBarColorRes));
        if (navigationBarColorRes != 0) window.setNavigationBarColor(ContextCompat.getColor(context, navigationBarColorRes));
    }

    /**
     * setTheme, setBarColors, apply and applyTheme all forward to applyColors with the same
     * arguments.
     */
    public void setTheme(int statusBarColorRes, int navigationBarColorRes) {
        applyColors(statusBarColorRes, navigationBarColorRes);
    }

    public void setBarColors(int statusBarColorRes, int navigationBarColorRes) {
        applyColors(statusBarColorRes, navigationBarColorRes);
    }

    public void apply(int statusBarColorRes, int navigationBarColorRes) {
        applyColors(statusBarColorRes, navigationBarColorRes);
    }

    public void applyTheme(int statusBarColorRes, int navigationBarColorRes) {
        applyColors(statusBarColorRes, navigationBarColorRes);
    }

    /**
     * Styles 9 and 10 of the cartoonify list: their models are not among the app's assets, so the
     * lookup finds none and the caller takes its failed-load path.
     */
    public DispatchHolder lookupDispatch(Object input) {
        return null;
    }

    /**
     * Always returns null, so callers must handle a null wrapper.
     */
    public ModelWrapper lookupWrapper(Object input) {
        return null;
    }
}
