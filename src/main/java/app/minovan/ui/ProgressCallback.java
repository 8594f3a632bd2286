/*
 * Single-method callback that receives an int progress value.
 */
package app.minovan.ui;

public interface ProgressCallback {

    void onChanged(int progress);
}
