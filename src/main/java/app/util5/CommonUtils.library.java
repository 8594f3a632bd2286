/*
 * Static helpers for int lists and arrays, number narrowing and parsing, lenient %s formatting,
 * index checks with descriptive messages, and signatures built from field or method descriptors,
 * alongside abstract text members that subclasses implement. The only shared state is the static
 * instance, which ensureInstance creates lazily under a lock on the class. The index checks build
 * their messages through Strings.format and badPositionIndex.
 */
package app.util5;

import app.request.ImageRequestBuilder;

import app.descriptor.FieldDescriptor;
import app.descriptor.MethodDescriptor;

import app.size.PixelSize;
import app.size.SizePair;

import app.device.DeviceStateManager;

import app.util4.NativeLibHelpers;

import app.scope.CollectionHelpers;
import app.scope.Collector2;
import app.scope.DefaultSort;
import app.scope.NameFilter;

import app.intrinsics.Intrinsics;

import android.graphics.Color;
import android.text.InputFilter;
import android.text.method.TransformationMethod;
import android.util.Size;

import app.work.FileUtils;

import app.time.TimeUnitWrapper;

import app.convert.Converters;

import app.checkerboard.CheckerConfig;

import app.dispatch2.DispatchFunction;

import app.holder2.Holder;

import app.colorconfig.ColorConfig;
import app.colorconfig.ConfigStep;

import app.action.ConfigAction;

import app.text.Strings;

import app.arrays.ArrayUtils;

import app.lambda.ListHelpers;

import app.primitives.DigitTable;
import app.primitives.RangeList;

import app.checks.DialogUtils;
import app.checks.ThumbnailHelper;

import app.signature.Signature;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import kotlin.NoWhenBranchMatchedException;

public abstract class CommonUtils {
    public static NativeLibHelpers instance;
    public static final int DEFAULT_VALUE = 0;

    /**
     * An empty argument list maps to Collections.emptyList. Otherwise the array is wrapped as a
     * RangeList spanning 0 to its length, which toIntArray later recognises.
     */
    public static List asList(int ... backingArray) {
        if (backingArray.length == 0) {
            return Collections.emptyList();
        }
        return new RangeList(0, backingArray.length, backingArray);
    }

    /**
     * The narrowing is checked by widening back: 2147483648L becomes -2147483648, so the flag
     * passed to checkRange is false, while 5L passes true.
     */
    public static int checkedCast(long value) {
        int result = (int) value;
        ThumbnailHelper.checkRange(value, "Out of range: %s", (long) result == value);
        return result;
    }

    public static final long convert(long value, TimeUnitWrapper sourceUnit, TimeUnitWrapper targetUnit) {
        Intrinsics.checkNotNullParameter(sourceUnit, "sourceUnit");
        Intrinsics.checkNotNullParameter(targetUnit, "targetUnit");
        return targetUnit.unit.convert(value, sourceUnit.unit);
    }

    /**
     * Big-endian, and only the first four bytes count, so {0, 0, 1, 2} gives 258. bytes[0] needs
     * no mask because shifting by 24 discards its sign-extension bits.
     */
    public static int bytesToInt(byte[] bytes) {
        boolean largeEnough = true;
        if (bytes.length < 4) {
            largeEnough = false;
        }
        int length = bytes.length;
        if (!largeEnough) {
            throw new IllegalArgumentException(DialogUtils.format("array too small: %s < %s", length, 4));
        }
        byte b = bytes[0];
        byte b2 = bytes[1];
        byte b3 = bytes[2];
        return ((bytes[3] & 255) << 0) | (b << 24) | ((b2 & 255) << 16) | ((b3 & 255) << 8);
    }

    public static Signature toSignature(FileUtils descriptor) {
        String signature;
        if (descriptor instanceof FieldDescriptor) {
            FieldDescriptor fieldDescriptor = (FieldDescriptor) descriptor;
            String name = fieldDescriptor.name;
            Intrinsics.checkNotNullParameter(name, "name");
            String desc = fieldDescriptor.desc;
            Intrinsics.checkNotNullParameter(desc, "desc");
            signature = name.concat(desc);
        } else {
            if (!(descriptor instanceof MethodDescriptor)) {
                throw new NoWhenBranchMatchedException();
            }
            MethodDescriptor methodDescriptor = (MethodDescriptor) descriptor;
            String name = methodDescriptor.name;
            Intrinsics.checkNotNullParameter(name, "name");
            String desc = methodDescriptor.desc;
            Intrinsics.checkNotNullParameter(desc, "desc");
            signature = name + "#" + desc;
        }
        return new Signature(signature);
    }

