/*
 * Writes sticker images and tray icons into a folder each subclass chooses through getDir,
 * returning the written path or null. saveImageWithPadding loads a bitmap from the Uri, compresses
 * it at quality 90 in the mapped format and names it after the Uri's last segment. saveTrayImg
 * does the same but always writes PNG and falls back to a bundled default image. mDir is shared
 * with the subclasses, which fill it lazily.
 */
package com.galdafen.droid.minovan.utils.addToWhatsApp.sticker_writer;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Used to write sticker image and tray icon to storage in preparation of adding stickers to WhatsApp.
 *
 */
public abstract class StickerImageWriter {

    /**
     * The cached output folder, null until a subclass's getDir first runs.
     */
    protected File mDir;

    /**
     * Reads default_stickers/1.png from assets; if that fails, a size×size ARGB_8888 bitmap, which
     * starts fully transparent, is used.
     */
    private Bitmap getDefaultTrayImage(Context context, int size) {
        Bitmap image;
        try {
            image = StickerBitmaps.fromStream(context.getAssets().open("default_stickers/1.png"), size);
        } catch (IOException e) {
            image = Bitmap.createBitmap(size,  size, Bitmap.Config.ARGB_8888);
        }
        return image;
    }



    /**
     * JPEG and WEBP map to themselves; any other format, including PNG and null, becomes PNG.
     */
    public Bitmap.CompressFormat getFormat(Bitmap.CompressFormat format) {
        if (format == Bitmap.CompressFormat.JPEG) {
            return Bitmap.CompressFormat.JPEG;
        }
        if (format == Bitmap.CompressFormat.WEBP) {
            return Bitmap.CompressFormat.WEBP;
        }
        return Bitmap.CompressFormat.PNG;
    }
    public String saveImageWithPadding(Context context, Uri imageUri, int paddedSize, Bitmap.CompressFormat format) {

        Bitmap bitmap = StickerBitmaps.fromUri(context, imageUri, paddedSize);

        List<String> pathSegments = imageUri.getPathSegments();

        try {
            // The name keeps the last segment only up to its first dot, so a.b.png saved as JPEG
            // becomes a.jpeg.
            File file = new File(getDir(context), pathSegments.get(pathSegments.size() - 1).substring(0, pathSegments.get(pathSegments.size() - 1).indexOf(".")) + "." +
                    format.toString().toLowerCase());
            file.createNewFile();
            FileOutputStream stream = new FileOutputStream(file);



            bitmap.compress(getFormat(format), 90, stream);

            stream.flush();
            stream.close();
            return file.getPath();
        } catch (IOException e) {
            e.printStackTrace();
        }


        return null;
    }

    public abstract File getDir(Context context);

    public String saveTrayImg(Context context, Uri imageUri, int size) {
        Bitmap bitmap;
        try {
            bitmap = StickerBitmaps.fromUri(context, imageUri, size);
        } catch (Exception e) {
            // Any failure loading the chosen tray image, not only an IOException, falls back to
            // the default.
            bitmap = getDefaultTrayImage(context, size);
        }

        List<String> pathSegments = imageUri.getPathSegments();

        try {
            File file = new File(getDir(context), pathSegments.get(pathSegments.size() - 1).substring(0, pathSegments.get(pathSegments.size() - 1).indexOf(".")) + ".png");
            file.createNewFile();
            FileOutputStream stream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, stream);
            stream.flush();
            stream.close();
            return file.getPath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
