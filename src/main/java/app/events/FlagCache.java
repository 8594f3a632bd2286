package app.events;

import java.util.List;

import util.ThreadUtils;

/**
 * Caches the value of a flag that is read from a {@link RemoteFlagSource}.
 *
 */
public final class FlagCache {

  /**
   * Guards cachedValue across every FlagCache instance, because a refresh writes every known
   * flag's value.
   */
  public static final Object staticLock = new Object();

  /**
   * Create a FlagCache.
   *
   * @param defaultValue the value that should be returned if the flag cannot be read.
   * @param flag the source the flag is read from.
   */
  public FlagCache(String property, Object defaultValue, RemoteFlagSource flag) {
    this.name = property;
    this.defaultValue = defaultValue;
    this.remoteFlag = flag;
  }

  public final String name;
  public final Object defaultValue;
  public final Object lock = new Object();
  public volatile Object cachedValue = null;
  public final RemoteFlagSource remoteFlag;

  /** Returns the given value if set, else the flag's current value, falling back to the default. */
  public final Object resolve(Object value) {
    // Empty block: it only waits for any thread holding this instance's lock and protects nothing
    // after it.
    synchronized (this.lock) {
    }

    // An explicit value always wins and skips the remote read.
    if (value != null) {
      return value;
    }

    // Without a FlagConfig instance, neither the remote flag nor the cache is read.
    if (FlagConfig.instance == null) {
      return this.defaultValue;
    }

    synchronized (staticLock) {
      // On the main thread only the cached value is used, so the main thread never does a remote
      // read; a null cache yields the default.
      if (ThreadUtils.isMainThread()) {
        return this.cachedValue == null ? this.defaultValue : this.cachedValue;
      }
    }

    // Refresh the cached value of every known flag.
    try {
      for (FlagCache flag : (List<FlagCache>) FlagDefaults.all) {
        // The refresh reads every remote flag, so it must not run on the main thread.
        if (ThreadUtils.isMainThread()) {
          throw new IllegalStateException("Refreshing flag cache must be done on a worker thread.");
        }
        Object value2 = null;
        try {
          if (flag.remoteFlag != null) {
            value2 = flag.remoteFlag.read();
          }
        } catch (IllegalStateException e) {
        }
        synchronized (staticLock) {
            flag.cachedValue = value2;
        }
      }
    } catch (SecurityException e) {
    }

    if (this.remoteFlag == null) {
      return this.defaultValue;
    }
    try {
      // The returned value comes from a fresh remote read, not from the cache just refreshed.
      return this.remoteFlag.read();
    } catch (SecurityException e) {
      return this.defaultValue;
    } catch (IllegalStateException e) {
      return this.defaultValue;
    }
  }
}
