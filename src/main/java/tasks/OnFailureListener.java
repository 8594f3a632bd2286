/*
 * One-method callback receiving an Exception; WhenAllListener counts these as failures.
 */
package tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
