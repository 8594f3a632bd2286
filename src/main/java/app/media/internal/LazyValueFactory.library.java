/*
 * Builds the starting value of a lazily initialized property, choosing it by the integer kind
 * given at construction. As a Kotlin Function0, its invoke() is meant to be called by a lazy
 * holder. Most kinds construct a new object on each call, such as an AtomicInteger, a Bundle, a
 * list, a map or a Moshi instance. Kinds 4, 5, 6 and 16 instead return whatever the named static
 * builder or default getter returns.
 */
package app.media.internal;

import lazy.LazyValue;

import app.background.PeriodicCacheTask;
import app.background.SharedLazyHolder;

import app.media.picker2.BindingFragment;

import app.picker.collection.MediaCollectionFragment;

import app.pool.ObjectPool2;

import app.util.MathUtils;

import json.AdapterFactoryWrapper;
import json.AnyAdapterFactory;
import json.MoshiBuilder;
import json.MoshiInstance;
import json.ReflectiveAdapterBuilder;

import checks.RuntimeChecks;

import compat.HandlerFactory;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import com.galdafen.droid.common.database.query.clause.params.value.EmptyValue;
import com.galdafen.droid.common.moshi.adapter.FileJsonAdapter;
import com.galdafen.droid.common.moshi.adapter.UriJsonAdapter;
import com.galdafen.droid.common.moshi.adapter.UuidJsonAdapter;
import com.galdafen.droid.picker.ui.data.config.MediaSelectionConfig;
import com.galdafen.droid.picker.ui.data.theme.MediaTheme;
import com.galdafen.droid.picker.ui.fragment.MediaFragmentCore;
import com.squareup.moshi.JsonAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

/**
 * Creates the initial value of a lazily initialized property; the kind selects which value.
 * Unused static reads below only make sure the owning class is initialized first.
 */
public final class LazyValueFactory implements Function0 {
    /**
     * Fixed at construction and read only by invoke(), so one instance always yields the same kind
     * of value.
     */
    public final int kind;

    public LazyValueFactory(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        // Kinds that call a constructor produce a distinct object on every call, so two
        // invocations of one instance never share a list, map or Bundle.
        switch (this.kind) {
            case 2:
                return new AtomicInteger(0);
            case 3:
                // Matches one hyphen, slash or space, so splitting "a-b/c d" with it gives the
                // four parts a, b, c and d.
                return Pattern.compile("[-/ ]");
            case 4:
                return EmptyValue.buildSql();
            case 5:
                return EmptyValue.buildSelectionArgs();
            case 6:
                return MediaSelectionConfig.getDefault();
            case 10:
                return new Date(0L);
            case 11:
                return new File("");
            case 12: {
                int zero = MathUtils.zero;
                return "00000000-0000-0000-0000-000000000000";
            }
            case 14:
                return new Bundle();
            case 15:
                return new Bundle();
            case 16:
                return MediaTheme.getDefault();
            case 17: {
                // The builder's factory list receives the any-type factory first and then the
                // wrapped reflective adapter, and the File, Uri and UUID adapters are added
                // through add() after them, in that order.
                MoshiBuilder moshiBuilder = new MoshiBuilder(0);
                AnyAdapterFactory anyAdapterFactory = new AnyAdapterFactory(6);
                ArrayList arrayList = moshiBuilder.factories;
                arrayList.add(anyAdapterFactory);
                JsonAdapter build = new ReflectiveAdapterBuilder(9).nullSafe();
                ArrayList arrayList2 = MoshiInstance.builtInFactories;
                // Guards the wrapper so it is never given a null adapter; a null from nullSafe()
                // fails here with IllegalArgumentException instead.
                if (build == null) {
                    throw new IllegalArgumentException("jsonAdapter == null");
                }
                arrayList.add(new AdapterFactoryWrapper(build));
                moshiBuilder.add(new FileJsonAdapter());
                moshiBuilder.add(new UriJsonAdapter());
                moshiBuilder.add(new UuidJsonAdapter());
                return new MoshiInstance(moshiBuilder);
            }
            case 18: {
                int startIndex = BindingFragment.START_INDEX;
                return new ArrayList();
            }
            case 19: {
                KProperty[] delegatedProperties = MediaFragmentCore.propertyDelegates;
                return new ArrayList();
            }
            case 20: {
                KProperty[] delegatedProperties = MediaFragmentCore.propertyDelegates;
                return new ArrayList();
            }
            case 21: {
                KProperty[] delegatedProperties = MediaFragmentCore.propertyDelegates;
                return new MutableLiveData();
            }
            case 22: {
                KProperty[] delegatedProperties = MediaFragmentCore.propertyDelegates;
                return new HashMap();
            }
            case 23: {
                KProperty[] delegatedProperties = MediaFragmentCore.propertyDelegates;
                return new HashMap();
            }
            case 24: {
                KProperty[] delegatedProperties = MediaFragmentCore.propertyDelegates;
                return new HashMap();
            }
            case 25: {
                KProperty[] delegatedProperties = MediaFragmentCore.propertyDelegates;
                return new HashMap();
            }
            case 26: {
                KProperty[] delegatedProperties = MediaFragmentCore.propertyDelegates;
                return new HashMap();
            }
            case 27:
                return new ObjectPool2(12);
            case 28: {
                int defaultFlags = MediaCollectionFragment.defaultFlags;
                return new ArrayList();
            }
            // Any kind without its own case, for example 0, 1, 7, 8, 9 or 13, falls through to a
            // new empty ArrayList, so an unlisted kind never throws.
            default:
                return new ArrayList();
        }
    }
}
