package app.sticker.ui;

import android.graphics.Typeface;

import java.util.ArrayList;

public interface FontProvider {
    ArrayList getFontNames();
    Typeface loadTypeface(String name);
}
