/*
 * Decodes a 13-digit number plus a check digit from two halves of a symbol, found in a normal scan
 * of the row and in a scan with right set. For each half, retrievePair locates a four-run finder
 * window, matches it against FINDER_PATTERNS, then decodes the outside and inside data characters
 * beside it into a CheckerBoardType. Halves accumulate in leftPairs and rightPairs across calls to
 * b, so a result appears only after both halves repeat and pass checkChecksum; reset clears them.
 * Counters and error arrays are shared fields, so one instance decodes one row at a time.
 */
package app.rss;

import We.F_2;

import com.google.zxing.NotFoundException;

import id.i_2;
import id.j;
import id.k_2;

import giphy.ui.util.l_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import ud.h_2;

public final class ExpandedRssReader extends AbstractRssReader {
    /**
     * Nine four-run width patterns; the index of the first close match becomes
     * RssFinderPattern.value, which checkChecksum weighs by 9 for the left half.
     */
    public static final int[][] FINDER_PATTERNS = new int[][]{{3, 8, 2, 1}, {3, 5, 5, 1}, {3, 3, 7, 1}, {3, 1, 9, 1}, {2, 7, 4, 1}, {2, 5, 6, 1}, {2, 3, 8, 1}, {1, 5, 7, 1}, {1, 3, 9, 1}};
    /**
     * INSIDE tables are indexed by (10 - oddSum) / 2, 0 to 3, and OUTSIDE tables by (12 - evenSum)
     * / 2, 0 to 4, in decodeDataCharacter.
     */
    public static final int[] INSIDE_GSUM = new int[]{0, 336, 1036, 1516};
    public static final int[] INSIDE_ODD_SUBSET = new int[]{4, 20, 48, 81};
    public static final int[] INSIDE_ODD_WIDEST = new int[]{2, 4, 6, 8};
    public static final int[] OUTSIDE_EVEN_SUBSET = new int[]{0, 161, 961, 2015, 2715};
    public static final int[] OUTSIDE_EVEN_TOTAL_SUBSET = new int[]{1, 10, 34, 70, 126};
    public static final int[] OUTSIDE_ODD_WIDEST = new int[]{8, 6, 4, 3, 1};
    /**
     * Halves seen so far; they persist across calls to b until reset.
     */
    public final ArrayList<CheckerBoardType> leftPairs;
    public final ArrayList<CheckerBoardType> rightPairs;

    public ExpandedRssReader() {
        this.leftPairs = new ArrayList<>();
        this.rightPairs = new ArrayList<>();
    }

    /**
     * A null pair is ignored. Matching is by value only: the first entry with the same value has
     * its count raised and the new pair, finder pattern included, is dropped; otherwise the new
     * pair is appended.
     */
    public static void addOrIncrementPair(ArrayList<CheckerBoardType> pairs, CheckerBoardType newPair) {
        if (newPair != null) {
            boolean found = false;
            for (CheckerBoardType pair : pairs) {
                if (pair.value == newPair.value) {
                    pair.count++;
                    found = true;
                    break;
                }
            }
            if (!found) {
                pairs.add(newPair);
            }
        }
    }

