/*
 * Collects unrelated helpers in one class. Static methods decode Base64 or hex text and encode
 * UTF-8 into ByteString values, copy a byte array into one, and split a class name into a
 * FunctionClassKind plus a numeric arity; they use no fields. Instances implement several callback
 * interfaces: getValue picks a flag by the kind passed to the constructor, handleError asks c_2
 * sources to run d(2) after certain v_2 link errors, getSize reads a SizedItem, then yields a
 * finished TRUE task, and both network callbacks do nothing.
 */
package app.util4;

import android.util.Log;

import app.sticker.Weigher;

import checks.Preconditions;

import com.facebook.soloader.B_2;
import com.facebook.soloader.u_2;
import com.facebook.soloader.v_2;
import com.facebook.soloader.w_2;
import com.google.android.gms.internal.measurement.G3;
import com.google.android.gms.internal.measurement.H3_2;
import com.google.android.gms.internal.measurement.J2_2;
import com.google.android.gms.internal.measurement.J3_2;
import com.google.android.gms.internal.measurement.L2_2;
import com.google.android.gms.internal.measurement.N2_2;
import com.google.android.gms.internal.measurement.a4_2;
import com.google.android.gms.internal.measurement.c4_2;
import com.google.android.gms.internal.measurement.d4_2;
import com.google.android.gms.internal.measurement.q3_2;
import com.google.android.gms.internal.measurement.s3_2;
import com.google.android.gms.internal.measurement.t3_2;

import common.ArrayUtils;
import app.lambda.TaskSource;

import encoding.Base64Table;
import encoding.ByteString;

import flags.ValueSupplier;

import functions.FunctionClassKind;
import functions.KindWithArity;

import hex.HexDigits;

import intrinsics.Intrinsics;

import java.util.Arrays;

import listeners.ListenerRegistry;

import model.SizedItem;

import names.FqName;

import network.Call;
import network.CallbackFactory;
import network.HttpResponse;

import recovery.LinkErrorHandler;

import tasks.SuccessContinuation;
import tasks.Task;

import app.text.regex.Charsets;
import app.text.regex.StringExtensions;

public final class NativeLibHelpers implements ValueSupplier, LinkErrorHandler, Weigher, CallbackFactory, SuccessContinuation {
    public static NativeLibHelpers INSTANCE;
    /**
     * Selects the flag read by getValue: 7, 10 and 11 give Booleans, 8 gives a Long, and 9 or any
     * other value gives an Integer.
     */
    public final int kind;

    public NativeLibHelpers(int i) {
        this.kind = i;
    }

    public static void broadcastToListeners(Object... observers) {
        NativeLibHelpers[] listeners = ListenerRegistry.ALL;
        // Calls getClass on each entry of ListenerRegistry.ALL, which throws NullPointerException
        // at the first null entry.
        for (NativeLibHelpers listener : listeners) {
            listener.getClass();
        }
    }

    public static void broadcastToObservers(Object... observers) {
        NativeLibHelpers[] listeners = ListenerRegistry.ALL;
        for (NativeLibHelpers listener : listeners) {
            listener.getClass();
        }
    }

