/*
 * Bundles several unrelated roles into one class, each picked by the kind set in the constructor,
 * with the shared fields source, target and count meaning something different in each role. Roles
 * include parsing a gradient or selector color resource, a weighted key/value cache, a frame seek
 * over an extractor input, posting load events to registered listeners, and turning media or
 * trending-search responses into feed items. Other roles cover building an auth token, recovering
 * native libraries, a cursor lookup over a SparseArray and printing an HTTP status line. A method
 * works only on an instance built by the matching constructor, and several methods rely on state
 * left by earlier calls.
 */
package app.media6;

import app.sticker.Weigher;
import app.sticker.DispatchTask;

import tasks2.IoErrorEvent;

import app.lambda.CollectionUtils;
import app.lambda.ArrayUtils;
import app.lambda.CollectionExt;
import app.lambda.MutableListUtils;
import app.lambda.EmptyLists;

import app.media.source.ListenerHolder;
import app.media.source.ListenerTarget;
import app.media.source.FrameSource;
import app.media.source.LoadEventInfo;
import app.media.source.MediaSourceConfig;
import app.media.source.DataSpec;
import app.media.source.NotifyLoadTask;

import app.res.ResourceHelper;
import app.res.ColorStateListLoader;
import app.res.GradientAttrs;

import app.media.extractor.SeekResult;
import app.media.extractor.SeekMap;
import app.media.extractor.ExtractorInput;
import app.media.extractor.IndexTable;
import app.media.extractor.StreamHeader;
import app.media.extractor.FrameMatcher;

import app.lang.NullSafety;

import app.iterator.StringSequenceIterator;
import app.iterator.EmptyIterator;

import app.render.FastRenderer;
import app.render.RenderCanvas;

import app.core.Dispatcher;

import app.content.ContentType;
import app.content.TextItem;
import app.content.TrendingCache;
import app.content.TrendingCacheHolder;

import app.feed.NetworkState;
import app.feed.SearchParams;

import app.recycler.decoration.FeedItem;
import app.recycler.decoration.ItemType;
import app.recycler.decoration.GifGridPresenter;
import app.recycler.decoration.HeaderItemFilter;

import app.reference.RetryReference;

import app.function.BinaryFunction;

import app.holder.ColorSelectListener;
import app.holder.CategoryAdapter;

import app.state.ObjectHolder;

import app.util4.LibrarySource;

import app.text.StringsExt;

import app.cache.CacheKey;

import app.auth.AuthToken;

import app.http.HttpVersion;

import app.bytes.ParsableByteArray;
import app.bytes.LongArrays;

import app.analytics.SearchAnalytics;

import app.listener.ListenerAdapter;

import app.seek.Seeker;
import app.callback.ResultCallback;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.net.Uri;
import android.support.v4.media.session.b_2;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Size;
import android.util.SparseArray;
import android.util.Xml;

import androidx.lifecycle.E_2;

import com.facebook.soloader.r_2;
import com.facebook.soloader.w_2;
import com.giphy.sdk.core.models.Media;
import com.giphy.sdk.core.models.Meta;
import com.giphy.sdk.core.models.User;
import com.giphy.sdk.core.models.enums.MediaType;
import com.giphy.sdk.core.network.engine.ApiException;
import com.giphy.sdk.core.network.response.ErrorResponse;
import com.giphy.sdk.core.network.response.ListMediaResponse;
import com.giphy.sdk.core.network.response.TrendingSearchesResponse;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Methods cast source and target to the types their role expects without checking kind, so calling
 * a method from another role throws ClassCastException or acts on unrelated data.
 */
public final class BitmapSource implements Seeker, SeekMap, ResultCallback {
    /**
     * Volatile, so a value written by one thread is visible to readers on other threads without
     * locking.
     */
    public static volatile BitmapSource instance;
    // Selects which role this instance plays; the meaning of source, target and count depends on it.
    public final int kind;
    /**
     * Role-specific: for example a Weigher and a LinkedHashMap in the cache role, a StreamHeader
     * and an IndexTable in the frame role, or a listener list in the event role.
     */
    public Object source, target;
    /**
     * Holds the cache's total weight, the expected sync word for frame search, the SparseArray
     * cursor, an HTTP status code, or the default color of a parsed selector, depending on the
     * role.
     */
    public int count;

    /**
     * Sets only the kind. The source and target fields stay null and count stays zero until a
     * caller assigns them.
     */
    public BitmapSource(int kind, boolean flag) {
        this.kind = kind;
    }

