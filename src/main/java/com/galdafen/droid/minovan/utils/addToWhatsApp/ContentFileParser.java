package com.galdafen.droid.minovan.utils.addToWhatsApp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds the content file's entry for a pack from the files the export wrote.
 */
public final class ContentFileParser {

    private ContentFileParser() {
    }

    /**
     * paths holds the sticker files and, last, the tray image (null when it could not be saved).
     * Gives null when there is no tray image or no sticker.
     */
    public static StickerPack parseStickers(String packCode, String name, String publisher, List<String> paths, boolean animated) {
        // Checked before reading the last entry, which would throw on an empty list.
        if (paths.isEmpty()) return null;
        String tray = paths.get(paths.size() - 1);
        // A list of a single entry holds only the tray, with no sticker.
        if (tray == null || paths.size() < 2) return null;
        StickerPack pack = new StickerPack();
        pack.identifier = packCode;
        pack.name = name;
        pack.publisher = publisher;
        pack.animatedStickerPack = animated;
        File trayFile = new File(tray);
        pack.trayImageFile = trayFile.getName();
        // Only the tray's directory is kept; the stickers are named by file name alone, so they
        // must sit in that same directory.
        pack.path = trayFile.getParent();
        for (String path : paths.subList(0, paths.size() - 1)) {
            File file = new File(path);
            Sticker sticker = new Sticker(file.getName(), new ArrayList<>());
            // length() gives 0 for a file that does not exist.
            sticker.setSize(file.length());
            pack.stickers.add(sticker);
        }
        return pack;
    }
}