    public static Collection getAll(Collector2 collector, NameFilter nameFilter, int mask) {
        // bit 0 of the mask selects the default filter
        if ((mask & 1) != 0) {
            nameFilter = NameFilter.ALL;
        }
        // The sort is DefaultSort.INSTANCE whatever the mask holds; only the filter depends on it.
        DefaultSort defaultSort = DefaultSort.INSTANCE;
        CollectionHelpers.instance.getClass();
        return collector.collect(nameFilter, defaultSort);
    }

    /**
     * Double-checked: the second null test inside the lock stops a thread that waited from
     * creating a second NativeLibHelpers.
     */
    public static void ensureInstance() {
        if (instance == null) {
            synchronized (CommonUtils.class) {
                if (instance == null) {
                    instance = new NativeLibHelpers(4);
                }
            }
        }
    }

    /**
     * Clamps instead of wrapping: 3000000000L gives Integer.MAX_VALUE, where a plain cast would
     * give -1294967296.
     */
    public static int saturatedToInt(long value) {
        if (value > 2147483647L) {
            return Integer.MAX_VALUE;
        }
        if (value < -2147483648L) {
            return Integer.MIN_VALUE;
        }
        return (int) value;
    }



    public static int[] toIntArray(Collection collection) {
        // A RangeList copies only its start-to-end window of the backing array. Other collections
        // are unboxed through Number.intValue, so a Long is truncated, a null element throws
        // NullPointerException and a non-Number throws ClassCastException.
        if (collection instanceof RangeList) {
            RangeList rangeList = (RangeList) collection;
            int start = rangeList.start;
            int end = rangeList.end;
            return Arrays.copyOfRange(rangeList.array, start, end);
        }
        Object[] array = collection.toArray();
        int length = array.length;
        int[] result = new int[length];
        for (int i = 0; i < length; i++) {
            Object obj = array[i];
            result[i] = ((Number) obj).intValue();
        }
        return result;
    }

    /**
     * Returns null for empty text, a lone minus, a character whose DigitTable value falls outside
     * 0 to 9, or a value outside int range. Characters from 128 up count as non-digits.
     */
    public static Integer parseIntOrNull(String text) {
        Long parsed = null;
        if (!text.isEmpty()) {
            int start = text.charAt(0) == '-' ? 1 : 0;
            if (start != text.length()) {
                int index = start + 1;
                char first = text.charAt(start);
                byte digit = first < '\u0080' ? DigitTable.digits[first] : -1;
                if (digit >= 0 && digit < 10) {
                    // Digits are accumulated as a negative number so that Long.MIN_VALUE fits.
                    long accumulator = -digit;
                    long radix = 10;
                    // limit is the most negative accumulator that can still be multiplied by 10
                    // without passing Long.MIN_VALUE.
                    long limit = Long.MIN_VALUE / radix;
                    while (true) {
                        // Trace of -12: the accumulator goes -1, then -1*10-2 = -12, and because
                        // start is 1 it is kept as is. The text 12 reaches the same -12, which is
                        // then negated to 12.
                        if (index >= text.length()) {
                            if (start != 0) {
                                parsed = accumulator;
                            } else if (accumulator != Long.MIN_VALUE) {
                                parsed = -accumulator;
                            }
                            break;
                        }
                        char next = text.charAt(index);
                        index++;
                        byte nextDigit = next < '\u0080' ? DigitTable.digits[next] : -1;
                        if (nextDigit < 0 || nextDigit >= 10 || accumulator < limit) {
                            break;
                        }
                        long scaled = accumulator * radix;
                        if (scaled < nextDigit + Long.MIN_VALUE) {
                            break;
                        }
                        accumulator = scaled - nextDigit;
                    }
                }
            }
        }
        // Values that fit a long but not an int, such as 3000000000, also become null.
        return parsed != null && parsed.longValue() == parsed.intValue() ? Integer.valueOf(parsed.intValue()) : null;
    }