    /**
     * Returns a kind-8 instance. A gradient root gives a Shader in source. A selector root gives
     * the ColorStateList in target, with its default color in count. Any other root tag throws
     * XmlPullParserException.
     */
    public static BitmapSource parseComplexColor(Resources resources, int resId, Resources.Theme theme)
            throws IOException, XmlPullParserException {
        XmlResourceParser parser = resources.getXml(resId);
        AttributeSet attrs = Xml.asAttributeSet(parser);
        int type;
        // Skips events until START_TAG (2) or END_DOCUMENT (1), so comments and whitespace before
        // the root are ignored.
        do {
            type = parser.next();
        }
        while(type != 2 && type != 1);

        if(type != 2) {
            throw new XmlPullParserException("No start tag found");
        }

        String tag = parser.getName();
        if(!tag.equals("gradient")) {
            if(!tag.equals("selector")) {
                throw new XmlPullParserException(parser.getPositionDescription() + ": unsupported complex color tag " + tag);
            }

            ColorStateList colorStateList = ColorStateListLoader.createFromXml(resources, parser, attrs, theme);
            // A selector result has a null source, which is what isStateful() tests when deciding
            // whether to consult the color list.
            return new BitmapSource(null, colorStateList, colorStateList.getDefaultColor(), 8);
        }

        String gradientTag = parser.getName();
        if(!gradientTag.equals("gradient")) {
            throw new XmlPullParserException(parser.getPositionDescription() + ": invalid gradient color tag " + gradientTag);
        }

        // Each attribute is read from the styled array only when the XML declares it, and
        // otherwise defaults to zero. For example, a gradient without a type attribute gets type 0
        // and takes the linear branch below.
        TypedArray array = ResourceHelper.obtainStyledAttributes(resources, theme, attrs, GradientAttrs.GRADIENT);
        float startX = !ResourceHelper.hasAttribute(parser, "startX") ? 0.0f : array.getFloat(8, 0.0f);
        float startY = !ResourceHelper.hasAttribute(parser, "startY") ? 0.0f : array.getFloat(9, 0.0f);
        float endX = !ResourceHelper.hasAttribute(parser, "endX") ? 0.0f : array.getFloat(10, 0.0f);
        float endY = !ResourceHelper.hasAttribute(parser, "endY") ? 0.0f : array.getFloat(11, 0.0f);
        float centerX = !ResourceHelper.hasAttribute(parser, "centerX") ? 0.0f : array.getFloat(3, 0.0f);
        float centerY = !ResourceHelper.hasAttribute(parser, "centerY") ? 0.0f : array.getFloat(4, 0.0f);
        int gradientType = !ResourceHelper.hasAttribute(parser, "type") ? 0 : array.getInt(2, 0);
        int startColor = !ResourceHelper.hasAttribute(parser, "startColor") ? 0 : array.getColor(0, 0);
        boolean hasCenterColor = ResourceHelper.hasAttribute(parser, "centerColor");
        int centerColor = !ResourceHelper.hasAttribute(parser, "centerColor") ? 0 : array.getColor(7, 0);
        int endColor = !ResourceHelper.hasAttribute(parser, "endColor") ? 0 : array.getColor(1, 0);
        int tileMode = !ResourceHelper.hasAttribute(parser, "tileMode") ? 0 : array.getInt(6, 0);
        float gradientRadius = !ResourceHelper.hasAttribute(parser, "gradientRadius") ? 0.0f : array.getFloat(5, 0.0f);
        // Recycled before the item loop, because a new styled array is obtained for every item
        // tag.
        array.recycle();

        // Direct children of the gradient sit exactly one level deeper, and only item tags at that
        // depth count as color stops.
        int innerDepth = parser.getDepth() + 1;
        List offsets = new ArrayList(20);
        List colors = new ArrayList(20);
        while(true) {
            int next = parser.next();
            if(next == 1) {
                break;
            }

            int depth = parser.getDepth();
            // An END_TAG (3) shallower than the children is the gradient's own closing tag, which
            // ends the stop list.
            if(depth < innerDepth && next == 3) {
                break;
            }

            // Ignores text, end tags, tags other than item, and any item nested deeper than a
            // direct child.
            if(next != 2 || depth > innerDepth || !parser.getName().equals("item")) {
                continue;
            }

            TypedArray itemArray = ResourceHelper.obtainStyledAttributes(resources, theme, attrs, GradientAttrs.ITEM);
            boolean hasColor = itemArray.hasValue(0);
            boolean hasOffset = itemArray.hasValue(1);
            // An item missing either attribute aborts the whole parse instead of being skipped.
            if(!hasColor || !hasOffset) {
                throw new XmlPullParserException(parser.getPositionDescription() + ": <item> tag requires a \'color\' attribute and a \'offset\' attribute!");
            }

            int color = itemArray.getColor(0, 0);
            float offset = itemArray.getFloat(1, 0.0f);
            itemArray.recycle();
            // The two lists stay parallel: colors index i pairs with offsets index i, in document
            // order.
            colors.add(Integer.valueOf(color));
            offsets.add(Float.valueOf(offset));
        }

        // Item tags win over the attributes. With no items, the stops fall back to start, center
        // and end colors, or to start and end only when centerColor is absent. For example,
        // startColor and endColor alone give two stops.
        ColorSelectListener stops = colors.size() > 0 ? new ColorSelectListener(colors, offsets) : null;
        if(stops == null) {
            if(hasCenterColor) {
                stops = new ColorSelectListener(startColor, centerColor, endColor);
            }
            else {
                stops = new ColorSelectListener(startColor, endColor);
            }
        }

        Shader shader;
        // Type 1 builds a radial gradient and type 2 a sweep gradient. Type 0 and any other value
        // build a linear gradient.
        if(gradientType != 1) {
            if(gradientType != 2) {
                // The tileMode attribute maps 1 to REPEAT and 2 to MIRROR. Every other value,
                // including the default 0, maps to CLAMP.
                Shader.TileMode mode = tileMode != 1 ? tileMode != 2 ? Shader.TileMode.CLAMP : Shader.TileMode.MIRROR
                        : Shader.TileMode.REPEAT;
                shader = new LinearGradient(startX, startY, endX, endY, ((int[])stops.colors), ((float[])stops.offsets), mode);
            }
            else {
                // A sweep gradient takes no tile mode, so tileMode is ignored for type 2.
                shader = new SweepGradient(centerX, centerY, ((int[])stops.colors), ((float[])stops.offsets));
            }
        }
        else {
            // A radial gradient needs a positive radius. The absent-attribute default of 0 fails
            // here.
            if(gradientRadius <= 0.0f) {
                throw new XmlPullParserException("<gradient> tag requires \'gradientRadius\' attribute with radial type");
            }

            Shader.TileMode mode = tileMode != 1 ? tileMode != 2 ? Shader.TileMode.CLAMP : Shader.TileMode.MIRROR
                    : Shader.TileMode.REPEAT;
            shader = new RadialGradient(centerX, centerY, gradientRadius, ((int[])stops.colors), ((float[])stops.offsets), mode);
        }

        // A gradient result leaves target null and count 0, so isStateful() returns false for it.
        return new BitmapSource(shader, null, 0, 8);
    }

