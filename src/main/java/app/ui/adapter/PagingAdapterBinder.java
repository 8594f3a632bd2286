/*
 * Wraps one of three objects, chosen by the constructor, and each method casts it to the type it
 * needs when it uses it, so a method used with the wrong constructor throws ClassCastException.
 * The RecyclerView constructor wires a whole selection setup of touch routers, drag, band and
 * pointer handlers and a reset manager. It then keeps only the selection state, which the select,
 * deselect, clear and query methods use. The Resources constructor backs the track-label methods:
 * formatTrackLabel infers a track type, gathers role, language, size, channel and bitrate parts,
 * and joins the non-empty ones. The snapshot constructor backs observeLoadState.
 */
package app.ui.adapter;

import app.media5.DispatchRunnable;

import app.tasks2.DeferredAction;

import selectionkit.BandSelectionHelper;
import selectionkit.BandSelectionHost;
import selectionkit.DispatchWrapper;
import selectionkit.DragSelectHelper;
import selectionkit.GestureRouter;
import selectionkit.PointerEventHandler;
import selectionkit.PrimaryInputHandler;
import selectionkit.RecyclerItemLookup;
import selectionkit.Resettable;
import selectionkit.SecondaryInputHandler;
import selectionkit.SelectionAdapterBridge;
import selectionkit.SelectionBuilder;
import selectionkit.SelectionState;
import selectionkit.TouchHandler;
import selectionkit.TouchInterceptor;
import selectionkit.TouchListenerRouter;
import selectionkit.TrackerObserver;

import runtime.NullChecks;

import messages.MessageBuilderFactory;

import options.OptionFactory;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.GestureDetector;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.X_2;

import com.google.android.gms.internal.ads.Rc_2;
import com.google.android.gms.internal.measurement.E1_2;

import moments.MediaListAdapter;

import java.util.ArrayList;
import java.util.Locale;

import app.holder.CategoryAdapter;
import categories.RecyclerScroller;
import categories.ToolHandlerMap;

import format.MimeTypeUtil;

import metadata.MetadataFetcher;

import util.LongArrays;

import loadstate.LoadStateObserver;

import pagingcore.PageEvent;
import pagingcore.PageFetcherSnapshot;
import pagingcore.PositionedPageEvent;

import appset.AppSetCallback;
import asserts.Assertions;
import app.media6.BitmapSource;
import app.util5.CommonUtils;
import flows.HintHolder;
import app.picker.selection2.SelectionGuard;
import resets.ResetManager;
import app.core.Dispatcher;
import selectable.TimedCueSource;

/**
 * Wraps either a selection state, a {@link Resources} instance or a page fetcher snapshot and offers
 * selection, track-label and paging helpers over the wrapped object.
 */
public final class PagingAdapterBinder implements TimedCueSource, LoadStateObserver {
    /**
     * Either a SelectionState, a Resources or a PageFetcherSnapshot, depending on the constructor
     * used; as a final field it is never reassigned.
     */
    public final Object delegate;

