/*
 * Callbacks PurchaseConfirmDialog invokes when its confirm or cancel control is clicked.
 */
package ui.dialog;

public interface OnDialogActionListener {
    void onCancel();
    void onConfirm();
}
