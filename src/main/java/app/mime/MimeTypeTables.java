/*
 * Holds the platform MimeTypeMap singleton and a small HEIF/HEIC extension map. MimeTypeUtils
 * checks that map before it asks the platform.
 */
package app.mime;

import L7.e_2;

import android.webkit.MimeTypeMap;

import java.util.Map;

public abstract class MimeTypeTables {
    public static final MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
    public static final Map extensionMimeTypes;

    static {
        // The reverse table is built but not kept
        e_2.b("image/heif", "heif", "image/heic", "heic");
        extensionMimeTypes = e_2.b("heif", "image/heif", "heic", "image/heic");
    }
}
