/*
 * Supplies the output folder for imported sticker packs: Pictures/WhatsApp Sharing/Imported/<name>
 * under the app's external files directory. The saving logic is inherited from StickerImageWriter,
 * which calls getDir for each file it writes.
 */
package com.galdafen.droid.minovan.utils.addToWhatsApp.sticker_writer;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Used to write sticker image and tray icon to storage in preparation of adding stickers to WhatsApp.
 */
class ImportedStickerImageWriter extends StickerImageWriter {

    private final String mFolderName;

    public ImportedStickerImageWriter(String name) {
        mFolderName = name;
    }

    @Override
    public File getDir(Context context) {
        // The folder is built and emptied only on the first call; later calls return the cached
        // folder, so files written through this instance survive.
        if (mDir == null) {
            File getDir = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).toString() + File.separator + "WhatsApp Sharing" + File.separator + "Imported"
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
