/*
 * Lets the user type text, style it through five tabs (keyboard, font, color, stroke, adjust) and,
 * on apply, turns it into a TextSticker whose size comes from measuring the text, then adds it to
 * or swaps it into the host activity's sticker view. onAttach stores the context and host, and the
 * other steps depend on it. onCreateView then reads an optional "_sticker_" argument; when
 * present, the dialog edits that sticker and fills the editor and tab arguments from its data. The
 * static color and position fields are shared by every instance and refilled from editData each
 * time the view is built. Keyboard state flows in through onKeyboardStateChanged and
 * onLayoutChanged and is replayed in onResume through keyboardShown.
 */
package app.minovan.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdafen.droid.minovan.R;
import com.galdafen.droid.minovan.activity.EditActivity;
import com.galdafen.droid.minovan.model.TextEditData;
import com.galdafen.droid.minovan.text_sticker.StickerView;
import com.galdafen.droid.minovan.view.CustomEditTextView;
import com.galdafen.droid.minovan.view.CustomViewPager;
import com.google.android.material.tabs.TabLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.DialogFragment;

import app.clicks.EditorHost;
import app.sticker.ui.KeyboardHeightPopup;
import app.sticker.ui.KeyboardListener;
import app.stickers.ui.AlignmentFragment;
import app.stickers.ui.EmptyTextFragment;
import app.stickers.ui.FontListFragment;
import app.stickers.ui.StrokeFragment;
import app.stickers.ui.StyleOptionsFragment;
import giphy.ui.util.CloseableUtils;
import sticker.TextSticker;
import pager.InsetsListener;
import ime.ImeListenerHolder;
import color.ColorFactory;
import androidx.core.content.ContextCompat;
import app.util3.AppUtils;
import logging.DebugLog;
import theme.DialogThemeBuilder;
import tasks.AddStickerRunnable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class TextEditorFragment extends DialogFragment implements View.OnClickListener, KeyboardListener, InsetsListener {

    /**
     * Static, so one flag serves all instances; it is cleared to false when the view is destroyed.
     */
    public static boolean isShowing;
    public View rootView;
    public CustomEditTextView editText;
    public ImageView confirmButton;
    public ImageView applyButton;
    public Context context;

    public EditorHost editorListener;
    public TabLayout tabLayout;
    public CustomViewPager viewPager;
    public EditorTabsAdapter pagerAdapter;
    public TextSticker sticker;
    /**
     * One of "leftAdjust", "middleAdjust" or "rightAdjust", matched ignoring case by getAlignment;
     * any other value, or null, gives centered text.
     */
    public String adjustMode = "middleAdjust";

    /**
     * Index into the alphabetically sorted font names built in onClick, where 0 picks the first
     * name after sorting.
     */
    public int fontIndex = 0;

    /**
     * Replaced in onCreateView with data built from the edited sticker, so a fresh dialog keeps
     * the defaults made in the constructor.
     */
    public TextEditData editData;
    /**
     * Static, so these values are shared by every instance; onCreateView overwrites them from
     * editData each time it runs.
     */
    public static int lineColor, colorPosition, textColor, backgroundPosition, strokePosition;
    public KeyboardHeightPopup dialogHelper;
    /**
     * The IME bottom inset minus the navigation bar inset, never below 0, as computed in
     * onLayoutChanged.
     */
    public int keyboardHeight = 0;
    /**
     * Set by onKeyboardStateChanged; onResume and onLayoutChanged use it to reopen the keyboard.
     */
    public boolean keyboardShown = false;

    /**
     * Gives the fragment default edit data, so a dialog opened without a sticker argument still
     * has data to read in onCreateView and onClick.
     */
    public TextEditorFragment() {
        editData = new TextEditData();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            // The context is stored before the cast, so it is still kept when the host does not
            // implement EditorHost.
            this.context = context;
            // A failed cast is swallowed and leaves editorListener null, so onClick then builds
            // the sticker but never places it.
            editorListener = (EditorHost) context;
        } catch (ClassCastException e) { }
    }

    /**
     * Required by the pager listener registered in onCreateView; scroll progress is not used.
     */
    @Override
    public void onScrollOffset(float positionOffset, int position) {

    }

    @Override
    public void onPageChanged(int page) {

    }

    /**
     * The confirm button only hides the keyboard and dismisses the dialog. The apply button builds
     * a new sticker from the editor, places it or swaps it in, and then dismisses.
     */
    @Override
    public void onClick(View view) {

        Dialog dialog = getDialog();

        if (view == confirmButton) {

            AppUtils.hideKeyboard(editText,context);
            if (dialog != null) dialog.dismiss();
        } else if (view == applyButton) {

            // Clears the IME composing state before the text is read, so the measured lines match
            // what is on screen.
            editText.clearComposingText();

            Editable editable = editText.getText();

            Objects.requireNonNull(editable);

            // Empty text returns early, so the keyboard stays up and the dialog stays open.
            if (editable.toString().equalsIgnoreCase("")) {
                return;
            }

            AppUtils.hideKeyboard(editText,context);

            // Uses the editor's laid-out lines, soft wraps included, so the sticker breaks its
            // lines where the editor visibly did.
            ArrayList<String> list = getStrings(editText);

            int len = list.size();

            StringBuilder builder = new StringBuilder();
            StringBuilder builder2 = new StringBuilder();


            // Each line loses at most one leading and one trailing space or newline, and only if
            // it is longer than one character. builder keeps the trimmed line. builder2 pads it
            // with a space on each side. For " ab " the trimmed line is "ab" and the padded one is
            // " ab ". A newline goes between lines unless the line still holds one, so no blank
            // line is doubled.
            for (int i = 0; i < len; i++) {

                String s = list.get(i);

                if (s.length() > 1 && (s.startsWith(" ") || s.startsWith("\n"))) {
                    s = s.substring(1);
                }

                if (s.length() > 1 && (s.endsWith(" ") || s.endsWith("\n"))) {
                    s = s.substring(0, s.length() - 1);
                }

                String s2 = " " + s + " ";

                builder.append(s);
                builder2.append(s2);

                if (i != len - 1) {
                    if (!s.contains("\n")) {
                        builder.append("\n");
                    }
                }


                if (i != len - 1) {
                    if (!s2.contains("\n")) {
                        builder2.append("\n");
                    }
                }
            }
            DebugLog.log(null, "size " + len, null);


            // A new sticker is built even when editing; further down it replaces the selected
            // sticker rather than updating it.
            TextSticker sticker = new TextSticker(context);

            TextPaint paint = sticker.textPaint;

            String text = builder.toString();
            String paddedText = builder2.toString();

            sticker.text = text;
            sticker.paddedText = paddedText;
            paint.setColor(editText.getCurrentTextColor());

            // A background progress of 0 means a fully transparent background. Otherwise the color
            // is read from the editor background, which must be a ColorDrawable or the cast throws
            // ClassCastException.
            if(editData.getBackgroundColorProgress() == 0)
            sticker.backgroundColor = ColorFactory.withAlpha(0, 0);
            else
                sticker.backgroundColor = ((ColorDrawable)editText.getBackground()).getColor();

            float textSize = editText.getTextSize();
            paint.setTextSize(textSize);

            sticker.strokePaint.setTextSize(textSize);

            // Records the editor's text size on the sticker before both paints are set to a fixed
            // 40 further down for measuring.
            sticker.textSize = paint.getTextSize();
            Resources resources = context.getResources();

            // The typeface cache is local to this click, so each font asset is loaded again on
            // every apply.
            Map<String, Typeface> typefaceMap = new HashMap<>();
            Map<String, String> fontResMap = new HashMap<>();

            // Maps display names to files under the assets "fonts/" folder. Two of the names share
            // one file.
            fontResMap.put("Abeezee", "abeezee.ttf");
            fontResMap.put("Abel", "abel.ttf");
            fontResMap.put("Abril Fatface", "abril_fatface.ttf");
            fontResMap.put("Aclonica", "aclonica.ttf");
            fontResMap.put("Acme", "acme.ttf");
            fontResMap.put("Actor", "actor.ttf");
            fontResMap.put("Adamina", "adamina.ttf");
            fontResMap.put("Aguafina Script", "aguafina_script.ttf");
            fontResMap.put("Arial", "Arial.ttf");
            fontResMap.put("Aka Dora", "akaDora.ttf");
            fontResMap.put("Eutemia", "Eutemia.ttf");
            fontResMap.put("GREENPIL", "GREENPIL.ttf");
            fontResMap.put("Grinched", "Grinched.ttf");
            fontResMap.put("Helvetica", "Helvetica.ttf");
            fontResMap.put("Libertango", "Libertango.ttf");
            fontResMap.put("Metal Macabre", "MetalMacabre.ttf");
            fontResMap.put("Parry Hotter", "ParryHotter.ttf");
            fontResMap.put("SCRIPTIN", "SCRIPTIN.ttf");
            fontResMap.put("The Godfather v2", "TheGodfather_v2.ttf");
            fontResMap.put("Waltograph", "waltograph42.ttf");
            fontResMap.put("Zeyada", "zeyada.ttf");
            fontResMap.put("Yrsa Light", "yrsa_light.ttf");
            fontResMap.put("Yesteryear", "yesteryear.ttf");
            fontResMap.put("Yeseva One", "yeseva_one.ttf");
            fontResMap.put("Yellowtail", "yellowtail.ttf");
            fontResMap.put("Yatra One", "yatra_one.ttf");
            fontResMap.put("Yantramanav", "yantramanav.ttf");
            fontResMap.put("Yanone Kaffeesatz", "yanone_kaffeesatz.ttf");
            fontResMap.put("Work Sans", "work_sans.ttf");
            fontResMap.put("Wire One", "wire_one.ttf");
            fontResMap.put("Wendy One", "wendy_one.ttf");
            fontResMap.put("Wellfleet", "wellfleet.ttf");
            fontResMap.put("Warnes", "warnes.ttf");
            fontResMap.put("Waltograph42", "waltograph42.ttf");
            fontResMap.put("Walter Turncoat", "walter_turncoat.ttf");
            fontResMap.put("Wallpoet", "wallpoet.ttf");
            fontResMap.put("Voltaire", "voltaire.ttf");
            fontResMap.put("Vollkorn", "vollkorn.ttf");
            fontResMap.put("Volkhov", "volkhov.ttf");
            fontResMap.put("Voces", "voces.ttf");
            fontResMap.put("Viga", "viga.ttf");
            fontResMap.put("Vibur", "vibur.ttf");
            fontResMap.put("Vesper Libre", "vesper_libre.ttf");
            fontResMap.put("Vast Shadow", "vast_shadow.ttf");
            fontResMap.put("Varela Round", "varela_round.ttf");
            fontResMap.put("Vampiro One", "vampiro_one.ttf");
            fontResMap.put("Unkempt", "unkempt.ttf");
            fontResMap.put("Unifrakturmaguntia", "unifrakturmaguntia.ttf");
            fontResMap.put("Unica One", "unica_one.ttf");
            fontResMap.put("Uncial Antiqua", "uncial_antiqua.ttf");
            fontResMap.put("Ubuntu", "ubuntu.ttf");
            fontResMap.put("Tulpen One", "tulpen_one.ttf");
            fontResMap.put("Trocchi", "trocchi.ttf");
            fontResMap.put("Trade Winds", "trade_winds.ttf");
            fontResMap.put("Titillium Web", "titillium_web.ttf");
            fontResMap.put("The Girl Next Door", "the_girl_next_door.ttf");
            fontResMap.put("Tenor Sans", "tenor_sans.ttf");
            fontResMap.put("Tenali Ramakrishna", "tenali_ramakrishna.ttf");
            fontResMap.put("Tangerine", "tangerine.ttf");
            fontResMap.put("Swanky and Moo Moo", "swanky_and_moo_moo.ttf");
            fontResMap.put("Suravaram", "suravaram.ttf");
            fontResMap.put("Sunshiney", "sunshiney.ttf");
            fontResMap.put("Sue Ellen Francisco", "sue_ellen_francisco.ttf");
            fontResMap.put("Stoke", "stoke.ttf");
            fontResMap.put("Stint Ultra Expanded", "stint_ultra_expanded.ttf");
            fontResMap.put("Stint Ultra Condensed", "stint_ultra_condensed.ttf");
            fontResMap.put("Stalinist One", "stalinist_one.ttf");
            fontResMap.put("Jolly Lodger", "jolly_lodger.ttf");
            fontResMap.put("Oleo Script", "oleo_script.ttf");

            // The 69 keys are sorted by String order, so fontIndex must stay between 0 and 68 or
            // get throws IndexOutOfBoundsException. Index 0 gives "Abeezee".
            List<String> fontNames = new ArrayList<>(fontResMap.keySet());
            Collections.sort(fontNames);

            String fontName = fontNames.get(fontIndex);

            Typeface curTypeFace = Typeface.DEFAULT;
            if (TextUtils.isEmpty(fontName)) {
                curTypeFace = Typeface.DEFAULT;
            } else {
                if (typefaceMap.get(fontName) == null) {
                    typefaceMap.put(fontName, Typeface.createFromAsset(resources.getAssets(), "fonts/" + fontResMap.get(fontName)));
                }
                curTypeFace = typefaceMap.get(fontName);
            }

            paint.setTypeface(curTypeFace);

            sticker.strokePaint.setTypeface(curTypeFace);
            // Only the multiplier comes from the editor; the extra spacing is fixed at 1 pixel.
            sticker.lineSpacingMultiplier = (float) editText.getLineSpacingMultiplier();
            sticker.lineSpacingExtra = 1f;

            DebugLog.log(null, "set line spacing " + sticker.lineSpacingMultiplier, null);


            sticker.alignment = getAlignment();

            int strokeColor = editText.getStrokeColor();

            // The copy takes the typeface and color that paint has at this point, then switches to
            // outline style, stroke color and a size of 40 for measuring.
            TextPaint strokePaint = new TextPaint(paint);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setColor(strokeColor);
            strokePaint.setTextSize(40);

            // The paint gets half of the editor's stroke width, and onCreateView doubles it back
            // when reopening. An editor width of 8 is stored as 4 and restored as 8.
            float strokeWidth = (editText.getStrokeWidth() / 2f);

            strokePaint.setStrokeWidth(strokeWidth);

            float letterSpacing = editText.getLetterSpacing();

            paint.setLetterSpacing(letterSpacing);
            strokePaint.setLetterSpacing(letterSpacing);

            // From here on the sticker strokes with this new paint; the size and typeface set on
            // its previous stroke paint are dropped with it.
            sticker.strokePaint = strokePaint;
            if (editData != null)
                sticker.editData = editData;

            // Both paints now use 40 pixels, so the width and height computed below depend only on
            // the text, font and spacing, not on the editor's text size.
            paint.setTextSize(40);

            // Starting at MIN_VALUE makes the first measured line set the width.
            int totalWidth = Integer.MIN_VALUE;
            // The stroke paint does all the measuring, so its typeface and letter spacing decide
            // the sticker size.
            TextPaint textPaint = strokePaint;

            String longest = builder2.substring(0);
            DebugLog.log(null, longest, null);


            String[] s4 = splitLines(longest).toArray(new String[0]);

            DebugLog.log("world", "hi " + longest.replace(' ', 'I'), null);

            Rect outRect = new Rect();
            Rect rect = new Rect();
            // getTextBounds returns ink bounds, and a space has no ink. Swapping spaces for a thin
            // letter lets the padding spaces count toward a line's width.
            String caps = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

            // narrowest letter, used in place of spaces when measuring lines
            int thinWidth = Integer.MIN_VALUE;
            char thinestChar = ' ';

            // Uppercase letters run first, and 'A' sets the starting width. A letter replaces the
            // current pick only if it is strictly narrower, so when 'A' is itself narrowest
            // thinestChar stays a space and the swap below changes nothing.
            for (int i = 0; i < caps.length(); i++) {
                final char c1 = caps.charAt(i);
                final String c2 = Character.toString(c1);

                textPaint.getTextBounds(c2, 0, c2.length(), rect);

                if (thinWidth == Integer.MIN_VALUE)
                    thinWidth = rect.width();

                if (rect.width() < thinWidth) {
                    thinWidth = rect.width();
                    thinestChar = c1;
                }
            }


            DebugLog.log(null, caps, null);
            caps = caps.toLowerCase();
            DebugLog.log(null, caps, null);

            // Lowercase letters may then beat the uppercase pick, with the same strict comparison.
            for (int i = 0; i < caps.length(); i++) {
                final char c1 = caps.charAt(i);
                final String c2 = Character.toString(c1);

                textPaint.getTextBounds(c2, 0, c2.length(), rect);


                if (rect.width() < thinWidth) {
                    thinWidth = rect.width();
                    thinestChar = c1;
                }
            }

            Pair<Character, Integer> thinestCharDetails = new Pair<>(thinestChar, thinWidth);

            // Measures every padded line with its spaces swapped out and keeps the largest width
            // in totalWidth.
            for (String s1 : s4) {

                s1 = s1.replace(' ', thinestCharDetails.first);

                textPaint.getTextBounds(s1, 0, s1.length(), outRect);

                DebugLog.log("world", s1, null);

                int w = outRect.width();

                // The bounds already include the letter spacing; the spacing in ems is added once
                // more per pair of neighbouring characters as a little slack. For 10 characters and
                // a spacing of 0.1 that is round(9 × 0.1) = 1 pixel.
                int emptyExtra = Math.round((s1.length() - 1) * textPaint.getLetterSpacing());

                w = w + emptyExtra;

                DebugLog.debug(s1 + "\\" + " w:" + w + " mw: " + totalWidth);

                if (totalWidth > w) {

                } else
                    totalWidth = w;
            }


            caps = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

            // widest letter, added twice as horizontal padding
            int widthSuffix = Integer.MIN_VALUE;
            char widestChar = ' ';

            // Same scan as above, looking for the widest letter, first uppercase and then
            // lowercase, with ties keeping the earlier letter.
            for (int i = 0; i < caps.length(); i++) {
                final char c1 = caps.charAt(i);
                final String c2 = Character.toString(c1);

                textPaint.getTextBounds(c2, 0, c2.length(), outRect);

                if (widthSuffix == Integer.MIN_VALUE)
                    widthSuffix = outRect.width();

                if (outRect.width() > widthSuffix) {
                    widthSuffix = outRect.width();
                    widestChar = c1;
                }
            }

            DebugLog.log(null, caps, null);
            caps = caps.toLowerCase();
            DebugLog.log(null, caps, null);

            for (int i = 0; i < caps.length(); i++) {
                final char c1 = caps.charAt(i);

                final String c2 = Character.toString(c1);

                textPaint.getTextBounds(c2, 0, c2.length(), outRect);

                if (outRect.width() > widthSuffix) {
                    widthSuffix = outRect.width();
                    widestChar = c1;
                }
            }

            Pair<Character, Integer> widestCharDetails = new Pair<>(widestChar, widthSuffix);

            // A widest letter of 30 pixels on a longest line of 200 gives a width of 260.
            totalWidth += (widestCharDetails.second * 2);

            String s5 = builder2.substring(0);
            // Splits the same padded text again, so s4 again holds one entry per line.
            s4 = splitLines(s5).toArray(new String[0]);

            // The recommended line height in pixels at size 40, used as the unit for the height
            // below.
            int height = textPaint.getFontMetricsInt(null);

            // extraHeight and extraHeight2 feed only the log line below.
            float extraHeight = (s4.length * ((float) (editText.getLineSpacingMultiplier() - 0.9f)));

            float extraHeight2 = (extraHeight * (float) (height));

            DebugLog.debug("line spacing " + Math.round(extraHeight2) + " " + getLineSpacing());
            
            int extraSpacePerLine = (height);

            int line = s4.length;
            line = line - 1;


            DebugLog.log(null, "len " + s4.length, null);


            float linePlaceable = ((s4.length * height));

            // Height is round((multiplier − 0.9) × (lines − 1) × h) + lines × h + one more h. With
            // 3 lines, h = 47 and multiplier 1.2 that is 28 + 141 + 47 = 216. At the default 0.9
            // the first term is 0.
            int totalTextHeight = Math.round((editText.getLineSpacingMultiplier() - 0.9f) * line * height)
                    + Math.round(linePlaceable) + extraSpacePerLine;

            // The shape has no color; it gives the sticker an intrinsic size, which sets
            // realBounds and textRect alike.
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setSize(Math.round(totalWidth), totalTextHeight);
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            sticker.drawable = gradientDrawable;

            int bitmapWidth = sticker.drawable.getIntrinsicWidth();
            int bitmapHeight = sticker.drawable.getIntrinsicHeight();
            sticker.realBounds.set(0, 0, bitmapWidth, bitmapHeight);


            int regionWidth = sticker.drawable.getIntrinsicWidth();
            int regionHeight = sticker.drawable.getIntrinsicHeight();
            sticker.textRect.set(0, 0, regionWidth, regionHeight);

            int regionHeightN = sticker.textRect.height();
            int regionWidthN = sticker.textRect.width();

            // Layouts are built only for non-empty padded text, a positive region and a positive
            // text size. Both wrap at the region width, with the same alignment and spacing, so
            // fill and outline lines match.
            if (!(sticker.paddedText == null || sticker.paddedText.length() <= 0 || regionHeightN <= 0 || regionWidthN <= 0 || sticker.textSize <= 0)) {

                sticker.textLayout = new StaticLayout(sticker.paddedText, sticker.textPaint,
                        sticker.textRect.width(), sticker.alignment, sticker.lineSpacingMultiplier,
                        sticker.lineSpacingExtra, true);

                sticker.strokeLayout = new StaticLayout(sticker.paddedText, sticker.strokePaint,
                        sticker.textRect.width(), sticker.alignment, sticker.lineSpacingMultiplier,
                        sticker.lineSpacingExtra, true);

            }




            // Without a host the sticker is dropped, but the dialog is still dismissed below.
            if (editorListener != null) {

                // A sticker passed in the arguments means edit mode; without one the new sticker
                // is added.
                boolean isAdd = this.sticker == null;
                // The host must be an EditActivity, or the cast throws.
                EditActivity listener = ((EditActivity) editorListener);


                if (isAdd) {

                    StickerView stickerView = listener.stickerView;
                    // Before the sticker view has been laid out, adding is deferred to a posted
                    // runnable so it happens after layout.
                    if (stickerView.isLaidOut()) {
                        stickerView.addSticker(sticker, 1);
                    } else {
                        stickerView.post(new AddStickerRunnable(stickerView, sticker));
                    }
                } else {

                    StickerView stickerView = listener.stickerView;
                    // Copies the selected sticker's matrix and flip flags, so the new sticker
                    // keeps its position, scale and rotation. It then takes the old sticker's list
                    // slot and becomes the selection. Nothing is replaced when no sticker is
                    // selected.
                    if (stickerView.currentSticker != null) {
                        stickerView.getWidth();
                        stickerView.getHeight();

                        Matrix m = stickerView.currentSticker.matrix;
                        sticker.matrix.set(m);
                        sticker.flippedVertically = stickerView.currentSticker.flippedVertically;
                        sticker.flippedHorizontally = stickerView.currentSticker.flippedHorizontally;
                        int index = stickerView.stickers.indexOf(stickerView.currentSticker);
                        stickerView.stickers.set(index, sticker);
                        stickerView.currentSticker = sticker;
                        stickerView.invalidate();
                    }
                }

            }

            if (dialog != null) dialog.dismiss();
        }
    }

    /**
     * Returns one string per laid-out line, from its start to its last visible character, so
     * trailing whitespace and the line break are left out. The list is empty before the view has a
     * Layout.
     */
    @NonNull
    private static ArrayList<String> getStrings(CustomEditTextView editText) {

        TextView view = editText;

        ArrayList<String> list = new ArrayList<>();

        Layout layout = view.getLayout();
        if (layout != null) {
            int lineCount = layout.getLineCount();
            CharSequence text = layout.getText();

            for (int i = 0; i < lineCount; i++) {
                int start = layout.getLineStart(i);
                int end = layout.getLineVisibleEnd(i);
                CharSequence subText = text.subSequence(start, end);
                list.add(subText.toString());
            }

        }
        return list;
    }

    /**
     * The tab views are read from the TabLayout's first child. A position outside the five tabs
     * yields a null view and a NullPointerException.
     */
    public static void setTabClickable(TextEditorFragment fragment, int tabPosition, boolean clickable) {

        ViewGroup vg = (ViewGroup) fragment.tabLayout.getChildAt(0);
        View tab = vg.getChildAt(tabPosition);

        tab.setClickable(clickable);
    }

    /**
     * Splits on "\n", "\r" or "\r\n" and drops the terminators; no empty entry follows a final
     * terminator. "a\nb\n" gives ["a", "b"], and "" gives an empty list.
     */
    public static ArrayList<String> splitLines(String string) {
        String line;
        ArrayList<String> lines = new ArrayList<>();
        BufferedReader reader = new BufferedReader(new StringReader(string));
        while (true) {
            try {
                {
                    if (!((line = reader.readLine()) != null)) break;
                }
                lines.add(line);
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }

        return lines;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isShowing = false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Once detached, onClick sees a null host and skips placing the sticker.
        editorListener = null;
    }

    /**
     * 0 is treated as shown: the cursor moves to the end and the keyboard is shown explicitly. Any
     * other value hides it. Both branches turn off showing on focus, so the keyboard opens only
     * through these explicit calls.
     */
    public void onKeyboardStateChanged(int visibility) {

        if (visibility == 0) {

            keyboardShown = true;
            editText.setShowSoftInputOnFocus(false);
            editText.setSelection(editText.getText().length());
            AppUtils.showKeyboard(editText, context);
        } else {
            keyboardShown = false;
            editText.setShowSoftInputOnFocus(false);
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // dialogHelper is created in onCreateView, so dismissing before the view exists throws
        // NullPointerException.
        dialogHelper.dismiss();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.TextEditorDialogTheme);

        // Relies on context from onAttach, which runs before onCreate.
        new DialogThemeBuilder(context, (byte) 0)

                .applyColors(R.color.colorPrimaryDark, R.color.colorPrimaryDark);
    }


    /**
     * Passing true delays the posted runnable by 200 ms; false posts it with no delay.
     */
    public void showKeyboard(boolean isHide) {

        int duration = 0;

        if (isHide)
            duration = 200;

        editText.postDelayed(new FlagRunnable(0, this, isHide), duration);

    }


    /**
     * The mode is matched ignoring case; left maps to ALIGN_NORMAL, right to ALIGN_OPPOSITE, and
     * anything else to center.
     */
    public Layout.Alignment getAlignment() {

        if (adjustMode != null) {
            if (adjustMode.equalsIgnoreCase("leftAdjust")) {
                return Layout.Alignment.ALIGN_NORMAL;
            } else if (adjustMode.equalsIgnoreCase("middleAdjust")) {
                return Layout.Alignment.ALIGN_CENTER;
            } else if (adjustMode.equalsIgnoreCase("rightAdjust")) {
                return Layout.Alignment.ALIGN_OPPOSITE;
            }

        }

        return Layout.Alignment.ALIGN_CENTER;
    }

    /**
     * The edited sticker's multiplier, or 0.9 for a new one; 0.9 is also the baseline onClick
     * subtracts when computing the height.
     */
    public float getLineSpacing() {

        if (sticker != null) {
            DebugLog.debug("sticker existed");

            TextSticker sticker = (TextSticker) this.sticker;
            DebugLog.log(null, "get line spacing " + sticker.lineSpacingMultiplier, null);

            return sticker.lineSpacingMultiplier;
        } else {
            DebugLog.debug("sticker not existed");

            return (0.9f);
        }
    }

    /**
     * mode must not be null. An unknown mode stores center alignment in editData but leaves the
     * editor's gravity unchanged.
     */
    public void setAlignment(String mode) {

        this.adjustMode = mode;

        this.editData.setAdjustPosition(getAlignment());

        if (mode.equalsIgnoreCase("leftAdjust")) {
            this.editText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        } else if (mode.equalsIgnoreCase("middleAdjust")) {
            this.editText.setGravity(Gravity.CENTER);
        } else if (mode.equalsIgnoreCase("rightAdjust")) {
            this.editText.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {

            // A sticker under this key switches the dialog into edit mode for onClick.
            sticker = args.getParcelable("_sticker_");
        }

        rootView = inflater.inflate(R.layout.fragment_text_editor, container, false);

        // The popup reports keyboard changes back to this fragment through the listener set next.
        dialogHelper = new KeyboardHeightPopup(getActivity());
        dialogHelper.listener = this;

        if (sticker != null) {
            editData = new TextEditData(sticker.editData);
        }

        // Refreshes the shared static fields from this dialog's data each time the view is built.
        textColor = editData.getFromColor();
        lineColor = editData.getColorLine();
        colorPosition = editData.getColorPosition();
        backgroundPosition = editData.getBackgroundPosition();
        strokePosition = editData.getStrokePosition();

        editText = rootView.findViewById(R.id.text_edit_text);

        // Default typeface for a new text; edit mode replaces it with the sticker's typeface.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/oleo_script.ttf");

        editText.setTypeface(typeface);

        confirmButton = rootView.findViewById(R.id.done_button);
        confirmButton.setVisibility(View.VISIBLE);

        confirmButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_done_));

        applyButton = rootView.findViewById(R.id.action2);
        applyButton.setVisibility(View.VISIBLE);
        applyButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_double_right));
        applyButton.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary));

        TextView editActionTitle = rootView.findViewById(R.id.edit_action_title);
        editActionTitle.setVisibility(View.VISIBLE);
        editActionTitle.setText(context.getString(R.string.text_editor));

        // textWatcher is initialized when the fragment is constructed, so it is not null here even
        // though it is declared further down.
        editText.addTextChangedListener(textWatcher);

        if (sticker != null) {
            DebugLog.log("worldupdate", sticker.text.replace(' ', 'I'), null);
            editText.setTypeface(sticker.textPaint.getTypeface());
            editText.setText(sticker.text);
            editText.setSelection(editText.getText().length());
            editText.setTextColor(sticker.textPaint.getColor());

            // Letter spacing is read from the stroke paint, since apply gave both paints the same
            // value.
            editText.setLetterSpacing(sticker.strokePaint.getLetterSpacing());

            // Each branch sets the gravity and, through setAlignment, adjustMode and editData, so
            // the Adjust tab starts with the sticker's mode.
            Layout.Alignment alignment = sticker.alignment;

            if (alignment.equals(Layout.Alignment.ALIGN_NORMAL))
             {
                editText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                setAlignment("leftAdjust");
            }
            else if (alignment.equals(Layout.Alignment.ALIGN_CENTER))
            {
                editText.setGravity(Gravity.CENTER);
                setAlignment("middleAdjust");
            }
            else if (alignment.equals(Layout.Alignment.ALIGN_OPPOSITE))
             {
                editText.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                setAlignment("rightAdjust");
            }

            editText.setStrokeColor(sticker.strokePaint.getColor());
            editText.setStrokeWidth(sticker.strokePaint.getStrokeWidth() * 2);

            // The first argument is the extra spacing of 1 pixel and the second the multiplier,
            // matching the values apply stores.
            editText.setLineSpacing(1, getLineSpacing());


        }

        viewPager = rootView.findViewById(R.id.viewpager);
        tabLayout = rootView.findViewById(R.id.tabs);

        tabLayout.setupWithViewPager(viewPager);
        // Tabs switch only by clicking them. An offscreen limit of 6 keeps all five pages alive.
        viewPager.setPagingEnabled(false);
        viewPager.addPageListener(this);
        viewPager.setOffscreenPageLimit(6);
        pagerAdapter = new EditorTabsAdapter(getChildFragmentManager());


        DebugLog.log(null, "background position " + editData.getBackgroundPosition(), null);

        // The order of addFragment calls fixes tab indices 0 to 4, which the icon calls below and
        // setTabClickable depend on.
        pagerAdapter.addFragment(new EmptyTextFragment(), "Keyboard");

        {
            // The font list receives the saved font position under "_pos_".
            int strokePosition = editData.getFontPosition();
            Bundle args2 = new Bundle();
            args2.putInt("_pos_", strokePosition);

            FontListFragment fontListFragment = new FontListFragment();
            fontListFragment.setArguments(args2);

            pagerAdapter.addFragment(fontListFragment, "Font");

        }


        {
            int color = editData.getFromColor();
            int progress = editData.getTextColorProgress();
            int pos = editData.getColorPosition();
            Bundle args2 = new Bundle();
            args2.putInt("_color_", color);
            args2.putInt("_progress_", progress);
            args2.putInt("_selected_pos_", pos);
            StyleOptionsFragment strokeFragment = new StyleOptionsFragment();
            strokeFragment.setArguments(args2);

            pagerAdapter.addFragment(strokeFragment, "Color");

        }


        {
            // The stroke tab gets background and stroke colors, their list positions, the
            // background opacity progress and the stroke width progress.
            int bg = editData.getFromBackground();
            int stroke = editData.getFromStroke();

            int bgpos = editData.getBackgroundPosition();
            int sptro = editData.getStrokePosition();

            int bgpr = editData.getBackgroundColorProgress();
            int sptr = editData.getStrokeProgress();

            Bundle args2 = new Bundle();
            args2.putInt("_bg_", bg);
            args2.putInt("_stroke_", stroke);
            args2.putInt("_opacity_", bgpr);
            args2.putInt("_width_", sptr);
            args2.putInt("_spos_", sptro);
            args2.putInt("_bpos_", bgpos);

            StrokeFragment strokeFragment = new StrokeFragment();
            strokeFragment.setArguments(args2);

            pagerAdapter.addFragment(strokeFragment, "Stroke");

        }

        {
            // A new text starts the Adjust tab at line spacing 0.9 and letter spacing 0.
            float linePr = getLineSpacing();
            float letterPr = 0;
            if (sticker != null)
                letterPr = sticker.strokePaint.getLetterSpacing();
            String adjustMode = this.adjustMode;

            Bundle args2 = new Bundle();
            args2.putFloat("_line_progress_", linePr);
            args2.putFloat("_letter_progress_", letterPr);
            args2.putString("_adjust_", adjustMode);

            AlignmentFragment alignFragment = new AlignmentFragment();
            alignFragment.setArguments(args2);

            pagerAdapter.addFragment(alignFragment, "Adjust");

        }

        viewPager.setAdapter(pagerAdapter);

        TabLayout tabl = tabLayout;


        // setupWithViewPager has created one tab per page, so all five tabs exist here.
        Objects.requireNonNull(tabl.getTabAt(0)).setIcon(R.drawable.ic_keyboard);
        Objects.requireNonNull(tabl.getTabAt(1)).setIcon(R.drawable.ic_format);
        Objects.requireNonNull(tabl.getTabAt(2)).setIcon(R.drawable.ic_gradient);
        Objects.requireNonNull(tabl.getTabAt(3)).setIcon(R.drawable.ic_line_weight);
        Objects.requireNonNull(tabl.getTabAt(4)).setIcon(R.drawable.ic_format_align);


        CloseableUtils.styleTabs(tabLayout);


        confirmButton.setOnClickListener(this);
        applyButton.setOnClickListener(this);

        editText.setmKeyImeChangeListener(new ImeListenerHolder(this,1));

        // On a fresh pager the current page is the keyboard tab, so this runnable is posted after
        // 800 ms.
        Object object = pagerAdapter.getItem(viewPager.getCurrentItem());

        if(object instanceof EmptyTextFragment){
            new Handler(Looper.getMainLooper()).postDelayed(new ViewRunnable(this,0),(long)800);
        }

        showKeyboard(false);

        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        // The keyboard height popup is attached again on every resume.
        dialogHelper.showAtDecorView();
        // If the keyboard was up before the pause, it is asked to show again.
        if (keyboardShown) {
            new Handler(Looper.getMainLooper()).postDelayed(new ViewRunnable(this,1),400L);
            showKeyboard(false);
        }
    }

    public final TextChangeWatcher textWatcher = new TextChangeWatcher(this,0);

    /**
     * Keyboard height is the IME inset minus the navigation bar inset, never below 0. An IME inset
     * of 900 over a 130 bar gives 770; a closed IME gives 0.
     */
    @Override
    public void onLayoutChanged() {
        if (getActivity() != null) {
            WindowInsetsCompat inset = ViewCompat.getRootWindowInsets(getActivity().getWindow().getDecorView());
            if (inset != null) {
                int nav = inset.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;
                int bot = inset.getInsets(WindowInsetsCompat.Type.ime()).bottom;
                int h = Math.max(0, bot - nav);
                keyboardHeight = h;
                if (h > 0) {
                    new Handler(Looper.getMainLooper()).post(new ViewRunnable(this,2));
                } else {
                    // With no IME inset but keyboardShown still set, the keyboard is requested
                    // again.
                    if (keyboardShown)
                        AppUtils.showKeyboard(editText, context);
                } 

            }
        }


    }
    
    
}
