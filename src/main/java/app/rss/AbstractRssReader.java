/*
 * Base for row readers that owns scratch arrays, which subclasses refill on every decode. It also
 * provides static helpers that nudge counts by their rounding errors and test a four-run finder
 * window.
 */
package app.rss;

import ud.h_2;

public abstract class AbstractRssReader extends h_2 {
    public final int[] finderCounters;
    public final int[] dataCharacterCounters;
    public final float[] evenRoundingErrors;
    public final float[] oddRoundingErrors;
    public final int[] evenCounts;
    public final int[] oddCounts;

    public AbstractRssReader() {
        super();
        finderCounters = new int[4];
        dataCharacterCounters = new int[8];
        evenRoundingErrors = new float[4];
        oddRoundingErrors = new float[4];
        // The scratch arrays are allocated once and reused for every row; evenCounts and oddCounts
        // each get half of the 8 data counters, 4 entries.
        evenCounts = new int[dataCharacterCounters.length / 2];
        oddCounts = new int[dataCharacterCounters.length / 2];
    }

    /**
     * Lowers by one the counter with the smallest error, taking the first index on ties; only the
     * first counters.length errors are looked at. Example: errors {0.1, -0.3, 0.2, -0.3} pick
     * index 1.
     */
    public static void decrementMinError(float[] errors, int[] counters) {
        int minIndex = 0;
        float minError = errors[0];
        for (int i = 1; i < counters.length; i++) {
            if (errors[i] < minError) {
                minError = errors[i];
                minIndex = i;
            }
        }
        counters[minIndex] = counters[minIndex] - 1;
    }

    /**
     * Mirror of decrementMinError: raises the counter with the largest error, first index on ties.
     */
    public static void incrementMaxError(float[] errors, int[] counters) {
        int maxIndex = 0;
        float maxError = errors[0];
        for (int i = 1; i < counters.length; i++) {
            if (errors[i] > maxError) {
                maxError = errors[i];
                maxIndex = i;
            }
        }
        counters[maxIndex] = counters[maxIndex] + 1;
    }

    /**
     * Accepts a window when the first two runs make up a share of all four within fixed bounds and
     * the widest run is under ten times the narrowest. Example: {9, 2, 1, 1} gives 11/13 = 0.846
     * and 9 < 10, so it passes; any zero run fails the second test.
     */
    public static boolean isPatternValid(int[] counters) {
        int leftWidth = counters[0] + counters[1];
        float barWidth = (float) leftWidth / ((float) (leftWidth + (counters[2] + counters[3])));
        if (barWidth < 0.7916667f || barWidth > 0.89285713f) {
            return false;
        }
        int min = Integer.MAX_VALUE;
        int max = Integer.MIN_VALUE;
        for (int i : counters) {
            if (i > max) {
                max = i;
            }
            if (i < min) {
                min = i;
            }
        }
        if (max < min * 10) {
            return true;
        }
        return false;
    }
}
