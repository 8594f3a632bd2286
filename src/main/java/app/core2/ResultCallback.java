/*
 * Receives a final result with an E1_2 value, and updates carrying two ItemHolder values, an int
 * and a list.
 */
package app.core2;

import com.google.android.gms.internal.measurement.E1_2;

import java.util.ArrayList;

public interface ResultCallback {
    void onResult(E1_2 e1, Object result);

    void onUpdate(ItemHolder glideRequest, int i, ArrayList arrayList, ItemHolder imageRequest);
}