    /**
     * Writes each slot's start offset into the int array in target and renders source at that
     * offset, stepping 1080 per slot. For three slots the stored offsets are 0, 1080 and 2160.
     */
    public static void fillOffsets(BitmapSource source, RenderCanvas canvas) {
        int length = ((int[])source.target).length;
        int offset = 0;
        for(int i = 0; i < length; i++) {
            ((int[])source.target)[i] = offset;
            FastRenderer.render(source.count, ((int[])source.source), offset, canvas);
            offset += 1080;
        }
    }

    /**
     * Keeps count equal to the summed weight of the stored values. Putting key k with weight 3 and
     * then again with weight 5 leaves count at 5, not 8. Removing before putting also moves k to
     * the end of an insertion-ordered map, which is what firstKey() then sees as newest.
     */
    public synchronized void put(Object object, Object object1) {
        Object previous = ((LinkedHashMap)this.target).remove(object);
        this.count -= (previous == null ? 0 : ((Weigher)this.source).weigh(previous));
        ((LinkedHashMap)this.target).put(object, object1);
        this.count += ((Weigher)this.source).weigh(object1);
    }

    /**
     * A missing key returns null and leaves count unchanged. A present key's value weight is
     * subtracted.
     */
    public synchronized Object remove(Object object) {
        Object removed = ((LinkedHashMap)this.target).remove(object);
        this.count -= (removed == null ? 0 : ((Weigher)this.source).weigh(removed));
        return removed;
    }

    /**
     * Only forces count to zero when no entries remain; a non-empty map keeps its running total.
     */
    public synchronized void resetIfEmpty() {
        if(((LinkedHashMap)this.target).isEmpty()) {
            this.count = 0;
        }
    }

    /**
     * Pulls strings from a StringSequenceIterator built on the Dispatcher in target and this
     * instance. The returned list cannot be modified, and empty input yields whatever the iterator
     * produces, possibly nothing.
     */
    public List split(CharSequence input) {
        Dispatcher dispatcher = (Dispatcher)this.target;
        StringSequenceIterator iterator = new StringSequenceIterator(dispatcher, this, input);
        ArrayList parts = new ArrayList();
        while(iterator.hasNext()) {
            parts.add((String)iterator.next());
        }

        return Collections.unmodifiableList(parts);
    }

    /**
     * Finds the frame at or after the current position, skips past its header, and finds the next
     * one. Suppose the two positions are 100 and 200. An offset of 150 lies between them and gives
     * the first result. An offset of 250 is past the second frame and returns it with its byte
     * position. An offset of 50 returns the first frame with the starting peek position.
     */
    @Override
    public SeekResult seek(ExtractorInput input, long offset) {
        // Captured before findFrame moves the input, because the last result reports where the
        // search began.
        long startPosition = input.peekPosition;
        long position = this.findFrame(input);
        long nextFramePosition = input.getPosition();
        // Skips at least six bytes, or the header's minimum if larger, so the second search cannot
        // match the same frame again.
        input.skipFully(Math.max(6, ((StreamHeader)this.source).minBytes), false);
        long nextFramePosition2 = this.findFrame(input);
        long nextFramePosition2Pos = input.getPosition();

        if (position <= offset && nextFramePosition2 > offset)
            return new SeekResult(-9223372036854775807L, nextFramePosition, 0);
        if (nextFramePosition2 <= offset)
            return new SeekResult(nextFramePosition2, nextFramePosition2Pos, -2);
        return new SeekResult(position, startPosition, -1);
    }