    /**
     * Each call adds at most one left and one right half, then tries every left with count above 1
     * against every right with count above 1; the first combination in list order that passes
     * checkChecksum is returned. Otherwise it throws NotFoundException and keeps both lists for
     * the next row.
     */
    @Override
    public final i_2 b(int rowNumber, md.a_2 row, Map map) throws NotFoundException {
        addOrIncrementPair(this.leftPairs, retrievePair(row, false, rowNumber, map));
        row.e();
        addOrIncrementPair(this.rightPairs, retrievePair(row, true, rowNumber, map));
        row.e();
        for (CheckerBoardType left : this.leftPairs) {
            if (left.count > 1) {
                for (CheckerBoardType right : this.rightPairs) {
                    if (right.count > 1 && checkChecksum(left, right)) {
                        // 13 digits from both halves, then a mod-10 check digit
                        String decodeValue = String.valueOf(left.value * 4537077L + right.value);
                        StringBuilder buffer = new StringBuilder(14);
                        // Pads with leading zeros to 13 digits; the long multiply avoids int
                        // overflow. Example: left 0 and right 12345 give 0000000012345.
                        for (int i = 13 - decodeValue.length(); i > 0; i--) {
                            buffer.append('0');
                        }
                        buffer.append(decodeValue);
                        int checkDigit = 0;
                        // Even positions count triple. For 0000000012345 the sum is 3*1 + 3*3 +
                        // 3*5 + 2 + 4 = 33, so the digit is 10 - 3 = 7; a sum ending in 0 would
                        // give 10, which is mapped to 0.
                        for (int i2 = 0; i2 < 13; i2++) {
                            int digit = buffer.charAt(i2) - 48;
                            if ((i2 & 1) == 0) {
                                digit *= 3;
                            }
                            checkDigit += digit;
                        }
                        int checkDigit2 = 10 - (checkDigit % 10);
                        if (checkDigit2 == 10) {
                            checkDigit2 = 0;
                        }
                        buffer.append(checkDigit2);
                        RssFinderPattern leftPattern = left.finderPattern;
                        RssFinderPattern rightPattern = right.finderPattern;
                        // The four points are the two ends of the left finder followed by the two
                        // ends of the right finder.
                        i_2 result = new i_2(buffer.toString(), null, new k_2[]{leftPattern.resultPoints[0], leftPattern.resultPoints[1], rightPattern.resultPoints[0], rightPattern.resultPoints[1]}, id.a_2.RSS_14);
                        result.b(j.SYMBOLOGY_IDENTIFIER, "]e0");
                        return result;
                    }
                }
            }
        }
        throw NotFoundException.a();
    }

    public final CheckerBoardType retrievePair(md.a_2 row, boolean right, int rowNumber, Map map) {
        try {
            RssFinderPattern finderPattern = parseFinderPattern(row, rowNumber, right, findFinderStartEnd(row, right));
            if (map != null) {
                e9.h_2.u(map.get(id.c_2.NEED_RESULT_POINT_CALLBACK));
            }
            RssPair outside = decodeDataCharacter(row, finderPattern, true);
            RssPair inside = decodeDataCharacter(row, finderPattern, false);
            // The outside value is weighted by 1597 and the inside checksum portion by 4; e.g.
            // outside value 2 and inside value 5 give value 3199.
            return new CheckerBoardType(outside.value * 1597 + inside.value, inside.checksumPortion * 4 + outside.checksumPortion, finderPattern);
        } catch (NotFoundException e) {
            // Any NotFoundException from locating, parsing or decoding becomes null, which
            // addOrIncrementPair ignores, so a row without this half changes nothing.
            return null;
        }
    }

