/*
 * Binds a target object to an integer kind so that one Supplier class can stand for many
 * zero-argument actions; invoke switches on kind, casts target to the type that case expects, and
 * returns what that action produces. Most cases hand the target to a single method of its own
 * class, while a few are built inline: kind 5 assembles an image loader around a process-wide HTTP
 * client, kind 25 decodes a still bitmap with EXIF orientation, sampling and density scaling, and
 * kind 26 decodes a GIF through Movie. Kinds 11 and 16 create the process-wide MediaStoreWatcher
 * on first use and share it through its static instance field. Throwables raised inside invoke
 * leave it unchanged through rethrow, so checked exceptions escape without a throws clause.
 */
package app.image.decode;

import app.background.BuildInfo;
import app.core.InitializedValue;
import app.core.LazyValue;
import app.core.TypedPair;
import app.dispatch2.Dispatcher;
import app.download.HttpClientProvider;
import app.exif.ExifReader;
import app.flow.AnimatedDecoderFactory;
import app.flow.BitmapDecoder;
import app.flow.DecodeResult;
import app.flow.DecodeUtils;
import app.flow.ExifInfo;
import app.flow.ExifInputStream;
import app.flow.ExifMimeTypes;
import app.flow.FrameDelaySource;
import app.flow.GifDecoder;
import app.flow.GifDecoderFactory;
import app.flow.ImageSource;
import app.flow.ResourceMetadata;
import app.flow.VideoDecoderFactory;
import app.functions.Supplier;
import app.graphics.GraphicsUtils;
import app.image.ImageLoaderBuilder;
import app.image.component.ComponentSet;
import app.image.gif.GifMovieDrawable;
import app.image.keys.MediaKeyer;
import app.image.request.CacheMode;
import app.image.request.DecodeOptions;
import app.image.request.RequestDefaults;
import app.image.request.RequestParameters;
import app.image.size.ScaleMode;
import app.image.size.SizePrecision;
import app.image.size.TargetSize;
import app.image.source.SourceMetadata;
import app.image.transform.OpacityMode;
import app.image.transition.CrossfadeFactory;
import app.image.util.BitmapConfigs;
import app.image.util.SizeUtils;
import app.internal.Checks;
import app.internal.ClassRefs;
import app.io.BufferedByteSource;
import app.io.ByteSource;
import giphy.ui.util.CloseableUtils;
import app.io.PeekSource;
import app.io.SourceInputStream;
import app.io.safe.ExceptionCatchingSource;
import app.io.util.Buffers;
import app.math.MathUtils;
import app.media.fetch.ThumbnailFetcherFactory;
import app.media.internal.MediaAdapter;
import app.media.list.MediaListBinder;
import app.media.thumbnail.ThumbnailHelper;
import app.media.thumbnail.ThumbnailProvider;
import app.media.thumbnail.ThumbnailRequest;
import app.media.thumbnail.ThumbnailSource;
import app.media.uri.UriResolver;
import app.mediastore.MediaStoreWatcher;
import app.net.HttpClient;
import app.picker.collection.MediaCollectionFragment;
import W5.BaseMediaListFragment;
import app.mediapicker.LocalMediaPickerFragment;
import app.picker.page.PickerPageFragment;
import app.support.MultiRoleHolder;
import app.ui.BaseFragment;
import moments.MediaListAdapter;
import selection.adapter.SelectionAdapterDelegate;

import com.galdafen.droid.common.database.query.clause.order.OrderByClause;
import com.galdafen.droid.common.database.query.clause.params.column.Column;
import com.galdafen.droid.common.database.query.clause.params.function.Function;
import com.galdafen.droid.common.database.query.clause.params.value.EmptyValue;
import com.galdafen.droid.common.database.query.clause.select.SelectClause;
import com.galdafen.droid.picker.provider.paging.data.PagingInfo;
import com.galdafen.droid.picker.provider.vendor.local.data.collection.LocalMediaCollection;
import com.galdafen.droid.picker.provider.vendor.local.data.file.audio.LocalAudio;
import com.galdafen.droid.picker.provider.vendor.local.data.file.video.LocalVideo;
import com.galdafen.droid.picker.provider.vendor.local.request.collection.LocalMediaCollectionRequest;
import com.galdafen.droid.picker.provider.vendor.pixabay.data.PixabayCategory;
import com.galdafen.droid.picker.provider.vendor.pixabay.data.PixabayImage;
import com.galdafen.droid.picker.provider.vendor.pixabay.data.params.Videos;
import com.galdafen.droid.picker.provider.vendor.test.data.audio.TestAudio;
import com.galdafen.droid.picker.provider.vendor.test.data.collection.TestCollection;
import com.galdafen.droid.picker.provider.vendor.test.data.video.TestVideo;
import com.galdafen.droid.picker.provider.vendor.unsplash.data.UnsplashPhoto;
import com.galdafen.droid.picker.provider.vendor.unsplash.data.UnsplashTopic;
import com.galdafen.droid.picker.provider.vendor.unsplash.data.params.UnsplashUrl;
import com.google.android.gms.internal.ads.Be_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlin.NoWhenBranchMatchedException;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorSpace;
import android.graphics.Matrix;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.BaseBundle;
import android.os.Build;

