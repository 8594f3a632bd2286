/*
 * Converts one kind of input to another, with the kind chosen by the type passed at construction.
 * Type 0 gives a thumbnail URI, 1 a ByteBuffer, 2 a File from a file Uri, 3 a field of an r_2, 4
 * and 5 android.resource URIs keyed by numeric id, and any other type a parsed Uri string. A null
 * result means the input does not apply, and any throwable is rethrown unchanged.
 */
package app.media.uri;

import C2.n_2;

import Ce.p_2;

import H2.f_2;

import Pe.k_2;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

import app.util5.CommonUtils;

import e9.h_2;

import app.text.regex.g_2;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.List;

import media.thumbnail.ThumbnailUriSource;

import tg.r_2;

public final class UriResolver {
    public final int type;

    public UriResolver(int type) {
        this.type = type;
    }

    public final Object resolve(Object data, n_2 options) {
        try {
            switch (this.type) {
                case 0:
                    // The requested size is taken from options.d through CommonUtils.toSize.
                    return ((ThumbnailUriSource) data).getThumbnailUri(CommonUtils.toSize(options.d));
                case 1:
                    return ByteBuffer.wrap((byte[]) data);
                case 2: {
                    Uri fileUri = (Uri) data;
                    if (f_2.e(fileUri)) {
                        return null;
                    }
                    String scheme = fileUri.getScheme();
                    // Only Uris with no scheme, or whose scheme passes the k_2.a check against
                    // "file", can become Files.
                    boolean isFileScheme = scheme == null || k_2.a(scheme, "file");
                    if (isFileScheme) {
                        String path = fileUri.getPath();
                        if (g_2.h0(path == null ? "" : path, '/') && p_2.b0(fileUri.getPathSegments()) != null) {
                            if (k_2.a(fileUri.getScheme(), "file")) {
                                String filePath = fileUri.getPath();
                                return filePath != null ? new File(filePath) : null;
                            }
                            // Otherwise the whole Uri string is used as the file path.
                            return new File(fileUri.toString());
                        }
                    }
                    return null;
                }
                case 3:
                    return ((r_2) data).i;
                case 4: {
                    int intValue = ((Number) data).intValue();
                    Context context = options.a;
                    try {
                        // getResourceEntryName throws NotFoundException for an unknown id, which
                        // becomes null below.
                        if (context.getResources().getResourceEntryName(intValue) == null) {
                            return null;
                        }
                        return Uri.parse("android.resource://" + context.getPackageName() + '/' + intValue);
                    } catch (Resources.NotFoundException e) {
                        return null;
                    }
                }
                case 5: {
                    Uri resourceUri = (Uri) data;
                    if (k_2.a(resourceUri.getScheme(), "android.resource")) {
                        String authority = resourceUri.getAuthority();
                        if (authority != null && !g_2.U(authority) && resourceUri.getPathSegments().size() == 2) {
                            String packageName = resourceUri.getAuthority();
                            if (packageName == null) {
                                packageName = "";
                            }
                            Resources resources = options.a.getPackageManager()
                                    .getResourcesForApplication(packageName);
                            List<String> pathSegments = resourceUri.getPathSegments();
                            String resourceType = pathSegments.get(0);
                            // Looks the name up within the given type and package; 0 means no such
                            // resource.
                            int identifier = resources.getIdentifier(pathSegments.get(1), resourceType, packageName);
                            if (identifier == 0) {
                                String message = h_2.m(resourceUri, "Invalid android.resource URI: ");
                                throw new IllegalStateException(message);
                            }
                            return Uri.parse("android.resource://" + packageName + "/" + identifier);
                        }
                    }
                    return null;
                }
                default:
                    // Any other type treats the input as a String to parse.
                    return Uri.parse((String) data);
            }
        } catch (Throwable throwable) {
            // The original throwable reaches the caller as-is, without being wrapped.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions (such as a missing package) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