    /**
     * Overwrites dataCharacterCounters, evenCounts, oddCounts and both error arrays on every call,
     * so each result is built completely before the next character is decoded.
     */
    public final RssPair decodeDataCharacter(md.a_2 row, RssFinderPattern pattern, boolean outsideChar) throws NotFoundException {
        int weightCount;
        int[] counters = this.dataCharacterCounters;
        Arrays.fill(counters, 0);
        if (outsideChar) {
            h_2.f(pattern.startEnd[0], row, counters);
        } else {
            h_2.e(pattern.startEnd[1], row, counters);
            // The inside counters are reversed in place, {a, b, …, h} becoming {h, …, b, a}, so
            // both characters are read in the same element order.
            for (int i3 = 0; i3 < counters.length / 2; i3++) {
                int temp = counters[i3];
                counters[i3] = counters[(counters.length - 1) - i3];
                counters[(counters.length - 1) - i3] = temp;
            }
        }
        // Outside characters are expected to span 16 modules and inside ones 15; this count
        // divides F_2.x(counters) to give averageFromTotal.
        if (outsideChar) {
            weightCount = 16;
        } else {
            weightCount = 15;
        }
        float averageFromTotal = ((float) F_2.x(counters)) / ((float) weightCount);
        int[] oddCounts = this.oddCounts;
        int[] evenCounts = this.evenCounts;
        float[] oddRoundingErrors = this.oddRoundingErrors;
        float[] evenRoundingErrors = this.evenRoundingErrors;
        // Each run is divided by averageFromTotal, rounded half up and clamped to 1..8, and the
        // leftover goes to the error array. Example: average 2.5 and run 6 give 2.4, count 2,
        // error 0.4; run 1 gives 0.4, count 1 after clamping, error -0.6.
        for (int i = 0; i < counters.length; i++) {
            float value = ((float) counters[i]) / averageFromTotal;
            int count = (int) (0.5f + value);
            if (count < 1) {
                count = 1;
            } else if (count > 8) {
                count = 8;
            }
            int offset = i / 2;
            if ((i & 1) == 0) {
                evenCounts[offset] = count;
                evenRoundingErrors[offset] = value - ((float) count);
            } else {
                oddCounts[offset] = count;
                oddRoundingErrors[offset] = value - ((float) count);
            }
        }
        adjustOddEvenCounts(outsideChar, weightCount);
        int evenValue = 0;
        int evenSum = 0;
        // Builds a base-9 number with index 0 as the lowest digit: evenCounts {1, 2, 3, 4} give
        // ((4*9 + 3)*9 + 2)*9 + 1 = 3178.
        for (int i = evenCounts.length - 1; i >= 0; i--) {
            evenValue = (evenValue * 9) + evenCounts[i];
            evenSum += evenCounts[i];
        }
        int oddValue = 0;
        int oddSum = 0;
        for (int i = oddCounts.length - 1; i >= 0; i--) {
            oddValue = (oddValue * 9) + oddCounts[i];
            oddSum += oddCounts[i];
        }
        int checksumPortion = (oddValue * 3) + evenValue;
        if (outsideChar) {
            // Outside characters need an even evenSum from 4 to 12, else NotFoundException.
            // Example: evenSum 8 gives group 2, widest 4 for even and 5 for odd, then value =
            // evenWidestValue*34 + oddWidestValue + 961.
            if ((evenSum & 1) != 0 || evenSum > 12 || evenSum < 4) {
                throw NotFoundException.a();
            }
            int group = (12 - evenSum) / 2;
            int widest = OUTSIDE_ODD_WIDEST[group];
            int evenWidestValue = l_2.k(evenCounts, widest, false);
            int oddWidestValue = l_2.k(oddCounts, 9 - widest, true);
            int totalSubset = OUTSIDE_EVEN_TOTAL_SUBSET[group];
            int gSum = OUTSIDE_EVEN_SUBSET[group];
            return new RssPair((evenWidestValue * totalSubset) + oddWidestValue + gSum, checksumPortion);
        }
        // Inside characters apply the same rule to oddSum, 4 to 10, so group runs 0 to 3; here the
        // odd result is the one scaled by the subset size.
        if ((oddSum & 1) != 0 || oddSum > 10 || oddSum < 4) {
            throw NotFoundException.a();
        }
        int group = (10 - oddSum) / 2;
        int widest = INSIDE_ODD_WIDEST[group];
        int evenWidestValue = l_2.k(evenCounts, widest, true);
        int oddWidestValue = l_2.k(oddCounts, 9 - widest, false);
        int oddSubset = INSIDE_ODD_SUBSET[group];
        int gSum = INSIDE_GSUM[group];
        return new RssPair((oddWidestValue * oddSubset) + evenWidestValue + gSum, checksumPortion);
    }

