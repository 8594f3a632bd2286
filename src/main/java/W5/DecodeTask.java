/*
 * Deferred task whose invoke runs one of three jobs chosen by type, reading intercept as the
 * receiver and read as the argument. Type 0 asks a BaseMediaListFragment for a presenter for a
 * MediaRequest. Type 1 builds a player from an Application and attaches a PlaybackListener. Any
 * other type decodes a drawable through ImageDecoder from a y_2 decoder's source. Every failure
 * leaves through rethrow, so checked exceptions surface unwrapped.
 */
package W5;

import C0.K_2;
import C0.s_2;

import Ig.B_2;
import Ig.k_2;

import Pe.v_2;

import android.app.Application;
import android.content.Context;
import android.graphics.ImageDecoder;

import app.result.NullResultProvider;

import media.playback.PlaybackListener;
import media.request.MediaRequest;

import app.flow.p_2;
import app.flow.q_2;
import app.flow.w_2;
import app.flow.y_2;
import app.flow.z_2;

import z1.E1_2;

public final class DecodeTask implements Oe.a_2 {
    /**
     * Selects the branch in invoke; values other than 0 and 1 take the image-decoding branch.
     */
    public final int type;
    public final Object intercept;
    public final Object read;

    public DecodeTask(Object receiver, int type, Object argument) {
        this.type = type;
        this.intercept = receiver;
        this.read = argument;
    }

    @Override
    public final Object invoke() {
        try {
            switch (this.type) {
                case 0:
                    BaseMediaListFragment baseMediaListFragment = (BaseMediaListFragment) this.intercept;
                    int i = BaseMediaListFragment.CLASS_ID;
                    E1_2 presenter = baseMediaListFragment.createMediaPresenter((MediaRequest) this.read);
                    // A null presenter is replaced by a NullResultProvider, so this branch never
                    // returns null.
                    return presenter != null ? presenter : new NullResultProvider();
                case 1:
                    s_2 builder = new s_2((Application) this.intercept);
                    // The same y0.a_2.j(!builder.w) call is repeated before each of the two flags
                    // is set.
                    y0.a_2.j(!builder.w);
                    builder.m = true;
                    y0.a_2.j(!builder.w);
                    builder.u = true;
                    K_2 player = builder.a();
                    PlaybackListener listener = (PlaybackListener) this.read;
                    // The listener is added through the player's l field before the player is
                    // handed back.
                    player.l.a(listener);
                    return player;
                default:
                    v_2 flagDefaults = new v_2();
                    y_2 decoder = (y_2) this.intercept;
                    z_2 source = decoder.a;
                    // The source is only inspected when decoder.c is set; a peek is read, so the
                    // real source is not consumed by the check.
                    if (decoder.c) {
                        k_2 peek = source.h();
                        if (peek.v(0L, q_2.b) || peek.v(0L, q_2.a)) {
                            B_2 buffer = xe.h_2.b(new p_2(source.h()));
                            Context context = decoder.b.a;
                            // When the peek matches q_2.b or q_2.a at offset 0, the source is
                            // replaced by a t2.B_2 over a buffered p_2 and a d4.a_2 built from the
                            // decoder's context, so the later close applies to this replacement.
                            source = new t2.B_2(buffer, new d4.a_2(context, 2), null);
                        }
                    }
                    try {
                        return ImageDecoder.decodeDrawable(decoder.b(source), new w_2(flagDefaults, decoder, (Pe.s_2) this.read));
                    } finally {
                        ImageDecoder imageDecoder = (ImageDecoder) flagDefaults.g;
                        if (imageDecoder != null) {
                            imageDecoder.close();
                        }
                        source.close();
                    }
            }
        } catch (Throwable thrown) {
            // rethrow throws the caught object itself, so callers see the original exception type.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as the decoder's IOException) without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
