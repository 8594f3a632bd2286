/*
 * Builds a WhatsApp sticker pack on a background thread and writes its description to
 * contents.json. doInBackground gets a writer from StickerImageWriterFactory for the pack's type
 * and animation flag. It produces one output file per input path and publishes a percentage after
 * each one. It then saves a 96-pixel tray icon and hands the collected paths to ContentFileParser,
 * writing the result with StickerContentFileParser. onProgressUpdate moves a progress bar on the
 * attached LoadingDialog, and onPostExecute notifies the listener; both read their listener on the
 * UI thread and skip it when unset.
 */
package com.galdafen.droid.minovan.utils.addToWhatsApp.task;

import app.minovan.ui.LoadingDialog;
import progress.ProgressListener;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

import com.galdafen.droid.minovan.R;
import com.galdafen.droid.minovan.utils.addToWhatsApp.ContentFileParser;
import com.galdafen.droid.minovan.utils.addToWhatsApp.StickerContentFileParser;
import com.galdafen.droid.minovan.utils.addToWhatsApp.StickerPack;
import com.galdafen.droid.minovan.utils.addToWhatsApp.sticker_writer.StickerImageWriter;
import com.galdafen.droid.minovan.utils.addToWhatsApp.sticker_writer.StickerImageWriterFactory;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

public class StickerJsonTask extends AsyncTask<Void, Integer, Boolean> {
    private final StickerImageWriterFactory.Type mType;
    private final List<String> mPathList;
    private final String mPackCode;
    private final String mAuthorName;
    private final String mItemName;
    private final String mThumbImage;
    /**
     * Chooses the writer class and the size limit applied to each saved sticker.
     */
    private boolean mIsAnimated;
    private long start = 0;

    public interface StickerJsonListener {
        void onStickerJsonCompleted();
    }

    private StickerJsonListener mStickerJsonListener;
    /**
     * Held weakly so the task does not keep the Context alive; doInBackground stops with false
     * once it has been collected.
     */
    private WeakReference<Context> mContext;
    private ProgressListener mProgressListener;

    public StickerJsonTask(Context context, String itemName, String authorName,
                           String packCode, StickerImageWriterFactory.Type type, String thumbImage,
                           List<String> pathList, boolean isAnimated) {
        mContext = new WeakReference<>(context);
        mItemName = itemName;
        mAuthorName = authorName;
        mPackCode = packCode;
        mType = type;
        mThumbImage = thumbImage;
        mPathList = pathList;
        mIsAnimated = isAnimated;

    }

