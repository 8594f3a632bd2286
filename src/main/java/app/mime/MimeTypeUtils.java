/*
 * Turns a file path into a MIME type from its extension. It tries three lookups in turn: the
 * HEIF/HEIC table, then the platform map, then the local mkv/glb map.
 */
package app.mime;

import Be.g_2;

import Ce.D_2;

import Pe.k_2;

import java.util.Locale;
import java.util.Map;

public abstract class MimeTypeUtils {
    public static final Map extraMimeTypes = D_2.y(new g_2("mkv", "video/x-matroska"), new g_2("glb", "model/gltf-binary"));

    public static final String getMimeType(String path) {
        String substring;
        k_2.f(path, "path");
        int dotIndex = fg.g_2.W(path, '.', 0, 6);
        // No dot, or a dot as the last character, leaves no extension and returns null.
        if (dotIndex < 0 || dotIndex == path.length() - 1) {
            substring = null;
        } else {
            substring = path.substring(dotIndex + 1);
            k_2.e(substring, "substring(...)");
        }
        if (substring == null) {
            return null;
        }
        // Locale.US keeps the lowercase step the same on every device locale, so "PHOTO.HEIC"
        // always gives the key "heic".
        String lowerCase = substring.toLowerCase(Locale.US);
        k_2.e(lowerCase, "toLowerCase(...)");
        String byExtension = (String) MimeTypeTables.extensionMimeTypes.get(lowerCase);
        if (byExtension == null) {
            byExtension = MimeTypeTables.mimeTypeMap.getMimeTypeFromExtension(lowerCase);
        }
        // extraMimeTypes is reached only when both earlier lookups return null.
        return byExtension == null ? (String) extraMimeTypes.get(lowerCase) : byExtension;
    }
}
