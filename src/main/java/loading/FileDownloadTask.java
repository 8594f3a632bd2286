/*
 * Streams a URL (first argument) to a path (second argument) as an AsyncTask, then unpacks a
 * ".zip" into the folder that holds it and keeps the zip. A non-2xx response or any IOException
 * gives false, and onPostExecute passes the outcome to the optional listener on the main thread.
 */
package loading;

import android.content.Context;
import android.os.AsyncTask;

import app.clicks.SimpleActions;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Downloads a URL to a file (execute(url, path)). A ".zip" file is unpacked into its own folder
 * after the download. With a listener, stop() follows a finished download and start() a failed one
 * (the import screen then tells of low storage).
 */
public class FileDownloadTask extends AsyncTask<String, Void, Boolean> {
    public final Context context;
    public final SimpleActions listener;

    public FileDownloadTask(Context context) {
        this(context, null);
    }

    public FileDownloadTask(Context context, SimpleActions listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected Boolean doInBackground(String... args) {
        File file = new File(args[1]);
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(args[0]).openConnection();
            try {
                // Integer division keeps only 200–299: 304 / 100 is 3, so nothing is written, and
                // the finally still disconnects.
                if (connection.getResponseCode() / 100 != 2) {
                    return false;
                }
                try (InputStream in = new BufferedInputStream(connection.getInputStream());
                     OutputStream out = new FileOutputStream(file)) {
                    copy(in, out);
                }
            } finally {
                connection.disconnect();
            }
            // This runs after both streams are closed, so unzip reads the complete file.
            if (file.getName().endsWith(".zip")) {
                unzip(file, file.getParentFile());
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean done) {
        if (listener == null) {
            return;
        }
        if (done) {
            listener.stop();
        } else {
            listener.start();
        }
    }

    /** Entries whose names lead outside folder are skipped. */
    public static void unzip(File zip, File folder) throws IOException {
        // The trailing separator stops a sibling such as /data/out2 from passing the prefix test
        // for /data/out.
        String base = folder.getCanonicalPath() + File.separator;
        try (ZipInputStream in = new ZipInputStream(new java.io.FileInputStream(zip))) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File target = new File(folder, entry.getName());
                // Canonical paths resolve "..", so entry "../x" under /data/out becomes /data/x
                // and is skipped.
                if (!target.getCanonicalPath().startsWith(base)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // The parent folders are made here because a file entry can come before its folder
                // entry, or without one.
                target.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(target)) {
                    // ZipInputStream reports end of stream at the end of the current entry, so
                    // copy writes just this entry, and only out is closed here.
                    copy(in, out);
                }
            }
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
