/*
 * Wraps several small callbacks in one class: a bitmap decode helper that turns decoder failures
 * into ImageDecoderException, a mapper from a Holder to the simple class name of the object it
 * holds, a consumer that releases a Releasable, a component factory that hands the Converters to
 * the registrar, and a listener action. The constructors that take a PositionInfo keep none of
 * their arguments and only fix the integer code that invoke switches on.
 */
package app.media5;

import android.graphics.Bitmap;

import androidx.media3.common.ParserException;
import androidx.media3.exoplayer.image.ImageDecoderException;

import com.google.firebase.installations.FirebaseInstallationsRegistrar;

import common.Converters;

import components.ComponentFactory;

import events.Callback;
import events.Releasable;

import functions.Mapper;

import imaging.BitmapDecoder;

import java.io.IOException;

import mediautil.Consumer;
import mediautil.SubscriberAction;

import render.Holder;

public final class ActionHandler implements SubscriberAction, ComponentFactory, Consumer, Callback, Mapper {

    /**
     * Event code chosen by the constructor and read only by invoke, where each value from 0 to 23
     * has its own case and any other value takes the default.
     */
    public final int type;

    public ActionHandler(int type) {
        this.type = type;
    }

    /**
     * The decoder has two failure paths. A parser failure becomes an ImageDecoderException whose
     * message gives both lengths, for example data.length = 10 and input length = 8, and keeps the
     * parser error as its cause.
     */
    public static Bitmap decodeBitmap(int length, byte[] data) throws ImageDecoderException {
        try {
            return BitmapDecoder.decode(length, data);
        } catch (ParserException e) {
            throw new ImageDecoderException("Could not decode image data with BitmapFactory. (data.length = " + data.length + ", input length = " + length + ")", e);
        } catch (IOException e) {
            // An I/O failure is wrapped with no extra message and keeps the original exception as
            // its cause.
            throw new ImageDecoderException(e);
        }
    }

    @Override
    public void run() {
    }

    @Override
    public Object apply(Object obj) {
        // Casts to Holder and calls getClass on the held object, so a Holder that holds null
        // throws NullPointerException instead of returning a name.
        return ((Holder) obj).get().getClass().getSimpleName();
    }

    /**
     * The argument must be a Releasable; any other object makes the cast throw ClassCastException
     * before release is reached.
     */
    @Override
    public void accept(Object obj) {
        ((Releasable) obj).release();
    }

    @Override
    public Object create(Converters converters) {
        // No field of this handler is used; the Converters goes straight to the registrar's static
        // factory, and its result is returned unchanged.
        return FirebaseInstallationsRegistrar.a(converters);
    }

    @Override
    public void invoke(Object obj) {
        int type = this.type;
        MetricsListener listener = (MetricsListener) obj;
        // Every branch only dereferences the listener, so a null argument throws
        // NullPointerException whatever the code is.
        switch (type) {
            case 0:
                listener.getClass();
                break;
            case 1:
                listener.getClass();
                break;
            case 2:
                listener.getClass();
                break;
            case 3:
                listener.getClass();
                break;
            case 4:
                listener.getClass();
                break;
            case 5:
                listener.getClass();
                break;
            case 6:
                listener.getClass();
                break;
            case 7:
                listener.getClass();
                break;
            case 8:
                listener.getClass();
                break;
            case 9:
                listener.getClass();
                break;
            case 10:
                listener.getClass();
                break;
            case 11:
                listener.getClass();
                break;
            case 12:
                listener.getClass();
                break;
            case 13:
                listener.getClass();
                break;
            case 14:
                listener.getClass();
                break;
            case 15:
                listener.getClass();
                break;
            case 16:
                listener.getClass();
                break;
            case 17:
                listener.getClass();
                break;
            case 18:
                listener.getClass();
                break;
            case 19:
                listener.getClass();
                break;
            case 20:
                listener.getClass();
                break;
            case 21:
                listener.getClass();
                break;
            case 22:
                listener.getClass();
                break;
            case 23:
                listener.getClass();
                break;
            default:
                listener.getClass();
                break;
        }
    }

    // Event arguments are not kept; only the event type is recorded.
    public ActionHandler(PositionInfo positionInfo) {
        this.type = 3;
    }

    public ActionHandler(PositionInfo positionInfo, int value) {
        this.type = 7;
    }

    /**
     * The int and the two longs only select code 5.
     */
    public ActionHandler(PositionInfo positionInfo, int value, long first, long second) {
        this.type = 5;
    }

    /**
     * This form takes the code from the caller. The value argument is dropped, like the arguments
     * of the other forms.
     */
    public ActionHandler(PositionInfo positionInfo, Object value, int type) {
        this.type = type;
    }

    public ActionHandler(PositionInfo positionInfo, boolean flag) {
        this.type = 21;
    }
}
