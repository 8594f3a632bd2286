/*
 * Shared no-argument function returning PlaceholderColors.get(); StickerTextEditor passes it to a
 * lazy for its placeholder colour.
 */
package app.mediapicker;

import kotlin.jvm.functions.Function0;

import palette.PlaceholderColors;

import kotlin.jvm.internal.Lambda;

public final class ProviderLambda extends Lambda implements Function0 {
    public static final ProviderLambda instance = new ProviderLambda(0);

    @Override
    public final Object invoke() {
        return PlaceholderColors.get();
    }

    public ProviderLambda(int arity) {
        super(arity);
    }
}
