package app.util;

import Be.k_2;

import app.media.internal.LazyValueFactory;

import java.util.Date;

/**
 * Holds one lazily created Date, shared through getDate.
 */
public abstract class DateHolder {
  public static final k_2 lazyDate = new k_2(new LazyValueFactory(10));

  /**
   * Every call returns the same instance held by lazyDate.
   */
  public static final Date getDate() {
    return (Date) lazyDate.getValue();
  }
}