    /**
     * Corrects the rounded counts so their totals and parities fit. Sums outside the per-kind
     * bounds mark a side for raising or lowering. Then the gap between evenSum + oddSum and
     * numModules, which must be -1, 0 or 1, and the two parities decide further changes; any
     * contradiction throws NotFoundException.
     */
    private void adjustOddEvenCounts(boolean outSideChar, int numModules) throws NotFoundException {
        boolean incrementEven;
        boolean decrementEven;
        boolean incrementOdd;
        boolean decrementOdd;
        int[] oddCounts = this.oddCounts;
        int[] evenCounts = this.evenCounts;
        float[] oddRoundingErrors = this.oddRoundingErrors;
        float[] evenRoundingErrors = this.evenRoundingErrors;
        int evenSum = F_2.x(evenCounts);
        int oddSum = F_2.x(oddCounts);
        if (outSideChar) {
            decrementEven = evenSum > 12;
            incrementEven = evenSum < 4;
            decrementOdd = oddSum > 12;
            incrementOdd = oddSum < 4;
        } else {
            decrementEven = evenSum > 11;
            incrementEven = evenSum < 5;
            decrementOdd = oddSum > 10;
            incrementOdd = oddSum < 4;
        }
        int mismatch = evenSum + oddSum - numModules;
        // evenParityBad means an odd evenSum for outside characters but an even evenSum for inside
        // ones; oddParityBad means an odd oddSum for both.
        boolean evenParityBad = (evenSum & 1) == (outSideChar ? 1 : 0);
        boolean oddParityBad = (oddSum & 1) == 1;
        // Example, inside with 15 modules: evenSum 8 and oddSum 6 give mismatch -1 with only even
        // parity bad, so the even side is raised to reach 15. With mismatch 0 and both parities
        // bad, the larger side gives one module to the smaller.
        switch (mismatch) {
            case -1:
                if (evenParityBad) {
                    if (oddParityBad) {
                        throw NotFoundException.a();
                    }
                    incrementEven = true;
                } else {
                    if (!oddParityBad) {
                        throw NotFoundException.a();
                    }
                    incrementOdd = true;
                }
                break;
            case 0:
                if (evenParityBad) {
                    if (!oddParityBad) {
                        throw NotFoundException.a();
                    }
                    if (evenSum >= oddSum) {
                        decrementEven = true;
                        incrementOdd = true;
                    } else {
                        incrementEven = true;
                        decrementOdd = true;
                    }
                } else if (oddParityBad) {
                    throw NotFoundException.a();
                }
                break;
            case 1:
                if (evenParityBad) {
                    if (oddParityBad) {
                        throw NotFoundException.a();
                    }
                    decrementEven = true;
                } else {
                    if (!oddParityBad) {
                        throw NotFoundException.a();
                    }
                    decrementOdd = true;
                }
                break;
            default:
                throw NotFoundException.a();
        }
        // The even side is raised at its largest rounding error or lowered at its smallest; being
        // flagged both ways throws.
        if (incrementEven) {
            if (decrementEven) {
                throw NotFoundException.a();
            }
            incrementMaxError(evenRoundingErrors, evenCounts);
        }
        if (decrementEven) {
            decrementMinError(evenRoundingErrors, evenCounts);
        }
        if (incrementOdd) {
            if (decrementOdd) {
                throw NotFoundException.a();
            }
            incrementMaxError(evenRoundingErrors, oddCounts);
        }
        if (decrementOdd) {
            decrementMinError(oddRoundingErrors, oddCounts);
        }
    }

