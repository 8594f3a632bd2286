package text;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;

import app.boarding.LinkSpan;

/** The onboarding's legal texts, their links made into LinkSpans that open the legal pages. */
public final class TextUtil {

    /** The first page's agreement: its links open the terms (LinkSpan 3) and the privacy policy (LinkSpan 2). */
    public static SpannableStringBuilder buildIntroText() {
        // Only the two labels carry spans; the connecting words stay plain.
        SpannableStringBuilder text = new SpannableStringBuilder("I agree to the ");
        appendLink(text, "Terms of Use", 3);
        text.append(" and ");
        appendLink(text, "Privacy Policy", 2);
        return text;
    }

    /**
     * An HTML text whose links become LinkSpans: href "terms" 0, "subscription" 1, any other the
     * privacy policy.
     */
    public static SpannableStringBuilder buildStyledText(String html, DisplayMetrics metrics) {
        SpannableStringBuilder text = new SpannableStringBuilder(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
        // getSpans returns an array up front, so replacing spans inside the loop does not disturb
        // it.
        for (URLSpan link : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(link);
            int end = text.getSpanEnd(link);
            text.removeSpan(link);
            // A missing href falls to type 2, since equals is called on the literal.
            int type = "terms".equals(link.getURL()) ? 0 : "subscription".equals(link.getURL()) ? 1 : 2;
            // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the link.
            text.setSpan(new LinkSpan(type), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    private static void appendLink(SpannableStringBuilder text, String label, int type) {
        int start = text.length();
        text.append(label);
        text.setSpan(new LinkSpan(type), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
