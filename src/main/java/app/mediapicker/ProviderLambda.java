package app.mediapicker;

import functions.Supplier;

import palette.PlaceholderColors;

import runtime.Lambda;

public final class ProviderLambda extends Lambda implements Supplier {
    /**
     * One shared instance is used. Arity 0 because it takes no arguments.
     */
    public static final ProviderLambda instance = new ProviderLambda(0);

    @Override
    public final Object invoke() {
        // StickerTextEditor reads this once per holder and uses it as a color int.
        return PlaceholderColors.get();
    }

    public ProviderLambda(int arity) {
        super(arity);
    }
}
