/*
 * Subtype of ItemState that declares no members beyond those it inherits.
 */
package app.ads;

public interface ExtendedItemState extends ItemState {
}
