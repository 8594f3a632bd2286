/*
 * Schedules toast work by posting a DispatchTask to BuildInfo's lazily created Handler; the task
 * is built from the context, the given int, a ValueMapper made with 12 and the code 3.
 * currentToast is shared mutable state that ToastCallback and PeriodicCacheTask set back to null.
 */
package app.background;

import kotlin.Lazy;
import kotlin.LazyKt;

import android.content.Context;
import android.widget.Toast;

import app.media.internal.LazyValueFactory;
import app.query.functions.ValueMapper;

import tasks2.DispatchTask;

public abstract class ToastHelper {
    public static final Lazy handlerLazy = LazyKt.lazy(new LazyValueFactory(9));
    public static Toast currentToast = null;

    public static void showToast(Context context, int dist) {
        ValueMapper valueMapper = new ValueMapper(12);
        BuildInfo.getMainHandler().post(new DispatchTask(context, dist, valueMapper, 3));
    }
}