    @Override
    public void release() {
    }

    // Fills blocks of four slots; the fifth slot of a full block links to the next block.
    public void append(Object object) {
        // Once four slots of the current block are filled, a new five-slot block is linked into
        // slot 4 and becomes target. The fifth append therefore lands in slot 0 of the second
        // block, leaving count at 1.
        int index = this.count;
        if(index == 4) {
            Object[] next = new Object[5];
            ((Object[])this.target)[4] = next;
            this.target = next;
            index = 0;
        }

        ((Object[])this.target)[index] = object;
        ++index;
        this.count = index;
    }

    /**
     * Only the expiration timestamp is validated. When it is null the message reads "Missing
     * required properties: tokenExpirationTimestamp", while the string in source and the count are
     * passed through as they are.
     */
    public AuthToken build() {
        String str = "";
        if((Long)this.target == null) {
            str = str + " tokenExpirationTimestamp";
        }

        if(!str.isEmpty()) {
            throw new IllegalStateException("Missing required properties:" + str);
        }

        return new AuthToken((String)this.source, (Long)this.target, this.count);
    }

    public synchronized boolean containsKey(CacheKey key) {
        return ((LinkedHashMap)this.target).containsKey(key);
    }

    /**
     * When the app's source directory exists and the holder accepts it as a new base path, each
     * r_2 entry in the array is replaced in place with what its a(context) returns. The method
     * then reports that recovery happened.
     */
    @Override
    public boolean recoverNativeLibraries(UnsatisfiedLinkError error, w_2[] libraries) {
        Context context = (Context)this.source;
        String applicationSource = context.getApplicationInfo().sourceDir;
        boolean exists = new File(applicationSource).exists();
        ObjectHolder holder = (ObjectHolder)this.target;
        if(exists && holder.recordBasePath(applicationSource)) {
            for(int i = 0; i < libraries.length; ++i) {
                w_2 library = libraries[i];
                if(library instanceof r_2) {
                    libraries[i] = ((r_2)library).a(context);
                }
            }

            return true;
        }

        // Otherwise, compares the counter captured in the constructor with the holder's current
        // one. A difference means the holder changed since this instance was made, which is also
        // reported as true so the caller can retry.
        int recordedCounter = this.count;
        int currentCounter;
        // Read under the holder's lock, like the snapshot taken in the constructor, so both values
        // are seen consistently.
        synchronized(holder) {
            currentCounter = holder.counter;
        }

        if(recordedCounter != currentCounter) {
            Log.w("soloader.recovery.DetectDataAppMove", "Context was updated (perhaps by another thread)");
            return true;
        }

        return false;
    }

    /**
     * Iterates a CopyOnWriteArrayList snapshot, so holders added or removed while posting do not
     * disturb the loop. Each listener gets its own task, posted with its holder's handler rather
     * than run on the caller's thread.
     */
    public void notifyMediaLoaded(LoadEventInfo loadEventInfo) {
        Iterator iter = ((CopyOnWriteArrayList)this.target).iterator();
        while(true) {
            if(!iter.hasNext()) {
                break;
            }

            ListenerHolder holder = (ListenerHolder)iter.next();
            ListenerTarget listener = holder.target;
            DispatchTask dispatchTask = new DispatchTask(this, listener, loadEventInfo, 7);
            LongArrays.post(holder.handler, dispatchTask);
        }
    }

    /**
     * Scans forward one byte at a time for a two-byte word equal to count and lets FrameMatcher
     * check the candidate. It stops on a match, returning the index table's position, or within
     * six bytes of the end. In that case it skips to the end and returns the header's duration.
     */
    public long findFrame(ExtractorInput input) {
        long length;
        IndexTable table;
        StreamHeader header;
        while(true) {
            long currentPosition = input.getPosition();
            length = input.length;
            table = (IndexTable)this.target;
            header = (StreamHeader)this.source;
            if(currentPosition >= length - 6L) {
                break;
            }

            long framePosition = input.getPosition();
            byte[] syncBytes = new byte[2];
            input.readFully(syncBytes, 0, 2, false);
            // Reads the two bytes big-endian, so 0xFF followed by 0xF8 gives 0xFFF8.
            int syncCode = (syncBytes[0] & 0xff) << 8 | (syncBytes[1] & 0xff);
            int expectedCode = this.count;
            boolean getSourceFrameFromId;

            if(syncCode == expectedCode) {
                ParsableByteArray buffer = new ParsableByteArray(16);
                System.arraycopy(syncBytes, 0, buffer.data, 0, 2);
                byte[] packetBuffer = buffer.data;
                int bytesRead;
                int chunk;
                // A read can return fewer bytes than asked, so it loops until 14 more bytes are in
                // or the input ends with -1.
                for(bytesRead = 0; bytesRead < 14; bytesRead += chunk) {
                    chunk = input.read(packetBuffer, 2 + bytesRead, 14 - bytesRead);
                    if(chunk == -1) {
                        break;
                    }
                }

                buffer.setLimit(bytesRead);
                // Drops the peeked bytes and repositions relative to the candidate's start. Either
                // way, a miss then advances exactly one byte further.
                input.peekBufferLength = 0;
                input.skipFully(((int)(framePosition - input.peekPosition)), false);
                getSourceFrameFromId = FrameMatcher.matchesFrame(buffer, header, expectedCode, table);
            }
            else {
                input.peekBufferLength = 0;
                input.skipFully(((int)(framePosition - input.peekPosition)), false);
                getSourceFrameFromId = false;
            }

            if(getSourceFrameFromId) {
                break;
            }

            // A failed candidate moves the scan by one byte, so overlapping sync patterns are
            // still tested.
            input.skipFully(1, false);
        }

        // A match found before the six-byte tail means the index table now describes the frame.
        if(input.getPosition() < length - 6L) {
            return table.position;
        }

        input.skipFully(((int)(length - input.getPosition())), false);
        return header.duration;
    }

