/*
 * Serves several unrelated roles through four shared untyped fields. Built by newInstance, it
 * encodes protobuf varints, tags, fixed-width values and length-delimited data into a byte array
 * and flushes to an OutputStream whenever the array fills. Other constructors set it up to turn a
 * consent-server response into stored state and background tasks, scan packets for a seek point,
 * lower bitmap quality to a size budget, read and filter text with an optional timeout, or hold GL
 * vertex data. Each method casts the fields to the types its own setup stored, so it must run on
 * an instance set up for that role.
 */
package app.io;

import app.media.PayloadHolder;

import app.image.ImageSource;

import app.consent.EventRecord;
import app.consent.Identity;
import app.consent.Listener;
import app.consent.Preferences;
import app.consent.TaskRunner;

import android.graphics.Bitmap;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import app.checks.Checks;
import app.collections.LimitedList;
import app.common.GlUtils;
import app.common.LongArrays;
import app.common.ParsableByteArray;
import app.common.TimestampAdjuster;
import app.config.ConfigHolder;
import app.delegates.ComponentDelegate;
import app.encoder.ImageEncoder;
import app.extractor.ExtractorInput;
import app.extractor.SeekMap;
import app.extractor.SeekResult;
import app.filter.Filter;
import app.holder.ColorSelectListener;
import app.motion2.InterpreterOptions;
import app.pool.PooledItem;
import app.proto.ByteString;
import app.proto.MessageLite;
import app.storage.StorageListener;
import app.tasks.BackgroundTask;
import app.util.ContextProvider;

import com.google.android.gms.internal.ads.ou;
import com.google.android.gms.internal.ads.t1;
import com.google.android.gms.internal.consent_sdk.zzg;

import giphy.ui.util.CloseableUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import kotlin.reflect.jvm.internal.impl.protobuf.CodedOutputStream$OutOfSpaceException;

public final class ProtoWriter implements EventStore, SeekMap {
    /**
     * Byte array in the encoder role; elsewhere the role's payload, such as the storage delegate,
     * timestamp adjuster, image encoder, input stream or vertex array.
     */
    public Object buffer;
    /**
     * Array capacity for the encoder; elsewhere a line cap (-1 for none), a consent status code,
     * the third argument to CloseableUtils.readPts, or a vertex count.
     */
    public int limit;
    /**
     * Next write index for the encoder, reset to 0 by each flush; elsewhere a read timeout in
     * milliseconds (-1 for none), a byte budget for seeking, a status code or a draw mode.
     */
    public int position;
    /**
     * Destination OutputStream for the encoder, null when none is attached; elsewhere the server
     * response, scratch ParsableByteArray, text filter, bitmap list or coordinate array.
     */
    public Object target;

    public ProtoWriter(int limit, ArrayList items, int position, ConfigHolder config) {
        this.limit = limit;
        this.buffer = items;
        this.position = position;
        this.target = config;
    }

    /**
     * Tag bytes plus the varint length of the value, matching the bytes writeInt32Field emits.
     */
    public static int computeInt32FieldSize(int number, int value) {
        return computeTagSize(number) + computeInt32SizeNoTag(value);
    }

    public static int computeUInt32FieldSize(int number, int value) {
        return computeTagSize(number) + computeInt32SizeNoTag(value);
    }

    /**
     * Negative values are sign-extended to 64 bits when written, and that always needs the full 10
     * varint bytes.
     */
    public static int computeInt32SizeNoTag(int value) {
        return value >= 0 ? computeUInt32SizeNoTag(value) : 10;
    }

    public static int computeMessageFieldSize(int number, MessageLite value) {
        return computeTagSize(number) + computeMessageSizeNoTag(value);
    }

    /**
     * Length-delimited size: the varint of the message length plus the message bytes, e.g. a
     * 200-byte message gives 2 + 200 = 202, matching what writeMessageNoTag writes.
     */
    public static int computeMessageSizeNoTag(MessageLite value) {
        int arraySize = value.getSerializedSize();
        return computeUInt32SizeNoTag(arraySize) + arraySize;
    }

    public static int computeUInt32SizeNoTag(int value) {
        // Each varint byte carries 7 bits, so the highest set bit fixes the count: 127 fits in 1
        // byte, 300 needs 2, and a negative int reaches 5 because bit 31 is set.
        if ((value & (-1 << 7)) == 0) return 1;
        if ((value & (-1 << 14)) == 0) return 2;
        if ((value & (-1 << 21)) == 0) return 3;
        return (value & (-1 << 28)) == 0 ? 4 : 5;
    }

