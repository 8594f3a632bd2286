// Library code that R8 merged into BitmapTranscoder, moved here verbatim; it stays out of the build: Glide's
// transcoder of an animated-image library, Okio's timeout watchdog, measurement flag suppliers and a bitmap pool.
package app.sticker.callbacks;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.google.android.gms.internal.measurement.C3;
import com.google.android.gms.internal.measurement.E3_2;
import com.google.android.gms.internal.measurement.F3_2;
import com.google.android.gms.internal.measurement.J2_2;
import com.google.android.gms.internal.measurement.L2_2;
import com.google.android.gms.internal.measurement.M2_2;
import com.google.android.gms.internal.measurement.N2_2;
import com.google.android.gms.internal.measurement.O2_2;
import com.google.android.gms.internal.measurement.P2_2;
import com.google.android.gms.internal.measurement.c3_2;
import com.google.android.gms.internal.measurement.d3_2;
import com.google.android.gms.internal.measurement.f3_2;
import com.google.android.gms.internal.measurement.k3_2;
import com.google.android.gms.internal.measurement.m3_2;
import com.google.android.gms.internal.measurement.n3_2;

import animdrawable.AnimatedFrameDrawable;
import appstate.AppHolder;
import events.EventSupplier;
import glidesupport.AnimatedDrawableResource;
import glidesupport.AnimationOptions;
import pool.ResourcePool;
import primaryformat.PrimaryFormatDecoder;
import secondaryformat.SecondaryFormatDecoder;
import tasks.Continuation;
import tasks.Task;
import tertiaryformat.TertiaryFormatDecoder;
import timeout.TimeoutNode;
import timeout.WatchdogThread;

import java.util.LinkedHashSet;
import java.util.concurrent.TimeUnit;

