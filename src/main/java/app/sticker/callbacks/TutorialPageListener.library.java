package app.sticker.callbacks;

import app.media.PayloadHolder;

// Library code that R8 merged into TutorialPageListener: the page listener of a dots indicator
// (PayloadHolder), which nothing on the app's path builds. Kept as it stood; not compiled.
final class TutorialPageListenerLibrary {
    public final void onPageScrolled(float positionOffset, int position) {
        // Type 0 drops scroll events. Any other type forwards them, and then host must be a
        // PayloadHolder or the cast throws.
        switch (type) {
            case 0:
                break;
            default: {
                PayloadHolder payloadHolder = (PayloadHolder) this.host;
                payloadHolder.onPageScrolled(positionOffset, position);
                break;
            }
        }
    }
}
