package arrays;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Random;

/**
 * List and array helpers that the app's callers share.
 */
public final class ArrayUtils {
    private static final Random RANDOM = new Random();

    private ArrayUtils() {
    }

    /** One element of a non-empty list picked at random; count is how many the caller asks for (one). */
    public static Object randomItem(int count, List list) {
        // An empty list makes nextInt(0) throw IllegalArgumentException, so the list must hold at
        // least one element.
        return list.get(RANDOM.nextInt(list.size()));
    }

    /** The element n places from the end: 1 is the last one. */
    public static Object getFromEnd(int n, List list) {
        // n must be 1 to size: 0 asks for index size and a larger n gives a negative index, both
        // out of range.
        return list.get(list.size() - n);
    }

    /** The element at index. */
    public static Object getItemAt(int index, List list) {
        return list.get(index);
    }

    /** The key of a saved page: prefix followed by the page index, for example "f2". */
    public static String concat(int index, String prefix) {
        return prefix + index;
    }

    /** Fails with message; tag names the part that reports it. */
    public static void logError(String message, String tag) {
        // Always throws, so no caller ever continues past this call.
        throw new IllegalStateException(tag + ": " + message);
    }

    public static byte[] copyOfRange(byte[] bytes, int from, int to) {
        // to is exclusive and may pass the end of bytes; the extra slots are filled with zeros.
        return Arrays.copyOfRange(bytes, from, to);
    }

    /** Takes a value that the caller only needs to read. */
    public static void consume(Object value) {
    }

    public static void checkNotNull(Object value) {
        // Throws NullPointerException when value is null.
        Objects.requireNonNull(value);
    }
}
