package com.galdafen.droid.minovan.feature.textsticker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galdafen.droid.minovan.R;
import com.google.android.material.tabs.TabLayout;

import adapters.ColorAdapter;
import app.adapters.TaggedDelegate;
import app.holder.DispatchHolder;
import app.minovan.ui.EditorTabsAdapter;
import app.minovan.ui.TextChangeWatcher;
import app.sticker.callbacks.BaseActivity;
import app.sticker.callbacks.ResultDispatcher;
import app.textsticker.edit.ColorPickListener;
import app.textsticker.edit.FlagListener;
import app.textsticker.edit.FloatListener;
import app.textsticker.edit.FontPickListener;
import app.textsticker.edit.IntValueListener;
import app.download.DownloadedFontProvider;
import app.textsticker.fonts.FontAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The static text sticker screen: the text is typed into editText and styled through the tabs of
 * EditorTabsAdapter (keyboard, font, colour, stroke) and the font and colour lists under it; the
 * tick renders it onto a 512 pixel square PNG, which goes on to the editor (ResultDispatcher kind 4).
 * Written from its callers: the menu starts it, the tab fragments and list adapters report to it.
 */
public class TextStickerActivity extends BaseActivity
        implements FontPickListener, ColorPickListener, IntValueListener, FloatListener, FlagListener {

    public TextStyle textStyle;
    public EditText editText;
    public ImageView keyboardToggle;
    public EditorTabsAdapter pagerAdapter;
    public LinearLayoutManager fontLayoutManager;
    public LinearLayoutManager colorLayoutManager;
    public DownloadedFontProvider fontProvider;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_sticker);
        fontProvider = new DownloadedFontProvider(getResources());
        // The first downloaded font is the default, so the font list must not be empty. Stroke
        // width starts at 0, so no stroke is drawn until the stroke tab sets one.
        textStyle = new TextStyle((String) fontProvider.getFontNames().get(0), Color.WHITE, Color.BLACK);

        editText = findViewById(R.id.text_sticker_input);
        editText.setTypeface(fontProvider.getTypeface(textStyle.font));
        editText.setTextColor(textStyle.textColor);
        // Kind 2 collapses runs of blanks and lights the tick once there is text.
        editText.addTextChangedListener(new TextChangeWatcher(this, 2));

        keyboardToggle = findViewById(R.id.text_sticker_done);
        // Dimmed to 40% white (102 / 255) until the text watcher lights it.
        keyboardToggle.setColorFilter(Color.argb(102, 255, 255, 255));
        // The tap exports even while the tick is dimmed; exportSticker itself skips blank text.
        keyboardToggle.setOnClickListener(v -> exportSticker());
        findViewById(R.id.text_sticker_back).setOnClickListener(v -> finish());

        ViewPager viewPager = findViewById(R.id.text_sticker_pager);
        pagerAdapter = new EditorTabsAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        ((TabLayout) findViewById(R.id.text_sticker_tabs)).setupWithViewPager(viewPager);

        RecyclerView fontList = findViewById(R.id.rv_font);
        fontLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        fontList.setLayoutManager(fontLayoutManager);
        FontAdapter fontAdapter = new FontAdapter(fontProvider, textStyle.font);
        fontAdapter.listener = new TaggedDelegate(this, 5);
        fontList.setAdapter(fontAdapter);

        RecyclerView colorList = findViewById(R.id.rv_colors);
        colorLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        colorList.setLayoutManager(colorLayoutManager);
        ColorAdapter colorAdapter = new ColorAdapter(this, textStyle.textColor);
        // The list tells only the colour; DispatchHolder kind 5 also takes its row, to scroll to it.
        DispatchHolder colorListener = new DispatchHolder(this, 5);
        // indexOf gives the first matching row, or -1 when the colour is not in the list.
        colorAdapter.listener = color -> colorListener.onColorSelected(color, colorAdapter.colors.indexOf(color));
        colorList.setAdapter(colorAdapter);
    }

    @Override
    public void onColorPicked(int color) {
        textStyle.textColor = color;
        editText.setTextColor(color);
    }

    /** The stroke colour from the stroke tab. */
    @Override
    public void onValueChanged(int value) {
        textStyle.strokeColor = value;
    }

    /** The stroke width from the stroke tab. */
    @Override
    public void onAlphaChanged(float size) {
        textStyle.strokeWidth = size;
    }

    @Override
    public void onToggled(boolean flag) {
        textStyle.is3dStrokeEnabled = flag;
    }

    /**
     * Draws the text, line by line, centred and scaled to fit a 512 pixel square with the chosen
     * font, colours and stroke, saves it as a PNG and hands its Uri on. Blank text is not exported.
     */
    public void exportSticker() {
        // Leading and trailing blank lines are dropped by trim; blank lines inside the text are
        // kept as empty rows.
        String text = editText.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        String[] lines = text.split("\n");
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(editText.getTypeface() != null ? editText.getTypeface() : Typeface.DEFAULT);
        paint.setTextSize(96f);
        paint.setTextAlign(Paint.Align.CENTER);
        // Starting at 1 keeps 480 / widest finite when every line measures zero.
        float widest = 1f;
        for (String line : lines) {
            widest = Math.max(widest, paint.measureText(line));
        }
        Rect bounds = new Rect();
        // "Hg" spans both ascender and descender, so the line height covers both; the 1.3 factor
        // adds spacing.
        paint.getTextBounds("Hg", 0, 2, bounds);
        float lineHeight = bounds.height() * 1.3f;
        // Fits into 480 px, leaving a 16 px margin on each side, and never enlarges. Example:
        // widest 960 px at size 96 gives scale 0.5 and size 48.
        float scale = Math.min(1f, Math.min(480f / widest, 480f / (lineHeight * lines.length)));
        paint.setTextSize(96f * scale);
        lineHeight *= scale;
        // A negative width counts as no stroke; the stroke shrinks with the text.
        float stroke = Math.max(textStyle.strokeWidth, 0f) * scale;

        Bitmap bitmap = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // This is the first line's baseline: the block is centred on 256, and 0.8 of a line drops
        // from the top of the line to its baseline. Example: 2 lines of 100 px give 256 - 100 + 80
        // = 236.
        float y = 256f - lineHeight * lines.length / 2f + lineHeight * 0.8f;
        for (String line : lines) {
            if (stroke > 0f) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(stroke);
                paint.setColor(textStyle.strokeColor);
                // The 3D stroke repeats the outline a few pixels down and to the right.
                int steps = textStyle.is3dStrokeEnabled ? Math.max(1, (int) stroke) : 0;
                // The farthest copy is drawn first, so nearer copies cover it.
                for (int i = steps; i >= 0; i--) {
                    canvas.drawText(line, 256f + i, y + i, paint);
                }
            }
            // The fill is drawn over the stroke, so the outline only shows outside the letters.
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(textStyle.textColor);
            canvas.drawText(line, 256f, y, paint);
            y += lineHeight;
        }

        // The millisecond timestamp keeps exports apart within the cache directory.
        File file = new File(getCacheDir(), "text_sticker_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        } finally {
            // The bitmap is freed on success and on failure; only the written file is used after
            // this.
            bitmap.recycle();
        }
        // Reached only when the PNG was written.
        new ResultDispatcher(this, 4).onChanged(Uri.fromFile(file));
    }
}