    /**
     * @param recyclerView the list view hosting the adapter
     * @param adapter     the adapter whose items are selected
     */
    public PagingAdapterBinder(RecyclerView recyclerView, MediaListAdapter adapter) {
        NullChecks.checkParameter(recyclerView, "recyclerView");
        NullChecks.checkParameter(adapter, "adapter");
        CategoryAdapter categoryAdapter = new CategoryAdapter(recyclerView, adapter);
        MetadataFetcher metadataFetcher = new MetadataFetcher(adapter);
        AppSetCallback categoryListBloc = new AppSetCallback(3);
        String adapterKey = adapter.selectionKey;
        // The builder gathers the adapter's selection key, the view, a key fetcher and the
        // category adapter; later steps read these back from the builder's fields rather than from
        // the locals.
        SelectionBuilder assistantBuilder = new SelectionBuilder(adapterKey, recyclerView, metadataFetcher, categoryAdapter, categoryListBloc);
        assistantBuilder.recyclerHelper = new E1_2(recyclerView, categoryAdapter);
        // The same SelectionGuard becomes the builder's commonUtils, so the selection state, drag
        // helper, primary handler and band host all share one instance.
        SelectionGuard selectionGuard = new SelectionGuard(adapter);
        assistantBuilder.commonUtils = selectionGuard;
        MetadataFetcher keyFetcher = assistantBuilder.metadataFetcher;
        String selectionId = assistantBuilder.selectionId;
        AppSetCallback callback = assistantBuilder.callback;
        SelectionState selectionState = new SelectionState(selectionId, keyFetcher, selectionGuard, callback);
        X_2 observedAdapter = assistantBuilder.adapter;
        RecyclerView recyclerView2 = assistantBuilder.recyclerView;
        // getClass is called only to throw NullPointerException early if the builder holds no
        // view; the same idiom appears further down.
        recyclerView2.getClass();
        RecyclerItemLookup itemLookup = new RecyclerItemLookup(recyclerView2);
        new SelectionAdapterBridge(selectionState, keyFetcher, observedAdapter, itemLookup);
        observedAdapter.registerAdapterDataObserver(selectionState.dataObserver);
        Dispatcher dispatcher = new Dispatcher(recyclerView2, 6);
        DispatchWrapper dispatchWrapper = new DispatchWrapper(dispatcher);
        GestureRouter gestureRouter = new GestureRouter();
        GestureDetector gestureDetector = new GestureDetector(assistantBuilder.context, gestureRouter);
        CommonUtils commonUtils = assistantBuilder.commonUtils;
        RecyclerScroller scroller = new RecyclerScroller(recyclerView2);
        BitmapSource subtitlePainter = assistantBuilder.bitmapSource;
        DragSelectHelper dragSelectHelper = new DragSelectHelper(selectionState, commonUtils, scroller, dispatchWrapper, subtitlePainter);
        // touchRouter receives per-tool handlers below, gestureListener wraps the gesture
        // detector, and nestedRouter routes key 1 to a router around the touch interceptor; all
        // three are passed to the view.
        TouchListenerRouter touchRouter = new TouchListenerRouter();
        TouchListenerRouter gestureListener = new TouchListenerRouter(gestureDetector, 2);
        TouchListenerRouter nestedRouter = new TouchListenerRouter();
        TouchInterceptor interceptor = new TouchInterceptor();
        TouchListenerRouter interceptorRouter = new TouchListenerRouter(interceptor, 0);
        nestedRouter.register(1, interceptorRouter);
        recyclerView2.j(touchRouter);
        recyclerView2.j(gestureListener);
        recyclerView2.j(nestedRouter);
        // The reset manager's observer must exist, as checked next, because it joins the selection
        // state's observers; the manager's touch handler takes key 0 of touchRouter.
        ResetManager resetManager = new ResetManager(7, (byte) 0);
        TrackerObserver trackerObserver = (TrackerObserver) resetManager.observer;
        Assertions.checkState(trackerObserver != null);
        ArrayList observers = selectionState.observers;
        observers.add(trackerObserver);
        touchRouter.register(0, (TouchHandler) resetManager.touchHandler);
        // The selection state, the bitmap source's reset hook, the drag helper, all three routers,
        // the interceptor and its router go to the reset manager; the band helper is added once it
        // is built.
        resetManager.add(selectionState);
        resetManager.add((Resettable) assistantBuilder.bitmapSource.resetHook);
        resetManager.add(dragSelectHelper);
        resetManager.add(gestureListener);
        resetManager.add(touchRouter);
        resetManager.add(nestedRouter);
        resetManager.add(interceptor);
        resetManager.add(interceptorRouter);
        // The message factory, number format and option factory get defaults here only when null,
        // and this runs before the handlers below read them, so those handlers never receive null
        // for these three.
        MessageBuilderFactory currentMessageFactory = assistantBuilder.messageBuilderFactory;
        assistantBuilder.messageBuilderFactory = currentMessageFactory == null ? new MessageBuilderFactory(3) : currentMessageFactory;
        formatting.NumberFormat numberFormatter = assistantBuilder.numberFormat;
        assistantBuilder.numberFormat = numberFormatter == null ? new formatting.NumberFormat(3) : numberFormatter;
        OptionFactory optionFactory = assistantBuilder.optionFactory;
        assistantBuilder.optionFactory = optionFactory == null ? new OptionFactory(3) : optionFactory;
        CommonUtils commonUtils2 = assistantBuilder.commonUtils;
        DispatchRunnable dispatchRunnable = new DispatchRunnable(dragSelectHelper, 8);
        MessageBuilderFactory messageBuilderFactory = assistantBuilder.messageBuilderFactory;
        formatting.NumberFormat metaCreatorFactory = assistantBuilder.numberFormat;
        DeferredAction deferredAction = new DeferredAction(assistantBuilder, 16);
        DispatchRunnable dispatchRunnable2 = new DispatchRunnable(interceptor, 9);
        PrimaryInputHandler primaryHandler = new PrimaryInputHandler(selectionState, assistantBuilder.metadataFetcher, assistantBuilder.categoryAdapter, commonUtils2, dispatchRunnable, messageBuilderFactory, metaCreatorFactory, assistantBuilder.eventCallbacks, deferredAction, dispatchRunnable2);
        // Each primary tool type maps to the primary input handler in the gesture router's map and
        // to the drag helper in touchRouter, so a list of two types adds two entries to each.
        int[] primaryToolTypes = assistantBuilder.primaryToolTypes;
        ToolHandlerMap handlerMap = gestureRouter.handlers;
        for (int toolType : primaryToolTypes) {
            handlerMap.put(toolType, primaryHandler);
            touchRouter.register(toolType, dragSelectHelper);
        }
        OptionFactory optionFactory2 = assistantBuilder.optionFactory;
        formatting.NumberFormat numberFormatter2 = assistantBuilder.numberFormat;
        MetadataFetcher metadataFetcher2 = assistantBuilder.metadataFetcher;
        SecondaryInputHandler secondaryHandler = new SecondaryInputHandler(selectionState, metadataFetcher2, assistantBuilder.categoryAdapter, optionFactory2, numberFormatter2, assistantBuilder.eventCallbacks);
        // Secondary tool types get only a gesture handler; no drag helper is registered for them
        // in touchRouter.
        int[] secondaryToolTypes = assistantBuilder.secondaryToolTypes;
        for (int toolType : secondaryToolTypes) {
            handlerMap.put(toolType, secondaryHandler);
        }
        keyFetcher.getClass();
        assistantBuilder.commonUtils.getClass();
        E1_2 recyclerHelper = assistantBuilder.recyclerHelper;
        // The band helper is built on a host over the view and the builder's band overlay; key 3
        // of touchRouter then gets a PointerEventHandler that holds this helper.
        BandSelectionHost bandHost = new BandSelectionHost(recyclerView2, assistantBuilder.bandOverlay, keyFetcher, assistantBuilder.commonUtils);
        BandSelectionHelper bandHelper = new BandSelectionHelper(bandHost, dispatchWrapper, keyFetcher, selectionState, recyclerHelper, assistantBuilder.eventCallbacks, assistantBuilder.bitmapSource);
        resetManager.add(bandHelper);
        touchRouter.register(3, new PointerEventHandler(assistantBuilder.categoryAdapter, assistantBuilder.messageBuilderFactory, bandHelper));
        // A second TrackerObserver, for the adapter, is added after the reset manager's, so it
        // ends the selection state's observer list.
        observers.add(new TrackerObserver(adapter));
        // Only the selection state is kept as the delegate, so the select, clear, deselect and
        // query methods work only on a binder built by this constructor.
        this.delegate = selectionState;
    }

