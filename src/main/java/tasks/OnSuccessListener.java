/*
 * Callback receiving a task's result as a plain Object, through onSuccess2.
 */
package tasks;

public interface OnSuccessListener {
    void onSuccess2(Object obj);
}
