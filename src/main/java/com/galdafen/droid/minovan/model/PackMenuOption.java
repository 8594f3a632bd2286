/*
 * Static holder for pack-menu state: a FontHelper dialog instance, flags telling whether an action
 * applies to a pack or to a sticker, and two string positions for picking a cover sticker and a
 * sticker to delete.
 */
package com.galdafen.droid.minovan.model;

import app.sticker.ui.FontHelper;

public class PackMenuOption {
    /**
     * Held statically until replaced, so the instance outlives whichever screen set it.
     */
    static FontHelper DIALOG_INSTANCE;
    static boolean FOR_PACK;
    static boolean FOR_STICKER;
    /**
     * Both positions start as empty strings, so the getters return non-null values unless a caller
     * sets null.
     */
    static String STICKER_POSITION = "";
    static String STICKER_POSITION_DELETE = "";

    public static void setDialogInstance(FontHelper instance){
        DIALOG_INSTANCE = instance;
    }

    public static FontHelper getDialogInstance(){
        return DIALOG_INSTANCE;
    }

    public static void setForPack(boolean b){
        FOR_PACK = b;
    }

    public static boolean isForPack(){
        return FOR_PACK;
    }

    public static void setForSticker(boolean b){
        FOR_STICKER = b;
    }

    public static boolean isForSticker(){
        return FOR_STICKER;
    }

    public static void setStickerForCover( String s){
        STICKER_POSITION = s;
    }

    public static String getStickerForCover(){
        return STICKER_POSITION;
    }

    public static void setStickerForDelete ( String s){
        STICKER_POSITION_DELETE = s;
    }

    public static String getStickerForDelete( ){
        return STICKER_POSITION_DELETE;
    }

}