    /**
     * Kind 16 handles trending searches. All other kinds treat the result as a media list page for
     * the GifGridPresenter in source, where count is the load mode.
     */
    @Override
    public void onResult(Object igFeed, Throwable tr) {
        switch(this.kind) {
            case 16: {
                TrendingSearchesResponse response = (TrendingSearchesResponse)igFeed;
                List data;
                // A null response or null data becomes an empty list, so the callback still
                // receives a list when the request failed.
                if(response == null || (data = response.getData()) == null) {
                    data = EmptyLists.EMPTY;
                }

                // The cache is updated only on success. It is trimmed first, then the time and
                // terms are stored under the key "last".
                if(tr == null) {
                    TrendingCache cache = ((TrendingCacheHolder)this.source).cache;
                    cache.trim();
                    cache.timestamps.put("last", System.nanoTime());
                    cache.entries.put("last", data);
                }

                ArrayList items = new ArrayList(CollectionExt.sizeOf(((Iterable)data)));
                for(String term: ((Iterable<String>)data)) {
                    // Each term becomes a TextItem tagged with count. Then the callback receives
                    // the items together with any error.
                    items.add(new TextItem(this.count, term));
                }

                ((BinaryFunction)this.target).invoke(items, tr);
                return;
            }
            default: {
                break;
            }
        }

        ListMediaResponse response = (ListMediaResponse)igFeed;
        boolean isApiError = tr instanceof ApiException;
        NetworkState initialState = NetworkState.IDLE;
        int mode = this.count;
        GifGridPresenter presenter = (GifGridPresenter)this.source;
        // Statuses 422 and 403 are treated like a successful empty response.
        succeeded: {
            // An ApiException whose meta status is 422 or 403 jumps to the success path, which
            // then builds from whatever data the response has, possibly none.
            if(isApiError) {
                Iterable ignoredStatuses = (Iterable)ArrayUtils.asList(new Integer[]{422, 403});
                Meta meta = ((ApiException)tr).g.getMeta();
                if(CollectionUtils.contains(ignoredStatuses, meta != null ? Integer.valueOf(meta.getStatus()) : null)) {
                    break succeeded;
                }
            }

            // With no data, mode 4 replaces the footer with a no-results item and stops. Otherwise
            // an error sets state 6 with a refresh retry when the presenter was still IDLE, or
            // state 5 otherwise. With no error and no data, nothing changes.
            if((response != null ? response.getData() : null) == null) {
                if(mode == 4) {
                    presenter.getFooterItems().clear();
                    ArrayList<FeedItem> footerItems = presenter.getFooterItems();
                    footerItems.add(new FeedItem(ItemType.NoResults, presenter.getContext().getString(2131951859), presenter.getSpanCount()));
                    presenter.updateItems();
                    return;
                }

                if(tr != null) {
                    E_2 networkState = presenter.getNetworkState();
                    NetworkState errorState;
                    if(NullSafety.areEqual(presenter.getNetworkState().d(), initialState)) {
                        errorState = new NetworkState(6, tr.getMessage());
                        errorState.retry = new RetryReference(0, presenter, GifGridPresenter.class, "refresh", "refresh()V", 0, 3);
                    }
                    else {
                        errorState = new NetworkState(5, tr.getMessage());
                        errorState.retry = new RetryReference(0, presenter, GifGridPresenter.class, "refresh", "refresh()V", 0, 4);
                    }

                    networkState.f(errorState);
                    presenter.showErrorState();
                    presenter.updateItems();
                }

                return;
            }
        }

        E_2 networkState = presenter.getNetworkState();
        // A page that arrives while the state is IDLE is the first one and moves the state to
        // LOADING; later pages move it to SUCCESS. The LOADING value is checked again below to
        // detect an empty first page.
        boolean wasInitial = NullSafety.areEqual(presenter.getNetworkState().d(), initialState);
        NetworkState loadedInitial = NetworkState.LOADING;
        networkState.f(wasInitial ? loadedInitial : NetworkState.SUCCESS);
        Objects.toString((NetworkState)this.target);
        if(response != null) {
            List<Media> loaded = response.getData();
            if(loaded != null) {
                loaded.size();
            }
        }

        SearchAnalytics.log();
        // The footer is cleared before this page is processed, so an earlier no-results item does
        // not stay below new results.
        presenter.getFooterItems().clear();
        if(response != null) {
            List data = response.getData();
            if(data != null) {
                ContentType content = presenter.getGifsAdapter().state.content;
                // Dynamic media are dropped only when the content type is absent or not
                // restricted, the search type is text and the mode is 2.
                if(content != null ? !content.restricted : true) {
                    SearchParams params = presenter.searchParams;
                    if((params != null ? params.mediaType : null) == MediaType.text && mode == 2) {
                        ArrayList filtered = new ArrayList();
                        for(Object item: (Iterable)data) {
                            if(!((Media)item).isDynamic()) {
                                filtered.add(item);
                            }
                        }

                        data = filtered;
                    }
                }

                // When hasDynamicText holds for the page, every item is DynamicText. Otherwise
                // dynamic media become DynamicTextWithMoreByYou, media for which b_2.o is true
                // become Video, and the rest become Gif.
                boolean dynamicText = GifGridPresenter.hasDynamicText(data);
                ArrayList contentItems = presenter.getContentItems();
                ArrayList newItems = new ArrayList(CollectionExt.sizeOf(((Iterable)data)));
                for(Media media: ((Iterable<Media>)data)) {
                    ItemType itemType = dynamicText ? ItemType.DynamicText
                            : media.isDynamic() ? ItemType.DynamicTextWithMoreByYou
                            : b_2.o(media) ? ItemType.Video : ItemType.Gif;
                    newItems.add(new FeedItem(itemType, media, 1));
                }

                // Appends instead of replacing, so successive pages accumulate in the presenter's
                // content list.
                contentItems.addAll(newItems);
                SearchParams params = presenter.searchParams;
                String query;
                if(params == null || (query = params.query) == null) {
                    query = "";
                }

                // The user of the first content item across all pages is compared with every
                // item's user below.
                FeedItem firstItem = (FeedItem)CollectionUtils.firstOrNull(presenter.getContentItems());
                Object firstContent = firstItem != null ? firstItem.content : null;
                Media firstMedia = firstContent instanceof Media ? (Media)firstContent : null;
                User user = firstMedia != null ? firstMedia.getUser() : null;

                // An item matches when its username equals that user's. An item without media or
                // user has a null username and matches only when the first user is also null.
                ArrayList sameUserItems = new ArrayList();
                for(Object item: (Iterable)presenter.getContentItems()) {
                    Object itemContent = ((FeedItem)item).content;
                    Media itemMedia = itemContent instanceof Media ? (Media)itemContent : null;
                    User itemUser;
                    String username;
                    if(itemMedia != null && (itemUser = itemMedia.getUser()) != null) {
                        username = itemUser.getUsername();
                    }
                    else {
                        username = null;
                    }

                    if(NullSafety.areEqual(username, user != null ? user.getUsername() : null)) {
                        sameUserItems.add(item);
                    }
                }

                // Shows the user's profile header when every result belongs to the "@user" searched for.
                ContentType profileContent = presenter.getGifsAdapter().state.content;
                if(profileContent != null && profileContent.showProfile) {
                    Character firstChar;
                    if(query.length() == 0) {
                        firstChar = null;
                    }
                    else {
                        firstChar = query.charAt(0);
                    }

                    // For example, a query of "@name" with 1 to 25 items, all by the user called
                    // name, passes. A bare "@", an empty list or more than 25 items does not.
                    if(firstChar != null && firstChar.charValue() == '@' && query.length() > 1
                            && presenter.getContentItems().size() <= 25 && !presenter.getContentItems().isEmpty()
                            && user != null && NullSafety.areEqual(query, "@" + user.getUsername())
                            && sameUserItems.size() == presenter.getContentItems().size()) {
                        String displayName = user.getDisplayName();
                        // The display name and the avatar URL must both be non-blank. Any earlier
                        // header items that HeaderItemFilter selects are removed first, so
                        // repeated pages do not stack profile headers.
                        if(displayName != null && !StringsExt.isBlank(displayName)) {
                            String avatarUrl = user.getAvatarUrl();
                            if(avatarUrl != null && !StringsExt.isBlank(avatarUrl)) {
                                MutableListUtils.removeAll(presenter.getHeaderItems(), HeaderItemFilter.INSTANCE);
                                ArrayList<FeedItem> headerItems = presenter.getHeaderItems();
                                headerItems.add(new FeedItem(ItemType.UserProfile, user, presenter.getSpanCount()));
                            }
                        }
                    }
                }
            }
        }

        // Only an empty first page gets a no-results caption. The caption is picked by media type,
        // with stickers, text and video each having their own string and all others sharing one. A
        // non-null message from an API error replaces it.
        if(NullSafety.areEqual(presenter.getNetworkState().d(), loadedInitial) && presenter.getContentItems().isEmpty()) {
            SearchParams params = presenter.searchParams;
            MediaType mediaType = params != null ? params.mediaType : null;
            String caption;
            if(mediaType == MediaType.sticker) {
                caption = presenter.getContext().getString(2131951860);
            }
            else if(mediaType == MediaType.text) {
                caption = presenter.getContext().getString(2131951861);
            }
            else if(mediaType == MediaType.video) {
                caption = presenter.getContext().getString(2131951857);
            }
            else {
                caption = presenter.getContext().getString(2131951858);
            }

            ArrayList<FeedItem> footerItems = presenter.getFooterItems();
            ApiException apiError = isApiError ? (ApiException)tr : null;
            if(apiError != null) {
                ErrorResponse errorResponse = apiError.g;
                if(errorResponse != null) {
                    Meta meta = errorResponse.getMeta();
                    if(meta != null) {
                        String msg = meta.getMsg();
                        if(msg != null) {
                            caption = msg;
                        }
                    }
                }
            }

            footerItems.add(new FeedItem(ItemType.NoResults, caption, presenter.getSpanCount()));
        }

        // The response id comes from the response meta and is skipped when either the response or
        // its meta is null.
        if(response != null) {
            Meta meta = response.getMeta();
            if(meta != null) {
                presenter.getResponseId().f(meta.getResponseId());
            }
        }

        presenter.updateItems();
    }