    public static int computeUInt64SizeNoTag(long x) {
        // Same 7-bits-per-byte rule over 64 bits; any value with bit 63 set, such as a
        // sign-extended negative, takes 10 bytes.
        if ((x & (-1L << 7)) == 0L) return 1;
        if ((x & (-1L << 14)) == 0L) return 2;
        if ((x & (-1L << 21)) == 0L) return 3;
        if ((x & (-1L << 28)) == 0L) return 4;
        if ((x & (-1L << 35)) == 0L) return 5;
        if ((x & (-1L << 42)) == 0L) return 6;
        if ((x & (-1L << 49)) == 0L) return 7;
        if ((x & (-1L << 56)) == 0L) return 8;
        return (x & (-1L << 63)) == 0L ? 9 : 10;
    }

    public static int computeTagSize(int number) {
        // The field number is shifted left 3 bits to leave room for the wire type, so field 15
        // encodes as 120 in 1 byte while field 16 becomes 128 and needs 2.
        return computeUInt32SizeNoTag(number << 3);
    }

    /**
     * Starts from the empty constructor and attaches a fresh array and the stream, with limit
     * equal to bufferSize so writeByte flushes once the array is full.
     */
    public static ProtoWriter newInstance(int bufferSize, OutputStream out) {
        final byte[] buffer = new byte[bufferSize];
        ProtoWriter instance = new ProtoWriter(0);
        instance.target = out;
        instance.buffer = buffer;
        instance.position = 0;
        instance.limit = buffer.length;
        return instance;
    }

    public void writeUInt32NoTag(int value) {
        // Emits the low 7 bits with continuation bit 0x80 while higher bits remain, so 300 becomes
        // 0xAC then 0x02; the unsigned shift lets a negative input end after 5 bytes.
        while ((value & (-1 << 7)) != 0) {
            this.writeByte((value & 0x7f) | 0x80);
            value >>>= 7;
        }
        this.writeByte(value);
    }

    public void writeUInt64NoTag(long value) {
        // Same loop over 64 bits; a sign-extended negative int32 runs the full 10 bytes that
        // computeInt32SizeNoTag predicts.
        while ((-1L << 7 & value) != 0L) {
            this.writeByte(((int) value & 0x7f) | 0x80);
            value >>>= 7;
        }
        this.writeByte((int) value);
    }

    public void writeTag(int number, int type) {
        // Packs field number and wire type into one varint; callers here pass type 0 for varints
        // and 2 for length-delimited messages.
        this.writeUInt32NoTag(number << 3 | type);
    }

