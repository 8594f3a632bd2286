package app.landing3;

import adapters.ListItem;

/**
 * Marker entry for the menu row; it carries no data.
 */
public final class ListEntry implements ListItem {
}