    /**
     * count is a cursor over the SparseArray's ascending keys and persists between calls, so
     * nearby queries move it only a few steps. It returns the value of the last key not above the
     * given key, or the first value when the key is below every key. With keys 0, 10 and 20, key
     * 15 gives the value stored at 10.
     */
    public Object getValueForKey(int key) {
        // The constructor starts the cursor at -1, which the first call turns into index 0.
        if(this.count == -1) {
            this.count = 0;
        }

        while(this.count > 0 && key < ((SparseArray)this.source).keyAt(this.count)) {
            --this.count;
        }

        while(this.count < ((SparseArray)this.source).size() - 1) {
            if(key < ((SparseArray)this.source).keyAt(this.count + 1)) {
                return ((SparseArray)this.source).valueAt(this.count);
            }

            ++this.count;
        }

        return ((SparseArray)this.source).valueAt(this.count);
    }

    public synchronized Object get(LibrarySource key) {
        return ((LinkedHashMap)this.target).get(key);
    }

    public synchronized int size() {
        return ((LinkedHashMap)this.target).size();
    }

    /**
     * In an insertion-ordered map this is the oldest surviving key, or null when empty.
     */
    public synchronized Object firstKey() {
        return ((LinkedHashMap)this.target).isEmpty() ? null : ((LinkedHashMap)this.target).keySet().iterator().next();
    }

