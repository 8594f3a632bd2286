/*
 * Small static helpers: gcd by recursive Euclid, e.g. gcd(12, 18) → gcd(18, 12) → gcd(12, 6) →
 * gcd(6, 0) = 6. There is also a getter for a non-null object's runtime class name and a random
 * UUID checked to be non-null.
 */
package app.util;

import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.UUID;

public abstract class MathUtils {
  public static final int zero = 0;

  static {
    // The lazy value is created but not kept.
    LazyKt.lazy(() -> "00000000-0000-0000-0000-000000000000");
  }

  public static final int gcd(int a, int b) {
    return b != 0 ? gcd(b, a % b) : a;
  }

  public static final String getClassName(Object obj) {
    Intrinsics.checkNotNullParameter(obj, "<this>");
    return obj.getClass().getName();
  }

  public static final UUID randomUUID() {
    UUID uuid = UUID.randomUUID();
    Intrinsics.checkNotNullExpressionValue(uuid, "randomUUID(...)");
    return uuid;
  }
}
