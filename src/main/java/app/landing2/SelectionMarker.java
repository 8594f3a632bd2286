/*
 * Empty interface; ImageListAdapter2 keeps a field of this type.
 */
package app.landing2;

public interface SelectionMarker {
}
