/*
 * Abstract Parcelable layout settings for list items. Subclasses supply the item margin through
 * getItemMargin, and getItemMarginCompat turns it into a pixel value for use in layouts. The
 * constructor keeps the margin together with an extras Bundle.
 */
package com.galdafen.droid.picker.ui.data.config.layout;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.ReflectionFactory;

import reflect.KClass;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.TypedValue;

import layoutconfig.LayoutConfigCompanion;

import feedback.ToastUtils;

/**
 * Config for list item layout
 * @property itemMargin item margin. See also [getItemMarginCompat]
 */
public abstract class LayoutConfig implements Parcelable {
    public static final LayoutConfigCompanion Companion = new LayoutConfigCompanion();
    private final Integer itemMargin;
    private final Bundle extras;

    /**
     * Subclasses return the margin in pixels, or null to get the default.
     */
    public abstract Integer getItemMargin();

    /**
     * Returns the item margin clamped to zero, or 8dp converted to pixels when no margin is set.
     */
    public final int getItemMarginCompat(final Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Integer itemMargin = this.getItemMargin();
        int margin;
        // A set margin is used as it is, except that negatives become 0; for example, -4 yields 0
        // and 12 yields 12.
        if (itemMargin != null) {
            margin = itemMargin;
            if (margin < 0) {
                margin = 0;
            }
        } else {
            // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the result is 8 times the screen density;
            // at density 2.625 it is 21.0.
            float applyDimension = TypedValue.applyDimension(1, (float)8, ((Context)context).getResources().getDisplayMetrics());
            ReflectionFactory factory = Reflection.factory;
            // The conversion is picked by comparing the Kotlin class of Integer with the Kotlin
            // class of each primitive type in turn; a type that matches none of them is logged and
            // thrown.
            KClass targetType = factory.getOrCreateKotlinClass(Integer.class);
            Number number;
            if (Intrinsics.areEqual(targetType, factory.getOrCreateKotlinClass(char.class))) {
                number = (Integer) (Object) Character.valueOf((char) (int) applyDimension);
            } else if (Intrinsics.areEqual(targetType, factory.getOrCreateKotlinClass(byte.class))) {
                number = (Integer) (Object) Byte.valueOf((byte) (int) applyDimension);
            } else if (Intrinsics.areEqual(targetType, factory.getOrCreateKotlinClass(short.class))) {
                number = (Integer) (Object) Short.valueOf((short) (int) applyDimension);
            } else if (Intrinsics.areEqual(targetType, factory.getOrCreateKotlinClass(int.class))) {
                number = (int) applyDimension;
            } else if (Intrinsics.areEqual(targetType, factory.getOrCreateKotlinClass(long.class))) {
                number = (Integer) (Object) Long.valueOf((long) applyDimension);
            } else if (Intrinsics.areEqual(targetType, factory.getOrCreateKotlinClass(float.class))) {
                number = (Integer) (Object) Float.valueOf(applyDimension);
            } else {
                if (!Intrinsics.areEqual(targetType, factory.getOrCreateKotlinClass(double.class))) {
                    ToastUtils.logAndThrow(new IllegalArgumentException(Integer.class.getName().concat(" is not valid Number type.")),
                            "bcl_general");
                    // This line is reached only if logAndThrow returns; throwing null then raises
                    // a NullPointerException, so this branch never produces a number.
                    throw null;
                }
                number = (Integer) (Object) Double.valueOf(applyDimension);
            }
            // intValue truncates toward zero, so 21.0 becomes 21 and a density of 1.5 gives 12.
            margin = number.intValue();
        }

        return margin;
    }

    public LayoutConfig(Bundle extras, Integer itemMargin) {
        this.extras = extras;
        this.itemMargin = itemMargin;
    }
}
