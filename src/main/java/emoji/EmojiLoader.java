package emoji;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The emoji categories the app holds: the folders under the "EmojiStickers" assets (each
 * category's pictures are listed from its folder by the emoji pages). None there gives an empty
 * list, and the picker shows the sticker packs instead.
 */
public final class EmojiLoader {
    public static final String FOLDER = "EmojiStickers";

    public final Context context;

    public EmojiLoader(Context context) {
        this.context = context;
    }

    public ArrayList<String> getEmojis() {
        ArrayList<String> categories = new ArrayList<>();
        // A null context gives an empty list, as a missing folder does.
        if (context == null) {
            return categories;
        }
        try {
            // list gives the names directly under the folder, without paths.
            String[] names = context.getAssets().list(FOLDER);
            if (names != null) {
                // Sorted so the categories come in name order.
                Arrays.sort(names);
                categories.addAll(Arrays.asList(names));
            }
        } catch (IOException ignored) {
            // No such folder: no categories.
        }
        return categories;
    }
}