    /**
     * Forwards to the selection state; on a binder built from Resources or a snapshot the cast
     * throws ClassCastException.
     */
    @Override
    public void select(String str) {
        ((SelectionState) this.delegate).select(str);
    }

    @Override
    public void clearSelection() {
        ((SelectionState) this.delegate).clearSelection();
    }

    /**
     * Reads the selection set directly rather than calling a selection-state method.
     */
    @Override
    public boolean isSelected(String str) {
        return ((SelectionState) this.delegate).selection.contains(str);
    }

    @Override
    public void deselect(String str) {
        ((SelectionState) this.delegate).deselect(str);
    }

    /**
     * Needs the snapshot constructor. Only a PositionedPageEvent is passed as the first argument
     * to the hint holder's target, and any other event gives null there, while the StrokeAction
     * built with 2 always wraps the original event.
     */
    public void observeLoadState(PageEvent loadState) {
        PageFetcherSnapshot snapshot = (PageFetcherSnapshot) this.delegate;
        snapshot.getClass();
        HintHolder hintHolder = snapshot.hintHolder;
        hintHolder.getClass();
        PositionedPageEvent positionedEvent = loadState instanceof PositionedPageEvent ? (PositionedPageEvent) loadState : null;
        actions.StrokeAction strokeAction = new actions.StrokeAction(loadState, 2);
        ((Rc_2) hintHolder.target).t(positionedEvent, strokeAction);
    }

