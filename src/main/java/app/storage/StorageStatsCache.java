/*
 * Caches StatFs objects for the data directory and the external storage directory so that they can
 * be reused rather than rebuilt. ensureInitialized uses double-checked locking: it reads the
 * volatile initialized flag without the lock, then checks it again under the ReentrantLock, so
 * only one thread resolves the directories and takes the first stats. lastRefresh records when
 * that happened on the uptime clock.
 */
package app.storage;

import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

public final class StorageStatsCache {
    public static final long CACHE_DURATION;
    public static StorageStatsCache instance;
    public volatile File dataDir;
    public volatile StatFs dataStat;
    public volatile StatFs externalStat;
    public volatile File externalDir;
    public volatile boolean initialized;
    public final ReentrantLock lock;
    public long lastRefresh;

    static {
        TimeUnit unit = TimeUnit.MINUTES;
        // Two minutes, that is 120000 ms.
        CACHE_DURATION = unit.toMillis(2L); 
    }

    public StorageStatsCache() {
        StatFs stat = null;
        this.externalStat = stat;
        this.initialized = false;
        this.lock = new ReentrantLock();
    }

    /**
     * Returns null when the file is null, missing or rejected by StatFs with
     * IllegalArgumentException. Otherwise it reuses the given StatFs through restat, or creates a
     * new one when none was passed.
     */
    public static StatFs createOrRestat(StatFs statFs, File file) {
        StatFs statFs2 = null;
        if (file != null) {
            if (file.exists()) {
                try {
                    if (statFs == null) {
                        statFs = new StatFs(file.getAbsolutePath());
                    } else {
                        statFs.restat(file.getAbsolutePath());
                    }
                    statFs2 = statFs;
                } catch (IllegalArgumentException unused) {
                    // The path cannot be queried; no stats are returned.
                } catch (Throwable th) {
                    L7.i_2.h(th);
                    throw null;
                }
            }
        }
        return statFs2;
    }

    public final void ensureInitialized() {
        if (!this.initialized) {
            this.lock.lock();
            try {
                if (!this.initialized) {
                    this.dataDir = Environment.getDataDirectory();
                    this.externalDir = Environment.getExternalStorageDirectory();
                    this.dataStat = createOrRestat(this.dataStat, this.dataDir);
                    this.externalStat = createOrRestat(this.externalStat, this.externalDir);
                    // uptimeMillis is monotonic, so wall-clock changes cannot shift this
                    // timestamp.
                    this.lastRefresh = SystemClock.uptimeMillis();
                    // Set last, after every field is written, so a thread that sees true through
                    // the volatile read also sees the directories and stats.
                    this.initialized = true;
                }
            } finally {
                this.lock.unlock();
            }
        }
    }
}
