/*
 * One class serves many unrelated roles, and the constructor picks each role by the object stored
 * in value, the number in counter and a kind tag. Most methods cast value to the type their role
 * needs, so a method called on a holder built for another role fails with ClassCastException. The
 * roles include a weak bitmap cache keyed by CacheKey whose counter counts calls until a trim, and
 * a one-frame cache whose counter is the frame number. Others are a folded header-parameter writer
 * whose counter is the column, a chain of link-error strategies whose counter is the next index,
 * and a five-slot ring of base apk paths. It also holds a state-set parsed from XML, and readers
 * for length-prefixed numbers.
 */
package app.state;

import accessibility.ViewCommand;

import adclient.PayloadSender;

import adconfig.LoadRequest;
import adconfig.RequestOptions;

import ads.AdLog;
import ads.JsonWritable;
import ads.NetworkInspector;

import adservices.AdServices;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.util.Base64OutputStream;
import android.util.JsonWriter;
import android.util.Log;
import android.util.SparseArray;
import android.util.Xml;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.core.CacheKey;
import app.core.CacheValue;
import app.core.WeakBitmapCache;
import app.core.WeakEntry;

import app.minovan.ui.ProgressCallback;
import app.minovan.ui.TextEditorFragment;

import app.stickers.ui.ColorPickerFragment;
import app.stickers.ui.StrokeFragment;
import app.stickers.ui.StyleOptionsFragment;

import com.galdafen.droid.minovan.activity.EditActivity;
import com.facebook.soloader.w_2;
import com.google.android.gms.internal.ads.D3_2;
import com.google.android.gms.internal.ads.Dt;
import com.google.android.gms.internal.ads.I3_2;
import com.google.android.gms.internal.ads.Za;
import com.google.android.gms.internal.ads.dC;
import com.google.android.gms.internal.ads.hs;
import com.google.android.gms.internal.ads.hx;
import com.google.android.gms.internal.ads.ou;
import com.google.android.gms.internal.ads.v5_2;
import com.google.android.gms.internal.ads.w5_2;
import com.google.android.gms.internal.ads.x_2;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import constraint.FlagDefaults;
import constraint.StateVariant;
import constraint.StyleableIds;

import extractor.PeekableInput;

import frames.FrameCache;

import handles.Handle;

import imaging.BitmapIterator;

import interstitial.Interstitial;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.PriorityQueue;

import adevents.AdEventListener;

import mediautil.ParsableByteArray;

import meta.ListUtil;
import meta.Metadata;
import meta.VersionInfo;

import mime.MimeText;

import org.xmlpull.v1.XmlPullParserException;

import parts.Part;

import pools.BytePool;
import pools.PackClickListener;

import recovery.LinkErrorRecovery;

import references.SharedRef;

import tasks.Continuation;
import tasks.Task;

import util.NullChecks;

import validation.ArgumentChecks;

/**
 * Only hasNext and toString branch on kind; every other method relies on the runtime type of value
 * instead.
 */
public final class ObjectHolder implements WeakBitmapCache, LinkErrorRecovery, hx, Continuation, ProgressCallback, FrameCache, ViewCommand, JsonWritable, BitmapIterator {
    /**
     * Shared holder that getInstance creates on first use.
     */
    public static ObjectHolder instance;
    public final int kind;
    public Object value;
    public int counter;

    /**
     * Builds a kind 0 holder with counter 5 and a null value; that counter is the PriorityQueue
     * capacity and first dC.x argument in hashesToBase64.
     */
    public static ObjectHolder getInstance() {
        if (instance == null) {
            synchronized (ObjectHolder.class) {
                ObjectHolder objectHolder = new ObjectHolder('\0', 0);
                objectHolder.counter = 5;
                instance = objectHolder;
            }
        }
        return instance;
    }

