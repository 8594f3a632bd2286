/*
 * Keeps a lazily created Bundle. id is checked for null but not stored. The Bundle is built on the
 * first service.getValue() call and reused afterwards.
 */
package app.picker;

import android.os.Bundle;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.jvm.internal.Intrinsics;

public final class ServiceHolder {
    public final Lazy<Bundle> service;

    public ServiceHolder(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        this.service = LazyKt.lazy(Bundle::new);
    }
}