    /**
     * Slides a four-run window along the row, starting at the first position where !row.a(offset)
     * equals oddPattern. When a fifth run begins, the window is tested; on success it returns
     * {start of the first run, start of the fifth}, otherwise the first two runs are dropped and
     * counting continues. Reaching the row's end throws NotFoundException.
     */
    public final int[] findFinderStartEnd(md.a_2 row, boolean oddPattern) throws NotFoundException {
        int[] counters = this.finderCounters;
        counters[0] = 0;
        counters[1] = 0;
        counters[2] = 0;
        counters[3] = 0;
        int width = row.r;
        int rowOffset = 0;
        boolean isWhite = false;
        while (rowOffset < width) {
            isWhite = !row.a(rowOffset);
            if (oddPattern == isWhite) {
                break;
            }
            rowOffset++;
        }
        int counterPosition = 0;
        int patternStart = rowOffset;
        while (rowOffset < width) {
            if (row.a(rowOffset) != isWhite) {
                counters[counterPosition] = counters[counterPosition] + 1;
            } else {
                // Example: window {5, 5, 5, 5} at patternStart 10 fails, so patternStart becomes
                // 20, the counters become {5, 5, 0, 0} and the new run is counted from 1 in slot
                // 2.
                if (counterPosition == 3) {
                    if (isPatternValid(counters)) {
                        return new int[]{patternStart, rowOffset};
                    }
                    patternStart += counters[0] + counters[1];
                    counters[0] = counters[2];
                    counters[1] = counters[3];
                    counters[2] = 0;
                    counters[3] = 0;
                    counterPosition--;
                } else {
                    counterPosition++;
                }
                counters[counterPosition] = 1;
                isWhite = !isWhite;
            }
            rowOffset++;
        }
        throw NotFoundException.a();
    }

    /**
     * Relies on finderCounters still holding the window from findFinderStartEnd. Walks left from
     * startEnd[0] until the row value matches the one at startEnd[0] to find the preceding run,
     * puts that run's width in front of the window, and returns the first FINDER_PATTERNS index
     * that h_2.d scores under 0.2, else throws.
     */
    public final RssFinderPattern parseFinderPattern(md.a_2 row, int rowNumber, boolean oddPattern, int[] startEnd) throws NotFoundException {
        boolean isWhite = row.a(startEnd[0]);
        int firstElementStart = startEnd[0] - 1;
        while (firstElementStart >= 0 && isWhite != row.a(firstElementStart)) {
            firstElementStart--;
        }
        firstElementStart++;
        int firstCounter = startEnd[0] - firstElementStart;
        int[] counters = this.finderCounters;
        // The shift drops the last run: {9, 2, 1, 1} with a preceding run of 3 becomes {3, 9, 2,
        // 1}.
        System.arraycopy(counters, 0, counters, 1, counters.length - 1);
        counters[0] = firstCounter;
        int[][] patterns = FINDER_PATTERNS;
        int numPatterns = patterns.length;
        for (int i = 0; i < numPatterns; i++) {
            if (h_2.d(counters, patterns[i], 0.45f) < 0.2f) {
                int startEndEnd = startEnd[1];
                int start;
                int end;
                // mirror the positions when scanning the reversed row
                if (oddPattern) {
                    // Example: row width 100 and raw bounds 20..35 give start 79 and end 64;
                    // startEnd keeps the raw values.
                    int lastIndex = row.r - 1;
                    end = lastIndex - startEndEnd;
                    start = lastIndex - firstElementStart;
                } else {
                    end = startEndEnd;
                    start = firstElementStart;
                }
                return new RssFinderPattern(i, start, end, rowNumber, new int[]{firstElementStart, startEndEnd});
            }
        }
        throw NotFoundException.a();
    }

    /**
     * checkValue is (right portion * 16 + left portion) mod 79; the target is left finder * 9 +
     * right finder, lowered by one above 72 and again above 8. Example: left finder 1 and right
     * finder 0 give 9, lowered to 8, so checkValue must be 8.
     */
    private static boolean checkChecksum(CheckerBoardType leftPair, CheckerBoardType rightPair) {
        int checkValue = ((rightPair.checksumPortion * 16) + leftPair.checksumPortion) % 79;
        int targetCheckValue = (leftPair.finderPattern.value * 9) + rightPair.finderPattern.value;
        if (targetCheckValue > 72) {
            targetCheckValue--;
        }
        if (targetCheckValue > 8) {
            targetCheckValue--;
        }
        return checkValue == targetCheckValue;
    }

    /**
     * Drops both accumulated half lists so the next row starts a fresh symbol.
     */
    @Override
    public final void reset() {
        this.leftPairs.clear();
        this.rightPairs.clear();
    }
}
