/*
 * Two panel states, OPEN and CLOSED, with ordinals 0 and 1.
 */
package app.emoji.search;

public enum PanelState {
    OPEN,
    CLOSED,
}
