/*
 * Holds one untyped MutableLiveData stream that page observers subscribe to.
 */
package app.boarding;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class BoardingViewModel extends ViewModel {
    public final MutableLiveData events = new MutableLiveData();
}