    /**
     * A count of 2 gives 2048, 3 gives 512, and every other count gives 0.
     */
    public int getDisplayFlags() {
        switch(this.count) {
            case 2: {
                return 2048;
            }
            case 3: {
                return 512;
            }
            default: {
                return 0;
            }
        }
    }

    /**
     * Synchronized like put and remove, so it reads the weight total that those methods last
     * wrote.
     */
    public synchronized int getCount() {
        return this.count;
    }

    /**
     * In the cache role this is true while the summed weight is positive.
     */
    public synchronized boolean isNotEmpty() {
        return this.count > 0;
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 23:
                StringBuilder sb = new StringBuilder();
                // Any version other than HTTP_1_0, including null, prints as HTTP/1.1. A count of
                // 200 and target "OK" give "HTTP/1.1 200 OK".
                if ((HttpVersion) this.source == HttpVersion.HTTP_1_0) {
                    sb.append("HTTP/1.0");
                } else {
                    sb.append("HTTP/1.1");
                }
                return sb.append(' ').append(this.count).append(' ').append((String) this.target).toString();
            default:
                return super.toString();
        }
    }

    /**
     * True only for a selector result, one with no shader, whose color list is non-null and
     * stateful.
     */
    public boolean isStateful() {
        if((Shader)this.source == null) {
            ColorStateList colorStateList = (ColorStateList)this.target;
            if(colorStateList != null && colorStateList.isStateful()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Same snapshot and per-holder posting as notifyMediaLoaded. Only the task's last argument
     * differs: 2 here, 1 for completed and 0 for canceled.
     */
    public void notifyLoadStarted(DataSpec dataSpec, LoadEventInfo loadEventInfo) {
        Iterator iter = ((CopyOnWriteArrayList)this.target).iterator();
        while(true) {
            if(!iter.hasNext()) {
                break;
            }

            ListenerHolder holder = (ListenerHolder)iter.next();
            ListenerTarget listener = holder.target;
            NotifyLoadTask notifyTask = new NotifyLoadTask(this, listener, dataSpec, loadEventInfo, 2);
            LongArrays.post(holder.handler, notifyTask);
        }
    }

    public void notifyLoadCompleted(DataSpec dataSpec, LoadEventInfo loadEventInfo) {
        Iterator iter = ((CopyOnWriteArrayList)this.target).iterator();
        while(true) {
            if(!iter.hasNext()) {
                break;
            }

            ListenerHolder holder = (ListenerHolder)iter.next();
            ListenerTarget listener = holder.target;
            NotifyLoadTask notifyTask = new NotifyLoadTask(this, listener, dataSpec, loadEventInfo, 1);
            LongArrays.post(holder.handler, notifyTask);
        }
    }

    /**
     * Each holder's task carries the exception and the canceled flag, so every listener gets the
     * same failure details.
     */
    public void notifyLoadError(DataSpec dataSpec, LoadEventInfo loadEventInfo, IOException exception, boolean wasCanceled) {
        Iterator iter = ((CopyOnWriteArrayList)this.target).iterator();
        while(true) {
            if(!iter.hasNext()) {
                break;
            }

            ListenerHolder holder = (ListenerHolder)iter.next();
            ListenerTarget listener = holder.target;
            IoErrorEvent errorEvent = new IoErrorEvent(this, listener, dataSpec, loadEventInfo, exception, wasCanceled, 1);
            LongArrays.post(holder.handler, errorEvent);
        }
    }

    public void notifyLoadCanceled(DataSpec dataSpec, LoadEventInfo loadEventInfo) {
        Iterator iter = ((CopyOnWriteArrayList)this.target).iterator();
        while(true) {
            if(!iter.hasNext()) {
                break;
            }

            ListenerHolder holder = (ListenerHolder)iter.next();
            ListenerTarget listener = holder.target;
            NotifyLoadTask notifyTask = new NotifyLoadTask(this, listener, dataSpec, loadEventInfo, 0);
            LongArrays.post(holder.handler, notifyTask);
        }
    }

    /**
     * An empty list returns without effect. Otherwise the first element goes to
     * app.feed.ArrayUtils.fail, and the method never returns normally.
     */
    public void consumeFirst() {
        Iterator iterator = ((ArrayList)this.source).iterator();
        if (iterator.hasNext()) {
            Object first = iterator.next();
            app.feed.ArrayUtils.fail(first);
            throw null;
        }
    }

    /**
     * Same fields as the next constructor, but count comes before a Serializable target.
     */
    public BitmapSource(Object source, int count, Serializable target, int kind) {
        this.kind = kind;
        this.source = source;
        this.count = count;
        this.target = target;
    }

    public BitmapSource(Object source, Object target, int count, int kind) {
        this.kind = kind;
        this.source = source;
        this.target = target;
        this.count = count;
    }

    /**
     * Snapshots the holder's counter under its lock. recoverNativeLibraries later compares it with
     * the current value to detect a change made elsewhere.
     */
    public BitmapSource(Context context, ObjectHolder holder) {
        this.kind = 9;
        this.source = context;
        this.target = holder;
        int counter;
        synchronized (holder) {
            counter = holder.counter;
        }
        this.count = counter;
    }

    /**
     * Starts with an empty insertion-ordered map and zero total weight.
     */
    public BitmapSource(CategoryAdapter adapter) {
        this.kind = 1;
        this.target = new LinkedHashMap<>();
        this.count = 0;
        this.source = adapter;
    }

    public BitmapSource(int kind) {
        this.kind = kind;
        switch (kind) {
            case 21:
                // Both fields start on the same first block. append moves target on to each new
                // block, while source keeps the head of the chain.
                this.target = this.source = new Object[5];
                break;
            default:
                this.source = new ArrayList<>();
                // The default role wraps this instance in a ListenerAdapter, with an empty list in
                // source and count at zero.
                this.target = new ListenerAdapter(this);
                this.count = 0;
        }
    }

    public BitmapSource(FrameSource frameSource) {
        this.kind = 6;
        // Empty map with the cursor at -1. getValueForKey resets the cursor to 0 on its first
        // call.
        this.source = new SparseArray<>();
        this.target = frameSource;
        this.count = -1;
    }

    public BitmapSource(StreamHeader source, int capacity) {
        this.kind = 12;
        this.source = source;
        // The capacity argument becomes count, which findFrame compares with each two-byte word it
        // reads.
        this.count = capacity;
        this.target = new IndexTable();
    }

    public BitmapSource(Dispatcher target) {
        this.kind = 13;
        this.target = target;
        this.source = EmptyIterator.INSTANCE;
        this.count = Integer.MAX_VALUE;
    }

    public BitmapSource(int unused, String message, int code, ArrayList list, byte[] body) {
        this.kind = 22;
        this.count = code;
        // A null list becomes an empty list. Otherwise the stored list is an unmodifiable view
        // over the caller's list.
        this.source = list == null ? Collections.emptyList() : Collections.unmodifiableList(list);
        this.target = body;
    }

    public BitmapSource(CopyOnWriteArrayList list, int capacity, MediaSourceConfig sourceConfig) {
        this.kind = 5;
        // The listener holders that every notify method iterates.
        this.target = list;
        this.count = capacity;
        this.source = sourceConfig;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable object is thrown while
        // callers need no throws clause.
        throw (T) thrown;
    }
}
