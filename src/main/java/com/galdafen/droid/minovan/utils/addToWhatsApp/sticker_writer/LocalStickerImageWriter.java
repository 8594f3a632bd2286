/*
 * Supplies the output folder for local sticker packs: Pictures/WhatsApp Sharing/Local/<name> under
 * the app's external files directory. StickerImageWriterFactory returns this class for the Local
 * type whether or not the pack is animated.
 */
package com.galdafen.droid.minovan.utils.addToWhatsApp.sticker_writer;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Used to write sticker image and tray icon to storage in preparation of adding stickers to WhatsApp.
 */
class LocalStickerImageWriter extends StickerImageWriter {

    private final String mFolderName;

    public LocalStickerImageWriter(String name) {
        mFolderName = name;
    }

    @Override
    public File getDir(Context context) {
        // The folder is emptied once, on the first call; later calls reuse mDir and leave the
        // files written since then in place.
        if (mDir == null) {
            File getDir = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).toString() + File.separator + "WhatsApp Sharing" + File.separator + "Local"
                    + File.separator + mFolderName);
            mDir = getDir;
            try {
                mDir.mkdirs();
                File[] children = mDir.listFiles();

                for (File file : children) {
                    try {
                        file.delete();
                    } catch (Exception e) {
                    }
                }
            }
            catch (Exception e){

            }
        }
        return mDir;
    }

}
