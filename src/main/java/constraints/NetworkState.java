/*
 * Holds four network flags as an immutable value with field-by-field equality.
 */
package constraints;

/**
 * The state of network
 */
public final class NetworkState {

    /**
     * Whether the network is connected.
     */
    public final boolean isConnected;

    /**
     * Whether the network is validated.
     */
    public final boolean isValidated;

    /**
     * Whether the network is metered.
     */
    public final boolean isMetered;

    /**
     * Whether the network is not roaming.
     */
    public final boolean isNotRoaming;

    public NetworkState(boolean isConnected, boolean isValidated, boolean isMetered, boolean isNotRoaming) {
        this.isConnected = isConnected;
        this.isValidated = isValidated;
        this.isMetered = isMetered;
        this.isNotRoaming = isNotRoaming;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof NetworkState)) return false;
        NetworkState that = (NetworkState) other;
        if (isConnected != that.isConnected) return false;
        if (isValidated != that.isValidated) return false;
        if (isMetered != that.isMetered) return false;
        return isNotRoaming == that.isNotRoaming;
    }

    @Override
    public final int hashCode() {
        // Each flag adds 1 or 0, and each step multiplies by 31. For example, all four true gives
        // 1, then 32, then 993, then 30784.
        int result = isConnected ? 1 : 0;
        result = 31 * result + (isValidated ? 1 : 0);
        result = 31 * result + (isMetered ? 1 : 0);
        result = 31 * result + (isNotRoaming ? 1 : 0);
        return result;
    }

    @Override
    public final String toString() {
        // Prints every flag by name, for example NetworkState(isConnected=true, isValidated=false,
        // isMetered=false, isNotRoaming=true).
        return "NetworkState(" +
                "isConnected=" + isConnected + ", " +
                "isValidated=" + isValidated + ", " +
                "isMetered=" + isMetered + ", " +
                "isNotRoaming=" + isNotRoaming + ')';
    }
}