public final class BitmapTranscoder
    implements ResourceTranscoder, EventSupplier, Continuation, ResourcePool
  {

    /**
     * Selects what get() reads: 7 through 11 each read their own value, and every other type takes
     * the default branch. That includes 17 from getInstance, 1 from the no-argument constructor
     * and 4 from the boolean one.
     */
    public final int type;

    /**
     * Only getInstance calls this private constructor in the class, so in practice the type it
     * sets is 17.
     */
    private BitmapTranscoder(int type)
    {
        this.type = type;
    }

    public BitmapTranscoder(boolean flag)
    {
        type = 4;
    }

    public BitmapTranscoder()
    {
        this.type = 1;
        new LinkedHashSet(20);
    }
    
    public static BitmapTranscoder instance;
    public static BitmapTranscoder fallbackInstance;

        /**
         * Creates the shared instance on the first call and returns that same object afterwards.
         * Its type 17 has no case of its own in get(), so it reads the default value.
         */
        public static BitmapTranscoder getInstance()
    {
        if (fallbackInstance == null)
        {
            fallbackInstance = new BitmapTranscoder(17);
        }
        return fallbackInstance;
    }

    /**
     * Copies the view's four margins into outRect in left, top, right, bottom order. When the
     * params carry no margins, or are null (instanceof is false for null), the rect is zeroed, so
     * the caller always gets all four sides written.
     */
    public static void getMargins(Rect outRect, View view)
    {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
            outRect.set(
                    marginParams.leftMargin,
                    marginParams.topMargin,
                    marginParams.rightMargin,
                    marginParams.bottomMargin
            );
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    /**
     * Only 7 maps to 6, and every other input, 6 included, maps to 3, so the mapping cannot be
     * reversed.
     */
    public int mapType(int revType) {
        return revType == 7 ? 6 : 3;
    }

    /**
     * The holder is built while holding this instance's monitor and is then stored in the static
     * AppHolder.instance. Each call replaces whatever holder an earlier call stored there.
     */
    public void initAnimation(Application application)
    {
        AppHolder inst = null;

        synchronized (this)
        {
            inst = new AppHolder(application);
        }

        AppHolder.instance = inst;
    }

    /**
     * The pooled object must be a Bitmap, or the cast throws ClassCastException. After recycle,
     * the bitmap's pixels can no longer be drawn.
     */
    @Override
    public void release(Object o)
    {
        ((Bitmap)o).recycle();
    }

    @Override
    public Resource transcode(Resource res, Options opts)
    {
        // The resource must hold the animation library's decoder. The branches below then choose
        // the resource tag by the decoder's concrete class.
        com.github.penfeizhou.animation.decode.e_2 resource = (com.github.penfeizhou.animation.decode.e_2) res.get();
        // The option value is unboxed directly, so the option has to yield a non-null Boolean
        // here.
        boolean remote = ((Boolean) opts.get(AnimationOptions.TRANSCODE_FLAG)).booleanValue();

        Resource res1;
        // Each branch wraps the decoder in a drawable that does not start playing by itself and
        // copies the option flag onto it. It then tags the resource with 0, 1 or 2 for the
        // primary, secondary or tertiary decoder.
        if (resource instanceof PrimaryFormatDecoder) {
            AnimatedFrameDrawable controller = new AnimatedFrameDrawable((PrimaryFormatDecoder) resource);
            controller.autoPlay = false;
            controller.transcodeFlag = remote;
            res1 = new AnimatedDrawableResource(controller, controller, 0);
        } else if (resource instanceof SecondaryFormatDecoder) {
            AnimatedFrameDrawable controller = new AnimatedFrameDrawable((SecondaryFormatDecoder) resource);
            controller.autoPlay = false;
            controller.transcodeFlag = remote;
            res1 = new AnimatedDrawableResource(controller, controller, 1);
        } else if (resource instanceof TertiaryFormatDecoder) {
            AnimatedFrameDrawable controller = new AnimatedFrameDrawable((TertiaryFormatDecoder) resource);
            controller.autoPlay = false;
            controller.transcodeFlag = remote;
            res1 = new AnimatedDrawableResource(controller, controller, 2);
        } else {
            // A decoder of any other class produces no resource, and null is returned.
            res1 = null;
        }

        return res1;
    }

    // Inserts the node into the watchdog queue, which is kept sorted by remaining time.
    public static final void scheduleTimeout(TimeoutNode node, long timeout, boolean hasDeadline)
    {
        // The first call creates the sentinel head, which is never a real timeout, and starts the
        // watchdog thread. Daemon status means that thread does not keep the process alive.
        if (TimeoutNode.head == null)
        {
            TimeoutNode.head = new TimeoutNode();
            Thread watchdog = new WatchdogThread("Okio Watchdog");
            watchdog.setDaemon(true);
            watchdog.start();
        }

        long now = System.nanoTime();

        // With both a timeout and a deadline, the earlier one wins: a 5 s timeout with a deadline
        // 3 s away gives timeoutAt = now + 3 s. A timeout alone gives now + timeout, a deadline
        // alone gives the deadline, and having neither throws AssertionError.
        if (timeout != 0L && hasDeadline)
        {
            timeout = Math.min(timeout, node.deadlineNanoTime() - now);
            node.timeoutAt =  timeout + now;
        }
        else if (timeout != 0L)
        {
            node.timeoutAt = timeout + now;
        }
        else
        {
            if (!hasDeadline)
            {
                throw new AssertionError();
            }
            node.timeoutAt = node.deadlineNanoTime();
        }

        // From here, timeout holds the time left relative to the same now. Comparing these
        // differences orders nodes like their timeoutAt values, and it stays correct even if
        // nanoTime wraps.
        timeout = node.timeoutAt - now;
        TimeoutNode previous = TimeoutNode.head;
        TimeoutNode next;

        // The loop walks past every node due no later than the new one, so equal remaining times
        // fire in insertion order. For example, a new node with 3 s left, in a queue with 2 s and
        // 4 s left, lands between them.
        while ((next = previous.next) != null)
        {
            long nextRemaining = next.timeoutAt - now;
            if (timeout < nextRemaining)
            {
                break;
            }

            previous = next;
        }

        node.next = next;
        previous.next = node;
        // Only a new front node shortens the watchdog's wait, so the condition is signalled just
        // then. Nodes inserted further back are reached once the earlier ones expire.
        if (previous == TimeoutNode.head)
        {
            TimeoutNode.condition.signal();
        }
    }

    // Returns the timed-out node, the head when the watchdog stayed idle, or null.
    public static TimeoutNode awaitTimeout() throws InterruptedException
    {
        // A null result means nothing has expired yet, so the state should be checked again.
        TimeoutNode head = TimeoutNode.head;
        TimeoutNode first = head.next;

        // With an empty queue, it waits up to the idle timeout, and a signal can end that wait
        // early. It returns the head itself only if the queue is still empty and the full idle
        // period really passed, which sets that case apart from an expired node.
        if (first == null)
        {
            long startNanos = System.nanoTime();
            TimeoutNode.condition.await(TimeoutNode.idleTimeoutMillis, TimeUnit.MILLISECONDS);
            TimeoutNode ret = TimeoutNode.head;
            if (ret.next == null && System.nanoTime() - startNanos >= TimeoutNode.idleTimeoutNanos)
            {
                return TimeoutNode.head;
            }
            return null;
        }

        long waitNanos = System.nanoTime();
        long remaining = first.timeoutAt - waitNanos;
        // The earliest node is not due yet, so the method sleeps until it is due or until a new
        // front node signals. It returns null rather than assuming expiry: with 200 ns left it
        // waits at most 200 ns, and a later call finds remaining ≤ 0.
        if (remaining > 0L)
        {
            TimeoutNode.condition.await(remaining, TimeUnit.NANOSECONDS);
            return null;
        }

        // The expired first node is unlinked and its next link cleared, so it no longer points
        // into the queue. It is marked with state 2 before being returned.
        TimeoutNode current = TimeoutNode.head;
        current.next = first.next;
        first.next = null;
        first.state = 2;
        return first;
    }

    /**
     * Returns null whatever task is passed.
     */
    @Override
    public Object then(Task task)
    {
        return null;
    }

    @Override
    public Object get()
    {
        // Each case fetches a flag object, and the getClass() call serves only to throw
        // NullPointerException if that object is null. The case then reads one value and throws
        // NullPointerException if that value is null.
        switch (type) {
            case 7:
            {
                O2_2 flags = (O2_2) ((P2_2) M2_2.r.get());
                flags.getClass();
                Boolean value = (Boolean) O2_2.b.a();
                if (value == null)
                {
                    throw new NullPointerException();
                }
                return value;
            }
            case 8:
            {
                N2_2 flags = (N2_2) ((J2_2) L2_2.r.get());
                flags.getClass();
                Long value = (Long) N2_2.z.a();
                if (value == null)
                {
                    throw new NullPointerException();
                }
                return value;
            }
            case 9:
            {
                N2_2 flags = (N2_2) ((J2_2) L2_2.r.get());
                flags.getClass();
                // The Long is unboxed and narrowed to int, which keeps only its low 32 bits:
                // 4294967301 (2^32 + 5) becomes 5.
                return (int) ((Long) N2_2.c.a()).longValue();
            }
            case 10:
            {
                m3_2 flags = (m3_2) ((n3_2) k3_2.r.get());
                flags.getClass();
                Boolean value = (Boolean) m3_2.a.a();
                if (value == null)
                {
                    throw new NullPointerException();
                }
                return value;
            }
            case 11:
            {
                E3_2 flags = (E3_2) ((F3_2) C3.r.get());
                flags.getClass();
                Boolean value = (Boolean) E3_2.a.a();
                if (value == null)
                {
                    throw new NullPointerException();
                }
                return value;
            }
            default:
            {
                f3_2 flags = (f3_2) ((c3_2) d3_2.r.get());
                flags.getClass();
                Boolean value = (Boolean) f3_2.d.a();
                if (value == null)
                {
                    throw new NullPointerException();
                }
                return value;
            }
        }
    }
}
