package app.util;

import Be.k_2;

import app.media.internal.LazyValueFactory;

import java.io.File;

/**
 * Holds one lazily created File and converts strings to File.
 */
public abstract class FileHolder {
  public static final k_2 lazyFile = new k_2(new LazyValueFactory(11));

  public static final File getFile() {
    return (File) lazyFile.getValue();
  }

  /**
   * Fails on a null receiver before the File is built.
   */
  public static final File toFile(String str) {
    Pe.k_2.f(str, "<this>");
    return new File(str);
  }
}
