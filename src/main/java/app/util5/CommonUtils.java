/*
 * Helpers for an ImageRequestBuilder: one assembles its converters from fixed steps plus a color
 * step the caller can adjust, one sets a single checkerboard holder, and one turns a width/height
 * pair into an Android Size. Each helper first checks its receiver with Intrinsics and throws on
 * null.
 */
package app.util5;

import app.request.ImageRequestBuilder;

import app.size.PixelSize;
import app.size.SizePair;

import app.device.DeviceStateManager;

import android.graphics.Color;
import android.util.Size;

import app.convert.Converters;

import app.checkerboard.CheckerConfig;

import app.dispatch2.DispatchFunction;

import app.holder2.Holder;

import app.colorconfig.ColorConfig;
import app.colorconfig.ConfigStep;

import app.lambda.ListHelpers;

import app.checks.ThumbnailHelper;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * The gallery's image-request helpers. The library helpers that R8 merged into this class (Guava,
 * kotlin-reflect, emoji2) are in CommonUtils.library.java.
 */
public abstract class CommonUtils {

    /**
     * The default color step is set before configAction runs and read only afterwards, so the
     * converters get whatever step the action leaves on the ColorConfig; the other four parts are
     * fixed.
     */
    public static final void configure(ImageRequestBuilder imageRequestBuilder, Function1 configAction) {
        Intrinsics.checkNotNullParameter(imageRequestBuilder, "<this>");
        ColorConfig colorConfig = new ColorConfig();
        DispatchFunction firstFunction = new DispatchFunction(11);
        DispatchFunction secondFunction = new DispatchFunction(12);
        ConfigStep configStep2 = new ConfigStep(0);
        ConfigStep configStep3 = new ConfigStep(1);
        colorConfig.step = new ConfigStep(2);
        configAction.invoke(colorConfig);
        imageRequestBuilder.converters = new Converters(firstFunction, secondFunction, configStep2, configStep3, colorConfig.step);
    }

    public static final Size toSize(SizePair sizePair) {
        Intrinsics.checkNotNullParameter(sizePair, "<this>");
        DeviceStateManager deviceStateManager = sizePair.width;
        Intrinsics.checkNotNullParameter(deviceStateManager, "<this>");
        // Only PixelSize dimensions carry a pixel count and any other kind becomes 0, so a 300 px
        // width with a non-pixel height gives Size(300, 0).
        int width = deviceStateManager instanceof PixelSize ? ((PixelSize) deviceStateManager).px : 0;
        DeviceStateManager deviceStateManager2 = sizePair.height;
        Intrinsics.checkNotNullParameter(deviceStateManager2, "<this>");
        return new Size(width, deviceStateManager2 instanceof PixelSize ? ((PixelSize) deviceStateManager2).px : 0);
    }

    public static void applyDefaultTheme(ImageRequestBuilder imageRequestBuilder) {
        Intrinsics.checkNotNullParameter(imageRequestBuilder, "<this>");
        // The checkerboard is built from two fixed colors.
        CheckerConfig checkerConfig = new CheckerConfig(Color.parseColor("#C8C8C8"), Color.parseColor("#FAFAFA"));
        // Replaces any existing holders with a list that wraps one checkerboard holder.
        imageRequestBuilder.holders = ThumbnailHelper.wrapAll(ListHelpers.listOf(new Holder[]{new Holder(checkerConfig)}));
    }
}
