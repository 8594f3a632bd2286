package clicks;

/**
 * Host of the colour picker page that takes its clicks; ColorPickerFragment checks its context
 * for it when attached.
 */
public interface ClickListener {
}