    /**
     * Lowercases each string with Locale.US and joins them with newlines, then splits again, so a
     * string that contains newlines counts as several lines. Each line's tokens are hashed in
     * six-token windows into a shared queue. Each queued entry's field b is run through value's
     * s1, and the bytes are Base64-encoded into one string.
     */
    public String hashesToBase64(ArrayList<String> arrayList) {
        StringBuilder stringBuilder = new StringBuilder();
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            stringBuilder.append(arrayList.get(i).toLowerCase(Locale.US));
            stringBuilder.append('\n');
        }
        String[] split = stringBuilder.toString().split("\n");
        String str = "";
        // split drops trailing empty strings, so ["", ""] joins to "\n\n" and returns "" here. An
        // empty list gives "", which splits to one empty line and goes on.
        if (split.length == 0) {
            return str;
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(4096);
        Base64OutputStream base64OutputStream = new Base64OutputStream(byteArrayOutputStream, 10);
        com.google.android.gms.internal.ads.b_2 comparator = new com.google.android.gms.internal.ads.b_2(13);
        PriorityQueue priorityQueue = new PriorityQueue(this.counter, comparator);
        // A line of n ≥ 6 tokens yields n − 5 windows: for 8 tokens, the first window is 0..5 and
        // the loop adds starts 1 and 2.
        for (int line = 0; line < split.length; line++) {
            String[] tokens = Za.q(split[line], false);
            if (tokens.length != 0) {
                if (tokens.length < 6) {
                    dC.x(this.counter, dC.B(tokens, tokens.length), dC.q(tokens, 0, tokens.length), tokens.length, priorityQueue);
                } else {
                    long hash = dC.B(tokens, 6);
                    dC.x(this.counter, hash, dC.q(tokens, 0, 6), 6, priorityQueue);
                    // Rolling hash: drop the token leaving the six-token window, add the one entering it
                    for (int start = 1; start < tokens.length - 5; start++) {
                        // Removes the term of tokens[start - 1] and scales the rest by 16785407,
                        // all modulo 1073807359. Adding the modulus before subtracting keeps the
                        // value from going negative.
                        long shifted = (hash + 1073807359L - (Za.c(tokens[start - 1]) + 2147483647L) % 1073807359L * dC.b(16785407L, 5) % 1073807359L) % 1073807359L * 16785407L % 1073807359L;
                        // Adds the term of the token entering at start + 5, reduced the same way
                        // as the outgoing one.
                        hash = ((Za.c(tokens[start + 5]) + 2147483647L) % 1073807359L + shifted) % 1073807359L;
                        dC.x(this.counter, hash, dC.q(tokens, start, 6), tokens.length, priorityQueue);
                    }
                }
            }
        }
        // A PriorityQueue iterator walks its heap array, not priority order, so entries are
        // written in no sorted order.
        Iterator it = priorityQueue.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            try {
                // On an IOException the remaining entries are skipped, but whatever was already
                // encoded is still returned.
                base64OutputStream.write(((v5_2) this.value).s1(((w5_2) it.next()).b));
            } catch (IOException e) {
                AdLog.error("Error while writing hash to byteStream", e);
                break;
            }
        }
        String encoded;
        try {
            // Closing the Base64 stream flushes its final partial block into the byte stream, so
            // this must come before reading the bytes out.
            base64OutputStream.close();
        } catch (IOException e) {
            AdLog.error("HashManager: Unable to convert to Base64.", e);
        }
        try {
            byteArrayOutputStream.close();
            encoded = byteArrayOutputStream.toString();
        } catch (IOException e) {
            AdLog.error("HashManager: Unable to convert to Base64.", e);
            encoded = "";
        } catch (Throwable throwable) {
            throw throwable;
        }
        return encoded;
    }

    /**
     * Reads one number whose first byte holds a marker bit, followed by big-endian bytes, into
     * value's array a. counter keeps a running total of bytes consumed.
     */
    public long readVarint(x_2 input) {
        input.G(((Dt) this.value).a, 0, 1, false);
        int first = ((Dt) this.value).a[0] & 255;
        // A zero first byte has no marker bit, so Long.MIN_VALUE is returned and counter is left
        // unchanged.
        if (first == 0) {
            return Long.MIN_VALUE;
        }
        // The position of the leading set bit gives the number of extra bytes
        int mask = 128;
        int length = 0;
        while ((first & mask) == 0) {
            mask >>= 1;
            length++;
        }
        // Clears the marker bit. For first byte 0x81, the mask stays 128 and length is 0, giving
        // 1. For 0x41, the mask becomes 64 and length 1, giving 1 followed by one more byte.
        int result = first & (mask ^ -1);
        input.G(((Dt) this.value).a, 1, length, false);
        for (int i = 0; i < length; i++) {
            result = (result << 8) + (((Dt) this.value).a[i + 1] & 255);
        }
        this.counter += length + 1;
        return (long) result;
    }

    /**
     * Returns the first entry in the key's list whose bitmap is still reachable. Because set keeps
     * each list largest first, this is the largest live one. A key with no list returns null
     * without counting the call.
     */
    @Override
    public synchronized CacheValue get(CacheKey key) {
        CacheValue result;
        result = null;
        ArrayList arrayList = (ArrayList) ((LinkedHashMap) this.value).get(key);
        if (arrayList == null) {
            return null;
        }
        int size = arrayList.size();
        int i = 0;
        while (true) {
            if (i < size) {
                WeakEntry entry = (WeakEntry) arrayList.get(i);
                Bitmap bitmap = (Bitmap) entry.bitmap.get();
                CacheValue candidate = null;
                if (bitmap != null) {
                    candidate = new CacheValue(bitmap, entry.extras);
                }
                if (candidate != null) {
                    result = candidate;
                    break;
                }
                i++;
            } else {
                break;
            }
        }
        // Every counted get or set bumps counter, and a trim runs once the previous count reaches
        // 10. From counter 10 it goes to 11 and then back to 0 in trimCache.
        int previous = this.counter;
        this.counter = previous + 1;
        if (previous >= 10) {
            trimCache();
        }
        return result;
    }

    /**
     * True only for the frame number that onFrameRendered last stored, and only while its
     * reference is still valid.
     */
    @Override
    public synchronized boolean contains(int frameNumber) {
        return frameNumber == this.counter && SharedRef.isValid((SharedRef) this.value);
    }

    @Override
    public boolean perform(View view) {
        ((BottomSheetBehavior) this.value).H(this.counter);
        return true;
    }

    /**
     * Drops the one cached frame and resets counter to -1 via releaseBitmap.
     */
    @Override
    public synchronized void clear() {
        releaseBitmap();
    }

    /**
     * Appends "; name=value" to the buffer in value, with counter tracking the column of the
     * current line. With counter 60, "filename" and a 10-character value: 62 + 8 + 10 + 1 = 81 >
     * 76 folds, giving column 8, then 17 after "filename=", then 27.
     */
    public void appendHeaderParam(String name, String paramValue) {
        int lineBreak;
        ((StringBuffer) this.value).append("; ");
        this.counter += 2;
        // Lines are folded once they would pass 76 characters
        if (this.counter + name.length() + paramValue.length() + 1 > 76) {
            ((StringBuffer) this.value).append("\r\n\t");
            // The continuation line starts with a tab, which is counted as eight columns.
            this.counter = 8;
        }
        ((StringBuffer) this.value).append(name);
        ((StringBuffer) this.value).append('=');
        int used = this.counter + name.length();
        this.counter = used + 1;
        if (this.counter + paramValue.length() > 76) {
            // A value that still passes 76 columns is handed to MimeText.fold with the current
            // column.
            String folded = MimeText.fold(this.counter, paramValue);
            ((StringBuffer) this.value).append(folded);
            // 10 is '\n', and the column is advanced by the characters after the last line break
            // in the folded text.
            lineBreak = folded.lastIndexOf(10);
            if (lineBreak >= 0) {
                used = this.counter;
                this.counter = used + (folded.length() - lineBreak - 1);
            } else {
                used = this.counter;
                this.counter = folded.length() + used;
            }
        } else {
            ((StringBuffer) this.value).append(paramValue);
            this.counter = this.counter + paramValue.length();
        }
    }

    /**
     * Returns a clone of the stored frame, or null; the caller owns that clone.
     */
    @Override
    public synchronized SharedRef getFallbackFrame() {
        return SharedRef.cloneOrNull((SharedRef) this.value);
    }

    /**
     * Files the bitmap under key as a weak entry, creating the key's list on demand. Insertion
     * happens before the first entry whose size is not larger, so the list stays in descending
     * size order.
     */
    @Override
    public synchronized void set(CacheKey key, Bitmap bitmap, Map map, int entrySize) {
        ArrayList arrayList = (ArrayList) ((LinkedHashMap) this.value).get(key);
        ArrayList entries;
        if (arrayList == null) {
            entries = new ArrayList();
            ((LinkedHashMap) this.value).put(key, entries);
        } else {
            entries = arrayList;
        }
        WeakEntry newEntry = new WeakEntry(System.identityHashCode(bitmap), new WeakReference(bitmap), map, entrySize);
        int size = entries.size();
        // Entries stay sorted by size, largest first
        int index = 0;
        while (true) {
            if (index < size) {
                WeakEntry entry = (WeakEntry) entries.get(index);
                // With sizes [300, 200, 100], a new 200 goes in at index 1, ahead of the existing
                // 200. The same bitmap at that index is replaced in place instead.
                if (entrySize >= entry.size) {
                    if (entry.identityHashCode == newEntry.identityHashCode && entry.bitmap.get() == bitmap) {
                        entries.set(index, newEntry);
                    } else {
                        entries.add(index, newEntry);
                    }
                    break;
                }
                index++;
            } else {
                entries.add(newEntry);
                break;
            }
        }
        int previous = this.counter;
        this.counter = previous + 1;
        if (previous >= 10) {
            trimCache();
        }
    }

    /**
     * Tries strategies from index counter onward and stops at the first that succeeds. counter
     * never goes back, so each strategy is tried at most once. With three strategies where the
     * second succeeds, counter ends at 2, and the next call tries only the third.
     */
    @Override
    public boolean recover(UnsatisfiedLinkError unsatisfiedLinkError, w_2[] sources) {
        int i;
        do {
            i = this.counter;
            if (i >= ((LinkErrorRecovery[]) this.value).length) {
                return false;
            }
            this.counter = i + 1;
        } while (!((LinkErrorRecovery[]) this.value)[i].recover(unsatisfiedLinkError, sources));
        return true;
    }

    @Override
    public void h(Object obj) {
        ((hs) this.value).b(this.counter, (String) obj);
    }

    /**
     * For lists, counter is the index of the next element; nothing shown here advances it.
     */
    @Override
    public boolean hasNext() {
        switch (this.kind) {
            case 23:
                return ((BitmapIterator) this.value).hasNext();
            default:
                return this.counter < ((List) this.value).size();
        }
    }

    /**
     * A frame whose bitmap equals the stored one is ignored, and counter keeps the earlier frame
     * number. Otherwise the old reference is closed and a clone of the new one is kept together
     * with its number.
     */
    @Override
    public synchronized void onFrameRendered(int frameNumber, SharedRef bitmapReference) {
        if (this.value != null) {
            Object current = bitmapReference.get();
            SharedRef lastReference = (SharedRef) this.value;
            if (Objects.equals(current, lastReference != null ? (Bitmap) lastReference.get() : null)) {
                return;
            }
        }
        SharedRef.closeSafely((SharedRef) this.value);
        this.value = SharedRef.cloneOrNull(bitmapReference);
        this.counter = frameNumber;
    }

    /**
     * Writes a "params" object whose "firstline" holds counter as "code", then the map's fields
     * inside the same params object.
     */
    @Override
    public void writeTo(JsonWriter jsonWriter) throws IOException {
        jsonWriter.name("params").beginObject();
        jsonWriter.name("firstline").beginObject();
        jsonWriter.name("code").value(this.counter);
        jsonWriter.endObject();
        NetworkInspector.writeFields(jsonWriter, (Map) this.value);
        jsonWriter.endObject();
    }

    @Override
    public void onFramePrepared(int frameNumber, SharedRef bitmapReference) {
    }

    /**
     * Hands out a clone and then releases the held reference, so the cache is empty afterwards and
     * counter is -1.
     */
    @Override
    public synchronized SharedRef getBitmapToReuse() {
        try {
            return SharedRef.cloneOrNull((SharedRef) this.value);
        } finally {
            releaseBitmap();
        }
    }

    /**
     * Only the single stored frame can be returned; any other number yields null.
     */
    @Override
    public synchronized SharedRef getCachedFrame(int frameNumber) {
        SharedRef reference;
        reference = null;
        if (this.counter == frameNumber) {
            reference = SharedRef.cloneOrNull((SharedRef) this.value);
        }
        return reference;
    }

    /**
     * Succeeds only when the ListUtil map is empty; otherwise it throws IllegalArgumentException.
     * counter becomes the version, which is 2 when built from a ListUtil.
     */
    public Metadata createMetadata() {
        Map map = ((ListUtil) this.value).asMap();
        VersionInfo versionInfo = new VersionInfo(this.counter);
        Metadata metadata = new Metadata();
        if (!map.isEmpty()) {
            throw new IllegalArgumentException();
        }
        metadata.entries = map;
        metadata.version = versionInfo;
        return metadata;
    }

    /**
     * Resets the call count and removes entries whose bitmaps were collected. A key whose list
     * ends up empty is removed from the map.
     */
    public void trimCache() {
        this.counter = 0;
        Iterator it = ((LinkedHashMap) this.value).values().iterator();
        while (it.hasNext()) {
            ArrayList arrayList = (ArrayList) it.next();
            if (arrayList.size() <= 1) {
                WeakEntry first;
                if (arrayList.isEmpty()) {
                    first = null;
                } else {
                    first = (WeakEntry) arrayList.get(0);
                }
                Bitmap bitmap = null;
                if (first != null && first.bitmap != null) {
                    bitmap = (Bitmap) first.bitmap.get();
                }
                if (bitmap == null) {
                    it.remove();
                }
            } else {
                int size = arrayList.size();
                int removed = 0;
                for (int i = 0; i < size; i++) {
                    // Indexing by i − removed compensates for earlier removals. [live, dead, dead,
                    // live] checks indices 0, 1, 1, 1 and leaves [live, live].
                    if (((WeakEntry) arrayList.get(i - removed)).bitmap.get() == null) {
                        arrayList.remove(i - removed);
                        removed++;
                    }
                }
                if (arrayList.isEmpty()) {
                    it.remove();
                }
            }
        }
    }

    /**
     * counter -1 marks that no frame is held.
     */
    public synchronized void releaseBitmap() {
        SharedRef.closeSafely((SharedRef) this.value);
        this.value = null;
        this.counter = -1;
    }

    /**
     * Copies until end of stream through one pooled buffer of counter bytes (16384 from the
     * PackClickListener constructor). The finally block returns the buffer to the pool even when a
     * read or write throws.
     */
    public void copyStream(InputStream inputStream, OutputStream outputStream) throws IOException {
        BytePool pool = (PackClickListener) this.value;
        int bufferSize = this.counter;
        byte[] buffer = (byte[]) pool.get(bufferSize);
        try {
            while (true) {
                int read = inputStream.read(buffer, 0, bufferSize);
                if (read != -1) {
                    outputStream.write(buffer, 0, read);
                } else {
                    return;
                }
            }
        } finally {
            pool.release(buffer);
        }
    }

    public boolean hasAd() {
        return (Interstitial) this.value != null;
    }

    /**
     * The load result goes to an EditorMode built with this holder; this method itself does not
     * store anything in value.
     */
    public void loadAd(Context context, View containerView, AdEventListener callback) {
        RequestOptions requestOptions = new RequestOptions(6);
        Interstitial.load(context, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", new LoadRequest(requestOptions), new EditorMode(callback, this, context, containerView));
    }

    @Override
    public String toString() {
        // Kind 26 holds the header StringBuffer, so its text is the parameters appended so far.
        switch (this.kind) {
            case 26:
                return ((StringBuffer) this.value).toString();
            default:
                return super.toString();
        }
    }

    /**
     * Levels of 10 and above trim the weak cache, except level 20.
     */
    @Override
    public synchronized void trimMemory(int i) {
        if (i >= 10 && i != 20) {
            trimCache();
        }
    }

    /**
     * Same length-prefixed scheme as readVarint, reading through peekFully into the
     * ParsableByteArray's data.
     */
    public long readVarintFromLoader(PeekableInput input) {
        input.peekFully(((ParsableByteArray) this.value).data, 0, 1, false);
        int first = ((ParsableByteArray) this.value).data[0] & 255;
        if (first == 0) {
            return Long.MIN_VALUE;
        }
        // The position of the leading set bit gives the number of extra bytes
        int mask = 128;
        int length = 0;
        while ((first & mask) == 0) {
            mask >>= 1;
            length++;
        }
        int result = first & (mask ^ -1);
        input.peekFully(((ParsableByteArray) this.value).data, 1, length, false);
        for (int i = 0; i < length; i++) {
            result = (result << 8) + (((ParsableByteArray) this.value).data[i + 1] & 255);
        }
        this.counter += length + 1;
        return (long) result;
    }

    /**
     * Keeps the last five paths in a ring, with counter counting every path ever recorded. The
     * duplicate check scans all slots. The log is written before storing, so it lists only earlier
     * paths. The sixth path (counter 5) overwrites slot 0.
     */
    public synchronized boolean recordBasePath(String str) {
        boolean recorded;
        String[] strArr = (String[]) this.value;
        boolean alreadyRecorded = false;
        for (String recordedPath : strArr) {
            if (str.equals(recordedPath)) {
                alreadyRecorded = true;
            }
        }
        recorded = false;
        if (!alreadyRecorded) {
            StringBuilder sb = new StringBuilder();
            sb.append("Recording new base apk path: ");
            sb.append(str);
            sb.append("\n");
            appendRecordedPaths(sb);
            Log.w("SoLoader", sb.toString());
            ((String[]) this.value)[this.counter % ((String[]) this.value).length] = str;
            this.counter++;
            recorded = true;
        }
        return recorded;
    }

    /**
     * On success, the task's result gets the payload built from value, sent with counter as its
     * code. A failed task yields FALSE without inspecting its error.
     */
    @Override
    public Object then(Task task) {
        if (task.isSuccessful()) {
            ou client = (ou) task.getResult();
            byte[] payload = ((I3_2) ((D3_2) this.value).c()).d();
            // getClass() throws NullPointerException right here if the task returned a null
            // result.
            client.getClass();
            PayloadSender sender = new PayloadSender(client, payload);
            sender.code = counter;
            sender.send();
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    /**
     * Lists paths newest first: with counter 7 and five slots, indices 6..2 map to slots 1, 0, 4,
     * 3, 2. With counter 2, only indices 1 and 0 are printed.
     */
    public synchronized void appendRecordedPaths(StringBuilder sb) {
        String state;
        sb.append("Previously recorded ");
        sb.append(this.counter);
        sb.append(" base apk paths.");
        if (this.counter > 0) {
            sb.append(" Most recent ones:");
        }
        for (int offset = 0; offset < ((String[]) this.value).length; offset++) {
            int index = (this.counter - offset) - 1;
            if (index >= 0) {
                String str = ((String[]) this.value)[index % ((String[]) this.value).length];
                sb.append("\n");
                sb.append(str);
                sb.append(" (");
                if (new File(str).exists()) {
                    state = "exists";
                } else {
                    state = "does not exist";
                }
                sb.append(state);
                sb.append(")");
            }
        }
    }

    /**
     * Picks the first variant of a state that matches (-1, -1) and returns that variant's
     * constraintId. stateId -1 uses the state at position 0 of the SparseArray, and there a
     * missing match gives -1.
     */
    public int findMatchingState(int stateId) {
        int notFound = -1;
        float dimension = (float) notFound;
        int index = 0;
        if (notFound == stateId) {
            FlagDefaults state = stateId == -1 ? (FlagDefaults) ((SparseArray) this.value).valueAt(0) : (FlagDefaults) ((SparseArray) this.value).get(-1);
            if (state != null) {
                int match;
                while (true) {
                    if (index >= state.variants.size()) {
                        match = -1;
                        break;
                    } else if (((StateVariant) state.variants.get(index)).matches(dimension, dimension)) {
                        match = index;
                        break;
                    } else {
                        index++;
                    }
                }
                if (-1 == match) {
                    return notFound;
                }
                if (match == -1) {
                    return state.constraintId;
                }
                return ((StateVariant) state.variants.get(match)).constraintId;
            }
            return notFound;
        }
        // For a given id, a state with no matching variant falls back to its own constraintId, and
        // an unknown id gives -1.
        FlagDefaults state = (FlagDefaults) ((SparseArray) this.value).get(stateId);
        if (state != null) {
            while (true) {
                if (index >= state.variants.size()) {
                    index = -1;
                    break;
                } else if (((StateVariant) state.variants.get(index)).matches(dimension, dimension)) {
                    break;
                } else {
                    index++;
                }
            }
            if (index == -1) {
                return state.constraintId;
            }
            return ((StateVariant) state.variants.get(index)).constraintId;
        }
        return -1;
    }

    @Override
    public void zza(Throwable throwable) {
        AdServices.instance.errorReporter.reportError("BufferingUrlPinger.attributionReportingManager", throwable);
    }

    /**
     * The char argument only selects this overload; value stays null and counter 0.
     */
    public ObjectHolder(char c, int kind) {
        this.kind = kind;
    }

    public ObjectHolder(Object value, int counter, int kind) {
        this.kind = kind;
        this.value = value;
        this.counter = counter;
    }

    /**
     * Kind 12 holds a fresh v5_2, which is the type hashesToBase64 casts value to; counter sets
     * its queue capacity.
     */
    public ObjectHolder(int counter) {
        this.kind = 12;
        this.value = new v5_2();
        this.counter = counter;
    }

    public ObjectHolder(ListUtil listUtil) {
        this.kind = 9;
        this.counter = 2;
        this.value = listUtil;
    }

    public ObjectHolder(int counter, Object value, int kind) {
        this.kind = kind;
        this.counter = counter;
        this.value = value;
    }

    /**
     * counter starts at 0, so hasNext begins at the first element of the list.
     */
    public ObjectHolder(ArrayList arrayList) {
        this.kind = 25;
        this.value = arrayList;
    }

    public ObjectHolder(int counter, Part part) {
        this.kind = 22;
        this.counter = counter;
        this.value = new Part[]{part};
    }

    /**
     * Strategies are tried from index 0.
     */
    public ObjectHolder(LinkErrorRecovery[] strategies) {
        this.kind = 8;
        this.value = strategies;
        this.counter = 0;
    }

    /**
     * Kind 7 gets the five path slots, and kinds 11 and 17 get eight-byte arrays for the two
     * number readers. Every other kind gets the LinkedHashMap that the weak cache methods cast
     * value to.
     */
    public ObjectHolder(int kind, byte b) {
        this.kind = kind;
        Object initialValue;
        switch (kind) {
            case 7:
                initialValue = new String[5];
                this.counter = 0;
                break;
            case 11:
                initialValue = new Dt(8);
                break;
            case 17:
                initialValue = new ParsableByteArray(8);
                break;
            default:
                initialValue = new LinkedHashMap();
                break;
        }
        this.value = initialValue;
    }

    public ObjectHolder(Part first, Part second) {
        this.kind = 22;
        this.counter = 62;
        this.value = new Part[]{first, second};
    }

    /**
     * counter takes the default state id from attribute index 0 of the stateSet styleable, or
     * stays -1. Parsing then stops at END_DOCUMENT (1) or at the StateSet end tag (3).
     */
    public ObjectHolder(Context context, XmlResourceParser xmlResourceParser) {
        this.kind = 4;
        this.counter = -1;
        this.value = new SparseArray();
        new SparseArray();
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(Xml.asAttributeSet(xmlResourceParser), StyleableIds.stateSet);
        int indexCount = obtainStyledAttributes.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int index = obtainStyledAttributes.getIndex(i);
            if (index == 0) {
                this.counter = obtainStyledAttributes.getResourceId(index, this.counter);
            }
        }
        obtainStyledAttributes.recycle();
        try {
            int eventType = xmlResourceParser.getEventType();
            FlagDefaults state = null;
            while (true) {
                char c = 1;
                if (eventType == 1) {
                    return;
                }
                if (eventType == 0) {
                    xmlResourceParser.getName();
                } else if (eventType != 2) {
                    if (eventType == 3 && "StateSet".equals(xmlResourceParser.getName())) {
                        return;
                    }
                } else {
                    String name = xmlResourceParser.getName();
                    switch (name) {
                        case "LayoutDescription":
                            c = 0;
                            break;
                        case "StateSet":
                            break;
                        case "State":
                            c = 2;
                            break;
                        case "Variant":
                            c = 3;
                            break;
                        default:
                            c = 65535;
                            break;
                    }
                    // A Variant attaches to the most recent State and is dropped if none has been
                    // seen yet; each State is keyed by its own id.
                    if (c == 2) {
                        state = new FlagDefaults(context, xmlResourceParser);
                        ((SparseArray) this.value).put(state.id, state);
                    } else if (c == 3) {
                        StateVariant variant = new StateVariant(context, xmlResourceParser);
                        if (state != null) {
                            state.variants.add(variant);
                        }
                    }
                }
                eventType = xmlResourceParser.next();
            }
        } catch (XmlPullParserException e) {
            // A parse error is only printed, leaving the states read so far in place.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null handle is rejected through NullChecks before it is stored.
     */
    public ObjectHolder(Handle handle, int counter) {
        this.kind = 3;
        NullChecks.checkNotNull(handle);
        this.value = handle;
        this.counter = counter;
    }

    /**
     * counter 16384 becomes the buffer size that copyStream requests from the pool.
     */
    public ObjectHolder(PackClickListener packClickListener) {
        this.kind = 5;
        ArgumentChecks.checkArgument(true);
        this.counter = 16384;
        this.value = packClickListener;
    }
}
