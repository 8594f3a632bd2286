/*
 * Abstract Parcelable base storing a Bundle of extras in a private field.
 */
package app.picker.result;

import android.os.Bundle;
import android.os.Parcelable;

public abstract class ResultExtras implements Parcelable {
    private final Bundle extras;

    public ResultExtras(Bundle extras) {
        this.extras = extras;
    }
}