    /**
     * Copies src to dst in 1024-byte chunks. An IOException during the copy is printed, not
     * rethrown, so the caller still records dst; only a failure to open either file reaches the
     * caller.
     */
    private  void copyFile(File src, File dst) throws IOException {
        FileInputStream in = new FileInputStream(src);
        try {
            FileOutputStream out = new FileOutputStream(dst);
            try {
                // Transfer bytes from in to out
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            } catch (IOException e) {
                e.printStackTrace();

            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        start = System.currentTimeMillis();
    }

    public void setProgressListener(ProgressListener progressListener) {
        mProgressListener = progressListener;
    }

    public void setStickerJsonListener(StickerJsonListener stickerJsonListener) {
        mStickerJsonListener = stickerJsonListener;
    }

    @Override
    public Boolean doInBackground(Void... avoid) {
        if (mContext.get() == null) {
            return false;
        }

        Context context = mContext.get();

        List<String> res = new LinkedList<>();
        // A new writer is made for each run, so its getDir empties the pack folder once before the
        // first sticker is written.
        StickerImageWriter stickerImageWriter = StickerImageWriterFactory.getStickerImageWriter(mType, mPackCode, mIsAnimated);

        boolean isAnim = mIsAnimated;

        int max = mPathList.size();

        // stepCount starts at 1 and is raised before each report, so with 4 paths the first report
        // is (int)(2 / 4f * 100) = 50.
        int stepCount = 1;
        for (String path : mPathList) {

            if(isAnim){

                File currentStickerFile = new File(path);

                int index_dot = currentStickerFile.getName().lastIndexOf('.');

                String name = currentStickerFile.getName().substring(0,index_dot);

                String extension = currentStickerFile.getName().substring(index_dot + 1);

                // Animated WebP files are copied byte for byte, without resizing or a size check;
                // other extensions fall through to the writer.
                if(extension.equalsIgnoreCase("webp")){
                    File stickerDir = stickerImageWriter.getDir(context);

                    String fileName = name + ".webp";

                    File outputFile = new File(stickerDir, fileName);

                    try {
                        copyFile(currentStickerFile, outputFile);
                        res.add(outputFile.getPath());

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    stepCount += 1;

                    int progress = (int) ((float) stepCount / max * 100);
                    publishProgress(progress);
                    continue;
                }

            }
            // Every sticker is requested with size 512 and WEBP; the animated writers do not use
            // the size.
            String imagePath = stickerImageWriter.saveImageWithPadding(context, Uri.fromFile(new File(path)), 512, Bitmap.CompressFormat.WEBP);


            if (imagePath != null) {
                File file = new File(imagePath);

                // Only readable files within the limit are kept: 512000 bytes (500 KiB) for
                // animated packs and 102400 bytes (100 KiB) for static ones. Larger files stay on
                // disk but are not listed.
                if (mIsAnimated){
                    if(file.canRead()){
                        if(file.length() <= 512000L) {
                            res.add(imagePath);

                        }

                    }

                }

                else{
                    if(file.canRead()){
                        if(file.length() <= 102400L) {
                            res.add(imagePath);

                        }
                    }

                }
            }

            stepCount += 1;

            int progress = (int) ((float) stepCount / max * 100);
            //sticker image created
            //publishing sticker json progress
            publishProgress(progress);
        }

        //saving thumbImage path
        res.add(stickerImageWriter.saveTrayImg(context, Uri.fromFile(new File(mThumbImage)), 96));

        //getting file's directory
        String imagePath =context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + File.separator + "WhatsApp Sharing";
        // contents.json lives in the WhatsApp Sharing folder, which is the parent of every Server,
        // Local and Imported pack folder.
        File dirFile = new File(imagePath);

        //ensuring this file'a directory
        try {
            dirFile.mkdirs();
        } catch (Exception e) {
        }

        //creating contents.json parser
        File postFile = new File(dirFile, "contents.json");
        // createNewFile leaves an existing file in place; a failure is printed and the write below
        // still runs.
        try {
            postFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        //creating json parser builder
        GsonBuilder gsonBuilder = new GsonBuilder();

        // Lenient mode lets Gson accept malformed JSON that strict parsing rejects.
        gsonBuilder.setLenient();
        Gson parser = gsonBuilder.create();

        //parsing info into json
        StickerContentFileParser mContentFileParser = new StickerContentFileParser(postFile, parser);

        // res holds the kept sticker paths in input order, followed by the tray path, which is
        // null when saveTrayImg failed.
        StickerPack stickerPack = ContentFileParser.parseStickers(mPackCode, mItemName, mAuthorName, res, mIsAnimated);
        if (stickerPack != null) {
            //writing json
            mContentFileParser.write(stickerPack);
            return true;
        }

        // Returns true whether or not a pack was parsed; only a collected Context yields false,
        // and onPostExecute ignores the value.
        return true;
    }

    @Override
    public void onPostExecute(Boolean success) {
        // The listener is called on success and failure alike, because success is never checked.
        super.onPostExecute(success);
        //Completing json parsing

        if (mStickerJsonListener != null) {
            mStickerJsonListener.onStickerJsonCompleted();
        }
    }

    @Override
    public void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);

        if (mProgressListener != null) {

            // mProgressListener must be a LoadingDialog holding a CircularProgressBar with id
            // CircularProgressBar; any other listener type throws ClassCastException here.
            int progress = values[0];
            CircularProgressBar circularProgressBar = (CircularProgressBar) ((LoadingDialog) mProgressListener).findViewById(R.id.CircularProgressBar);
            circularProgressBar.setProgressWithAnimation(progress);
        }
    }
}
