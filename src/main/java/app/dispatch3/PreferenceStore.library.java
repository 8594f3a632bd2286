/*
 * Offers an abstract base for creating Typefaces plus static helpers: lenient message formatting,
 * null and bounds checks, copying Drawable state and callbacks, alpha scaling, and reading a
 * class's metadata annotations into a header. Subclasses supply typeface creation from a font
 * family entry or a font array. The two concrete createTypefaceFrom methods write font data to a
 * temporary file, load a Typeface from its path and delete the file. selectBestFont passes an
 * extractor to selectBest, which scores each font against the requested weight and italic bits.
 */
package app.dispatch3;

import metadata.EditorMode;
import metadata.StringDecoder;

import reflection.ClassLiterals;

import runtime.Intrinsics;

import fonts.StrokeState;

import json.JsonParser;
import json.JsonParserBuilder;

import fontresources.FontFamilyEntry;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;

import com.galdafen.droid.common.database.query.ContentResolverQuery;
import com.galdafen.droid.common.database.query.clause.params.chain.Chain;

import drawables.CallbackDrawable;
import drawables.DrawableCallbacks;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import names.MetadataNames;

import reader.EventStore;
import reader.ClassKind;
import reader.KindArgumentVisitor;

import header.ClassHeader;

import styles.AppUtils;

import media.bitmap.BitmapInfo;

import querybuilder.QueryBuilder;

import app.query.functions.ValueMapper;

import filters.LongFilter;

import uris.StickerUriParser;

import functions.ConfigAction;

import identifiers.ClassId;
import identifiers.FqName;

import mapping.ClassMapper;

import visitors.AnnotationVisitor;

import argumentvisitors.MetadataArgumentVisitor;
import argumentvisitors.SwitchVisitor;

import kotlinclass.PermissionResult;

import giphy.ui.util.CloseableUtils;

import text.Strings;

import textformat.MessageBuilder;

import annotations.HandlerFactory;

public abstract class PreferenceStore {
    public PreferenceStore() {
        new ConcurrentHashMap<>();
    }

    public PreferenceStore(int i) {}

    /**
     * Implemented by subclasses; nothing here calls it.
     */
    public abstract boolean canRenderChar(char codePoint);

    public abstract Typeface createTypeface(Context context, FontFamilyEntry privateFontFamilyEntry, Resources resources, int style);

    public abstract Typeface createTypefaceFromFonts(Context context, StrokeState[] fonts, int style);

    /**
     * Overwrites each element of the caller's args array with its string form, then replaces each
     * "%s" in order. Arguments left over are appended in brackets, so pattern "a %s b" with args
     * 1, 2, 3 gives "a 1 b [2, 3]". Placeholders left over are copied literally.
     */
    public static String formatMessage(String messagePattern, Object... args) {
        int i = 0;
        while (i < args.length) {
            Object obj = args[i];
            String str;
            if (obj == null) {
                str = "null";
            } else {
                // A throwing toString does not abort formatting: the argument becomes
                // "<ClassName@hexIdentityHash threw ExceptionClass>" and a warning is logged with
                // the exception.
                try {
                    str = obj.toString();
                } catch (Exception e) {
                    String description = Strings.concat(obj.getClass().getName(), "@", Integer.toHexString(System.identityHashCode(obj)));
                    Logger.getLogger("com.google.common.base.Strings").logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString", "Exception during lenientFormat for ".concat(description), e);
                    str = MessageBuilder.concat("<", description, " threw ", e.getClass().getName(), ">");
                }
            }
            args[i] = str;
            i++;
        }
        // Capacity guesses 16 characters per argument beyond the pattern length; the builder still
        // grows if that is too small.
        StringBuilder stringBuilder2 = new StringBuilder((messagePattern.length() + (args.length * 16)));
        int i2 = 0;
        int i3 = 0;
        while (i3 < args.length) {
            i = messagePattern.indexOf("%s", i2);
            if (i == -1) {
                break;
            }
            stringBuilder2.append(messagePattern, i2, i);
            stringBuilder2.append(args[i3]);
            i3++;
            // Skips the two characters of "%s" so the next search and the next literal copy start
            // after the placeholder.
            i2 = i + 2;
        }
        stringBuilder2.append(messagePattern, i2, messagePattern.length());
        // Runs only when the pattern had fewer placeholders than there are arguments.
        if (i3 < args.length) {
            stringBuilder2.append(" [");
            stringBuilder2.append(args[i3]);
            i = i3 + 1;
            while (i < args.length) {
                stringBuilder2.append(", ").append(args[i]);
                i++;
            }
            stringBuilder2.append(']');
        }
        return stringBuilder2.toString();
    }

