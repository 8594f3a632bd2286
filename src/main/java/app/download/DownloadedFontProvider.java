/*
 * Maps each font display name to a TrueType file under the assets "fonts/" folder, lists the names
 * for a picker, and loads each typeface lazily. The constructor copies the FONTS table into a
 * name-to-file map and a name list, sorts the list, then moves "Impact" to the front. loadTypeface
 * looks in the typeface cache first, then the file map, and only then reads the asset, so each
 * known name is read from the assets at most once. "Waltograph" and "Waltograph42" point to the
 * same file, yet each name gets its own cached typeface.
 */
package app.download;

import android.content.res.Resources;
import android.graphics.Typeface;

import app.sticker.ui.FontProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * The text fonts shipped under assets/fonts: names in alphabetical order with "Impact" first,
 * and their typefaces, each loaded once.
 */
public final class DownloadedFontProvider implements FontProvider {
    /**
     * Display name and asset file of each font.
     */
    private static final String[][] FONTS = {
            {"Impact", "impact_regular.ttf"},
            {"Abeezee", "abeezee.ttf"},
            {"Abel", "abel.ttf"},
            {"Abril Fatface", "abril_fatface.ttf"},
            {"Aclonica", "aclonica.ttf"},
            {"Acme", "acme.ttf"},
            {"Actor", "actor.ttf"},
            {"Adamina", "adamina.ttf"},
            {"Aguafina Script", "aguafina_script.ttf"},
            {"Arial", "Arial.ttf"},
            {"Aka Dora", "akaDora.ttf"},
            {"Eutemia", "Eutemia.ttf"},
            {"GREENPIL", "GREENPIL.ttf"},
            {"Grinched", "Grinched.ttf"},
            {"Helvetica", "Helvetica.ttf"},
            {"Libertango", "Libertango.ttf"},
            {"Metal Macabre", "MetalMacabre.ttf"},
            {"Parry Hotter", "ParryHotter.ttf"},
            {"SCRIPTIN", "SCRIPTIN.ttf"},
            {"The Godfather v2", "TheGodfather_v2.ttf"},
            {"Waltograph", "waltograph42.ttf"},
            {"Zeyada", "zeyada.ttf"},
            {"Yrsa Light", "yrsa_light.ttf"},
            {"Yesteryear", "yesteryear.ttf"},
            {"Yeseva One", "yeseva_one.ttf"},
            {"Yellowtail", "yellowtail.ttf"},
            {"Yatra One", "yatra_one.ttf"},
            {"Yantramanav", "yantramanav.ttf"},
            {"Yanone Kaffeesatz", "yanone_kaffeesatz.ttf"},
            {"Work Sans", "work_sans.ttf"},
            {"Wire One", "wire_one.ttf"},
            {"Wendy One", "wendy_one.ttf"},
            {"Wellfleet", "wellfleet.ttf"},
            {"Warnes", "warnes.ttf"},
            {"Waltograph42", "waltograph42.ttf"},
            {"Walter Turncoat", "walter_turncoat.ttf"},
            {"Wallpoet", "wallpoet.ttf"},
            {"Voltaire", "voltaire.ttf"},
            {"Vollkorn", "vollkorn.ttf"},
            {"Volkhov", "volkhov.ttf"},
            {"Voces", "voces.ttf"},
            {"Viga", "viga.ttf"},
            {"Vibur", "vibur.ttf"},
            {"Vesper Libre", "vesper_libre.ttf"},
            {"Vast Shadow", "vast_shadow.ttf"},
            {"Varela Round", "varela_round.ttf"},
            {"Vampiro One", "vampiro_one.ttf"},
            {"Unkempt", "unkempt.ttf"},
            {"Unifrakturmaguntia", "unifrakturmaguntia.ttf"},
            {"Unica One", "unica_one.ttf"},
            {"Uncial Antiqua", "uncial_antiqua.ttf"},
            {"Ubuntu", "ubuntu.ttf"},
            {"Tulpen One", "tulpen_one.ttf"},
            {"Trocchi", "trocchi.ttf"},
            {"Trade Winds", "trade_winds.ttf"},
            {"Titillium Web", "titillium_web.ttf"},
            {"The Girl Next Door", "the_girl_next_door.ttf"},
            {"Tenor Sans", "tenor_sans.ttf"},
            {"Tenali Ramakrishna", "tenali_ramakrishna.ttf"},
            {"Tangerine", "tangerine.ttf"},
            {"Swanky and Moo Moo", "swanky_and_moo_moo.ttf"},
            {"Suravaram", "suravaram.ttf"},
            {"Sunshiney", "sunshiney.ttf"},
            {"Sue Ellen Francisco", "sue_ellen_francisco.ttf"},
            {"Stoke", "stoke.ttf"},
            {"Stint Ultra Expanded", "stint_ultra_expanded.ttf"},
            {"Stint Ultra Condensed", "stint_ultra_condensed.ttf"},
            {"Stalinist One", "stalinist_one.ttf"},
            {"Jolly Lodger", "jolly_lodger.ttf"},
            {"Oleo Script", "oleo_script.ttf"}
    };

    public final Resources resources;
    /**
     * getFontNames hands out this list itself rather than a copy, so any change a caller makes to
     * it also changes what later callers see.
     */
    public final ArrayList<String> sortedTextProviders = new ArrayList<>();
    /**
     * Holds one entry per row of FONTS; every display name in the table is distinct, so no row
     * overwrites another.
     */
    private final HashMap<String, String> files = new HashMap<>();
    /**
     * Filled only by loadTypeface, and only for names found in files.
     */
    private final HashMap<String, Typeface> typefaces = new HashMap<>();

    public DownloadedFontProvider(Resources resources) {
        this.resources = resources;
        for (String[] font : FONTS) {
            files.put(font[0], font[1]);
            sortedTextProviders.add(font[0]);
        }
        // String natural order is case-sensitive, so all-caps names sort by character code;
        // "GREENPIL" comes before "Grinched" because 'R' sorts before 'r'.
        Collections.sort(sortedTextProviders);
        // Sorting places "Abeezee" first and "Impact" partway down; removing it here and inserting
        // it at index 0 puts it first while the rest stay sorted.
        sortedTextProviders.remove("Impact");
        sortedTextProviders.add(0, "Impact");
    }

    @Override
    public ArrayList getFontNames() {
        return sortedTextProviders;
    }

    /**
     * The typeface of a font name; an unknown name gives the default typeface.
     */
    @Override
    public Typeface loadTypeface(String name) {
        Typeface typeface = typefaces.get(name);
        if (typeface == null) {
            String file = files.get(name);
            // An unknown name is neither cached nor stored in files, so each call with that name
            // repeats this lookup and returns the default typeface again.
            if (file == null) return Typeface.DEFAULT;
            // The asset path is "fonts/" plus the table's file name, case kept; "Abel" reads
            // "fonts/abel.ttf" and "Arial" reads "fonts/Arial.ttf".
            typeface = Typeface.createFromAsset(resources.getAssets(), "fonts/" + file);
            typefaces.put(name, typeface);
        }
        return typeface;
    }

    /**
     * Gives the same result as loadTypeface and shares its cache.
     */
    public Typeface getTypeface(String name) {
        return loadTypeface(name);
    }
}
