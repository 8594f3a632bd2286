package app.minovan.ui;

/**
 * Receiver of taps on the entries of a ContentSixMenus row; the landing list's category adapter
 * is the one that is set.
 */
public interface OnMenuClickListener {
}
