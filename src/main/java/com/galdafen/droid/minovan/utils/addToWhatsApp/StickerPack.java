package com.galdafen.droid.minovan.utils.addToWhatsApp;

import java.util.ArrayList;
import java.util.List;

/**
 * One sticker pack as the content file keeps it: the messenger's pack identifier (the pack code),
 * its name and publisher, the tray image's file name, the folder of its files, its image data
 * version (raised each time the pack is written again) and its stickers.
 */
public class StickerPack {
    public String identifier;
    public String name;
    public String publisher;
    public String trayImageFile;
    public String path;
    /**
     * Sent as-is in the image_data_version column; a new pack starts at "1".
     */
    public String imageDataVersion = "1";
    public boolean animatedStickerPack;
    /**
     * getStickers returns this same list, so changes to it show in the provider.
     */
    public List<Sticker> stickers = new ArrayList<>();

    public List<Sticker> getStickers() {
        return stickers;
    }
}