    public static ByteString decodeBase64(String str) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        byte[] alphabet = Base64Table.STANDARD;
        int length = str.length();
        // Trailing '=' padding and whitespace are trimmed from the end before sizing, so "TQ==" is
        // treated as the two characters "TQ".
        while (length > 0) {
            char charAt = str.charAt(length - 1);
            if (charAt != '=' && charAt != '\n' && charAt != '\r' && charAt != ' ' && charAt != '\t') {
                break;
            }
            length--;
        }
        // Upper bound of the output at six bits per remaining character, so 8 characters give 6
        // bytes; whitespace inside the text makes it overshoot, and the array is trimmed below.
        int capacity = (int) ((length * 6L) / 8L);
        byte[] bytes = new byte[capacity];
        int outIndex = 0;
        int charCount = 0;
        int word = 0;
        for (int pos = 0; pos < length; pos++) {
            char current = str.charAt(pos);
            int bits;
            // Standard and URL-safe alphabets are both accepted: A-Z give 0-25, a-z give 26-51
            // ('a' is 97, minus 71), digits give 52-61 ('0' is 48, plus 4), '+' or '-' give 62,
            // and '/' or '_' give 63; any other character makes the result null.
            if ('A' <= current && current < '[') {
                bits = current - 'A';
            } else if ('a' <= current && current < '{') {
                bits = current - 71;
            } else if ('0' <= current && current < ':') {
                bits = current + 4;
            } else if (current == '+' || current == '-') {
                bits = 62;
            } else if (current == '/' || current == '_') {
                bits = 63;
            } else if (current == '\n' || current == '\r' || current == ' ' || current == '\t') {
                // Whitespace inside the input is skipped
                continue;
            } else {
                return null;
            }
            // Each symbol adds six bits; after every fourth one, the low 24 bits of word hold
            // three bytes, written high to low. Bits shifted past bit 23 are dropped by the byte
            // casts.
            word = (word << 6) | bits;
            charCount++;
            if (charCount % 4 == 0) {
                bytes[outIndex] = (byte) (word >> 16);
                int third = outIndex + 2;
                bytes[outIndex + 1] = (byte) (word >> 8);
                outIndex += 3;
                bytes[third] = (byte) word;
            }
        }
        // Leftover symbols after the last full group: 2 yield one byte and 3 yield two, while a
        // single one cannot fill a byte, so the whole decode returns null.
        int remainder = charCount % 4;
        if (remainder != 1) {
            if (remainder == 2) {
                // With two symbols, word holds 12 bits; shifting left 12 and then right 16 keeps
                // the top 8, so "TQ" gives 19<<6|16 = 1232, and 1232>>4 = 77.
                bytes[outIndex] = (byte) ((word << 12) >> 16);
                outIndex++;
            } else if (remainder == 3) {
                // Three symbols hold 18 bits; shifting by 6 aligns them to 24, so the top two
                // bytes are taken and the 2 leftover bits are dropped.
                int shifted = word << 6;
                int second = outIndex + 1;
                bytes[outIndex] = (byte) (shifted >> 16);
                outIndex += 2;
                bytes[second] = (byte) (shifted >> 8);
            }
            if (outIndex != capacity) {
                byte[] copyOf = Arrays.copyOf(bytes, outIndex);
                Intrinsics.checkNotNullExpressionValue(copyOf, "copyOf(...)");
                bytes = copyOf;
            }
        } else {
            bytes = null;
        }
        if (bytes != null) {
            return new ByteString(bytes);
        }
        return null;
    }

    public static ByteString decodeHex(String str) {
        // Each output byte takes two characters, the first as the high four bits: if digit returns
        // 1 and 15, the byte is (1<<4)+15 = 31. An odd length throws IllegalArgumentException.
        if (str.length() % 2 == 0) {
            int length = str.length() / 2;
            byte[] bytes = new byte[length];
            for (int index = 0; index < length; index++) {
                int charIndex = index * 2;
                bytes[index] = (byte) ((HexDigits.digit(str.charAt(charIndex + 1)) + (HexDigits.digit(str.charAt(charIndex)) << 4)) & 255);
            }
            return new ByteString(bytes);
        }
        throw new IllegalArgumentException("Unexpected hex string: ".concat(str));
    }

    public static ByteString encodeUtf8(String str) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        byte[] bytes = str.getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
        ByteString byteString = new ByteString(bytes);
        byteString.utf8 = str;
        return byteString;
    }

    public static KindWithArity parseVersionedName(String str, FqName packageFqName) {
        Intrinsics.checkNotNullParameter(packageFqName, "packageFqName");
        // Scans the FunctionClassKind values in declaration order and takes the first whose
        // package equals packageFqName and whose classNamePrefix starts the name; if none matches,
        // the result is null.
        FunctionClassKind[] values = FunctionClassKind.values();
        int length = values.length;
        int i = 0;
        while (true) {
            if (i >= length) {
                i = -1;
                break;
            }
            if (Intrinsics.areEqual(values[i].packageFqName, packageFqName) && StringExtensions.startsWith(str, values[i].classNamePrefix, false)) {
                break;
            }
            i++;
        }
        Integer num = null;
        if (i == -1) {
            return null;
        }
        FunctionClassKind functionKind = values[i];
        String substring = str.substring(functionKind.classNamePrefix.length());
        Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String).substring(startIndex)");
        // The rest of the name after the prefix must be a non-empty run of ASCII digits read as
        // decimal, so the prefix followed by "12" gives arity 12 (1*10+2); an empty or non-digit
        // suffix returns null.
        if (substring.length() != 0) {
            int suffixLength = substring.length();
            int arity = 0;
            boolean allDigits = true;
            for (int index = 0; index < suffixLength; index++) {
                int digit = substring.charAt(index) - '0';
                if (digit < 0 || digit >= 10) {
                    allDigits = false;
                    break;
                }
                arity = (arity * 10) + digit;
            }
            if (allDigits) {
                num = Integer.valueOf(arity);
            }
        }
        if (num != null) {
            return new KindWithArity(functionKind, num.intValue());
        }
        return null;
    }

    @Override // tasks.SuccessContinuation
    public Task then(Object obj) {
        return TaskSource.forResult(Boolean.TRUE);
    }

    @Override // app.sticker.Weigher
    public int getSize(Object obj) {
        // Casts to SizedItem, so any other object throws ClassCastException.
        return ((SizedItem) obj).getSize();
    }

    public static ByteString fromByteArray(byte[] bytes) {
        ByteString empty = ByteString.EMPTY;
        int length = bytes.length;
        Preconditions.checkRange(bytes.length, 0, length);
        return new ByteString(ArrayUtils.copyOfRange(bytes, 0, length));
    }

    @Override // recovery.LinkErrorHandler
    public boolean handleError(UnsatisfiedLinkError linkError, w_2[] sources) {
        if (!(linkError instanceof v_2)) {
            return false;
        }
        if (linkError instanceof u_2) {
            return false;
        }
        v_2 loaderError = (v_2) linkError;
        String message = loaderError.getMessage();
        if (message == null || (!message.contains("/app/") && !message.contains("/mnt/"))) {
            return false;
        }
        String libraryName = loaderError.g;
        StringBuilder append = new StringBuilder("Reunpacking BackupSoSources due to ").append(linkError);
        String retryNote;
        if (libraryName == null) {
            retryNote = "";
        } else {
            retryNote = ", retrying for specific library ".concat(libraryName);
        }
        Log.e("SoLoader", append.append(retryNote).toString());
        // Only sources that are c_2 are touched, each cast to B_2 and asked to run d(2). The first
        // exception is logged and ends the method with false; true is returned when every such
        // source succeeds, including when there are none.
        for (w_2 source : sources) {
            if (source instanceof com.facebook.soloader.c_2) {
                B_2 backupSource = (B_2) ((com.facebook.soloader.c_2) source);
                try {
                    StringBuilder append2 = new StringBuilder().append("Runpacking BackupSoSource ");
                    backupSource.getClass();
                    Log.e("SoLoader", append2.append("BackupSoSource").toString());
                    backupSource.d(2);
                } catch (Exception e) {
                    backupSource.getClass();
                    Log.e("SoLoader", "Encountered an exception while reunpacking BackupSoSource BackupSoSource for library " + libraryName + ": ", e);
                    return false;
                }
            }
        }
        return true;
    }

    @Override // network.CallbackFactory
    public void onFailure(Call call, Throwable th) {
    }

    @Override // network.CallbackFactory
    public void onResponse(Call call, HttpResponse httpResponse) {
    }

    @Override // flags.ValueSupplier
    public Object getValue() {
        switch (this.kind) {
            // Each branch casts the result of r.get() and calls getClass on it, which throws
            // NullPointerException if it is null, before reading a static flag; the later getClass
            // on the value does the same for a null flag.
            case 7: {
                ((c4_2) ((d4_2) a4_2.r.get())).getClass();
                Boolean value = (Boolean) c4_2.b.a();
                value.getClass();
                return value;
            }
            case 8: {
                ((N2_2) ((J2_2) L2_2.r.get())).getClass();
                Long value = (Long) N2_2.U.a();
                value.getClass();
                return value;
            }
            case 9: {
                ((N2_2) ((J2_2) L2_2.r.get())).getClass();
                // The Long flag is narrowed by an int cast, which keeps only its low 32 bits.
                return Integer.valueOf((int) ((Long) N2_2.l.a()).longValue());
            }
            case 10: {
                ((J3_2) ((G3) H3_2.r.get())).getClass();
                Boolean value = (Boolean) J3_2.b.a();
                value.getClass();
                return value;
            }
            case 11: {
                ((s3_2) ((t3_2) q3_2.r.get())).getClass();
                Boolean value = (Boolean) s3_2.a.a();
                value.getClass();
                return value;
            }
            default: {
                ((N2_2) ((J2_2) L2_2.r.get())).getClass();
                return Integer.valueOf((int) ((Long) N2_2.J.a()).longValue());
            }
        }
    }
}
