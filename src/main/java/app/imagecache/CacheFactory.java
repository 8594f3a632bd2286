/*
 * Builds one of two image cache layers, picked by id. Id 0 creates a memory cache and wraps it
 * with its storage. Any other id returns a process-wide disk cache. The memory budget is a
 * fraction of the app's memory class from ActivityManager, with 256 MB used when that lookup
 * fails. The disk cache is built once, under the DiskCacheHolder lock, in an image_cache directory
 * under ImageUtils.getCacheRoot, and every later call reuses it.
 */
package app.imagecache;

import app.core.Cache;
import app.core.CacheConfig;
import app.core.CacheWrapper;
import app.core.Dispatcher;
import app.core.Storage;
import app.state.ObjectHolder;

import compat.ContextCompatHelper;
import coroutine.DispatcherProvider;
import dialogs.DialogContextHolder;
import diskcache.DiskLruCache;
import diskcache.DiskLruCacheBuilder;
import files.FileUtils;
import filesystem.FileSystemProvider;
import filesystem.PathSupport;
import functions.Supplier;
import helpers.WhatsAppHelper;
import imaging.DiskCacheHolder;
import imaging.ImageUtils;
import paths.PathConverter;
import runtime.Intrinsics;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;

import com.google.android.gms.internal.measurement.E1_2;

import java.io.File;

public final class CacheFactory implements Supplier {
    public final int id;
    public final DialogContextHolder holder;

    public CacheFactory(DialogContextHolder holder, int id) {
        this.id = id;
        this.holder = holder;
    }

    @Override
    public final Object invoke() {
        Cache memoryCache;
        switch (this.id) {
            case 0:
                Context appContext = (Context) this.holder.context;
                CacheConfig config = new CacheConfig(appContext);
                Storage storage;
                // useHolder picks the storage that backs both the memory cache and the returned
                // wrapper.
                if (config.useHolder) {
                    storage = new ObjectHolder(1, (byte) 0);

                } else {
                    storage = new WhatsAppHelper(1);

                }
                // If the config is disabled or the fraction is not positive, Dispatcher(storage,
                // 0) is used instead of a sized cache.
                if (config.enabled && config.maxMemoryFraction > 0.0) {
                    // Reading the table makes sure the image utilities are initialised.
                    Bitmap.Config[] configs = ImageUtils.BITMAP_CONFIGS;
                    int memoryClass = 256;
                    try {
                        Object service = ContextCompatHelper.getSystemService(appContext, ActivityManager.class);
                        Intrinsics.checkNotNull(service);
                        ActivityManager manager = (ActivityManager) service;
                        // When the app-info flags have bit 0x100000 set, the large memory class is
                        // used, otherwise the normal one. Both are in megabytes.
                        memoryClass = (appContext.getApplicationInfo().flags & 0x100000) != 0 ? manager.getLargeMemoryClass() : manager.getMemoryClass();
                    } catch (Exception e) {
                    }
                    // Example: fraction 0.25 and memory class 256 give 0.25 × 256 × 1048576 =
                    // 67108864 bytes. The cast from double to int caps any larger product at
                    // Integer.MAX_VALUE.
                    int size = (int) (((double) config.maxMemoryFraction) * ((double) memoryClass) * 1048576.0d);
                    // A size that truncates to 0, from a very small fraction for instance, falls
                    // back to Dispatcher(storage, 0).
                    if (size > 0) {
                        memoryCache = new E1_2(size, storage);

                    } else {
                        memoryCache = new Dispatcher(storage, 0);

                    }
                } else {
                    memoryCache = new Dispatcher(storage, 0);

                }
                return new CacheWrapper(memoryCache, storage);
            default:

                break;
        }
        DiskCacheHolder lockHolder = DiskCacheHolder.INSTANCE;
        Context context = (Context) this.holder.context;
        DiskLruCache diskCache;
        // Locking on the shared holder means concurrent first calls build a single disk cache, and
        // later calls return the stored one.
        synchronized (lockHolder) {
            diskCache = DiskCacheHolder.diskCache;
            if (diskCache == null) {
                DiskLruCacheBuilder builder = new DiskLruCacheBuilder();
                builder.dispatcher = FileSystemProvider.DEFAULT;
                // The builder gets 0.02 as its fraction, a floor of 10485760 bytes (10 MiB) and a
                // ceiling of 262144000 bytes (250 MiB).
                builder.fraction = 0.02d;
                builder.minSize = 10485760L;
                builder.maxSize = 262144000L;
                builder.ioDispatcher = DispatcherProvider.IO;
                File file = FileUtils.resolve(ImageUtils.getCacheRoot(context), "image_cache");
                String separator = PathSupport.SEPARATOR;
                builder.directory = PathConverter.fromFile(file);
                diskCache = builder.build();
                DiskCacheHolder.diskCache = diskCache;
            }

        }
        return diskCache;
    }
}
