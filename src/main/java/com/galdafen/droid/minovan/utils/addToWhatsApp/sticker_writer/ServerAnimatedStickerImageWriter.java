/*
 * Turns a server sticker's multi-frame image into an animated WebP. saveImageWithPadding takes the
 * decoded frames from StickerBitmaps.frames, passes each through resizeImageWithPadding with its
 * duration, and writes them with AnimatedWebpWriter into the folder from the inherited getDir. It
 * returns the written path, or null when writing throws or the file is larger than 512000 bytes.
 */
package com.galdafen.droid.minovan.utils.addToWhatsApp.sticker_writer;

import webp.AnimatedWebpWriter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Pair;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ServerAnimatedStickerImageWriter extends ServerStickerImageWriter {

    public ServerAnimatedStickerImageWriter(String name) {
        super(name);
    }

    @Override
    public String saveImageWithPadding(Context context, Uri imageUri, int paddedSize, Bitmap.CompressFormat format) {


        // The file's frames, each with how long it shows.
        List<Pair<Bitmap, Long>> myList = StickerBitmaps.frames(new File(imageUri.getPath()).getPath());
        int count = myList.size();
        Bitmap image = null;
        List<Pair<Bitmap, Long>> animImages = new ArrayList<>();
        File cacheDir = new File(context.getCacheDir(),"frames");
        File[] children;
        try{
            // Ensures the cache frames folder exists and deletes its files; if listFiles returns
            // null the loop throws and the empty catch absorbs it.
            cacheDir.mkdir();
            children = cacheDir.listFiles();
            for (File file : children) {
                file.delete();
            }
        }
        catch (Exception e){}
        for (int i = 0; i < count; i++) {
            image = resizeImageWithPadding(context, myList.get(i).first, paddedSize);
            animImages.add(new Pair<>(image, myList.get(i).second));
        }
        myList.clear();
        List<String> pathSegments = imageUri.getPathSegments();

        try {
            // The name is cut at the first dot of the last segment, so clip.final.gif becomes
            // clip.webp for WEBP; a segment with no dot throws and ends in the null return.
            File file = new File(getDir(context), pathSegments.get(pathSegments.size() - 1).substring(0, pathSegments.get(pathSegments.size() - 1).indexOf(".")) + "." +
                    format.toString().toLowerCase());

            AnimatedWebpWriter.write(file.getPath(), animImages);

            // A file over the limit is left in the folder and only the path is withheld.
            if(file.length() > 512000L){
                return null;
            }
            else

                return file.getPath();
        } catch (Exception e) {
            e.printStackTrace();
        }


        return null;
    }

    /**
     * Hands the frame back unchanged; context and paddedSize are ignored, so frames keep the size
     * they were decoded at.
     */
    public Bitmap resizeImageWithPadding(Context context, Bitmap imageUri, int paddedSize) {

      return imageUri;
    }

}
