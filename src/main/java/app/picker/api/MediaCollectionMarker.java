/*
 * Empty interface that tags a type as a PickerType and adds no members of its own.
 */
package app.picker.api;

public interface MediaCollectionMarker extends app.picker.base.PickerType
{
}
