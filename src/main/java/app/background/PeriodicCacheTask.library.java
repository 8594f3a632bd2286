// Library code that R8 merged into PeriodicCacheTask: task 1 (Google DataTransport) and tasks 2 and 3
// (a resource pool's balancing and clean-up), moved here verbatim. It stays out of the build.
package app.background;

import android.os.Handler;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import keys.PoolKey;
import pooling.PoolEntry;
import pooling.PoolMonitor;
import pooling.PoolRegistry;
import pooling.PooledItem;
import pooling.ResourcePool;
import resources.ResourceUtils;

/**
 * Runs one of three jobs chosen by taskId; jobs 2 and 3 each end by posting
 * PoolMonitor.balanceTask or PoolMonitor.cleanupTask on the handler again, so they repeat while
 * that handler runs.
 */
final class PeriodicCacheTaskLibrary {
    public final void run() {
        switch (this.taskId) {
            case 1:
                {
                    // only reads the static field; the value is not used
                    int unused = AlarmManagerSchedulerBroadcastReceiver.a;
                    return;
                }
            case 2:
                {
                    // getAndSet(0) reads and zeroes each counter in one step, so events counted
                    // during this pass go to the next window instead of being lost.
                    float andSet = PoolMonitor.hitCount.getAndSet(0);
                    float andSet2 = PoolMonitor.missCount.getAndSet(0);
                    float andSet3 = PoolMonitor.errorCount.getAndSet(0);
                    float f2 = andSet + andSet2 + andSet3;
                    // With no events the total is zero; skipping then avoids dividing by it and
                    // leaves pendingChanges untouched for a later pass.
                    if (f2 > 0.0f) {
                        float f3 = andSet / f2;
                        ConcurrentHashMap concurrentHashMap = PoolMonitor.pendingChanges;
                        float f4 = andSet2 / f2;
                        // applies the pending changes negated or as they are, depending on the counter ratios
                        if (f4 > 0.25f || andSet3 / f2 > 0.1f) {
                            for (Map.Entry entry : (Set<Map.Entry>) concurrentHashMap.entrySet()) {
                                PoolMonitor.resize((PoolKey) entry.getKey(), -((Number) entry.getValue()).intValue());
                            }
                        } else if (f3 > 0.98f) {
                            for (Map.Entry entry2 : (Set<Map.Entry>) concurrentHashMap.entrySet()) {
                                PoolMonitor.resize((PoolKey) entry2.getKey(), ((Number) entry2.getValue()).intValue());
                            }
                        }
                        // Cleared on every path through this block, so each pending change is used
                        // at most once and one that matched neither branch is dropped.
                        concurrentHashMap.clear();
                    }
                    ((Handler) PoolMonitor.handler.getValue()).postDelayed(PoolMonitor.balanceTask, 2000L);
                    return;
                }
            case 3:
                {
                    // releases entries not used within the last ten seconds
                    long currentTimeMillis = System.currentTimeMillis() - 10000;
                    ConcurrentHashMap concurrentHashMap2 = PoolRegistry.entries;
                    Date date = new Date(currentTimeMillis);
                    synchronized (concurrentHashMap2) {
                        // Expired entries are gathered in one pass and removed in a second, both
                        // under the lock, so code synchronizing on the same map never sees it half
                        // cleaned.
                        LinkedHashMap linkedHashMap = new LinkedHashMap();
                        for (Map.Entry entry3 : (Set<Map.Entry>) concurrentHashMap2.entrySet()) {
                            if (((PoolEntry) entry3.getValue()).lastAccess.compareTo(date) < 0) {
                                linkedHashMap.put(entry3.getKey(), entry3.getValue());
                            }
                        }
                        Iterator it = linkedHashMap.entrySet().iterator();
                        while (it.hasNext()) {
                            Map.Entry entry4 = (Map.Entry) it.next();
                            ResourcePool pool = ((PoolEntry) entry4.getValue()).pool;
                            Iterator it2 = pool.items.values().iterator();
                            while (it2.hasNext()) {
                                // Each item's handle is released before the items are cleared, so
                                // the pool is emptied only after its handles are given up.
                                ResourceUtils.release(((PooledItem) it2.next()).handle);
                            }
                            pool.items.clear();
                            pool.activeIndex = -1;
                            PoolRegistry.entries.remove(entry4.getKey());
                        }
                    }
                    ((Handler) PoolMonitor.handler.getValue()).postDelayed(PoolMonitor.cleanupTask, 10000L);
                    return;
                }
        }
    }
}
