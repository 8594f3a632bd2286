/*
 * Keeps a JSON array of sticker packs in one file, with reads and writes synchronized on the
 * parser instance. write reads the whole file, replaces or appends the given pack by its path and
 * identifier, and rewrites the file from scratch. A pack that replaces an earlier one gets that
 * pack's data version plus one.
 */
package com.galdafen.droid.minovan.utils.addToWhatsApp;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.gson.Gson;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Reads and writes the sticker pack content file as JSON.
 */
@Keep
@SuppressWarnings("rawtypes")
public class StickerContentFileParser {

    private final Gson mGson;
    private final File mContentFile;

    public StickerContentFileParser(
            @NonNull File contentFile,
            @NonNull Gson gson) {
        mContentFile = contentFile;
        mGson = gson;
    }

    /**
     * Reports a change when the tray image differs, when the sticker counts differ, or when any
     * new sticker has no file-name match in the old pack. Example: old a, b and new a, c gives
     * true, while old a, b and new b, a gives false because order is ignored.
     */
    private boolean shouldUpdateVersion(StickerPack existingPack,
                                        StickerPack newPack) {
        if (!existingPack.trayImageFile.equals(newPack.trayImageFile))
            return true;
        //check for the sticker count and names

        if (existingPack.getStickers().size() != newPack.getStickers().size())
            return true;

        if (!existingPack.trayImageFile.equals(newPack.trayImageFile))
            return true;

        for (Sticker sticker : newPack.getStickers()) {
            if (!existingPack.getStickers().contains(sticker))
                return true;
        }
        return false;
    }

    /**
     * Any failure yields an empty list instead of an exception: a missing file, malformed JSON, or
     * an empty file that Gson reads as null, which Arrays.asList then rejects.
     */
    public synchronized ArrayList<StickerPack> read() {
        ArrayList<StickerPack> stickerPacks;
        try {
            StickerPack[] packs = mGson.fromJson(new FileReader(mContentFile), StickerPack[].class);
            stickerPacks = new ArrayList<>(Arrays.asList(packs));

        } catch (FileNotFoundException e) {
            stickerPacks = new ArrayList<>();
        } catch (NullPointerException e) {
            stickerPacks = new ArrayList<>();
        } catch (Exception e) {
            stickerPacks = new ArrayList<>();
        }
        return stickerPacks;
    }

    public synchronized void write(@NonNull StickerPack pack) {
        //Read all pack.
        ArrayList<StickerPack> stickerPacks = read();

        // A LinkedHashMap keeps the packs in the order they had in the file.
        HashMap<String, StickerPack> packs = new LinkedHashMap<>();


        for (StickerPack pk : stickerPacks) {
            packs.put(pk.path + "/" + pk.identifier, pk);
        }
        String _path = pack.path + "/" + pack.identifier;

        if (packs.containsKey(_path)) {

            //increment its version
            int currentDataVersion = Integer.valueOf(packs.get(_path).imageDataVersion);
            ++currentDataVersion;
            pack.imageDataVersion = String.valueOf(currentDataVersion);
            // Removing before putting moves the pack to the end of the order; a plain put would
            // leave it in its old position.
            packs.remove(_path);
            packs.put(_path, pack);
            // The list is rebuilt from the map, so in this branch packs that shared a key in the
            // file leave only the last one.
            stickerPacks.clear();
            for (String path : packs.keySet()) {
                stickerPacks.add(packs.get(path));
            }
        } else {
            // A new key just appends to the list as read, so the existing entries are written back
            // unchanged.
            stickerPacks.add(pack);
        }
        try {
            // FileWriter without append truncates the file, so the JSON written here replaces the
            // whole previous content.
            Writer writer = new BufferedWriter(new FileWriter(mContentFile));
            writer.write(mGson.toJson(stickerPacks));
            writer.close();

        } catch (IOException e) {
        }
    }

}
