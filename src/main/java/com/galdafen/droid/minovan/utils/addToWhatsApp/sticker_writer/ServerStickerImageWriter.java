/*
 * Supplies the output folder for server sticker packs: Pictures/WhatsApp Sharing/Server/<name>
 * under the app's external files directory. The saving methods come from StickerImageWriter, which
 * calls getDir for each file.
 */
package com.galdafen.droid.minovan.utils.addToWhatsApp.sticker_writer;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Used to write sticker image and tray icon to storage in preparation of adding stickers to WhatsApp.
 */
class ServerStickerImageWriter extends StickerImageWriter {

    private final String mFolderName;

    public ServerStickerImageWriter(String name) {
        mFolderName = name;
    }

    @Override
    public File getDir(Context context) {
        // The folder is created and cleared only when mDir is still null, so a single instance
        // clears it once and then keeps everything it writes.
        if (mDir == null) {
            File getDir = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).toString() + File.separator + "WhatsApp Sharing" + File.separator + "Server"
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
