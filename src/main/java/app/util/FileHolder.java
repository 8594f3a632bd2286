/*
 * Shares one lazily created File built from an empty path. toFile turns a path string into a File
 * and rejects null through Kotlin's parameter check.
 */
package app.util;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public abstract class FileHolder {
  public static final Lazy lazyFile = LazyKt.lazy(() -> new File(""));

  public static final File getFile() {
    return (File) lazyFile.getValue();
  }

  public static final File toFile(String str) {
    Intrinsics.checkNotNullParameter(str, "<this>");
    return new File(str);
  }
}
