/*
 * Two modes, Search and Create, with ordinals 0 and 1.
 */
package app.emoji.search;

public enum SearchOrCreateMode {
    Search,
    Create
}
