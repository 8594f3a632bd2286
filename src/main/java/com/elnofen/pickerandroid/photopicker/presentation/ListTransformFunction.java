package com.elnofen.pickerandroid.photopicker.presentation;

import androidx.arch.core.util.Function;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

/**
 * Wraps a Kotlin function of the view model as a map function (kind 1) and as a consumer; accept
 * ignores mapId.
 */
public final class ListTransformFunction implements Consumer, Function {
    public final int mapId;
    public final Function1 function;

    public ListTransformFunction(Function1 permissionResult, int i) {
        this.mapId = i;
        this.function = permissionResult;
    }

    @Override // androidx.arch.core.util.Function
    public Object apply(Object obj) {
        // Kind 1 is the view model's; the paging library's kinds are in ListTransformFunction.library.java.
        return UnsplashPickerViewModel.mapValue(this.function, obj);
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(Object obj) {
        // Every instance forwards consumed values the same way, whatever its mapId.
        UnsplashPickerViewModel.consumeValue(this.function, obj);
    }
}
