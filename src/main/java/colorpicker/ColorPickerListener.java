/*
 * Receives colors chosen in the picker, either as a committed change or as a preview.
 */
package colorpicker;

public interface ColorPickerListener {
	
	public void onColorChanged(int newColor);
	public void onColorPreview(int newColor);
	
}
