package app.json;

import com.google.gson.Gson;

/**
 * Reads and writes the app's JSON models with Gson: the landing page data (LandingFragment) and
 * the emoji sticker categories cached by StickerEventHandler. A text that isn't valid JSON for the
 * class throws Gson's JsonSyntaxException; a null or empty text gives null.
 */
public final class JsonParser {
    private final Gson gson = new Gson();

    /**
     * The class comes first, then the text, the reverse of Gson's own fromJson argument order.
     */
    public <T> T parse(Class<T> type, String json) {
        return gson.fromJson(json, type);
    }

    public <T> T fromJson(Class<T> type, String json) {
        return parse(type, json);
    }

    /**
     * A null value gives the text null.
     */
    public String toJson(Object value) {
        return gson.toJson(value);
    }
}
