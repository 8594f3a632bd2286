/*
 * Holds one AudioDeviceInfo in a final field that only the constructor assigns.
 */
package app.receiver;

import android.media.AudioDeviceInfo;

public final class AudioDeviceHolder {

    public final AudioDeviceInfo device;

    public AudioDeviceHolder(AudioDeviceInfo audioDeviceInfo) {
        this.device = audioDeviceInfo;
    }
}
