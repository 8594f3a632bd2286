/*
 * Runs a paged MediaStore query for a LocalMediaFileRequest and turns cursor rows into
 * LocalMediaFile objects through subclass hooks. load forwards to queryMedia, which checks
 * permission and builds the select, where and order-by clauses from the request's collections. It
 * then runs the query and fills one page window, first with the subclass's extra files and then
 * with rows that have a positive size and belong to the requested collections' id lists.
 * Exceptions raised while building the query or reading rows come back as failed MediaResults.
 * resolveFile separately maps one row to absolute and relative paths, using a per-SDK strategy and
 * caching volume roots.
 */
package app.media2;

import androidx.core.content.ContextCompat;

import builder.QueryBuilder;

import builder.OrderByBuilder;

import app.db.query.SelectClauseBuilder;

import app.background.BuildInfo;

import app.dispatch3.PreferenceStore;

import logging.Logging;

import app.paging2.PagingLoader;

import app.util.FileHolder;

import paging.PaginateKt;

import picker.local.collection.ConfigurableLambda;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import com.galdafen.droid.common.database.query.ContentResolverQuery;
import com.galdafen.droid.common.database.query.clause.order.OrderByClause;
import com.galdafen.droid.common.database.query.clause.params.chain.Chain;
import com.galdafen.droid.common.database.query.clause.select.SelectClause;
import com.galdafen.droid.common.database.query.clause.where.WhereClause;
import com.galdafen.droid.picker.provider.collector.result.MediaResult;
import com.galdafen.droid.picker.provider.paging.data.PagingInfo;
import com.galdafen.droid.picker.provider.vendor.local.data.collection.LocalMediaCollection;
import com.galdafen.droid.picker.provider.vendor.local.data.collection.param.LocalCollectionType;
import com.galdafen.droid.picker.provider.vendor.local.data.collection.param.LocalVirtualCollection$Recent;
import com.galdafen.droid.picker.provider.vendor.local.data.collection.param.VirtualQuery;
import com.galdafen.droid.picker.provider.vendor.local.data.file.LocalMediaFile;
import com.galdafen.droid.picker.provider.vendor.local.request.file.LocalMediaFileRequest;
import com.galdafen.droid.picker.provider.vendor.local.request.file.params.LocalMediaFileOrder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

public abstract class LocalMediaFileLoader implements PagingLoader {
  /**
   * Fetched from the context on the first resolveFile call and reused afterwards. If the system
   * service is unavailable it stays null and volume lookups are skipped.
   */
  public StorageManager storageManager;
  /**
   * Maps a volume_name value to that volume's root directory and is created on first use. Only
   * non-null roots are stored, so a failed lookup is retried on the next row.
   */
  public final Lazy volumeCache = LazyKt.lazy(HashMap::new);

  /**
   * obj must be a LocalMediaFileRequest or the cast throws. The continuation is ignored and the
   * query runs synchronously on the calling thread.
   */
  @Override
  public final Object load(
      Context context, Object obj, PagingInfo pagingInfo, Continuation layoutManagerType) {
    return queryMedia(context, (LocalMediaFileRequest) obj, pagingInfo);
  }

  /**
   * Builds one file from the cursor's current row. queryMedia uses the result's getSize and
   * getMediaStoreId to decide whether the row is kept.
   */
  public abstract LocalMediaFile createMediaFile(Context context, Cursor cursor, Uri uri);

  /**
   * These files come before all cursor rows in the combined list: they add to the total count and
   * fill the earliest pages.
   */
  public abstract List getExtraFiles(Context context, LocalMediaFileRequest localMediaFileRequest);

  /**
   * Duplicate column names are dropped by toSet before the columns are added to the select.
   */
  public abstract List getProjection();

  /**
   * Checked before any query is built; false produces a failure carrying a SecurityException.
   */
  public abstract boolean hasPermission(Context context);

