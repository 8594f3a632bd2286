package input;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.TextView;

import com.galdafen.droid.minovan.feature.animatedtextsticker.AnimatedTextViewActivity;
import com.privizo.animation.view.AnimatedTextView;

/**
 * Filters of the animated text editor's field. Kind 0 (the editor) lets every edit through and
 * shows the resulting text in the animated main text. Kind 1 (the field) refuses an edit that
 * would give the field more lines than its maximum.
 */
public final class TextInputFilter implements InputFilter {
    public final Object target;
    public final int kind;

    public TextInputFilter(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The text as it would read after the edit. For example, dest "ab" with "X" inserted at 1
        // gives "aXb".
        String result = String.valueOf(dest.subSequence(0, dstart)) + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (kind == 0) {
            AnimatedTextViewActivity activity = (AnimatedTextViewActivity) target;
            ((AnimatedTextView) activity.viewBinding.mainText).setText(result);
            // Null accepts the edit unchanged.
            return null;
        }
        TextView field = (TextView) target;
        // A limit of -1 keeps trailing empty parts, so "a\n" counts as 2 lines.
        int lines = result.split("\n", -1).length;
        int maxLines = field.getMaxLines();
        // A field with no positive maximum takes any number of lines.
        if (maxLines > 0 && lines > maxLines) {
            // An empty result refuses the whole edit; the field keeps its old text.
            return "";
        }
        return null;
    }
}
