package app.textsticker.edit;

/**
 * Declares no methods; FontPickerFragment casts its host to it and hands the result to the
 * adapter.
 */
public interface FontPickListener {
}
