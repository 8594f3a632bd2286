/*
 * Lists three aspect-ratio choices: free style, square and four by five.
 */
package app.minovan.ui;

public enum AspectRatio {
    FREE_STYLE,
    SQUARE,
    FOUR_FIVE;

    AspectRatio() {
    }
}