    public static void requireSet(Object value, Class cls) {
        if (value == null) {
            throw new IllegalStateException(cls.getCanonicalName() + " must be set");
        }
    }

    public static void requireNonNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }

    /**
     * Checks only the upper bound. toIndex equal to size passes, and negative values are not
     * rejected here.
     */
    public static final void checkToIndex(int toIndex, int size) {
        if (toIndex > size) {
            throw new IndexOutOfBoundsException("toIndex (" + toIndex + ") is greater than size (" + size + ").");
        }
    }

    public static final void copyDrawableState(Drawable target, Drawable source) {
        // Does nothing when either drawable is null or both are the same object. The false passed
        // to setVisible asks the target not to restart its animation.
        if (source != null && target != null && target != source) {
            target.setBounds(source.getBounds());
            target.setChangingConfigurations(source.getChangingConfigurations());
            target.setLevel(source.getLevel());
            target.setVisible(source.isVisible(), false);
            target.setState(source.getState());
        }
    }

    /**
     * Scans the class's declared annotations and hands each recognised one to a visitor that fills
     * headerReader. It returns null when no usable kind and version were found, or when a
     * compatible class-like header carries no data.
     */
    public static PermissionResult readKotlinClass(Class klass) {
        Intrinsics.checkNotNullParameter(klass, "klass");
        // Every collected field starts as null or 0, so the checks after the loop can tell which
        // annotations were actually seen.
        EventStore headerReader = new EventStore();
        headerReader.metadataVersion = null;
        headerReader.extraString = null;
        headerReader.extraInt = 0;
        headerReader.data = null;
        headerReader.strings = null;
        headerReader.incompatibleData = null;
        headerReader.headerKind = null;
        headerReader.serializedIrFields = null;
        Annotation[] declaredAnnotations = klass.getDeclaredAnnotations();
        Intrinsics.checkNotNullExpressionValue(declaredAnnotations, "klass.declaredAnnotations");
        for (Annotation annotation : declaredAnnotations) {
            Intrinsics.checkNotNullExpressionValue(annotation, "annotation");
            Class annotationClass = ClassLiterals.getJavaClass(ClassLiterals.getAnnotationClass(annotation));
            ClassId classId = ClassMapper.getClassId(annotationClass);
            FqName fqName = classId.asSingleFqName();
            AnnotationVisitor visitor;
            if (fqName.equals(MetadataNames.METADATA_FQ_NAME)) {
                visitor = new MetadataArgumentVisitor(headerReader);
            } else if (fqName.equals(MetadataNames.SERIALIZED_IR_FQ_NAME)) {
                visitor = new SwitchVisitor(headerReader, 27);
            } else if (!EventStore.IGNORE_OLD_METADATA && headerReader.headerKind == null) {
                ClassKind kind = (ClassKind) EventStore.HEADER_KINDS.get(classId);
                if (kind != null) {
                    // The kind is stored before the visitor runs, so the visitor receives a reader
                    // whose kind is already set.
                    headerReader.headerKind = kind;
                    visitor = new KindArgumentVisitor(headerReader);
                } else {
                    visitor = null;
                }
            } else {
                visitor = null;
            }
            if (visitor != null) {
                HandlerFactory.processAnnotation(visitor, annotation, annotationClass);
            }
        }
        EditorMode currentVersion = EditorMode.CURRENT;
        ClassHeader classHeader;
        build: {
            if (headerReader.headerKind != null && headerReader.metadataVersion != null) {
                // Bit 8 of extraInt becomes the boolean second argument of the version.
                EditorMode version = new EditorMode(headerReader.metadataVersion, (headerReader.extraInt & 8) != 0);
                if (!version.isCompatible(currentVersion)) {
                    // An incompatible version keeps its payload in incompatibleData and clears
                    // data, and a header is still built from it.
                    headerReader.incompatibleData = headerReader.data;
                    headerReader.data = null;
                } else {
                    ClassKind kind = headerReader.headerKind;
                    // For these three kinds with a compatible version, missing data means there is
                    // nothing to describe, so no header is produced.
                    if ((kind == ClassKind.CLASS || kind == ClassKind.FILE_FACADE || kind == ClassKind.MULTIFILE_CLASS_PART)
                            && headerReader.data == null) {
                        classHeader = null;
                        break build;
                    }
                }
                String[] serializedIrFields = headerReader.serializedIrFields;
                if (serializedIrFields != null) {
                    StringDecoder.decode(serializedIrFields);
                }
                classHeader = new ClassHeader(headerReader.headerKind, version, headerReader.data, headerReader.incompatibleData,
                        headerReader.strings, headerReader.extraString, headerReader.extraInt);
            } else {
                classHeader = null;
            }
        }
        // Covers both the missing kind or version case and the empty class-like case from the
        // labelled block.
        if (classHeader == null) {
            return null;
        }
        return new PermissionResult(klass, classHeader);
    }

    // Picks the entry closest to the requested weight (bit 0: bold) and italic flag (bit 1).
    public static Object selectBest(Object[] items, int style, AppUtils styleExtractor) {
        // Bit 0 picks weight 700 over 400. For example, style 3 asks for weight 700 and italic.
        int targetWeight = (style & 1) == 0 ? 400 : 700;
        boolean italic = (style & 2) != 0;
        Object best = null;
        int bestScore = Integer.MAX_VALUE;
        for (Object item : items) {
            // Weight distance is doubled, so an italic mismatch costs 1 and never outweighs any
            // weight gap. For style 3, a weight-700 upright font scores 1 and a weight-600 italic
            // font scores 200.
            int score = Math.abs(styleExtractor.getWeight(item) - targetWeight) * 2 + (styleExtractor.isItalic(item) == italic ? 0 : 1);
            // The comparison is strict, so ties keep the earlier item. An empty array returns
            // null.
            if (best == null || bestScore > score) {
                best = item;
                bestScore = score;
            }
        }
        return best;
    }

    /**
     * Scales the alpha byte of an ARGB color by alpha/255 and keeps the RGB bits. Values outside
     * 0..255 are not checked.
     */
    public static final int applyAlpha(int color, int alpha) {
        if (alpha == 255) {
            return color;
        }
        if (alpha == 0) {
            // A zero alpha clears the alpha byte, so the result is fully transparent.
            return color & 0xffffff;
        }
        // Adding alpha>>7 maps 128..255 one step higher, so the shift by 8 approximates division
        // by 255. For example, color 0x80FF0000 with alpha 128 gives 128*129>>8 = 64, which is
        // 0x40FF0000.
        return (color & 0xffffff) | ((((color >>> 24) * (alpha + (alpha >> 7))) >> 8) << 24);
    }

    public static final void setDrawableCallback(Drawable drawable, Drawable.Callback cb, DrawableCallbacks proxy) {
        // A null drawable is ignored, and neither the callback nor the proxy is set.
        if (drawable == null) {
            return;
        }
        drawable.setCallback(cb);
        CallbackDrawable callbackDrawable;
        // Only a CallbackDrawable receives the proxy; other drawables get only the standard
        // callback.
        if (drawable instanceof CallbackDrawable) {
            callbackDrawable = (CallbackDrawable) drawable;
        } else {
            callbackDrawable = null;
        }
        if (callbackDrawable != null) {
            callbackDrawable.setCallbacks(proxy);
        }
    }

    public Typeface createTypefaceFromStream(Context context, InputStream stream) {
        File cacheFile = com.facebook.imagepipeline.nativecode.b_2.q(context);
        // A null file from q ends the call with null before any stream is read.
        if (cacheFile == null) {
            return null;
        }
        Typeface typeface;
        try {
            // When k returns false no Typeface is created and null is returned. The file is still
            // deleted.
            if (!com.facebook.imagepipeline.nativecode.b_2.k(cacheFile, stream)) {
                typeface = null;
            } else {
                typeface = Typeface.createFromFile(cacheFile.getPath());
            }
        } catch (RuntimeException e) {
            cacheFile.delete();
            return null;
        } catch (Throwable th) {
            cacheFile.delete();
            throw th;
        }
        cacheFile.delete();
        return typeface;
    }

    /**
     * Uses the same temporary-file sequence as createTypefaceFromStream, but fills the file with j
     * from the resource id.
     */
    public Typeface createTypefaceFromResource(Context context, Resources resources, int id, String path, int style) {
        File cacheFile = com.facebook.imagepipeline.nativecode.b_2.q(context);
        if (cacheFile == null) {
            return null;
        }
        Typeface typeface;
        try {
            if (!com.facebook.imagepipeline.nativecode.b_2.j(cacheFile, resources, id)) {
                typeface = null;
            } else {
                typeface = Typeface.createFromFile(cacheFile.getPath());
            }
        } catch (RuntimeException e) {
            // As in the stream variant, the temporary file is removed before returning null or
            // rethrowing.
            cacheFile.delete();
            return null;
        } catch (Throwable th) {
            cacheFile.delete();
            throw th;
        }
        cacheFile.delete();
        return typeface;
    }

    public StrokeState selectBestFont(StrokeState[] fonts, int style) {
        // The result is an element of fonts, so the cast back to StrokeState holds.
        return (StrokeState) selectBest(fonts, style, new AppUtils(4));
    }
}
