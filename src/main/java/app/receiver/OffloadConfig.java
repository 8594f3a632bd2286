/*
 * Gathers three offload support flags, taken from an OffloadSupport, from explicit values, or all
 * set to false, and turns them into a PackClickListener or a TF. Both build methods enforce one
 * rule: the secondary and tertiary flags may be true only when the primary flag is true.
 */
package app.receiver;

import com.google.android.gms.internal.ads.TF;

import app.playback.OffloadSupport;

public final class OffloadConfig {
    public boolean primarySupported;
    public boolean secondarySupported;
    public boolean tertiarySupported;

    public OffloadConfig(OffloadSupport support) {
        // The primary flag comes from formatSupported, while the other two fields copy fields of
        // the same name.
        this.primarySupported = support.formatSupported;
        this.secondarySupported = support.secondarySupported;
        this.tertiarySupported = support.tertiarySupported;
    }

    public PackClickListener build() {
        // Example: (false, true, false) throws, while (true, false, true) and (false, false,
        // false) both pass.
        if (!this.primarySupported && (this.secondarySupported || this.tertiarySupported)) {
            throw new IllegalStateException("Secondary offload attribute fields are true but primary isFormatSupported is false");
        }
        return new PackClickListener(this);
    }

    public TF buildCompat() {
        // Same check as build, so either result type rejects an inconsistent set of flags.
        if (!this.primarySupported && (this.secondarySupported || this.tertiarySupported)) {
            throw new IllegalStateException("Secondary offload attribute fields are true but primary isFormatSupported is false");
        }
        return new TF(this);
    }

    public OffloadConfig(boolean primarySupported, boolean secondarySupported, boolean tertiarySupported) {
        this.primarySupported = primarySupported;
        this.secondarySupported = secondarySupported;
        this.tertiarySupported = tertiarySupported;
    }

    /**
     * All flags false always passes the build check.
     */
    public OffloadConfig() {
        this.primarySupported = false;
        this.secondarySupported = false;
        this.tertiarySupported = false;
    }
}
