/*
 * Suspension frame for CombinedMediaLoader.loadMedia: it keeps the loader, request, paging info
 * and step label across a suspension, and when resumed it hands control back to loadMedia.
 */
package app.media.picker;

import com.galdafen.droid.picker.provider.paging.data.PagingInfo;
import com.galdafen.droid.picker.provider.vendor.local.request.file.LocalMediaFileRequest;

import callback.Resumable;
import coroutine.SuspendFrame;

public final class LoaderContinuation extends SuspendFrame
{
  public CombinedMediaLoader savedLoader;
  public LocalMediaFileRequest.CombinedRequest request;
  public PagingInfo pagingInfo;
  public Object result;
  public int label;
  public final CombinedMediaLoader source;

  public LoaderContinuation(CombinedMediaLoader paramCombinedMediaLoader, Resumable paramResumable)
  {
    super(paramResumable);
    this.source = paramCombinedMediaLoader;
  }

  @Override
  public final Object invokeSuspend(Object paramObject)
  {
    this.result = paramObject;
    // Sets the top bit of label while keeping its lower bits, before loadMedia is re-entered.
    this.label |= -2147483648;
    // Passes null for the first three arguments and this frame last, so the call's state reaches
    // loadMedia only through this frame.
    return this.source.loadMedia(null, null, null, this);
  }
}
