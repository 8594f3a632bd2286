/*
 * Gives every caller the same Date at epoch millisecond 0, created lazily on the first getDate
 * call.
 */
package app.util;

import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.Date;

public abstract class DateHolder {
  public static final Lazy lazyDate = LazyKt.lazy(() -> new Date(0L));

  public static final Date getDate() {
    return (Date) lazyDate.getValue();
  }
}