    /**
     * Turns the server response in target into a PayloadHolder, storing two status codes in limit
     * and position and applying the response's storage updates through the delegate in buffer;
     * every rejected case throws zzg, which is rethrown unchecked.
     */
    public final PayloadHolder buildConsentStatus() {
        try {
            InterpreterOptions response = (InterpreterOptions) this.target;
            // The switch is on kind - 1, so kinds 2 to 4 give 3, kind 5 gives 2, kind 6 gives 1,
            // kinds 7 and 8 fail with the server's error message, and any other kind fails
            // generically.
            switch (response.kind - 1) {
                case 1:
                case 2:
                case 3:
                    this.limit = 3;
                    break;
                case 4:
                    this.limit = 2;
                    break;
                case 5:
                    this.limit = 1;
                    break;
                case 6:
                    throw new zzg(1, "Invalid response from server: ".concat(String.valueOf((String) response.errorMessage)));
                case 7:
                    throw new zzg(3, "Publisher misconfiguration: ".concat(String.valueOf((String) response.errorMessage)));
                default:
                    throw new zzg(1, "Invalid response from server.");
            }
            // Only reasons 2 and 3 are accepted, giving 3 and 2 respectively.
            switch (response.reason - 1) {
                case 1:
                    this.position = 3;
                    break;
                case 2:
                    this.position = 2;
                    break;
                default:
                    throw new zzg(1, "Invalid response from server.");
            }
            String jsonResponse = (String) response.token;
            // An Identity is built only when the response carries a token; otherwise null goes
            // into the result.
            Identity identity = jsonResponse == null ? null : new Identity((String) response.identifier, jsonResponse);

            ComponentDelegate delegate = (ComponentDelegate) this.buffer;
            Preferences storage = (Preferences) delegate.tertiaryRef;
            HashSet s = new HashSet((List) response.storedInfo);
            // Replaces the set saved under stored_info with the response's list, collapsing
            // duplicates; apply writes asynchronously.
            storage.sharedPreferences.edit().putStringSet("stored_info", s).apply();

            for (EventRecord event : (List<EventRecord>) response.updates) {
                String string = null;
                // Update type 2 schedules a write and type 3 a clear; every other type is skipped
                // without a task.
                int i = event.type - 1;
                switch (i) {
                    case 0:
                        string = null;
                        break;
                    case 1:
                        string = "write";
                        break;
                    case 2:
                        string = "clear";
                        break;
                }
                if (string == null) continue;

                // Each task goes to the TaskRunner's executor with the storage listener as its
                // only listener, so it may still be running when this method returns.
                String name = event.name;
                ((TaskRunner) delegate.primaryRef).executor.execute(new BackgroundTask(string, name, new Listener[]{(StorageListener) delegate.secondaryRef}, 1));

            }
            return new PayloadHolder(identity, limit, position, 3);
        } catch (zzg e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Synchronized so calls on one instance do not interleave. Acts only when the target's boolean
     * field is true, passing buffer, limit and position in that order and then making two
     * argument-free calls; a RemoteException is logged and swallowed.
     */
    public final synchronized void flushLogEvent() {
        try {
            if (((ou) target).b) {
                ((ou) target).a.w1((byte[]) buffer);
                ((ou) target).a.p2(limit);
                ((ou) target).a.D(position);
                ((ou) target).a.C3();
                ((ou) target).a.b();
            }
        } catch (RemoteException e) {
            Log.d("GASS", "Clearcut log failed", e);
        }
    }


    /**
     * Scans fixed 188-byte packets from the input's current position for one whose adjusted
     * timestamp is near ts, and returns a SeekResult whose last field marks the target as before
     * the window (-1), inside it (0) or after it (-2).
     */
    @Override
    public SeekResult findSeekPoint(ExtractorInput input, long ts) {
        long inputPosition = input.position;
        // Peeks at most position bytes without consuming them, and fewer near the end of input.
        int bytesToRead = (int) Math.min(position, input.length - inputPosition);
        ParsableByteArray buffer = (ParsableByteArray) target;
        buffer.ensureCapacity(bytesToRead);
        input.peekFully(buffer.data, 0, bytesToRead, false);

        // -9223372036854775807L marks an unset timestamp
        long lastPacketEnd = -1L;
        long lastMatchSyncOffset = -1L;
        long lastMatchTimestampUs = -9223372036854775807L;
        int limit = buffer.limit;
        // Runs while a whole packet remains; the search moves one packet length past each sync
        // byte found.
        for (int searchPosition = buffer.position; buffer.bytesLeft() >= 188; ) {
            byte[] data = buffer.data;
            int syncOffset = searchPosition;
            // Skips forward to the next byte of value 71, which begins each packet.
            while (syncOffset < limit && data[syncOffset] != 71)
                syncOffset++;

            int searchEnd = syncOffset + 188;
            // A packet cut off by the window end is not read.
            if (searchEnd > limit) {
                break;
            }
            long timestampUs = CloseableUtils
                    .readPts(buffer, syncOffset, this.limit);
            if (timestampUs != -9223372036854775807L) {
                long adjustedTimestampUs = ((TimestampAdjuster) this.buffer).adjust(timestampUs);
                // With ts 1,000,000, a packet adjusted to 950,000 lies within 100,000 below ts and
                // is returned directly; one at 1,200,000 overshoots, so the latest earlier packet
                // is returned, or, if there is none, the overshooting timestamp with type -1.
                if (adjustedTimestampUs > ts) {
                    if (lastMatchTimestampUs == -9223372036854775807L) {
                        return new SeekResult(adjustedTimestampUs, inputPosition, -1);
                    }
                    return new SeekResult(-9223372036854775807L, inputPosition + lastMatchSyncOffset, 0);
                } else if (100000L + adjustedTimestampUs > ts) {
                    return new SeekResult(-9223372036854775807L, inputPosition + syncOffset, 0);
                }
                // Remembers this packet as the latest one still before ts.
                lastMatchTimestampUs = adjustedTimestampUs;
                lastMatchSyncOffset = syncOffset;
            }
            searchPosition = searchEnd;
            buffer.setPosition(searchPosition);
            lastPacketEnd = searchPosition;
        }

        // Every timestamp seen was too early, so the result points past the last scanned packet
        // for the caller to continue from.
        if (lastMatchTimestampUs != -9223372036854775807L) {
            return new SeekResult(lastMatchTimestampUs, inputPosition + lastPacketEnd, -2);
        }
        return SeekResult.NO_SEEK;
    }


    @Override
    public void writePadding() {
        ParsableByteArray buffer = (ParsableByteArray) target;
        buffer.append(LongArrays.padding.length, LongArrays.padding);
    }


    @Override
    public EditorMode createRequest() {
        // With the no-argument constructor, target is null, limit and position are 8000, and
        // buffer holds a ColorSelectListener(2).
        return new PackClickListener((String) target, limit, position, (ColorSelectListener) buffer);
    }

    /**
     * Finds a WebP quality at which all bitmaps in target fit 512000 bytes together, then hands
     * that quality to the ImageEncoder in buffer.
     */
    public byte[] compressBitmapsToLimit() {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        long totalSize;
        int initialSize = ((ArrayList<Bitmap>) target).size();
        int quality = 85;
        do {
            totalSize = 0L;
            // Quality drops by 5 before each pass, so the first pass uses 80 and later ones 75, 70
            // and so on down to 0.
            quality -= 5;

            for (int i = 0; i < ((ArrayList<Bitmap>) target).size(); i++) {
                Bitmap bitmap = ((ArrayList<Bitmap>) target).get(i);
                // Resetting per bitmap measures each compressed size on its own.
                outputStream.reset();
                bitmap.compress(Bitmap.CompressFormat.WEBP, quality, outputStream);
                totalSize += outputStream.toByteArray().length;
            }
            // Adds 54 bytes per bitmap counted at entry; e.g. 3 bitmaps compressing to 170000
            // bytes in total add 162, giving 170162, which is under the budget.
            totalSize += initialSize * 54;
        } while (totalSize > 512000L && quality > 0);
        ImageEncoder iterator = (ImageEncoder) this.buffer;
        iterator.quality = quality;
        return iterator.encode();
    }

    /**
     * Skips the flush when no stream is attached, where flushBuffer would throw.
     */
    public void flushIfOpen() {
        if (target != null) {
            flushBuffer();
        }
    }

    /**
     * Reads all text from the stream in buffer, then keeps the lines the Filter in target accepts
     * and caps the count at limit unless it is -1; a position of -1 reads to end of stream,
     * otherwise position is a time budget in milliseconds.
     */
    public String readTextFiltered() {
        try {
            String data;
            if (position == -1) {
                InputStream input = (InputStream) this.buffer;
                // Uses the platform default charset, and the reader is closed quietly even when
                // reading fails.
                InputStreamReader reader = new InputStreamReader(input);
                try {
                    StringWriter writer = new StringWriter();
                    char[] chars = new char[8192];
                    int read;
                    while (true) {
                        if ((read = reader.read(chars)) == -1) {
                            break;
                        }
                        writer.write(chars, 0, read);
                    }
                    data = writer.toString();
                } finally {
                    ContextProvider.closeQuietly(reader);
                }
            } else {
                long startTime = System.currentTimeMillis();
                long timeout = startTime + position;
                InputStream input = (InputStream) this.buffer;
                try {
                    ByteArrayOutputStream output = new ByteArrayOutputStream();
                    byte[] bytes = new byte[8192];
                    boolean eof = false;
                    while (true) {
                        int total = 0;
                        // Fills up to 8192 bytes per round from what available() reports; when
                        // nothing is available the read asks for 0 bytes and gets 0, so the loop
                        // keeps polling until the deadline.
                        while (System.currentTimeMillis() < timeout && total < 8192) {
                            int i;
                            int nextSlice = Math.min(input.available(), 8192 - total);
                            if ((i = input.read(bytes, total, nextSlice)) == -1) {
                                eof = true;
                                break;
                            }
                            total += i;
                        }
                        output.write(bytes, 0, total);
                        // Returns what was collected at end of stream or at the deadline,
                        // whichever comes first; toString decodes with the default charset.
                        if (eof || System.currentTimeMillis() >= timeout) {
                            data = output.toString();
                            break;
                        }
                    }
                } finally {
                    ContextProvider.closeQuietly(input);
                }
            }

            Filter filter = (Filter) target;
            if (filter != null) {
                List<String> lines;
                // Splitting on an optional carriage return plus newline, then joining with
                // newline, turns CRLF endings into LF, and split drops trailing empty lines.
                String[] allLines = data.split("\\r?\\n");
                if (limit == -1) {
                    lines = new LinkedList<String>();
                } else {
                    // With limit -1 the kept lines are unbounded; otherwise LimitedList receives
                    // the limit.
                    lines = new LimitedList<String>(limit);
                }
                for (String line : allLines) {
                    if (filter.accept(line)) {
                        lines.add(line);
                    }
                }
                data = TextUtils.join("\n", lines);
            } else if (limit != -1) {
                String[] allLines = data.split("\\r?\\n");
                if (allLines.length > limit) {
                    String[] linesToKeep = Arrays.copyOfRange(allLines, allLines.length - limit, allLines.length);
                    data = TextUtils.join("\n", linesToKeep);
                }
            }
            return data;
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Writes the filled part of the array and resets position to 0; with no stream attached it
     * throws OutOfSpaceException instead.
     */
    public void flushBuffer() {
        try {
            OutputStream tmp = (OutputStream) target;
            if (tmp == null) {
                throw new CodedOutputStream$OutOfSpaceException();
            }
            tmp.write((byte[]) buffer, 0, position);
            this.position = 0;
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Tag with wire type 0, then the value as a varint; the uint32 variant below writes the same
     * bytes.
     */
    public void writeInt32Field(int number, int value) {

        this.writeTag(number, 0);
        this.writeInt32NoTag(value);
    }

    public void writeUInt32Field(int fieldNumber, int value) {

        this.writeTag(fieldNumber, 0);
        this.writeInt32NoTag(value);
    }

    public void writeInt32NoTag(int value) {

        // Non-negative values take the short path; negatives are widened to long and take 10
        // bytes.
        if (value >= 0) {
            this.writeUInt32NoTag(value);
            return;
        }
        this.writeUInt64NoTag(value);
    }

    public void writeMessageField(int fieldNumber, MessageLite value) {

        this.writeTag(fieldNumber, 2);
        this.writeMessageNoTag(value);
    }

    /**
     * The length prefix comes from getSerializedSize, so writeTo must emit exactly that many bytes
     * for the framing to hold.
     */
    public void writeMessageNoTag(MessageLite value) {

        this.writeUInt32NoTag(value.getSerializedSize());
        value.writeTo(this);
    }

    public void writeByte(int value) {

        byte b = (byte) value;
        // Flushing first when full keeps the write index below limit.
        if (position == limit) {
            flushBuffer();
        }
        byte[] tmp = (byte[]) this.buffer;
        int p = this.position;
        this.position = p + 1;
        tmp[p] = b;
    }

    /**
     * Copies what fits into the array, flushes, then puts the rest at the start of the array if it
     * fits there or streams it directly. With limit 4096, position 4000 and size 200, 96 bytes
     * fill the array, a flush follows, and the other 104 go to offset 0, leaving position 104.
     */
    public void writeByteString(ByteString value) {

        int size = value.size();
        int freeSpace = this.limit - this.position;
        byte[] tmp = (byte[]) this.buffer;
        if (freeSpace >= size) {
            value.copyTo(0, this.position, size, tmp);
            this.position += size;
            return;
        }
        value.copyTo(0, this.position, freeSpace, tmp);
        int remainingSize = size - freeSpace;
        this.position = this.limit;
        flushBuffer();
        if (remainingSize <= this.limit) {
            value.copyTo(freeSpace, 0, remainingSize, tmp);
            this.position = remainingSize;
            return;
        }
        // These range checks run only before the remainder is streamed straight to target,
        // bypassing the array.
        if (freeSpace < 0) {
            throw new IndexOutOfBoundsException(new StringBuilder(30).append("Source offset < 0: ").append(freeSpace).toString());
        }
        if (remainingSize < 0) {
            throw new IndexOutOfBoundsException(new StringBuilder(23).append("Length < 0: ").append(remainingSize).toString());
        }
        int endOffset = freeSpace + remainingSize;
        if (endOffset > value.size()) {
            throw new IndexOutOfBoundsException(new StringBuilder(39).append("Source end offset exceeded: ").append(endOffset).toString());
        }
        if (remainingSize > 0) {
            value.writeTo((OutputStream) this.target, freeSpace, remainingSize);
        }
    }

    /**
     * Same fill, flush, then copy-or-stream steps as writeByteString, for a plain array; an
     * IOException from the direct write is rethrown unchecked.
     */
    public void writeRawBytes(byte[] bytes) {
        try {
            int length = bytes.length;
            int freeSpace = this.limit - this.position;
            byte[] tmp = (byte[]) this.buffer;
            if (freeSpace >= length) {
                System.arraycopy(bytes, 0, tmp, this.position, length);
                this.position += length;
                return;
            }
            System.arraycopy(bytes, 0, tmp, this.position, freeSpace);
            int remainingSize = length - freeSpace;
            this.position = this.limit;
            flushBuffer();
            if (remainingSize <= this.limit) {
                System.arraycopy(bytes, freeSpace, tmp, 0, remainingSize);
                this.position = remainingSize;
            } else {
                ((OutputStream) this.target).write(bytes, freeSpace, remainingSize);
            }
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    public void writeFixed32(int value) {

        // Little-endian: 0x12345678 is written as 78 56 34 12.
        this.writeByte(value & 255);
        this.writeByte(value >> 8 & 255);
        this.writeByte(value >> 16 & 255);
        this.writeByte(value >> 24 & 255);
    }

    public void writeFixed64(long value) {

        // Little-endian over 8 bytes, lowest byte first.
        this.writeByte((int) value & 255);
        this.writeByte((int) (value >> 8) & 255);
        this.writeByte((int) (value >> 16) & 255);
        this.writeByte((int) (value >> 24) & 255);
        this.writeByte((int) (value >> 32) & 255);
        this.writeByte((int) (value >> 40) & 255);
        this.writeByte((int) (value >> 48) & 255);
        this.writeByte((int) (value >> 56) & 255);
    }

    /**
     * Setup for flushLogEvent; limit and position stay 0 unless set later.
     */
    public ProtoWriter(ou logger, byte[] payload) {
        target = logger;
        buffer = payload;
    }

    public ProtoWriter(int capacity, int kind) {
        // kind 11 holds PooledItem slots, every other kind t1 slots
        switch (kind) {
            case 11:
                buffer = new PooledItem[capacity];
                position = 0;
                return;
            default:
                buffer = new t1[capacity];
                position = 0;
                return;
        }
    }

    /**
     * Opens the file for readTextFiltered and fails at once if it cannot be opened.
     */
    public ProtoWriter(File file) throws FileNotFoundException {
        this(new FileInputStream(file));
    }

    public ProtoWriter(InputStream input) {
        // -1 in limit and position means no line cap and no timeout, and a null target means no
        // filter.
        limit = -1;
        position = -1;
        target = null;
        buffer = input;
    }

    public ProtoWriter(ImageSource source, int loadedFrom) {
        // Source-only form: no bitmap and an orientation of 0.
        this(null, Objects.requireNonNull(source, "source == null"), loadedFrom, 0);
    }

    public ProtoWriter(Bitmap bitmap, ImageSource source, int loadedFrom, int exifOrientation) {
        // exactly one of bitmap and source must be given
        if ((bitmap != null ? 1 : 0) == (source != null ? 1 : 0)) {
            throw new AssertionError();
        }
        buffer = bitmap;
        target = source;
        Checks.checkNotNull(loadedFrom, "loadedFrom == null");
        limit = loadedFrom;
        position = exifOrientation;
    }

    public ProtoWriter() {
        buffer = new ColorSelectListener(2);
        limit = 8000;
        position = 8000;
    }

    public ProtoWriter(int count, float[] vertices, float[] coordinates, int mode) {
        limit = count;
        // Requires 3 floats per vertex and 2 per coordinate for the same count, e.g. 4 vertices
        // need 12 and 8 floats, and 24 == 24; the long products cannot overflow.
        GlUtils.checkArgument(vertices.length * 2L == coordinates.length * 3L);
        buffer = vertices;
        target = coordinates;
        position = mode;
    }

    public ProtoWriter(ProtoWriter source) {
        float[] vertices = (float[]) source.buffer;
        // Vertex count at 3 floats per vertex; GlUtils turns both float arrays into buffers.
        limit = vertices.length / 3;
        buffer = GlUtils.createBuffer(vertices);
        target = GlUtils.createBuffer((float[]) source.target);
        // mode 1 maps to 5, mode 2 to 6, anything else to 4
        int mode = source.position;
        if (mode != 1) {
            if (mode != 2) {
                position = 4;
            } else {
                position = 6;
            }
        } else {
            position = 5;
        }
    }

    /**
     * Leaves every field null or 0; newInstance fills them in afterwards.
     */
    public ProtoWriter(int ignored) {}

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