/**
 * Runs one fixed action on target, chosen by kind. kind and the runtime type of target must match
 * the case below, or the cast throws ClassCastException. Any kind outside 0 to 26 falls through to
 * the OrderByClause case. Kind 18, which MediaAdapter builds, is built from AdapterBinding.java;
 * the rest, which nothing in the build constructs, stays out here.
 */
public final class AdapterBinding implements Supplier {

    /**
     * Picks the switch case in invoke; it is final, so a given binding always runs the same
     * action.
     */
    public final int kind;

    /**
     * The object the chosen case casts and acts on; its runtime type must fit kind, and nothing
     * checks that before invoke runs.
     */
    public final Object target;

    /**
     * Target comes first and kind second; because no check ties the two together, a mismatch shows
     * up only as a ClassCastException when invoke casts.
     */
    public AdapterBinding(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    // Lazily creates the shared media store watcher.
    private final Object localWatcher() {
        // The fragment's context must be non-null whenever the watcher does not exist yet, since
        // getApplicationContext is called on it; once an instance exists, the context is fetched
        // but not used.
        BaseFragment fragment = (LocalMediaPickerFragment) this.target;
        int initialIndex = LocalMediaPickerFragment.INITIAL_INDEX;
        Context context = fragment.getContext();
        // A null static instance means no watcher has been made yet; the lock is taken on the
        // class object, and the application context is passed so the shared watcher keeps that
        // context rather than the fragment's.
        MediaStoreWatcher watcher = MediaStoreWatcher.instance;
        if (watcher == null) {
            synchronized (ClassRefs.factory.classOf(MediaStoreWatcher.class)) {
                Context applicationContext = context.getApplicationContext();
                Checks.checkNotNullValue(applicationContext, "getApplicationContext(...)");
                watcher = MediaStoreWatcher.instance = new MediaStoreWatcher(applicationContext);
            }
        }
        // Returns the existing watcher or the one just stored, so later calls of either watcher
        // case see the same instance.
        return watcher;
    }

    // Lazily creates the shared media store watcher.
    private final Object pageWatcher() {
        // Same steps as localWatcher, for a PickerPageFragment target; both methods read and write
        // MediaStoreWatcher.instance, so whichever runs first creates the watcher the other then
        // returns.
        BaseFragment fragment = (PickerPageFragment) this.target;
        int initialIndex = PickerPageFragment.INITIAL_INDEX;
        Context context = fragment.getContext();
        MediaStoreWatcher watcher = MediaStoreWatcher.instance;
        if (watcher == null) {
            synchronized (ClassRefs.factory.classOf(MediaStoreWatcher.class)) {
                Context applicationContext = context.getApplicationContext();
                Checks.checkNotNullValue(applicationContext, "getApplicationContext(...)");
                watcher = MediaStoreWatcher.instance = new MediaStoreWatcher(applicationContext);
            }
        }
        return watcher;
    }

    /**
     * The whole switch sits inside one try so that any throwable, including the checked exceptions
     * stored and rethrown in case 25, passes out through rethrow even though invoke declares no
     * throws clause.
     */
    @Override
    public final Object invoke() {
        try {
            // Fallback for case 14 when the fragment has no arguments bundle.
            String noKey = null;
            switch (this.kind) {
                // Cases 0 to 4 each pass the target to one static helper of the target's own
                // class; the cast on each line is where a wrong target type fails.
                case 0:
                    return Column.computeSql((Column) this.target);
                case 1:
                    return Function.buildSql((Function) this.target);
                case 2:
                    return PagingInfo.computeWindowStartIndex((PagingInfo) this.target);
                case 3:
                    return EmptyValue.buildSelectionSql((EmptyValue) this.target);
                case 4:
                    return SelectClause.buildSql((SelectClause) this.target);
                case 5:
                    {
                        // Image loader with the shared HTTP client, a crossfade and the media components.
                        MultiRoleHolder holder = (MultiRoleHolder) this.target;
                        // holder.primary must be a Context; it is read twice, once for the builder
                        // and once as the context for creating the shared client provider.
                        Context context = (Context) holder.primary;
                        ImageLoaderBuilder builder = new ImageLoaderBuilder(context, 11);
                        Context holderContext = (Context) holder.primary;
                        Checks.checkNotNullParameter(holderContext, "context");
                        // The provider is created at most once per null check, under the class
                        // lock and from the application context, in the same way as the watcher
                        // cases.
                        HttpClientProvider provider = HttpClientProvider.instance;
                        if (provider == null) {
                            synchronized (ClassRefs.factory.classOf(HttpClientProvider.class)) {
                                Context applicationContext = holderContext.getApplicationContext();
                                Checks.checkNotNullValue(applicationContext, "getApplicationContext(...)");
                                provider = HttpClientProvider.instance = new HttpClientProvider(applicationContext);
                            }
                        }
                        // The client is read out of the provider's LazyValue and wrapped in an
                        // InitializedValue, so the builder's callFactory holds the client obtained
                        // here.
                        HttpClient client = (HttpClient) ((LazyValue) provider.client).getValue();
                        builder.callFactory = new InitializedValue(client);
                        CrossfadeFactory crossfade = new CrossfadeFactory(250);
                        // RequestDefaults is rebuilt field by field from the builder's current
                        // defaults, with only the transition slot replaced by the crossfade; if
                        // RequestDefaults gains or reorders a constructor parameter, this call
                        // must be updated to match.
                        RequestDefaults defaults = (RequestDefaults) builder.defaults;
                        Dispatcher interceptorDispatcher = defaults.interceptorDispatcher;
                        Dispatcher fetcherDispatcher = defaults.fetcherDispatcher;
                        Dispatcher decoderDispatcher = defaults.decoderDispatcher;
                        Dispatcher transformationDispatcher = defaults.transformationDispatcher;
                        SizePrecision precision = defaults.precision;
                        Bitmap.Config bitmapConfig = defaults.bitmapConfig;
                        boolean allowHardware = defaults.allowHardware;
                        boolean allowRgb565 = defaults.allowRgb565;
                        Drawable placeholder = defaults.placeholder;
                        Drawable error = defaults.error;
                        Drawable fallback = defaults.fallback;
                        CacheMode memoryCachePolicy = defaults.memoryCachePolicy;
                        CacheMode diskCachePolicy = defaults.diskCachePolicy;
                        CacheMode networkCachePolicy = defaults.networkCachePolicy;
                        builder.defaults = new RequestDefaults(interceptorDispatcher, fetcherDispatcher, decoderDispatcher,
                                transformationDispatcher, crossfade, precision, bitmapConfig, allowHardware, allowRgb565,
                                placeholder, error, fallback, memoryCachePolicy, diskCachePolicy, networkCachePolicy);
                        // Five component lists start empty; interceptors stays empty, while the
                        // others receive the decoders, the thumbnail fetcher, the URI mapper and
                        // the keyer below.
                        ArrayList interceptors = new ArrayList<>();
                        ArrayList mappers = new ArrayList<>();
                        ArrayList keyers = new ArrayList<>();
                        ArrayList fetchers = new ArrayList<>();
                        ArrayList decoders = new ArrayList<>();
                        // On SDK 28 and above the animated decoder factory is used, below it the
                        // GIF factory; either way it is added before the video decoder and so sits
                        // first in the decoder list.
                        if (BuildInfo.isSdkAtLeast(28)) {
                            decoders.add(new AnimatedDecoderFactory());
                        } else {
                            decoders.add(new GifDecoderFactory());
                        }
                        decoders.add(new VideoDecoderFactory());
                        ThumbnailFetcherFactory fetcherFactory = new ThumbnailFetcherFactory(0);
                        // Each TypedPair ties a component to the input class it serves: the
                        // fetcher to ThumbnailProvider, the mapper to ThumbnailSource, the keyer
                        // to ThumbnailRequest.
                        fetchers.add(new TypedPair(fetcherFactory, ThumbnailProvider.class));
                        UriResolver uriResolver = new UriResolver(0);
                        mappers.add(new TypedPair(uriResolver, ThumbnailSource.class));
                        MediaKeyer mediaKeyer = new MediaKeyer(0);
                        keyers.add(new TypedPair(mediaKeyer, ThumbnailRequest.class));
                        // Each ArrayList is converted to the List that ComponentSet takes, passed
                        // in the order interceptors, mappers, keyers, fetchers, decoders.
                        List interceptorList = ThumbnailHelper.toList(interceptors);
                        List mapperList = ThumbnailHelper.toList(mappers);
                        List keyerList = ThumbnailHelper.toList(keyers);
                        List fetcherList = ThumbnailHelper.toList(fetchers);
                        List decoderList = ThumbnailHelper.toList(decoders);
                        builder.components = new ComponentSet(interceptorList, mapperList, keyerList, fetcherList, decoderList);
                        return builder.build();
                    }
                case 6:
                    return LocalMediaCollection.buildCacheKey((LocalMediaCollection) this.target);
                case 7:
                    // Unlike its neighbours, this case calls an instance method on the fragment.
                    return ((MediaCollectionFragment) this.target).createPagingSource();
                case 8:
                    return LocalAudio.durationOf((LocalAudio) this.target);
                case 9:
                    return LocalVideo.readDuration((LocalVideo) this.target);
                case 10:
                    return LocalMediaCollectionRequest.computeIncludedTypes((LocalMediaCollectionRequest) this.target);
                case 11:
                    // Returns the shared watcher, creating it from the LocalMediaPickerFragment's
                    // context if needed.
                    return localWatcher();
                case 12:
                    return PixabayCategory.computeCacheKey((PixabayCategory) this.target);
                case 13:
                    return PixabayImage.computeCacheKey((PixabayImage) this.target);
                case 14:
                    {
                        int defaultIndex = BaseMediaListFragment.DEFAULT_INDEX;
                        BaseBundle arguments = ((BaseMediaListFragment) this.target).getArguments();
                        // Returns the cache key stored in the fragment's arguments, or null when
                        // there is no arguments bundle; BaseBundle.getString also returns null
                        // when the key is absent.
                        return arguments != null ? arguments.getString("media_list_fragment_cache_key") : noKey;
                    }
                case 15:
                    return Videos.computeAspectRatio((Videos) this.target);
                case 16:
                    // Same shared watcher as case 11, reached through a PickerPageFragment.
                    return pageWatcher();
                case 17:
                    return TestAudio.durationFromAudio((TestAudio) this.target);
                case 18:
                    {
                        MediaAdapter adapter = (MediaAdapter) this.target;
                        // Builds a new delegate around the adapter on every call; nothing is
                        // cached, so each invoke yields a distinct object.
                        return new SelectionAdapterDelegate(adapter);
                    }
                case 19:
                    return TestCollection.computeCacheKey((TestCollection) this.target);
                case 20:
                    return TestVideo.durationOf((TestVideo) this.target);
                case 21:
                    return UnsplashPhoto.resolveDescription((UnsplashPhoto) this.target);
                case 22:
                    return UnsplashTopic.cacheKeyOf((UnsplashTopic) this.target);
                case 23:
                    return UnsplashUrl.resolveUri((UnsplashUrl) this.target);
                case 24:
                    {
                        MediaListAdapter listAdapter = (MediaListAdapter) this.target;
                        // Also builds a new wrapper on each call, here a MediaListBinder over the
                        // list adapter.
                        return new MediaListBinder(listAdapter);
                    }
                case 25:
                    {
                        // One Options object serves both the bounds pass and the real decode; the
                        // out fields filled by the first pass drive every choice made before the
                        // second.
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        BitmapDecoder decoder = (BitmapDecoder) this.target;
                        ImageSource imageSource = decoder.source;
                        ByteSource rawSource = imageSource.source();
                        // Read errors are kept in safeSource.exception; the code checks that field
                        // after each pass over the stream and rethrows whatever it holds.
                        ExceptionCatchingSource safeSource = new ExceptionCatchingSource(rawSource);
                        BufferedByteSource buffered = Buffers.buffer(safeSource);
                        // Read only the bounds first, from a peeked copy of the stream.
                        options.inJustDecodeBounds = true;
                        // The bounds pass reads through a PeekSource over buffered, and the full
                        // decode below reads buffered itself.
                        BufferedByteSource boundsSource = Buffers.buffer(new PeekSource(buffered));
                        // With inJustDecodeBounds set, decodeStream returns no bitmap and only
                        // fills outWidth, outHeight, outMimeType and, on SDK 26 and above,
                        // outConfig.
                        BitmapFactory.decodeStream(new SourceInputStream(boundsSource, 1), null, options);
                        Exception boundsError = (Exception) safeSource.exception;
                        if (boundsError != null) {
                            throw boundsError;
                        }
                        // Cleared here so that the final decodeStream call produces pixels.
                        options.inJustDecodeBounds = false;
                        Paint paint = DecodeUtils.PAINT;
                        String outMimeType = options.outMimeType;
                        Set supportedMimeTypes = ExifMimeTypes.SUPPORTED;
                        // Three EXIF policies by ordinal: 0 skips EXIF, 1 reads it only when the
                        // bounds pass reported a MIME type found in ExifMimeTypes.SUPPORTED, and 2
                        // always reads it; any other ordinal throws NoWhenBranchMatchedException.
                        int ordinal = decoder.exifPolicy.ordinal();
                        ExifInfo exifInfo;
                        exif: {
                            if (ordinal != 0) {
                                if (ordinal != 1) {
                                    if (ordinal != 2) {
                                        throw new NoWhenBranchMatchedException();
                                    }
                                } else if (outMimeType == null || !ExifMimeTypes.SUPPORTED.contains(outMimeType)) {
                                    exifInfo = ExifInfo.NONE;
                                    break exif;
                                }
                                boolean debug = ExifReader.DEBUG;
                                // Reads the EXIF data through a second PeekSource over the same
                                // buffered stream, in the same way as the bounds pass.
                                BufferedByteSource exifSource = Buffers.buffer(new PeekSource(buffered));
                                SourceInputStream exifStream = new SourceInputStream(exifSource, 1);
                                ExifInputStream exifInput = new ExifInputStream(exifStream);
                                ExifReader exifReader = new ExifReader(exifInput);
                                int orientation = exifReader.orientation();
                                // Orientations 2, 4, 5 and 7 are the mirrored values of the EXIF
                                // orientation tag.
                                boolean mirrored = orientation == 2 || orientation == 7 || orientation == 4 || orientation == 5;
                                int degrees;
                                // Maps the EXIF orientation to a clockwise angle: 3 and 4 give
                                // 180, 6 and 7 give 90, 5 and 8 give 270, anything else 0. For
                                // example, orientation 7 yields mirrored true and 90 degrees.
                                switch (exifReader.orientation()) {
                                    case 3:
                                    case 4:
                                        degrees = 180;
                                        break;
                                    case 5:
                                    case 8:
                                        degrees = 270;
                                        break;
                                    case 6:
                                    case 7:
                                        degrees = 90;
                                        break;
                                    default:
                                        degrees = 0;
                                        break;
                                }
                                exifInfo = new ExifInfo(degrees, mirrored);
                            } else {
                                exifInfo = ExifInfo.NONE;
                            }
                        }
                        // Rethrows any read error hit while the EXIF pass peeked the stream.
                        Exception exifError = (Exception) safeSource.exception;
                        if (exifError != null) {
                            throw exifError;
                        }
                        options.inMutable = false;
                        int sdk = Build.VERSION.SDK_INT;
                        DecodeOptions decodeOptions = decoder.options;
                        if (sdk >= 26) {
                            ColorSpace colorSpace = decodeOptions.colorSpace;
                            if (colorSpace != null) {
                                Be_2.u(options, colorSpace);
                            }
                        }
                        // Premultiplication comes from the request options rather than the
                        // platform default.
                        options.inPremultiplied = decodeOptions.premultiplied;
                        int rotation = exifInfo.rotationDegrees;
                        Bitmap.Config config = decodeOptions.config;
                        boolean flipped = exifInfo.flipped;
                        // A flip or rotation is later drawn through a software Canvas, so a null
                        // or hardware config is replaced by ARGB_8888 whenever the EXIF data asks
                        // for either one.
                        if ((flipped || rotation > 0) && (config == null || BitmapConfigs.isHardware(config))) {
                            config = Bitmap.Config.ARGB_8888;
                        }
                        // RGB_565 replaces ARGB_8888 only when the bounds pass reported
                        // image/jpeg; other formats keep the config chosen above.
                        if (decodeOptions.allowRgb565 && config == Bitmap.Config.ARGB_8888
                                && Checks.areEqual(options.outMimeType, "image/jpeg")) {
                            config = Bitmap.Config.RGB_565;
                        }
                        // On SDK 26 and above, a source whose own config is RGBA_F16 is decoded as
                        // RGBA_F16 unless HARDWARE was requested; otherwise the config chosen
                        // above is used.
                        options.inPreferredConfig = sdk >= 26 && options.outConfig == Bitmap.Config.RGBA_F16
                                && config != Bitmap.Config.HARDWARE ? Bitmap.Config.RGBA_F16 : config;
                        SourceMetadata metadata = imageSource.metadata();
                        boolean isResource = metadata instanceof ResourceMetadata;
                        Context context = decodeOptions.context;
                        TargetSize size = decodeOptions.size;
                        // A resource at original size skips sampling and lets BitmapFactory scale
                        // from the resource's stored density to the screen density.
                        if (isResource && Checks.areEqual(size, TargetSize.ORIGINAL)) {
                            options.inSampleSize = 1;
                            options.inScaled = true;
                            options.inDensity = ((ResourceMetadata) metadata).density;
                            options.inTargetDensity = context.getResources().getDisplayMetrics().densityDpi;
                        } else {
                            // If the bounds pass gave no positive width or height, decoding goes
                            // ahead at full size without sampling or scaling.
                            int outWidth = options.outWidth;
                            if (outWidth > 0) {
                                int outHeight = options.outHeight;
                                if (outHeight > 0) {
                                    int srcWidth;
                                    // A 90 or 270 rotation swaps the axes, so srcWidth takes the
                                    // raw height; for a 4000 by 3000 raw image rotated 90,
                                    // srcWidth is 3000 and outWidth stays 4000 as the height.
                                    if (rotation != 90 && rotation != 270) {
                                        srcWidth = outWidth;
                                    } else {
                                        srcWidth = outHeight;
                                    }
                                    // From here on outWidth holds the source height.
                                    if (rotation != 90 && rotation != 270) {
                                        outWidth = outHeight;
                                    }
                                    TargetSize original = TargetSize.ORIGINAL;
                                    boolean isOriginal = Checks.areEqual(size, original);
                                    ScaleMode scale = decodeOptions.scale;
                                    int dstWidth;
                                    // At original size the target equals the oriented source;
                                    // otherwise both sides are converted to pixels with the
                                    // request's scale mode.
                                    if (isOriginal) {
                                        dstWidth = srcWidth;
                                    } else {
                                        dstWidth = SizeUtils.toPx(size.width, scale);
                                    }
                                    int dstHeight;
                                    if (Checks.areEqual(size, original)) {
                                        dstHeight = outWidth;
                                    } else {
                                        dstHeight = SizeUtils.toPx(size.height, scale);
                                    }
                                    // Each source-to-target ratio is rounded down to a power of
                                    // two; for example 3000/500 = 6 gives 4 and 4000/500 = 8 gives
                                    // 8. A target larger than the source gives 0 here, which the
                                    // clamp below raises to 1.
                                    int widthSample = Integer.highestOneBit(srcWidth / dstWidth);
                                    int heightSample = Integer.highestOneBit(outWidth / dstHeight);
                                    // Scale ordinal 0 takes the smaller sample and ordinal 1 the
                                    // larger, so the example above gives 4 or 8.
                                    int sampleOrdinal = scale.ordinal();
                                    int sampleSize;
                                    if (sampleOrdinal != 0) {
                                        if (sampleOrdinal != 1) {
                                            throw new NoWhenBranchMatchedException();
                                        }
                                        sampleSize = Math.max(widthSample, heightSample);
                                    } else {
                                        sampleSize = Math.min(widthSample, heightSample);
                                    }
                                    if (sampleSize < 1) {
                                        sampleSize = 1;
                                    }
                                    options.inSampleSize = sampleSize;
                                    // Ratios of target to sampled size: with sample 4, width gives
                                    // 500/750 ≈ 0.667 and height gives 500/1000 = 0.5.
                                    double sample = sampleSize;
                                    double widthRatio = dstWidth / (srcWidth / sample);
                                    double heightRatio = dstHeight / (outWidth / sample);
                                    // Here the ordinals pair the other way round: ordinal 0 takes
                                    // the larger ratio (0.667 in the example) and ordinal 1 the
                                    // smaller (0.5).
                                    int multiplierOrdinal = scale.ordinal();
                                    double multiplier;
                                    if (multiplierOrdinal != 0) {
                                        if (multiplierOrdinal != 1) {
                                            throw new NoWhenBranchMatchedException();
                                        }
                                        multiplier = Math.min(widthRatio, heightRatio);
                                    } else {
                                        multiplier = Math.max(widthRatio, heightRatio);
                                    }
                                    // With allowInexactSize, upscaling is dropped and the sampled
                                    // size is kept.
                                    if (decodeOptions.allowInexactSize && multiplier > 1.0) {
                                        multiplier = 1.0;
                                    }
                                    // inScaled is true exactly when the multiplier differs from 1,
                                    // and the multiplier becomes the ratio
                                    // inTargetDensity/inDensity with Integer.MAX_VALUE on the
                                    // fixed side to keep rounding error small; for 0.667,
                                    // inDensity is MAX_VALUE and inTargetDensity about 0.667 times
                                    // MAX_VALUE.
                                    if (options.inScaled = !(multiplier == 1.0)) {
                                        if (multiplier > 1.0) {
                                            options.inDensity = MathUtils.roundToInt(Integer.MAX_VALUE / multiplier);
                                            options.inTargetDensity = Integer.MAX_VALUE;
                                        } else {
                                            options.inDensity = Integer.MAX_VALUE;
                                            options.inTargetDensity = MathUtils.roundToInt(Integer.MAX_VALUE * multiplier);
                                        }
                                    }
                                } else {
                                    options.inSampleSize = 1;
                                    options.inScaled = false;
                                }
                            } else {
                                options.inSampleSize = 1;
                                options.inScaled = false;
                            }
                        }
                        Bitmap bitmap;
                        // On a throwable, buffered is closed with that failure passed along before
                        // it propagates; on success it is closed once below with no failure.
                        try {
                            bitmap = BitmapFactory.decodeStream(new SourceInputStream(buffered, 1), null, options);
                        } catch (Throwable decodeFailure) {
                            try {
                                throw decodeFailure;
                            } finally {
                                CloseableUtils.closeFinally(buffered, decodeFailure);
                            }
                        }
                        CloseableUtils.closeFinally(buffered, null);
                        // Read errors during the full decode take precedence over the null-bitmap
                        // check below.
                        Exception decodeError = (Exception) safeSource.exception;
                        if (decodeError != null) {
                            throw decodeError;
                        }
                        if (bitmap == null) {
                            String message = "BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the input source (e.g. network, disk, or memory) as it's not encoded as a valid image format."
                                    .toString();
                            throw new IllegalStateException(message);
                        }
                        // Sets the bitmap's density to the screen density, replacing whatever
                        // inScaled produced, so the BitmapDrawable built from the same Resources
                        // draws it without further density scaling.
                        bitmap.setDensity(context.getResources().getDisplayMetrics().densityDpi);
                        // Apply the EXIF flip and rotation onto a new bitmap.
                        if (flipped || rotation > 0) {
                            Matrix matrix = new Matrix();
                            float centerX = bitmap.getWidth() / 2.0F;
                            float centerY = bitmap.getHeight() / 2.0F;
                            if (flipped) {
                                // The mirror is posted first, so it acts on the unrotated image;
                                // the rotation then turns about the same center.
                                matrix.postScale(-1.0F, 1.0F, centerX, centerY);
                            }
                            if (rotation > 0) {
                                matrix.postRotate(rotation, centerX, centerY);
                            }
                            float width = bitmap.getWidth();
                            float height = bitmap.getHeight();
                            RectF bounds = new RectF(0.0F, 0.0F, width, height);
                            // Rotating a non-square bitmap about its center moves its corner off
                            // the origin; for 200 by 100 rotated 90 about (100, 50), the bounds
                            // become left 50 and top -50, so the image is shifted by (-50, 50).
                            matrix.mapRect(bounds);
                            float left = bounds.left;
                            if (left != 0.0F || bounds.top != 0.0F) {
                                matrix.postTranslate(-left, -bounds.top);
                            }
                            Bitmap transformed;
                            // For 90 and 270 the new bitmap has width and height swapped; a null
                            // config falls back to ARGB_8888.
                            if (rotation != 90 && rotation != 270) {
                                int bitmapWidth = bitmap.getWidth();
                                int bitmapHeight = bitmap.getHeight();
                                Bitmap.Config bitmapConfig = bitmap.getConfig();
                                transformed = Bitmap.createBitmap(bitmapWidth, bitmapHeight,
                                        bitmapConfig == null ? Bitmap.Config.ARGB_8888 : bitmapConfig);
                            } else {
                                int bitmapHeight = bitmap.getHeight();
                                int bitmapWidth = bitmap.getWidth();
                                Bitmap.Config bitmapConfig = bitmap.getConfig();
                                transformed = Bitmap.createBitmap(bitmapHeight, bitmapWidth,
                                        bitmapConfig == null ? Bitmap.Config.ARGB_8888 : bitmapConfig);
                            }
                            // The original bitmap is recycled right after drawing, so only the
                            // transformed copy stays in use from here on.
                            new Canvas(transformed).drawBitmap(bitmap, matrix, DecodeUtils.PAINT);
                            bitmap.recycle();
                            bitmap = transformed;
                        }
                        Resources resources = context.getResources();
                        BitmapDrawable drawable = new BitmapDrawable(resources, bitmap);
                        // The result is flagged whenever sampling or density scaling was
                        // requested, including the resource path at original size.
                        boolean sampled = options.inSampleSize > 1 || options.inScaled;
                        return new DecodeResult(drawable, sampled);
                    }
                case 26:
                    {
                        GifDecoder gifDecoder = (GifDecoder) this.target;
                        boolean enforceMinimumFrameDelay = gifDecoder.enforceMinimumFrameDelay;
                        ImageSource imageSource = gifDecoder.source;
                        ByteSource source;
                        // With a minimum frame delay enforced, the raw source is wrapped in
                        // FrameDelaySource and buffered again before Movie reads it; otherwise
                        // Movie reads the raw source directly.
                        if (enforceMinimumFrameDelay) {
                            Object companion = FrameDelaySource.Companion;
                            ByteSource rawSource = imageSource.source();
                            source = Buffers.buffer(new FrameDelaySource(rawSource));
                        } else {
                            source = imageSource.source();
                        }
                        Movie movie;
                        // The source is closed with the failure on error, or with none on success,
                        // in the same way as case 25.
                        try {
                            movie = Movie.decodeStream(source.inputStream());
                        } catch (Throwable decodeFailure) {
                            try {
                                throw decodeFailure;
                            } finally {
                                CloseableUtils.closeFinally(source, decodeFailure);
                            }
                        }
                        CloseableUtils.closeFinally(source, null);
                        // A null movie or one with a zero or negative size is treated as a failed
                        // decode.
                        if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
                            String message = "Failed to decode GIF.".toString();
                            throw new IllegalStateException(message);
                        }
                        boolean opaque = movie.isOpaque();
                        DecodeOptions decodeOptions = gifDecoder.options;
                        // An opaque GIF with allowRgb565 uses RGB_565; otherwise a hardware config
                        // becomes ARGB_8888, and any other config passes through unchanged.
                        Bitmap.Config config = opaque && decodeOptions.allowRgb565 ? Bitmap.Config.RGB_565
                                : GraphicsUtils.isHardwareConfig(decodeOptions.config) ? Bitmap.Config.ARGB_8888 : decodeOptions.config;
                        ScaleMode scale = decodeOptions.scale;
                        GifMovieDrawable drawable = new GifMovieDrawable(movie, config, scale);
                        RequestParameters parameters = decodeOptions.parameters;
                        parameters.value("coil#repeat_count");
                        drawable.repeatCount = -1;
                        parameters.value("coil#animation_start_callback");
                        parameters.value("coil#animation_end_callback");
                        parameters.value("coil#animated_transformation");
                        drawable.transformation = null;
                        drawable.opacity = OpacityMode.UNCHANGED;
                        drawable.pictureDirty = false;
                        // Asks for a redraw after the drawable's fields have been set.
                        drawable.invalidateSelf();
                        // The GIF result is never flagged as sampled; no sample size is used here,
                        // and the scale mode is passed to the drawable instead.
                        return new DecodeResult(drawable, false);
                    }
                default:
                    // Reached by every kind outside 0 to 26, so any such value needs an
                    // OrderByClause target.
                    return OrderByClause.computeSql((OrderByClause) this.target);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is rethrown unchanged and
        // the compiler asks for no throws clause; the RuntimeException return type only lets
        // callers write throw rethrow(...) so the branch ends.
        throw (T) thrown;
    }
}
