/*
 * Builds the query parameters of a paged request: getQueryMap puts the key and paging values
 * first, then hands the map to the subclass through onBuildQueryMap.
 */
package app.provider.query;

import checks.Intrinsics;

import request.MediaRequest;

import android.os.Parcelable;

import com.galdafen.droid.picker.provider.paging.data.PagingInfo;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class PagedQuery implements MediaRequest, Parcelable {
  public static final int MAX_PER_PAGE = 200;
  public static final int MIN_PER_PAGE = 3;
  public static final Permission Companion = new Permission();

  private final PagingInfo pagingInfo;

  @Override
  public abstract PagingInfo getPagingInfo();

  public abstract void onBuildQueryMap(Map map);

  public PagedQuery(PagingInfo pagingInfo) {
    Intrinsics.f(pagingInfo, "pagingInfo");
    this.pagingInfo = pagingInfo;
  }

  /**
   * LinkedHashMap keeps insertion order, so client_id, page and per_page come first; a subclass
   * that puts one of them again replaces the value in place.
   */
  public final Map<String, String> getQueryMap(String key) {
    Intrinsics.f(key, "key");
    LinkedHashMap<String, String> queryMap = new LinkedHashMap<>();
    queryMap.put("client_id", key);
    PagingInfo pagingInfo = getPagingInfo();
    queryMap.put("page", String.valueOf(pagingInfo.getPage()));
    PagingInfo pagingInfo2 = getPagingInfo();
    // The page size goes to the helper with MIN_PER_PAGE and MAX_PER_PAGE, and its result becomes
    // per_page.
    queryMap.put("per_page", String.valueOf(
        com.facebook.imagepipeline.nativecode.b_2.g(pagingInfo2.getPageSize(), MIN_PER_PAGE, MAX_PER_PAGE)));
    onBuildQueryMap(queryMap);
    return queryMap;
  }
}
