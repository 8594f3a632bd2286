/*
 * Shows a vertical list of fonts from a DownloadedFontProvider and tracks the selected font name,
 * which the adapter reads on every bind. onAttach looks up the host's FontPickListener and sets a
 * default selection: it builds a name-to-file table, sorts the names and pins one fixed name to
 * the front. onViewReady replaces that default with any saved name, builds the provider and
 * adapter, and posts a TaskRunnable carrying the selection. onSaveInstanceState writes the
 * selection back under "_selected_font_".
 */
package app.textsticker.edit;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.download.DownloadedFontProvider;

import app.fragment.BaseFragment;

import com.galdafen.droid.minovan.R;

import tasks.TaskRunnable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;

public class FontPickerFragment extends BaseFragment {

    /**
     * Created anew on each onViewReady from the fragment's resources. The adapter shares this
     * instance for typeface loading.
     */
    public DownloadedFontProvider fontProvider;
    /**
     * Handed to the adapter only when the adapter is created, so a later attach does not reach an
     * adapter that already exists.
     */
    public FontPickListener listener;
    public String selectedFont;

    public RecyclerView recyclerView;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_font_picker;
    }

    @Override
    public final void onViewReady(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // The current value is the fallback, so a bundle without the key keeps the default
            // chosen in onAttach.
            selectedFont = savedInstanceState.getString("_selected_font_", selectedFont);
        }
        recyclerView = (RecyclerView) findView(R.id.rv_text_providers);

        fontProvider = new DownloadedFontProvider(getResources());
        // The adapter holds this same list object. The cast requires the provider's list to be an
        // ArrayList at runtime.
        ArrayList sortedTextProviders = (ArrayList) fontProvider.sortedTextProviders;

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        FontListAdapter adapter = new FontListAdapter(this, getContext(), sortedTextProviders, fontProvider, linearLayoutManager);
        adapter.listener = listener;
        recyclerView.setAdapter(adapter);

        final String _selectedFont_ = selectedFont = selectedFont;
        // Forces a full rebind right after the adapter is set, so every row re-reads selectedFont.
        recyclerView.getAdapter().notifyDataSetChanged();
        // postDelayed runs the task on the UI thread after at least 100 ms. It gets the selection
        // captured at this point, not any later value.
        recyclerView.postDelayed(new TaskRunnable(this, 3, _selectedFont_), 100);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (FontPickListener) context;
        } catch (ClassCastException unused) {
        }
        Resources resources = context.getResources();
        // Keys are display names and values are file names. A key put twice keeps only its last
        // file, while different keys may share one file.
        HashMap hashMap = new HashMap();
        hashMap.put("Impact", "impact_regular.ttf");
        hashMap.put("Abeezee", "abeezee.ttf");
        hashMap.put("Abel", "abel.ttf");
        hashMap.put("Abril Fatface", "abril_fatface.ttf");
        hashMap.put("Aclonica", "aclonica.ttf");
        hashMap.put("Acme", "acme.ttf");
        hashMap.put("Actor", "actor.ttf");
        hashMap.put("Adamina", "adamina.ttf");
        hashMap.put("Aguafina Script", "aguafina_script.ttf");
        hashMap.put("Arial", "Arial.ttf");
        hashMap.put("Aka Dora", "akaDora.ttf");
        hashMap.put("Eutemia", "Eutemia.ttf");
        hashMap.put("GREENPIL", "GREENPIL.ttf");
        hashMap.put("Grinched", "Grinched.ttf");
        hashMap.put("Helvetica", "Helvetica.ttf");
        hashMap.put("Libertango", "Libertango.ttf");
        hashMap.put("Metal Macabre", "MetalMacabre.ttf");
        hashMap.put("Parry Hotter", "ParryHotter.ttf");
        hashMap.put("SCRIPTIN", "SCRIPTIN.ttf");
        hashMap.put("The Godfather v2", "TheGodfather_v2.ttf");
        hashMap.put("Waltograph", "waltograph42.ttf");
        hashMap.put("Zeyada", "zeyada.ttf");
        hashMap.put("Yrsa Light", "yrsa_light.ttf");
        hashMap.put("Yesteryear", "yesteryear.ttf");
        hashMap.put("Yeseva One", "yeseva_one.ttf");
        hashMap.put("Yellowtail", "yellowtail.ttf");
        hashMap.put("Yatra One", "yatra_one.ttf");
        hashMap.put("Yantramanav", "yantramanav.ttf");
        hashMap.put("Yanone Kaffeesatz", "yanone_kaffeesatz.ttf");
        hashMap.put("Work Sans", "work_sans.ttf");
        hashMap.put("Wire One", "wire_one.ttf");
        hashMap.put("Wendy One", "wendy_one.ttf");
        hashMap.put("Wellfleet", "wellfleet.ttf");
        hashMap.put("Warnes", "warnes.ttf");
        hashMap.put("Waltograph42", "waltograph42.ttf");
        hashMap.put("Walter Turncoat", "walter_turncoat.ttf");
        hashMap.put("Wallpoet", "wallpoet.ttf");
        hashMap.put("Voltaire", "voltaire.ttf");
        hashMap.put("Vollkorn", "vollkorn.ttf");
        hashMap.put("Volkhov", "volkhov.ttf");
        hashMap.put("Voces", "voces.ttf");
        hashMap.put("Viga", "viga.ttf");
        hashMap.put("Vibur", "vibur.ttf");
        hashMap.put("Vesper Libre", "vesper_libre.ttf");
        hashMap.put("Vast Shadow", "vast_shadow.ttf");
        hashMap.put("Varela Round", "varela_round.ttf");
        hashMap.put("Vampiro One", "vampiro_one.ttf");
        hashMap.put("Unkempt", "unkempt.ttf");
        hashMap.put("Unifrakturmaguntia", "unifrakturmaguntia.ttf");
        hashMap.put("Unica One", "unica_one.ttf");
        hashMap.put("Uncial Antiqua", "uncial_antiqua.ttf");
        hashMap.put("Ubuntu", "ubuntu.ttf");
        hashMap.put("Tulpen One", "tulpen_one.ttf");
        hashMap.put("Trocchi", "trocchi.ttf");
        hashMap.put("Trade Winds", "trade_winds.ttf");
        hashMap.put("Titillium Web", "titillium_web.ttf");
        hashMap.put("The Girl Next Door", "the_girl_next_door.ttf");
        hashMap.put("Tenor Sans", "tenor_sans.ttf");
        hashMap.put("Tenali Ramakrishna", "tenali_ramakrishna.ttf");
        hashMap.put("Tangerine", "tangerine.ttf");
        hashMap.put("Swanky and Moo Moo", "swanky_and_moo_moo.ttf");
        hashMap.put("Suravaram", "suravaram.ttf");
        hashMap.put("Sunshiney", "sunshiney.ttf");
        hashMap.put("Sue Ellen Francisco", "sue_ellen_francisco.ttf");
        hashMap.put("Stoke", "stoke.ttf");
        hashMap.put("Stint Ultra Expanded", "stint_ultra_expanded.ttf");
        hashMap.put("Stint Ultra Condensed", "stint_ultra_condensed.ttf");
        hashMap.put("Stalinist One", "stalinist_one.ttf");
        hashMap.put("Jolly Lodger", "jolly_lodger.ttf");
        hashMap.put("Oleo Script", "oleo_script.ttf");

        Set<String> keySet = hashMap.keySet();
        ArrayList arrayList = new ArrayList(keySet);
        // Natural String order compares UTF-16 code units, so uppercase sorts before lowercase. An
        // all-caps key therefore comes ahead of a mixed-case key with the same first letter.
        Collections.sort(arrayList);
        // Removing and reinserting at index 0 pins this name first, wherever the sort placed it.
        arrayList.remove("Impact");
        arrayList.add(0, "Impact");
        // Runs on every attach, so the selection resets to the pinned name until onViewReady
        // restores a saved one.
        selectedFont = (String) arrayList.get(0);
    }

    @Override
    public final void onDetach() {
        listener = null;
        super.onDetach();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clearing after super drops anything the superclass stored, leaving only the font key.
        outState.clear();
        outState.putString("_selected_font_", this.selectedFont);
    }
}
