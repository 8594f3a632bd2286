/*
 * Empty list entry type that the menu-mode ItemListAdapter binds; it carries no data.
 */
package app.landing3;

import app.adapter.ListItem;

public final class ListEntry implements ListItem {
}
