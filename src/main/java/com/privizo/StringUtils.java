package com.privizo;

import android.text.Layout;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

/**
 * StringUtils
 *
 * <li>Use this class to get Lines and construct String for view with empty lines</li>
 * <li>A View returns 0 lines until onMeasure and onLayout are done</li>
 */

public final class StringUtils {

    private StringUtils() {
    }

    /**
     * Construct String by the given view for the correct width
     *
     * @param v view
     */
    public static String constructString(TextView v) {

        StringBuilder sb = new StringBuilder();

        // Returns an empty list while the view has no layout, so the result is an empty string
        // before measure and layout.
        List<String> lines = getLines(v);

        int SIZE = lines.size();

        for (int i = 0; i < SIZE; i++) {
            String line = lines.get(i);

            // Only one leading space or newline is dropped, and a one-character line is left as it
            // is.
            if (line.length() > 1 && (line.startsWith(" ") || line.startsWith("\n")))
                line = line.substring(1);

            if (line.length() > 1 && (line.endsWith(" ") || line.endsWith("\n")))
                line = line.substring(0, line.length() - 1);

            String paddedLine = " " + line + " ";

            sb.append(line);

            // A line that already holds a newline gets no extra one; the last line never gets a
            // trailing newline.
            if (i != SIZE - 1 && !line.contains("\n"))
                sb.append("\n");

            if (i != SIZE - 1 && paddedLine.contains("\n"))

                continue;
        }

        return sb.toString();
    }


    /**
     * Returns each laid-out line from its start to its visible end, so trailing whitespace is
     * excluded. Returns an empty list if the view has not been laid out yet.
     */
    public static List<String> getLines(TextView v) {


        List<String> result = new ArrayList<>();
        Layout layout = v.getLayout();

        if (layout != null) {
            int lineCount = layout.getLineCount();
            CharSequence text = layout.getText();
            for (int i = 0; i < lineCount; i++) {
                int start = layout.getLineStart(i);
                int end = layout.getLineVisibleEnd(i);
                String line = text.subSequence(start, end).toString();
                result.add(line);
            }
        }

        return result;
    }

    /**
     * @param l  original string
     * @return the lines of the string
     */
    public static List<String> getSplittedString(String l) {

        List<String> result = new ArrayList<>();
        // Reading from a StringReader does not hit real I/O; readLine splits on \n, \r or \r\n and
        // drops the terminators.
        StringReader reader = new StringReader(l);
        BufferedReader bufferedReader = new BufferedReader(reader);
        String line ;

        try {

            while ((line = bufferedReader.readLine()) != null)
                result.add(line);

        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }


    /**
     * Nearest word
     *
     * @param arr     the char array
     * @param current the start position
     * @return index of the nearest space char at or before current position, or 0 if none
     */
    private static int nearestWordIndex(char[] arr, int current) {

        // An index at or past the end returns the array length.
        if (current >= arr.length)
            return arr.length;

        // Index 0 is never checked, so 0 is returned whether or not it holds a space.
        while (current > 0) {
            char c = arr[current];
            if (c == ' ')
                return current;

            current--;
        }

        return current;
    }
}
