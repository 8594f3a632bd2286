/*
 * Wraps one payload object, value, whose expected class is chosen by the integer type code set at
 * construction, and lets one class serve many interfaces by casting value to whatever each method
 * needs. The constructors fix the pairing: 3 holds a KotlinType, 5 an AppMeasurementRoot, 8
 * Annotations and 12 the zzbx argument. The int constructor builds request params for 6, a cache
 * map for 7, a DeferredTask for 9 and a string list for 11. A method whose cast does not match
 * value throws ClassCastException. Subclasses supply the abstract hooks that the cache,
 * string-visitor and template methods call back into.
 */
package ads.holder;

import validation.Checks;

import animation.keyframe.AnimatableValue;
import com.airbnb.lottie.value.Keyframe;

import kotlin.reflect.jvm.internal.impl.resolve.scopes.receivers.ReceiverValue;

import kotlin.reflect.jvm.internal.impl.types.KotlinType;

import app.tasks.DeferredTask;

import response.AdResponseData;

import app.events.CachedHandle;
import app.events.PrimaryObject;
import app.events.SecondaryHandle;
import app.events.AppMeasurementRoot;
import app.events.EventComponent;
import app.events.AuxiliaryObject;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.internal.ads.vd_2;
import com.google.android.gms.internal.gtm.zzbx;

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotated;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations;

import request.RequestParams;

import builder.RequestBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import settings.MainSettings;

import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass;
import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.resolve.constants.ClassLiteralValue;

import values.ValueSource;

import metadata.MetadataSource;

import config.Config;

import reader.DataReader;