  /**
   * Neither returned file is ever null: whatever cannot be derived from the row falls back to new
   * File("/").
   */
  public final FileWrapper resolveFile(Context context, Cursor cursor, Uri uri) {
    StorageManager storageManager = this.storageManager;
    if (storageManager == null) {
      storageManager = ContextCompat.getSystemService(context, StorageManager.class);
      this.storageManager = storageManager;
    }
    File file = null;
    File file2;
    // On API 30+ the absolute path is rebuilt as volume root / relative_path / _display_name, e.g.
    // root /storage/emulated/0, DCIM/Camera and a.jpg give /storage/emulated/0/DCIM/Camera/a.jpg,
    // with relative DCIM/Camera/a.jpg.
    if (Build.VERSION.SDK_INT >= 30) {
      int volumeNameIndex = cursor.getColumnIndexOrThrow("volume_name");
      String volumeName = null;
      if (!cursor.isNull(volumeNameIndex)) {
        volumeName = cursor.getString(volumeNameIndex);
      }
      File directory;
      if (volumeName != null) {
        directory = (File) ((HashMap) volumeCache.getValue()).get(volumeName);
        if (directory == null) {
          StorageVolume storageVolume;
          // The volume is resolved from the uri argument, not from a per-row value, and the
          // resulting root is cached under the row's volume name.
          if (storageManager != null
              && (storageVolume = storageManager.getStorageVolume(uri)) != null) {
            directory = storageVolume.getDirectory();
          } else {
            directory = null;
          }
          if (directory != null) {
            ((HashMap) volumeCache.getValue()).put(volumeName, directory);
          }
        }
      } else {
        directory = null;
      }
      if (directory != null) {
        int displayNameIndex = cursor.getColumnIndexOrThrow("_display_name");
        String displayName;
        if (cursor.isNull(displayNameIndex)) {
          displayName = null;
        } else {
          displayName = cursor.getString(displayNameIndex);
        }
        int relativePathIndex = cursor.getColumnIndexOrThrow("relative_path");
        String relativePath;
        if (cursor.isNull(relativePathIndex)) {
          relativePath = null;
        } else {
          relativePath = cursor.getString(relativePathIndex);
        }
        // Both the name and the relative path must be non-blank. Otherwise neither file is set and
        // both fall back to "/".
        if (displayName != null
            && !StringsKt.isBlank(displayName)
            && relativePath != null
            && !StringsKt.isBlank(relativePath)) {
          file2 = new File(relativePath, displayName);
          File file3 = new File(directory, relativePath);
          file = new File(file3, displayName);
        } else {
          file2 = null;
        }
      } else {
        file2 = null;
      }
    } else if (BuildInfo.isSdkAtLeast(29)) {
      // On API 29 the absolute file is taken as-is from _data.
      int dataIndex = cursor.getColumnIndexOrThrow("_data");
      String dataPath = null;
      if (!cursor.isNull(dataIndex)) {
        dataPath = cursor.getString(dataIndex);
      }
      File file4 = dataPath != null ? FileHolder.toFile(dataPath) : null;
      int relativePathIndex = cursor.getColumnIndexOrThrow("relative_path");
      String relativePath;
      if (cursor.isNull(relativePathIndex)) {
        relativePath = null;
      } else {
        relativePath = cursor.getString(relativePathIndex);
      }
      if (relativePath != null) {
        file2 = FileHolder.toFile(relativePath);
      } else {
        file2 = null;
      }
      // The relative file gets the _data file name appended, e.g. _data /x/DCIM/a.jpg and
      // relative_path DCIM give DCIM/a.jpg. Without relative_path, file is still null here, so the
      // relative file becomes "/". Without _data, the relative file stays the bare relative_path
      // directory.
      if (file4 != null) {
        if (file2 != null) {
          String name = file4.getName();
          file = FilesKt.resolve(file2, name);
        }
        file2 = file;
      }
      file = file4;
    } else {
      // Below API 29 only _data is read, so the relative file holds the same full path as the
      // absolute one.
      int dataIndex = cursor.getColumnIndexOrThrow("_data");
      String dataPath = null;
      if (!cursor.isNull(dataIndex)) {
        dataPath = cursor.getString(dataIndex);
      }
      if (dataPath != null) {
        file = new File(dataPath);
        file2 = new File(dataPath);
      } else {
        file2 = null;
      }
    }
    if (file == null) {
      file = new File("/");
    }
    if (file2 == null) {
      file2 = new File("/");
    }
    return new FileWrapper(file, file2);
  }