    /**
     * Each argument is replaced in the caller's array by its string. A null becomes the text null,
     * and one whose toString throws becomes a <Class@hash threw Exception> text after a WARNING
     * log.
     */
    public static String formatLenient(String template, Object... args) {
        String text;
        for (int i = 0; i < args.length; i++) {
            Object obj = args[i];
            if (obj == null) {
                text = "null";
            } else {
                try {
                    text = obj.toString();
                } catch (Exception e) {
                    String objectToString = obj.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(obj));
                    Logger.getLogger("com.google.common.base.Strings").logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString", "Exception during lenientFormat for ".concat(objectToString), (Throwable) e);
                    text = "<" + objectToString + " threw " + e.getClass().getName() + ">";
                }
            }
            args[i] = text;
        }
        StringBuilder sb = new StringBuilder((args.length * 16) + template.length());
        int argIndex = 0;
        int templateStart = 0;
        int length;
        while (true) {
            length = args.length;
            if (argIndex < length) {
                // Placeholders are matched left to right from templateStart. Once the arguments
                // run out, any further %s is copied literally, so a %s b %s with the single
                // argument 1 gives a 1 b %s.
                int placeholderIndex = template.indexOf("%s", templateStart);
                if (placeholderIndex != -1) {
                    sb.append(template, templateStart, placeholderIndex);
                    sb.append(args[argIndex]);
                    templateStart = placeholderIndex + 2;
                    argIndex++;
                } else {
                    break;
                }
            } else {
                break;
            }
        }
        sb.append(template, templateStart, template.length());
        // arguments left over without a placeholder are appended in square brackets
        if (argIndex < length) {
            // For example, a %s with 1, 2, 3 gives a 1 [2, 3].
            sb.append(" [");
            sb.append(args[argIndex]);
            for (int i = argIndex + 1; i < args.length; i++) {
                sb.append(", ");
                sb.append(args[i]);
            }
            sb.append(']');
        }
        return sb.toString();
    }

    /**
     * Valid indexes run from 0 to size-1. The negative-size check is reached only when the index
     * is not negative, so index 0 with size -1 throws IllegalArgumentException.
     */
    public static void checkElementIndex(int index, int size) {
        if (index < 0 || index >= size) {
            if (index < 0) {
                throw new IndexOutOfBoundsException(Strings.format("%s (%s) must not be negative", "index", Integer.valueOf(index)));
            }
            if (size < 0) {
                throw new IllegalArgumentException(ArrayUtils.describe(size, "negative size: "));
            }
            throw new IndexOutOfBoundsException(Strings.format("%s (%s) must be less than size (%s)", "index", Integer.valueOf(index), Integer.valueOf(size)));
        }
    }

    public static void checkPositionIndex(int index, int size) {
        // Unlike checkElementIndex, an index equal to size passes, as the position after the last
        // element.
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(badPositionIndex(index, size, "index"));
        }
    }

    public static void checkPositionIndexes(int start, int end, int size) {
        String strBadPositionIndex;
        if (start < 0 || end < start || end > size) {
            // Messages are chosen in this order: start, then end, then their ordering. So (3, 2,
            // 5) gives end index (2) must not be less than start index (3).
            if (start < 0 || start > size) {
                strBadPositionIndex = badPositionIndex(start, size, "start index");
            } else if (end < 0 || end > size) {
                strBadPositionIndex = badPositionIndex(end, size, "end index");
            } else {
                strBadPositionIndex = Strings.format("end index (%s) must not be less than start index (%s)", Integer.valueOf(end), Integer.valueOf(start));
            }
            throw new IndexOutOfBoundsException(strBadPositionIndex);
        }
    }

    /**
     * Builds the message for an index already known to be bad: index 7 with size 5 gives index (7)
     * must not be greater than size (5).
     */
    public static String badPositionIndex(int index, int size, String desc) {
        if (index < 0) {
            return Strings.format("%s (%s) must not be negative", desc, Integer.valueOf(index));
        }
        if (size < 0) {
            throw new IllegalArgumentException(ArrayUtils.describe(size, "negative size: "));
        }
        return Strings.format("%s (%s) must not be greater than size (%s)", desc, Integer.valueOf(index), Integer.valueOf(size));
    }

    public abstract InputFilter[] applyFilters(InputFilter[] inputFilterArr);

    public abstract TransformationMethod applyTransformation(TransformationMethod transformationMethod);

    public abstract boolean hasFlag(int i);

    public abstract boolean isAllCaps();

    public abstract boolean matchesValue(Object obj, boolean z);

    public abstract void reset();

    public abstract void setAllCaps(boolean z);

    public abstract void setEnabled(boolean z);
}