public abstract class TypedHolder implements AnimatableValue, ReceiverValue, EventComponent, Annotated, DataReader,
        KotlinJvmBinaryClass.AnnotationArrayArgumentVisitor {

    // Selects which role this holder plays and how value is interpreted
    public final int type;
    /**
     * Payload whose class must match what the called method casts it to; it is public and mutable,
     * so reassigning it can silently change which methods work.
     */
    public Object value;

    /**
     * Stores both arguments as given, with no check that the object suits the type code.
     */
    public TypedHolder(Object paramObject, int paramInt) {
        type = paramInt;
        value = paramObject;
    }

    /**
     * Both sources read from the argument go through checkNotNull before the argument itself is
     * kept as value under type 12.
     */
    public TypedHolder(zzbx paramzzbx) {
        this.type = 12;
        ValueSource valueSource = paramzzbx.zzd();
        MetadataSource metadataSource = paramzzbx.zzr();
        Checks.checkNotNull(valueSource);
        new ArrayList<>();
        Checks.checkNotNull(metadataSource);
        new HashMap<>();
        new ArrayList<>();
        this.value = paramzzbx;
    }

    /**
     * Type 5 backs getContext, the component and handle getters, getMainSettings and getMetadata.
     */
    public TypedHolder(AppMeasurementRoot paramAppMeasurementRoot) {
        this.type = 5;
        Checks.checkNotNull(paramAppMeasurementRoot);
        this.value = paramAppMeasurementRoot;
    }

    public TypedHolder(Annotations paramAnnotations) {
        this.type = 8;
        // throwAnnotationsNotNull(0) always throws IllegalArgumentException naming the parameter
        // annotations, so this constructor never stores a null.
        if (paramAnnotations == null) {
            TypedHolder.throwAnnotationsNotNull(0);
        }
        this.value = paramAnnotations;
    }

    public TypedHolder(KotlinType paramKotlinType) {
        this.type = 3;
        // throwReceiverNotNull(0) always throws IllegalArgumentException naming receiverType, so
        // value is never null for type 3 built here.
        if (paramKotlinType == null) {
            TypedHolder.throwReceiverNotNull(0);
        }
        this.value = paramKotlinType;
    }

    public TypedHolder(int paramInt) {
        this.type = paramInt;
        // Only codes 6, 7, 9 and 11 get an initial payload; every other code leaves value null
        // until it is assigned.
        switch (paramInt) {
            case 6: {
                RequestParams params = new RequestParams();
                this.value = params;
                // The fixed test device entry is added here; putAdMobExtras removes it when its
                // bundle asks for live ads.
                params.testDevices.add("B3EEABB8EE11C2BE770B684D95219ECB");
                return;
            }
            case 7:
                this.value = new HashMap<>();
                return;
            case 9:
                // The task receives this holder and the code 28; toAdResponse later reads it back
                // from value.
                this.value = new DeferredTask(this, 28);
                return;
            case 11:
                this.value = new ArrayList<>();
                return;
            default:
                return;
        }
    }

    public abstract void applyConfig(Config config);
    /**
     * Called by getOrComputeCached, while the map lock is held, for each key not yet present; its
     * result is stored even when null.
     */
    public abstract Object createValue(Object cached);
    public abstract String getTemplateId();
    /**
     * Receives the strings gathered by visit, in the order they arrived, once visitEnd runs.
     */
    public abstract void handleStrings(String[] strings);
    public abstract void onReady();

    @Override
    public List<Keyframe> getKeyframes() {
        return (List<Keyframe>) this.value;
    }

    @Override
    public boolean isStatic() {
        List<Keyframe> keyframes = (List<Keyframe>) this.value;
        boolean result;
        // True for an empty list or a single static keyframe; two keyframes give false even when
        // both are static.
        if (keyframes.isEmpty() || (keyframes.size() == 1 && keyframes.get(0).isStatic())) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    public void putTemplateExtra(Bundle paramBundle) {
        // Writes getTemplateId under the compat template key, replacing any value already stored
        // under that key in the bundle.
        paramBundle.putString("androidx.core.app.extra.COMPAT_TEMPLATE", (String)this.getTemplateId());
    }

    public TypedHolder putAdMobExtras(Bundle paramBundle) {
        // Requires type 6. The bundle is filed under the adapter class name, so a second call
        // replaces the first bundle.
        RequestParams params = (RequestParams) this.value;
        String adapterName = AdMobAdapter.class.getName();
        params.extras.putBundle(adapterName, paramBundle);
        // getBoolean yields false when the key is absent, so the test device entry stays unless
        // the flag is present and true.
        if (AdMobAdapter.class.equals(AdMobAdapter.class) && paramBundle.getBoolean("_emulatorLiveAds")) {
            params.testDevices.remove("B3EEABB8EE11C2BE770B684D95219ECB");
        }

        // Returns this cast to RequestBuilder for chaining, so the concrete object must be a
        // RequestBuilder or the cast throws.
        return (RequestBuilder) this;
    }

    public AdResponseData toAdResponse() {
        return vd_2.a.a((DeferredTask) this.value);
    }

    @Override
    public void visitEnd() {
        // Requires type 11; the list is copied into a fresh array, so later visits do not change
        // what handleStrings got.
        ArrayList strings = (ArrayList) this.value;
        handleStrings((String[]) strings.toArray(new String[0]));
    }

    public Object getOrComputeCached(Object key) {
        // Locking on the map makes the check-then-put atomic, so concurrent callers with one key
        // get a single createValue call; a slow createValue blocks every other lookup meanwhile.
        synchronized (( HashMap ) ( this.value )) {
            // containsKey rather than a null test from get, so a key whose computed value was null
            // is returned from the cache and not recomputed.
            boolean containsKey = ((HashMap<Object, Object>) this.value).containsKey(key);
            if (!containsKey) {
                Object value = this.createValue(key);
                ((HashMap<Object, Object>) this.value).put(key, value);
                return value;
            } else {
                Object cached = ((HashMap<Object, Object>) this.value).get(key);
                return cached;
            }
        }
    }

    @Override
    public void visit(Object item) {
        // Anything other than a String, such as an Integer, is dropped silently.
        if ((item instanceof String)) {
            ((ArrayList) this.value).add((String) item);
        }
    }

    @Override
    public String toString() {
        // Only type 2 gets a custom form, for example values=[a, b]; an empty list gives an empty
        // string, and other codes use Object.toString.
        switch (type) {
            case 2: {
                StringBuilder stringBuilder = new StringBuilder();
                List value = (List) this.value;
                if (!value.isEmpty()) {
                    stringBuilder.append("values=");
                    stringBuilder.append(Arrays.toString(value.toArray()));
                }
                String string = stringBuilder.toString();
                return string;
            }
            default:
                break;
        }
        return super.toString();
    }

    @Override
    public Context getContext() {
        AppMeasurementRoot paramObject = (AppMeasurementRoot) this.value;
        return paramObject.context;
    }

    @Override
    public KotlinType getType() {
        // A null value here throws IllegalStateException reporting that getType must not return
        // null.
        if (this.value == null) {
            TypedHolder.throwReceiverNotNull(1);
        }
        return (KotlinType) this.value;
    }

    @Override
    public Annotations getAnnotations() {
        // A null value here throws IllegalStateException reporting that getAnnotations must not
        // return null.
        if (this.value == null) {
            TypedHolder.throwAnnotationsNotNull(1);
        }
        return (Annotations) this.value;
    }

    @Override
    public KotlinJvmBinaryClass.AnnotationArgumentVisitor visitAnnotation(ClassId paramClassId) {
        // Returning null skips nested annotation arguments, and visitEnum and visitClassLiteral
        // ignore theirs, so only String elements reach the list.
        return null;
    }

    @Override
    public void visitEnum(ClassId paramClassId, Name paramName) {
    }

    @Override
    public void visitClassLiteral(ClassLiteralValue paramClassLiteralValue) {
    }

    public PrimaryObject getPrimaryObject() {
        PrimaryObject localPrimaryObject = ((AppMeasurementRoot) this.value).primaryObject;
        // The component is passed to checkComponent before it is handed out; the handle getters
        // below use checkService the same way.
        AppMeasurementRoot.checkComponent(localPrimaryObject);
        return localPrimaryObject;
    }

    public AuxiliaryObject getAuxiliaryObject() {
        AuxiliaryObject localAuxiliaryObject = ((AppMeasurementRoot) this.value).auxiliaryObject;
        AppMeasurementRoot.checkComponent(localAuxiliaryObject);
        return localAuxiliaryObject;
    }

    @Override
    public CachedHandle getCachedHandle() {
        CachedHandle localCachedHandle = ((AppMeasurementRoot) this.value).cachedHandle;
        AppMeasurementRoot.checkService(localCachedHandle);
        return localCachedHandle;
    }

    @Override
    public SecondaryHandle getSecondaryHandle() {
        SecondaryHandle localSecondaryHandle = ((AppMeasurementRoot) this.value).secondaryHandle;
        AppMeasurementRoot.checkService(localSecondaryHandle);
        return localSecondaryHandle;
    }

    public void releaseSecondary() {
        SecondaryHandle localSecondaryHandle = ((AppMeasurementRoot) this.value).secondaryHandle;
        AppMeasurementRoot.checkService(localSecondaryHandle);
        // The handle is checked before releaseSecondary is invoked on it.
        localSecondaryHandle.releaseSecondary();
    }

    @Override
    public MainSettings getMainSettings() {
        // Unlike the getters above, this and getMetadata return the field without any check.
        return ((AppMeasurementRoot) this.value).mainSettings;
    }

    @Override
    public MetadataSource getMetadata() {
        return ((AppMeasurementRoot) this.value).metadata;
    }

    @Override
    public int available() {
        // Every DataReader method here forwards to value, which must itself be a DataReader.
        return ((DataReader) value).available();
    }

    @Override
    public void close() {
        ((DataReader) value).close();
    }

    @Override
    public byte peek() throws IOException {
        return ((DataReader) value).peek();
    }

    @Override
    public int position() {
        return ((DataReader) value).position();
    }

    @Override
    public int read(byte[] buffer, int start, int byteCount) {
        return ((DataReader) value).read(buffer, start, byteCount);
    }

    @Override
    public void reset() {
        ((DataReader) value).reset();
    }

    @Override
    public long skip(long count) {
        return ((DataReader) value).skip(count);
    }

    @Override
    public InputStream toInputStream() {
        // reset is applied to the wrapped reader on every call before the stream is requested from
        // it.
        reset();
        return ((DataReader) value).toInputStream();
    }

    // Draws the overlay onto the target bitmap using multiply blending
    public static void multiplyBitmap(Bitmap target, Bitmap overlay) {
        // Android only lets a Canvas draw into a mutable bitmap, so target must be mutable.
        Canvas canvas = new Canvas(target);
        // Flag 1 turns on anti-aliasing; colour -1 is opaque white, so the paint applies full
        // alpha.
        Paint paint = new Paint(1);
        paint.setColor(-1);
        paint.setFilterBitmap(true);
        // Multiply scales each target channel by the overlay channel: a white overlay pixel leaves
        // the target unchanged and a black one makes it black.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
        // The overlay is drawn at the origin without scaling; anything past the target's edges is
        // clipped.
        canvas.drawBitmap(overlay, 0.0F, 0.0F, paint);
    }

    public static void throwReceiverNotNull(int n) {
        String s;
        if (n == 1 || n == 2) s = "@NotNull method %s.%s must not return null";
        else s = "Argument for @NotNull parameter '%s' of %s.%s must not be null";
        // Return-value messages take class and method; parameter messages also take a third slot
        // filled with <init>.
        Object[] args = new Object[(n == 1 || n == 2) ? 2 : 3];
        switch (n) {
            case 1:
                args[0] = "kotlin/reflect/jvm/internal/impl/resolve/scopes/receivers/AbstractReceiverValue";
                break;
            case 2:
                args[0] = "kotlin/reflect/jvm/internal/impl/resolve/scopes/receivers/AbstractReceiverValue";
                break;
            default:
                args[0] = "receiverType";
                break;
        }
        switch (n) {
            case 1:
                args[1] = "getType";
                break;
            case 2:
                args[1] = "getOriginal";
                break;
            default:
                args[1] = "kotlin/reflect/jvm/internal/impl/resolve/scopes/receivers/AbstractReceiverValue";
                break;
        }
        if (!(n == 1 || n == 2)) args[2] = "<init>";
        throwReceiverNotNullImpl(n, s, args);
    }

    private static void throwReceiverNotNullImpl(int status, String msgFormat, Object[] args) {
        final String msg = String.format(msgFormat, args);
        // The status chooses the exception: IllegalStateException for a bad return value,
        // IllegalArgumentException for a bad argument.
        switch (status) {
            case 1:
            case 2:
                throw new IllegalStateException(msg);
            default:
                throw new IllegalArgumentException(msg);
        }
    }

    /**
     * Same scheme as throwReceiverNotNull, except that only n of 1 is the return-value form, for
     * getAnnotations.
     */
    public static void throwAnnotationsNotNull(int n) {
        String s;
        if (n == 1) s = "@NotNull method %s.%s must not return null";
        else s = "Argument for @NotNull parameter '%s' of %s.%s must not be null";
        Object[] args = new Object[n == 1 ? 2 : 3];
        if (n != 1) args[0] = "annotations";
        else args[0] = "kotlin/reflect/jvm/internal/impl/descriptors/annotations/AnnotatedImpl";
        if (n == 1) args[1] = "getAnnotations";
        else args[1] = "kotlin/reflect/jvm/internal/impl/descriptors/annotations/AnnotatedImpl";
        if (n != 1) args[2] = "<init>";
        throwAnnotationsNotNullImpl(n, s, args);
    }

    private static void throwAnnotationsNotNullImpl(int status, String msgFormat, Object[] args) {
        final String msg = String.format(msgFormat, args);
        switch (status) {
            case 1:
                throw new IllegalStateException(msg);
            default:
                throw new IllegalArgumentException(msg);
        }
    }

}
