package app.core3;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

/**
 * One class serving many unrelated roles; switching_field records which constructor built the
 * instance, and first/second hold role-specific objects whose types depend on it. The app's role
 * is kind 6, a string joiner: first is the separator, second the parts. The library roles that R8
 * merged into this class (TensorFlow Lite support's Model, media3, Mobile Ads, Crashlytics,
 * AppSet) are in SdkHelper.library.java.
 */
public class SdkHelper {
    public final int switching_field;
    public Object first;
    public Object second;

    public SdkHelper(String str) {
        this.switching_field = 6;
        this.first = str;
        this.second = new ArrayList();
    }

    public final void addToList(Object value) {
        Intrinsics.checkNotNull(value, "value");
        ((ArrayList) this.second).add(value.toString());
    }

    @Override
    public final String toString() {
        // Only the string-list instance (type 6) joins its items, using first as the separator.
        if (this.switching_field != 6) {
            return super.toString();
        }
        return String.join((CharSequence) this.first, (ArrayList) this.second);
    }
}
