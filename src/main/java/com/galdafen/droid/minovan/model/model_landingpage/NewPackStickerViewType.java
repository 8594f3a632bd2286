/*
 * Holds one mutable int view type; the class defines constants 0 and 1 for it.
 */
package com.galdafen.droid.minovan.model.model_landingpage;

public class NewPackStickerViewType {
    public static final int GALLERY_TYPE = 0;
    public static final int STICKER_TYPE = 1;
    public int type;

    public NewPackStickerViewType(int type) {
        this.type = type;
    }
}