    /**
     * Backs the track-label methods; getClass throws NullPointerException at once on null
     * resources.
     */
    public PagingAdapterBinder(Resources resources) {
        resources.getClass();
        this.delegate = resources;
    }

    /**
     * Backs observeLoadState; the snapshot is checked for null under its parameter name.
     */
    public PagingAdapterBinder(PageFetcherSnapshot pageFetcherSnapshot) {
        NullChecks.checkParameter(pageFetcherSnapshot, "pageFetcherSnapshot");
        this.delegate = pageFetcherSnapshot;
    }

    /**
     * Builds the track language's display name in the default display locale with its first code
     * point upper-cased, and joins it with the role label. If both are empty it falls back to the
     * track's own label, and then to the empty string.
     */
    public String formatLanguageLabel(format.TrackFormat r) {

        String language;
        String joinedTrackName = "";
        // "und" marks an undetermined language.
        if (!TextUtils.isEmpty(r.language) && !"und".equals(r.language)) {
            String rawLanguage = r.language;
            // From API 21 the raw string is parsed as a language tag, while earlier versions use
            // it as a plain language code; from API 24 the display-category default locale is
            // used.
            Locale locale = LongArrays.sdkInt >= 21 ? Locale.forLanguageTag(rawLanguage) : new Locale(rawLanguage);
            Locale displaySelectedLocale = LongArrays.sdkInt >= 24 ? Locale.getDefault(Locale.Category.DISPLAY) : Locale.getDefault();
            language = locale.getDisplayName(displaySelectedLocale);
            if (TextUtils.isEmpty(language)) {
                language = "";
            } else {
                try {
                    // Offsetting by one code point keeps a surrogate pair whole; with a French
                    // display locale, for example, "français" becomes "Français".
                    int firstCodePointLen = language.offsetByCodePoints(0, 1);
                    language = language.substring(0, firstCodePointLen).toUpperCase(displaySelectedLocale) + language.substring(firstCodePointLen);
                } catch (IndexOutOfBoundsException ignored) {
                    // Keep the un-capitalized language name.
                }
            }
        } else {
            language = "";
        }

        // For example, a German track with no role flags under an English locale gives "German";
        // when both parts are non-empty, joinNonEmpty combines them with the list format resource.
        joinedTrackName = joinNonEmpty(language, formatRoleLabel(r));
        if (TextUtils.isEmpty(joinedTrackName)) {
            joinedTrackName = TextUtils.isEmpty(r.label) ? "" : r.label;
        }
        return joinedTrackName;
    }

    /**
     * Joins the labels of the track's role flags.
     *
     * <p>Returns an empty string if no roles are specified.
     */
    public String formatRoleLabel(format.TrackFormat r) {
        // Bits are tested in a fixed order: 2, 4, 8, then 1088, which is 64 plus 1024, so either
        // of those two bits yields the same label. A roleFlags of 6 gives the bit-2 and bit-4
        // labels joined.
        String roles = "";
        if ((r.roleFlags & 2) != 0) {
            roles = ((Resources) delegate).getString(2131951807);
        }

        int flags = r.roleFlags;
        if ((flags & 4) != 0) {
            roles = joinNonEmpty(roles, ((Resources) delegate).getString(2131951810));
        }

        if ((flags & 8) != 0) {
            roles = joinNonEmpty(roles, ((Resources) delegate).getString(2131951809));
        }

        if ((flags & 1088) != 0) {
            roles = joinNonEmpty(roles, ((Resources) delegate).getString(2131951808));
        }
        return roles;
    }