  /**
   * The result's count is the cursor rows plus extras, minus rows dropped while reading, clamped
   * at 0. The list holds at most one page window of extras followed by rows.
   */
  public final MediaResult<LocalMediaFile> queryMedia(
      Context context, LocalMediaFileRequest request, PagingInfo pagingInfo) {
    try {
      if (!hasPermission(context)) {
        SecurityException securityException =
            new SecurityException("Runtime media permission is not granted!");
        return MediaResult.Companion.failure(securityException);
      }
      ContentResolverQuery resolverQuery;
      Cursor cursor;
      int count;
      int windowStartIndex;
      int endIndex;
      ArrayList mediaFiles;
      Set validFileIds;
      try {
        QueryBuilder queryBuilder = new QueryBuilder(request.getUri());
        ArrayList orderByClauses = queryBuilder.orderByClauses;
        SelectClause.Companion companion2 = SelectClause.Companion;
        companion2.getClass();
        SelectClauseBuilder selectClauseBuilder = new SelectClauseBuilder();
        Iterator columns = CollectionsKt.toSet(getProjection()).iterator();
        while (columns.hasNext()) {
          SelectClauseBuilder.addColumn(selectClauseBuilder, (String) columns.next());
        }
        // These are the columns the API 29+ branches of resolveFile read. _data is added on every
        // SDK level.
        if (BuildInfo.isSdkAtLeast(29)) {
          SelectClauseBuilder.addColumn(selectClauseBuilder, "volume_name");
          SelectClauseBuilder.addColumn(selectClauseBuilder, "_display_name");
          SelectClauseBuilder.addColumn(selectClauseBuilder, "relative_path");
        }
        SelectClauseBuilder.addColumn(selectClauseBuilder, "_data");
        SelectClause build = selectClauseBuilder.build();
        queryBuilder.selectClauses.add(build);
        if (!((Collection) request.getCollections()).isEmpty()) {
          ArrayList collectionList = new ArrayList((Collection) request.getCollections());
          ArrayList virtualCollections = new ArrayList<>();
          for (Object collection : collectionList) {
            if (((LocalMediaCollection) collection).getCollectionType()
                instanceof LocalCollectionType.Virtual) {
              virtualCollections.add(collection);
            }
          }
          // At most one virtual collection is allowed, and it cannot be combined with any other
          // collection. Past these checks, a non-empty virtual list means it is the request's only
          // collection.
          if (virtualCollections.size() > 1) {
            Logging.logAndThrow(
                new IllegalArgumentException("Multiple virtual collection is not supported!"),
                "bcl_file_picker");
            throw null;
          }
          if (!virtualCollections.isEmpty()) {
            if (collectionList.size() > 1) {
              Logging.logAndThrow(
                  new IllegalArgumentException(
                      "Combined virtual and physical collection is not supported!"),
                  "bcl_file_picker");
              throw null;
            }
          }
          if (!virtualCollections.isEmpty()) {
            LocalCollectionType collectionType =
                ((LocalMediaCollection) virtualCollections.get(0)).getCollectionType();
            if (collectionType instanceof LocalCollectionType.Physical) {
              Logging.logAndThrow(new IllegalArgumentException("Invalid collection"), "bcl_file_picker");
              throw null;
            }
            if (collectionType instanceof LocalCollectionType.Virtual) {
              VirtualQuery query =
                  ((LocalCollectionType.Virtual) collectionType).getCollection().getQuery();
              List<WhereClause.Pair> whereClause;
              List filterList;
              // A non-empty where clause from the virtual query replaces the request's where
              // clause. An empty or missing one falls back to the request's clause.
              if (query != null && (whereClause = query.getWhereClause()) != null) {
                filterList = whereClause.isEmpty() ? null : whereClause;
              } else {
                filterList = null;
              }
              if (filterList != null) {
                queryBuilder.where(filterList);
              } else {
                queryBuilder.where(request.getWhereClause());
              }
              // For virtual collections the request's own order-by is not used. Recent always
              // sorts by date_modified descending, and other virtual collections use their query's
              // order, or date_modified descending if none is given.
              boolean isRecent =
                  ((LocalCollectionType.Virtual) collectionType).getCollection()
                      instanceof LocalVirtualCollection$Recent;
              String columnName = "date_modified";
              if (isRecent) {
                OrderByBuilder orderByBuilder = new OrderByBuilder("date_modified");
                orderByBuilder.descending = true;
                orderByClauses.add(orderByBuilder.build());
              } else {
                LocalMediaFileRequest.CombinedRequest.OrderBy orderBy;
                if (query != null) {
                  orderBy = query.getOrderBy();
                } else {
                  orderBy = null;
                }
                if (orderBy != null) {
                  LocalMediaFileOrder order = orderBy.getOrder();
                  switch (order) {
                    case TITLE:
                      columnName = "title";
                      break;
                    case SIZE:
                      columnName = "_size";
                      break;
                    case ADDED_DATE:
                      columnName = "date_added";
                      break;
                    // MODIFIED_DATE keeps the initial column, date_modified.
                    case MODIFIED_DATE:
                      break;
                    default:
                      throw new NoWhenBranchMatchedException();
                  }
                  OrderByBuilder orderByBuilder = new OrderByBuilder(columnName);
                  orderByBuilder.descending = orderBy.getDescending();
                  orderByClauses.add(orderByBuilder.build());
                } else {
                  OrderByBuilder orderByBuilder = new OrderByBuilder("date_modified");
                  orderByBuilder.descending = true;
                  orderByClauses.add(orderByBuilder.build());
                }
              }
            } else {
              throw new NoWhenBranchMatchedException();
            }
          } else {
            // For physical collections the request's where and order apply, plus an AND condition
            // on _data built from the collection list.
            queryBuilder.where(request.getWhereClause());
            List<OrderByClause> orderArgs = request.getOrderByClause();
            orderByClauses.addAll((Collection) orderArgs);
            queryBuilder.where("_data", Chain.AND, new ConfigurableLambda(collectionList, 1));
          }
        } else {
          queryBuilder.where(request.getWhereClause());
          List<OrderByClause> orderArgs = request.getOrderByClause();
          orderByClauses.addAll((Collection) orderArgs);
        }
        resolverQuery = queryBuilder.build();
        ContentResolver contentResolver = context.getContentResolver();
        cursor = PreferenceStore.runQuery(contentResolver, resolverQuery);
        if (cursor == null) {
          RuntimeException runtimeException = new RuntimeException("No valid cursor found!");
          return MediaResult.Companion.failure(runtimeException);
        }
        List extraFiles = getExtraFiles(context, request);
        // count starts as all rows plus all extras and is lowered as rows are dropped in the read
        // loop.
        count = cursor.getCount() + extraFiles.size();
        if (pagingInfo != null) {
          windowStartIndex = pagingInfo.getWindowStartIndex();
        } else {
          windowStartIndex = 0;
        }
        // endIndex is the last absolute index this page may fill. For example, window start 40 and
        // page size 20 give 59, or 49 when count is 50. The upper bound is raised to
        // windowStartIndex when count is small, e.g. 0, so coerceIn never gets a maximum below its
        // minimum, which would throw.
        int lastIndex =
            (pagingInfo != null ? pagingInfo.getPageSize() - 1 : count - 1) + windowStartIndex;
        int maxIndex = count - 1;
        endIndex =
            RangesKt.coerceIn(
                lastIndex, windowStartIndex, maxIndex < windowStartIndex ? windowStartIndex : maxIndex);
        mediaFiles = new ArrayList<>();
        int pageSize;
        if (pagingInfo != null) {
          pageSize = pagingInfo.getPageSize();
        } else {
          // Without paging, everything is one page: all extras fit on page 1 and endIndex is count
          // - 1.
          pageSize = Integer.MAX_VALUE;
        }
        int page;
        if (pagingInfo != null) {
          page = pagingInfo.getPage();
        } else {
          page = 1;
        }
        int totalPages;
        // totalPages is the number of pages the extras span, at least 1, e.g. 45 extras with page
        // size 20 give (45 + 19) / 20 = 3.
        if (extraFiles.size() > pageSize) {
          totalPages = (extraFiles.size() + pageSize - 1) / pageSize;
        } else {
          totalPages = 1;
        }
        if (page <= totalPages) {
          mediaFiles.addAll((Collection) PaginateKt.paginate(page, pageSize, extraFiles));
        }
        // If the extras alone already pass endIndex, the page is full and the cursor is closed
        // without reading any rows.
        if (mediaFiles.size() + windowStartIndex > endIndex) {
          cursor.close();
          return MediaResult.Companion.success(count < 0 ? 0 : count, mediaFiles, null);
        }
        Iterable<LocalMediaCollection> collections = (Iterable) request.getCollections();
        ArrayList idLists = new ArrayList<>();
        for (LocalMediaCollection collection : collections) {
          idLists.add(collection.getMediaFileIdList());
        }
        // The allowed ids are the union of every requested collection's id list. An empty set with
        // no collections means rows are not filtered by id.
        validFileIds = CollectionsKt.toSet(CollectionsKt.flatten(idLists));
        // Collections were requested, but none of them lists an id, so no row can qualify and only
        // the extras are returned.
        if (!((Collection) request.getCollections()).isEmpty() && validFileIds.isEmpty()) {
          cursor.close();
          return MediaResult.Companion.success(count < 0 ? 0 : count, mediaFiles, null);
        }
        // Skip the rows already covered by earlier windows and the extra files.
        int skip = page <= totalPages ? 0 : windowStartIndex - extraFiles.size();
        // For example, with page size 20 and 45 extras, page 3 starts at 40, takes 5 extras and
        // reads from row 0. Page 4 starts at 60 and skips 60 - 45 = 15 raw rows, counted before
        // any are dropped. Negative skips are clamped to 0.
        cursor.move(skip < 0 ? 0 : skip);
      } catch (Exception exception) {
        return MediaResult.Companion.failure(exception);
      }
      try {
        // Rows are read until the cursor ends or the window passes endIndex. Rows after the break
        // are never checked, so they stay in count.
        while (cursor.moveToNext()) {
          Uri uri = resolverQuery.getUri();
          LocalMediaFile mediaFile = createMediaFile(context, cursor, uri);
          if (mediaFile.getSize() > 0L) {
            if (((Collection) validFileIds).isEmpty()
                || validFileIds.contains(Long.valueOf(mediaFile.getMediaStoreId()))) {
              mediaFiles.add(mediaFile);
              if (mediaFiles.size() + windowStartIndex > endIndex) {
                break;
              }
              continue;
            }
          }
          // Empty files and files outside the collections are not counted.
          count--;
        }
      } catch (Throwable throwable) {
        // closeFinally closes the cursor, attaching any close failure to the original throwable,
        // which is then rethrown. Exceptions become a failure here, and Errors reach the outer
        // catch.
        try {
          CloseableKt.closeFinally(cursor, throwable);
          throw throwable;
        } catch (Exception exception) {
          return MediaResult.Companion.failure(exception);
        }
      }
      try {
        // On the normal path the cursor is closed before the result is built. A failure to close
        // turns the whole call into a failure.
        CloseableKt.closeFinally(cursor, null);
        return MediaResult.Companion.success(count >= 0 ? count : 0, mediaFiles, null);
      } catch (Exception exception) {
        return MediaResult.Companion.failure(exception);
      }
    } catch (Throwable throwable) {
      // Anything that escapes, such as an Error, is rethrown unchanged without wrapping.
      throw rethrow(throwable);
    }
  }

  // Throws the given throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast is to an erased type, so it never throws ClassCastException. The RuntimeException
    // return type lets callers write throw rethrow(t).
    throw (T) thrown;
  }
}
