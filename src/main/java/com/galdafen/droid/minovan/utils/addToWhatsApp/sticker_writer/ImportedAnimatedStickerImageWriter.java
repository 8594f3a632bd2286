/*
 * Turns an imported multi-frame image into an animated WebP sticker. saveImageWithPadding takes
 * the decoded frames from StickerBitmaps.frames, runs each through resizeImageWithPadding while
 * keeping its duration, and passes the list to AnimatedWebpWriter. The output goes into the folder
 * from the inherited getDir. It returns that path, or null when writing throws or the result
 * exceeds 512000 bytes.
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

public class ImportedAnimatedStickerImageWriter extends ImportedStickerImageWriter {

    public ImportedAnimatedStickerImageWriter(String name) {
        super(name);
    }

    @Override
    public String  saveImageWithPadding(Context context, Uri imageUri, int paddedSize, Bitmap.CompressFormat format) {


        // The file's frames, each with how long it shows.
        List<Pair<Bitmap, Long>> myList = StickerBitmaps.frames(new File(imageUri.getPath()).getPath());
        int count = myList.size();
        Bitmap image = null;
        List<Pair<Bitmap, Long>> animImages = new ArrayList<>();
        File cacheDir = new File(context.getCacheDir(),"frames");
        File[] children;
        try{
            // Creates the frames folder under the app cache and deletes the files already in it; a
            // null listing throws inside the try and is ignored.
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
            // The base name is the last path segment up to its first dot, so photo.v2.gif saved as
            // WEBP becomes photo.webp; a segment without a dot makes substring throw, and the
            // catch turns that into null.
            File file = new File(getDir(context), pathSegments.get(pathSegments.size() - 1).substring(0, pathSegments.get(pathSegments.size() - 1).indexOf(".")) + "." +
                    format.toString().toLowerCase());

            AnimatedWebpWriter.write(file.getPath(), animImages);

            // An oversized file stays on disk; only the null return marks it as rejected.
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
     * Returns the frame as given; context and paddedSize are not used, so frames keep their
     * decoded size.
     */
    public Bitmap resizeImageWithPadding(Context context, Bitmap imageUri, int paddedSize) {

      return imageUri;
    }

}