    /**
     * Video gets role, resolution and bitrate parts, and audio gets language, channel and bitrate
     * parts; any other type gets only the language label. An empty result falls back to one
     * resource formatted with the raw language, or to another resource when the language is null
     * or blank.
     */
    public String formatTrackLabel(format.TrackFormat r) {
        // Track type: 2 is video, 1 is audio, -1 is unknown.
        int trackType = MimeTypeUtil.getTrackType(r.sampleMimeType);
        String localeLanguageTag;
        // When the sample MIME type gives no type, the codecs decide: a video codec wins over an
        // audio one even if it is listed later. After that, a known width or height means video,
        // and the type stays unknown only when channel count and sample rate are both -1.
        if (trackType == -1) {
            String codecs = r.codecs;
            String videoMimeType = null;
            if (codecs != null) {
                // After trimming, the string is split on commas with any surrounding whitespace,
                // and limit -1 keeps trailing empty entries; "avc1, mp4a" gives two codecs.
                String[] codecList = TextUtils.isEmpty(codecs) ? new String[0] : codecs.trim().split("(\\s*,\\s*)", -1);
                for (String codec : codecList) {
                    String mimeType = MimeTypeUtil.getMediaMimeType(codec);
                    if (mimeType != null && MimeTypeUtil.isVideo(mimeType)) {
                        videoMimeType = mimeType;
                        break;
                    }
                }
            }
            if (videoMimeType != null) {
                trackType = 2;
            } else {
                String audioMimeType = null;
                if (codecs != null) {
                    String[] codecList = TextUtils.isEmpty(codecs) ? new String[0] : codecs.trim().split("(\\s*,\\s*)", -1);
                    for (String codec : codecList) {
                        String mimeType = MimeTypeUtil.getMediaMimeType(codec);
                        if (mimeType != null && MimeTypeUtil.isAudio(mimeType)) {
                            audioMimeType = mimeType;
                            break;
                        }
                    }
                }
                if (audioMimeType != null) {
                    trackType = 1;
                } else if (r.width != -1 || r.height != -1) {
                    trackType = 2;
                } else if (r.channelCount == -1 && r.sampleRate == -1) {
                    trackType = -1;
                } else {
                    trackType = 1;
                }
            }
        }

        if (trackType == 2) {
            localeLanguageTag = formatRoleLabel(r);
            String trackResolution = "";
            // Resolution is added only when both width and height are known.
            if (r.width != -1 && r.height != -1) {
                trackResolution = ((Resources) delegate).getString(2131951806, r.width, r.height);
            }
            String trackBitrate = "";
            if (r.bitrate != -1) {
                // The bitrate is passed in millions, so 2,500,000 becomes 2.5.
                trackBitrate = ((Resources) delegate).getString(2131951804, r.bitrate / 1000000.0F);
            }
            localeLanguageTag = joinNonEmpty(localeLanguageTag, trackResolution, trackBitrate);
        } else if (trackType == 1) {
            localeLanguageTag = formatLanguageLabel(r);
            String trackChannelCount = "";
            // Counts below 1, including -1, add no channel label; 6 and 7 share one label, and
            // counts such as 3, 4, 5 or above 8 use the remaining one.
            if (r.channelCount != -1 && r.channelCount >= 1) {
                if (r.channelCount == 1) {
                    trackChannelCount = ((Resources) delegate).getString(2131951805);
                } else if (r.channelCount == 2) {
                    trackChannelCount = ((Resources) delegate).getString(2131951814);
                } else if (r.channelCount == 6 || r.channelCount == 7) {
                    trackChannelCount = ((Resources) delegate).getString(2131951816);
                } else if (r.channelCount == 8) {
                    trackChannelCount = ((Resources) delegate).getString(2131951817);
                } else {
                    trackChannelCount = ((Resources) delegate).getString(2131951815);
                }
            }
            String trackBitrate = "";
            if (r.bitrate != -1) {
                trackBitrate = ((Resources) delegate).getString(2131951804, r.bitrate / 1000000.0F);
            }
            localeLanguageTag = joinNonEmpty(localeLanguageTag, trackChannelCount, trackBitrate);
        } else {
            localeLanguageTag = formatLanguageLabel(r);
        }
        if (localeLanguageTag.length() == 0) {
            localeLanguageTag = (r.language == null || r.language.trim().isEmpty()) ? ((Resources) delegate).getString(2131951818) : ((Resources) delegate).getString(2131951819, r.language);
        }
        return localeLanguageTag;
    }

    /**
     * Joins the non-empty strings using the list format resource.
     *
     * @param strArr Items to join.
     * @return The non-empty items joined in order.
     */
    public String joinNonEmpty(String... strArr) {
        // Empty items are skipped, the first non-empty item is taken as is, and each later one is
        // folded in with the format resource, so ("a", "", "b", "c") gives format(format("a",
        // "b"), "c"). Resources are read only when at least two items are non-empty, and a null
        // item throws NullPointerException at length().
        String joined = "";

        for (String candidate : strArr) {
            if (candidate.length() > 0) {
                if (TextUtils.isEmpty(joined)) {
                    joined = candidate;
                } else {
                    joined = ((Resources) delegate).getString(2131951803, joined, candidate);
                }
            }
        }
        return joined;
    }
}
