/*
 * Bundles many unrelated callbacks and helpers behind one class: each constructor stores an int
 * kind and fills the two untyped fields state and secondary, and each method casts those fields to
 * the types it needs. A method therefore works only on an instance built by a constructor that
 * stored matching types; on any other instance its casts throw ClassCastException. The event
 * methods share one path: resolveBinding maps the window index and period, and a non-null result
 * is wrapped in a task and posted to the handler found in field j of secondary. The annotation
 * loaders read a list extension from a proto, picked from the protocol held in state, and map each
 * entry through secondary. Apart from the int constructor, i(Object) is the only method that
 * switches on kind.
 */
package app.dispatch;

import A8.n_2;

import C0.b0_2;
import C0.c0_2;
import C0.d0_2;
import C0.e0_2;
import C0.g0;
import C0.i0_2;
import C0.o0_2;

import Ce.r_2;
import Ce.x_2;

import F0.k_2;

import Ig.i_2;
import Ig.l_2;

import J0.C_2;
import J0.p_2;
import J0.u_2;
import J0.y_2;

import U.J_2;
import U.h0_2;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.ColorSpace;
import android.os.RemoteException;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.MenuItem;
import android.view.ViewGroup;

import com.galdafen.droid.minovan.database.room_database.LandingRoomDatabase;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.ads.AF;
import com.google.android.gms.internal.ads.Ai;
import com.google.android.gms.internal.ads.BF;
import com.google.android.gms.internal.ads.Bl;
import com.google.android.gms.internal.ads.Cl;
import com.google.android.gms.internal.ads.Dj;
import com.google.android.gms.internal.ads.Fs;
import com.google.android.gms.internal.ads.Ha_2;
import com.google.android.gms.internal.ads.Hn;
import com.google.android.gms.internal.ads.Hs;
import com.google.android.gms.internal.ads.Is;
import com.google.android.gms.internal.ads.KA;
import com.google.android.gms.internal.ads.Kz;
import com.google.android.gms.internal.ads.Ms;
import com.google.android.gms.internal.ads.Zq;
import com.google.android.gms.internal.ads.aB;
import com.google.android.gms.internal.ads.aH;
import com.google.android.gms.internal.ads.bt;
import com.google.android.gms.internal.ads.ne_2;
import com.google.android.gms.internal.ads.pe_2;
import com.google.android.gms.internal.ads.rz;
import com.google.android.gms.internal.ads.t3_2;
import com.google.android.gms.internal.ads.tz;
import com.google.android.gms.internal.ads.uz;
import com.google.android.gms.internal.ads.wd_2;
import com.google.android.gms.internal.ads.ya_2;
import com.google.android.gms.internal.measurement.O_2;
import com.google.android.gms.internal.measurement.o_2;
import com.google.android.gms.internal.measurement.t_2;

import e2.e_2;
import e2.j;

import e9.h_2;

import i.z_2;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import k0.m_2;

import la.D_2;
import la.s_2;

import ma.g_2;

import org.tensorflow.lite.TensorFlowLite;

import y0.f_2;

import yf.F_2;
import yf.P;
import yf.V_2;
import yf.Y_2;

/**
 * One instance serves only the interfaces whose methods match the types its constructor put into
 * state and secondary; the remaining interface methods exist on every instance but fail their
 * casts if called on it.
 */
public final class MultiHandler implements n_2, C_2, k_2, Qf.a_2, Fa.c_2, oa.c_2, KA, Ai, Fs, Zq, n.a_2, m_2 {
   // selects which of the bundled behaviours this instance provides
   public final int kind;
   /**
    * First collaborator. Its type depends on the constructor, for example a Map, a protocol object
    * or a database. Methods read it without checks.
    */
   public Object state;
   /**
    * Second collaborator. Like state, its type is set by the constructor. Several event methods
    * read its field j as the handler they post tasks to.
    */
   public Object secondary;

   /**
    * Leaves state and secondary null. This fits a(), which creates state on its first call, and
    * t(), which returns null until then.
    */
   public MultiHandler(int kind, boolean flag) {
      super();
      this.kind = kind;
   }

   public static MultiHandler ofEscapedStrings(String... names) {
      try {
         l_2[] encoded = new l_2[names.length];
         i_2 buffer = new i_2();

         for(int index = 0; index < names.length; ++index) {
            String name = names[index];
            String[] replacements = T2.b_2.B;
            // 34 is the double quote, written before the escaped text.
            buffer.q0(34);
            int length = name.length();
            int last = 0;

            for(int position = 0; position < length; ++position) {
               char ch = name.charAt(position);
               String replacement;
               // A null table entry means the character needs no escape. The loop continues
               // without moving last, so the character joins the pending run.
               if (ch < 128) {
                  replacement = replacements[ch];
                  if (replacement == null) {
                     continue;
                  }
               } else if (ch == 8232) {
                  replacement = "\\u2028";
               } else {
                  // Characters from 128 upward, other than U+2028 and U+2029, are also left in the
                  // run.
                  if (ch != 8233) {
                     continue;
                  }

                  replacement = "\\u2029";
               }

               // Writes the unescaped run name[last, position) before the replacement, so the
               // output keeps the input order.
               if (last < position) {
                  buffer.w0(last, position, name);
               }

               buffer.x0(replacement);
               // Moves past the replaced character, so it is not copied again with the next run.
               last = position + 1;
            }

            // Copies the text after the last replaced character; if nothing was replaced, this
            // copies the whole name.
            if (last < length) {
               buffer.w0(last, length, name);
            }

            buffer.q0(34);
            // drop the leading quote before taking the encoded bytes
            buffer.readByte();
            // The bytes taken keep the closing quote but not the opening one dropped just above.
            long size = buffer.r;
            l_2 bytes = buffer.k(size);
            encoded[index] = bytes;
         }

         // The varargs array is cloned, so later writes to the caller's array do not change the
         // stored names.
         return new MultiHandler((String[])((String[])names.clone()), 9, Cg.d_2.t(encoded));
      } catch (IOException e) {
         throw new AssertionError(e);
      }
   }

   /**
    * Posts a b0_2 task with code 2 when resolveBinding finds a binding; otherwise the event is
    * dropped. K and c follow the same pattern with codes 0 and 1.
    */
   @Override
   public void A(int windowIndex, y_2 periodId, p_2 eventInfo, u_2 loadData) {
      Pair binding = this.resolveBinding(windowIndex, periodId);
      if (binding != null) {
         f_2 handler = (f_2)((i0_2)this.secondary).j;
         b0_2 task = new b0_2(this, binding, eventInfo, loadData, 2);
         ((y0.p_2)handler).c(task);
      }

   }

   /**
    * Logs the adapter class name with the error code, message and domain, then reports the error
    * to the callback in state three times: V0, then I0, then D. If one of these throws a
    * RemoteException, the calls after it are skipped and the exception is logged with an empty
    * message.
    */
   @Override
   public void B(bt error) {
      ya_2 callback = (ya_2)this.state;

      try {
         String adapterName = ((Ha_2)this.secondary).g.getClass().getCanonicalName();
         int code = error.b;
         String message = (String)error.c;
         String domain = (String)error.d;
         StringBuilder builder = new StringBuilder();
         builder.append(adapterName);
         builder.append("failed to load mediation ad: ErrorCode = ");
         builder.append(code);
         builder.append(". ErrorMessage = ");
         builder.append(message);
         builder.append(". ErrorDomain = ");
         builder.append(domain);
         String text = builder.toString();
         g_2.b(text);
         callback.V0(error.c());
         callback.I0(code, message);
         callback.D(code);
      } catch (RemoteException e) {
         String empty = "";
         g_2.e(empty, e);
      }

   }

   /**
    * Reads the annotation list stored under extension k of the protocol. If the extension is null
    * or the proto holds no list, it falls back to x_2.g. Each entry is mapped through secondary
    * with the name resolver from container.b, into a list pre-sized by r_2.I.
    */
   @Override
   public List C(D7.c_2 container, F_2 proto) {
      Pe.k_2.f(proto, "proto");
      Ef.n_2 extension = ((Pf.a_2)this.state).k;
      List annotations;
      if (extension != null) {
         annotations = (List)proto.k(extension);
      } else {
         annotations = null;
      }

      Iterable source = (Iterable)(annotations == null ? x_2.g : annotations);
      int size = r_2.I(source);
      Collection result = new ArrayList(size);
      Iterator iterator = source.iterator();

      while(iterator.hasNext()) {
         result.add(((m2.r_2)this.secondary).c((yf.f_2)iterator.next(), (Af.f_2)container.b));
      }

      return (List)result;
   }

   /**
    * Creates an empty file named by state inside directory r of the store in secondary.
    * createNewFile leaves an existing file as it is. An IOException is logged under the
    * Crashlytics tag and not rethrown.
    */
   public void createMarkerFile() {
      String markerName = (String)this.state;

      StringBuilder builder;
      try {
         qc.b_2 fileStore = (qc.b_2)this.secondary;
         // Throws NullPointerException here if secondary is null, before any file is touched.
         fileStore.getClass();
         File markerFile = new File((File)fileStore.r, markerName);
         markerFile.createNewFile();
      } catch (IOException e) {
         builder = new StringBuilder("Error creating marker: ");
         builder.append(markerName);
         Log.e("FirebaseCrashlytics", builder.toString(), e);
      }

   }

   /**
    * Returns the window index shifted by holder.d, paired with the resolved period, or null to
    * drop the event. A null periodId skips the lookup and still yields a pair with a null period.
    * Example: holder.d = 3 and windowIndex 1 give (4, resolved). A non-null period is resolved
    * only if some entry of holder.c has the same d; when there is no match, or periodId.a returns
    * null, the result is null.
    */
   public Pair resolveBinding(int windowIndex, y_2 periodId) {
      g0 holder = (g0)this.state;
      y_2 resolved = null;
      if (periodId != null) {
         int index = 0;

         // The loop only scans holder.c for a match; each path leaves it after a single lookup,
         // through break or return.
         while(true) {
            if (index < holder.c.size()) {
               if (((y_2)holder.c.get(index)).d != periodId.d) {
                  ++index;
                  continue;
               }

               Object uid = holder.b;
               int marker = o0_2.k;
               // The lookup key pairs holder.b with the period's own a field.
               Pair key = Pair.create(uid, periodId.a);
               resolved = periodId.a(key);
            } else {
               resolved = null;
            }

            if (resolved == null) {
               return null;
            }
            break;
         }
      }

      windowIndex += holder.d;
      return Pair.create(windowIndex, resolved);
   }

   /**
    * Wraps the processor from state, the work spec id, false and the reason in a Dj task, and
    * hands it to the executor held in secondary.
    */
   public void scheduleWork(j workSpecId, int reason) {
      Pe.k_2.f(workSpecId, "workSpecId");
      Dj task = new Dj((e_2)this.state, workSpecId, false, reason);
      ((p2.b_2)((p2.a_2)this.secondary)).a(task);
   }

   /**
    * Copies both maps while holding each map's own lock, then iterates the copies, so the maps can
    * change while the loops run. An entry is selected when all is true or its Boolean value is
    * true.
    */
   public void failPending(boolean all, Status status) {
      HashMap pendingResults;
      synchronized((Map)this.state) {
         pendingResults = new HashMap((Map)this.state);
      }

      HashMap pendingTasks;
      synchronized((Map)this.secondary) {
         pendingTasks = new HashMap((Map)this.secondary);
      }

      for (Map.Entry entry : (Set<Map.Entry>)pendingResults.entrySet()) {
         if (all || (Boolean)entry.getValue()) {
            h_2.u(entry.getKey());
            throw null;
         }
      }

      // Each selected pending task is failed with an ApiException built from status. Unselected
      // tasks are left untouched.
      for (Map.Entry entry : (Set<Map.Entry>)pendingTasks.entrySet()) {
         if (all || (Boolean)entry.getValue()) {
            ((eb.g_2)entry.getKey()).c(new ApiException(status));
         }
      }
   }

   /**
    * Values that are not an r_2 call are returned unchanged. A call is passed, with its name,
    * scope and arguments, to the handler registered under that name in state, which
    * registerService fills; names with no entry go to the fallback handler in secondary.
    */
   public o_2 invokeFunction(m2.h_2 scope, o_2 value) {
      O_2.i(scope);
      if (!(value instanceof com.google.android.gms.internal.measurement.r_2)) {
         return value;
      } else {
         com.google.android.gms.internal.measurement.r_2 call = (com.google.android.gms.internal.measurement.r_2)value;
         ArrayList arguments = call.r;
         HashMap functions = (HashMap)this.state;
         String name = call.g;
         t_2 handler;
         if (functions.containsKey(name)) {
            handler = (t_2)functions.get(name);
         } else {
            handler = (t_2)this.secondary;
         }

         return handler.b(name, scope, arguments);
      }
   }

   /**
    * Fails the object in state with a RuntimeException while holding the lock A of secondary, so
    * this cannot interleave with other code that locks the same object.
    */
   @Override
   public void J(Ca.b_2 result) {
      synchronized(((C0.b_2)this.secondary).A) {
         ((wd_2)this.state).c(new RuntimeException("Connection failed."));
      }
   }

   @Override
   public void K(int windowIndex, y_2 periodId, p_2 eventInfo, u_2 loadData) {
      Pair binding = this.resolveBinding(windowIndex, periodId);
      if (binding != null) {
         f_2 handler = (f_2)((i0_2)this.secondary).j;
         b0_2 task = new b0_2(this, binding, eventInfo, loadData, 0);
         ((y0.p_2)handler).c(task);
      }

   }

   /**
    * Registers under a key of the constructor's a and b fields. Registering again with a
    * constructor that is equal in both directions keeps the first one and does nothing.
    * Registering an unequal one throws GeneralSecurityException, and a null argument throws
    * NullPointerException.
    */
   public void registerPrimitive(rz constructor) throws GeneralSecurityException {
      if (constructor != null) {
         tz key = new tz(constructor.a, constructor.b);
         HashMap registry = (HashMap)this.state;
         rz existing;
         if (registry.containsKey(key)) {
            existing = (rz)registry.get(key);
            if (!existing.equals(constructor) || !constructor.equals(existing)) {
               StringBuilder builder = new StringBuilder("Attempt to register non-equal PrimitiveConstructor object for already existing object of type: ");
               builder.append(key.toString());
               String message = builder.toString();
               throw new GeneralSecurityException(message);
            }
         } else {
            registry.put(key, constructor);
         }

      } else {
         throw new NullPointerException("primitive constructor must be non-null");
      }
   }

   /**
    * Maps every name listed in service.a to the service. A name that is already present is taken
    * over by the newer service, because HashMap.put replaces the old value.
    */
   public void registerService(t_2 service) {
      Iterator iterator = ((ArrayList)service.a).iterator();

      while(iterator.hasNext()) {
         String name = ((com.google.android.gms.internal.measurement.F_2)iterator.next()).toString();
         ((HashMap)this.state).put(name, service);
      }

   }

   /**
    * Posts a c0_2 task with code 3. P, g and o post c0_2 with codes 1, 0 and 2.
    */
   @Override
   public void N(int windowIndex, y_2 periodId) {
      Pair binding = this.resolveBinding(windowIndex, periodId);
      if (binding != null) {
         f_2 handler = (f_2)((i0_2)this.secondary).j;
         c0_2 task = new c0_2(this, binding, 3);
         ((y0.p_2)handler).c(task);
      }

   }

   /**
    * TextUtils.isEmpty treats null as empty, so null or empty keys and values are skipped;
    * ConcurrentHashMap would throw on a null key or value.
    */
   public void putIfNotEmpty(String key, String value) {
      if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
         ((ConcurrentHashMap)this.state).put(key, value);
      }

   }

   @Override
   public void P(int windowIndex, y_2 periodId) {
      Pair binding = this.resolveBinding(windowIndex, periodId);
      if (binding != null) {
         f_2 handler = (f_2)((i0_2)this.secondary).j;
         c0_2 task = new c0_2(this, binding, 1);
         ((y0.p_2)handler).c(task);
      }

   }

   /**
    * Runs a Bl task bound to this instance on executor b of the Cl held in secondary, as stored by
    * the kind 18 constructor.
    */
   public void postBuffered() {
      ((Cl)this.secondary).b.execute(new Bl(this, 0));
   }

   /**
    * Returns true on both paths. When bit 4 of metadata.c is set, no span is added. Otherwise the
    * first call wraps the text, reusing it if it is already Spannable or copying it into a
    * SpannableString, and stores the wrapper in state. Later calls add their spans to that same
    * wrapper, whatever text they receive.
    */
   @Override
   public boolean a(CharSequence text, int start, int end, k0.t_2 metadata) {
      if ((metadata.c & 4) > 0) {
         return true;
      } else {
         if ((k0.x_2)this.state == null) {
            Object spannable;
            if (text instanceof Spannable) {
               spannable = (Spannable)text;
            } else {
               spannable = new SpannableString(text);
            }

            this.state = new k0.x_2((Spannable)spannable);
         }

         ((Rf.d_2)this.secondary).getClass();
         k0.u_2 span = new k0.u_2(metadata);
         ((k0.x_2)this.state).setSpan(span, start, end, 33);
         return true;
      }
   }

   /**
    * Loads parameter annotations under extension n. Unlike C and k, this does not check the
    * extension for null before reading it.
    */
   @Override
   public List b(D7.c_2 container, Ef.b_2 callableProto, int callableKind, int parameterIndex, Y_2 proto) {
      Pe.k_2.f(container, "container");
      Pe.k_2.f(callableProto, "callableProto");
      C1.a_2.B(callableKind, "kind");
      Pe.k_2.f(proto, "proto");
      Ef.n_2 extension = ((Pf.a_2)this.state).n;
      List annotations = (List)proto.k(extension);
      Iterable source = (Iterable)(annotations == null ? x_2.g : annotations);
      int size = r_2.I(source);
      Collection result = new ArrayList(size);
      Iterator iterator = source.iterator();

      while(iterator.hasNext()) {
         result.add(((m2.r_2)this.secondary).c((yf.f_2)iterator.next(), (Af.f_2)container.b));
      }

      return (List)result;
   }

   @Override
   public void c(int windowIndex, y_2 periodId, p_2 eventInfo, u_2 loadData) {
      Pair binding = this.resolveBinding(windowIndex, periodId);
      if (binding != null) {
         f_2 handler = (f_2)((i0_2)this.secondary).j;
         b0_2 task = new b0_2(this, binding, eventInfo, loadData, 1);
         ((y0.p_2)handler).c(task);
      }

   }

   /**
    * Calls J_2.c on the root view h0 of the delegate in secondary, then forwards to the callback
    * held in state and returns its answer.
    */
   @Override
   public boolean d(n.b_2 mode, o.l_2 menu) {
      ViewGroup root = ((z_2)this.secondary).h0;
      WeakHashMap views = U.Y_2.a;
      J_2.c(root);
      return ((n.a_2)this.state).d(mode, menu);
   }

   /**
    * Chooses the extension from the proto type: b for yf.k_2 and d for yf.x_2. For F_2 it uses f,
    * g or h for kinds 1, 2 and 3 as mapped by y.f_2.e. Any other kind, or any other proto type,
    * throws IllegalStateException.
    */
   @Override
   public List e(D7.c_2 container, Ef.b_2 proto, int callableKind) {
      Pe.k_2.f(proto, "proto");
      C1.a_2.B(callableKind, "kind");
      boolean isFunction = proto instanceof yf.k_2;
      Pf.a_2 protocol = (Pf.a_2)this.state;
      List annotations;
      if (isFunction) {
         annotations = (List)((yf.k_2)proto).k(protocol.b);
      } else if (proto instanceof yf.x_2) {
         annotations = (List)((yf.x_2)proto).k(protocol.d);
      } else {
         if (!(proto instanceof F_2)) {
            StringBuilder builder = new StringBuilder("Unknown message: ");
            builder.append(proto);
            throw new IllegalStateException(builder.toString().toString());
         }

         switch (y.f_2.e(callableKind)) {
            case 1:
               annotations = (List)((F_2)proto).k(protocol.f);
               break;
            case 2:
               annotations = (List)((F_2)proto).k(protocol.g);
               break;
            case 3:
               annotations = (List)((F_2)proto).k(protocol.h);
               break;
            default:
               throw new IllegalStateException("Unsupported callable kind with property proto".toString());
         }
      }

      Iterable source = (Iterable)(annotations == null ? x_2.g : annotations);
      int size = r_2.I(source);
      Collection result = new ArrayList(size);
      Iterator iterator = source.iterator();

      while(iterator.hasNext()) {
         result.add(((m2.r_2)this.secondary).c((yf.f_2)iterator.next(), (Af.f_2)container.b));
      }

      return (List)result;
   }

   /**
    * Posts an A8.b_2 task with code 3. y posts the same type with code 2 and the error.
    */
   @Override
   public void f(int windowIndex, y_2 periodId, u_2 loadData) {
      Pair binding = this.resolveBinding(windowIndex, periodId);
      if (binding != null) {
         f_2 handler = (f_2)((i0_2)this.secondary).j;
         A8.b_2 task = new A8.b_2(this, binding, loadData, 3);
         ((y0.p_2)handler).c(task);
      }

   }

   @Override
   public void g(int windowIndex, y_2 periodId) {
      Pair binding = this.resolveBinding(windowIndex, periodId);
      if (binding != null) {
         f_2 handler = (f_2)((i0_2)this.secondary).j;
         c0_2 task = new c0_2(this, binding, 0);
         ((y0.p_2)handler).c(task);
      }

   }

   /**
    * Uses extension p, and maps each entry with the nameResolver passed in rather than one taken
    * from a container. j does the same with extension o.
    */
   @Override
   public ArrayList h(V_2 proto, Af.f_2 nameResolver) {
      Pe.k_2.f(proto, "proto");
      Pe.k_2.f(nameResolver, "nameResolver");
      Ef.n_2 extension = ((Pf.a_2)this.state).p;
      List annotations = (List)proto.k(extension);
      Iterable source = (Iterable)(annotations == null ? x_2.g : annotations);
      int size = r_2.I(source);
      Collection result = new ArrayList(size);
      Iterator iterator = source.iterator();

      while(iterator.hasNext()) {
         result.add(((m2.r_2)this.secondary).c((yf.f_2)iterator.next(), nameResolver));
      }

      return (ArrayList)result;
   }

   @Override
   public Object i_3(Object target) {
      SQLiteDatabase database = (SQLiteDatabase)target;
      Hn helper = (Hn)this.state;
      helper.getClass();
      ContentValues values = new ContentValues();
      t3_2 ping = (t3_2)this.secondary;
      long timestamp = (long)ping.a;
      values.put("timestamp", timestamp);
      values.put("gws_query_id", (String)ping.c);
      values.put("url", (String)ping.d);
      int eventState = ping.b - 1;
      values.put("event_state", eventState);
      database.insert("offline_buffered_pings", (String)null, values);
      D_2 util = ha.i_2.A.c;
      Context context = helper.g;
      s_2 sender = D_2.J(context);
      if (sender != null) {
         try {
            sender.zze(new La.b_2(context));
         } catch (RemoteException e) {
            la.z_2.l("Failed to schedule offline ping sender.", e);
         }
      }

      return null;
   }

   @Override
   public ArrayList j(P proto, Af.f_2 nameResolver) {
      Pe.k_2.f(proto, "proto");
      Pe.k_2.f(nameResolver, "nameResolver");
      Ef.n_2 extension = ((Pf.a_2)this.state).o;
      List annotations = (List)proto.k(extension);
      Iterable source = (Iterable)(annotations == null ? x_2.g : annotations);
      int size = r_2.I(source);
      Collection result = new ArrayList(size);
      Iterator iterator = source.iterator();

      while(iterator.hasNext()) {
         result.add(((m2.r_2)this.secondary).c((yf.f_2)iterator.next(), nameResolver));
      }

      return (ArrayList)result;
   }

   /**
    * Like C but with extension j. Here too, a null extension gives the fallback x_2.g.
    */
   @Override
   public List k(D7.c_2 container, F_2 proto) {
      Pe.k_2.f(proto, "proto");
      Ef.n_2 extension = ((Pf.a_2)this.state).j;
      List annotations;
      if (extension != null) {
         annotations = (List)proto.k(extension);
      } else {
         annotations = null;
      }

      Iterable source = (Iterable)(annotations == null ? x_2.g : annotations);
      int size = r_2.I(source);
      Collection result = new ArrayList(size);
      Iterator iterator = source.iterator();

      while(iterator.hasNext()) {
         result.add(((m2.r_2)this.secondary).c((yf.f_2)iterator.next(), (Af.f_2)container.b));
      }

      return (List)result;
   }

   /**
    * The annotations are read from the proto in container.e, under extension c.
    */
   @Override
   public ArrayList l(Qf.t_2 container) {
      Pe.k_2.f(container, "container");
      Ef.n_2 extension = ((Pf.a_2)this.state).c;
      List annotations = (List)container.e.k(extension);
      Iterable source = (Iterable)(annotations == null ? x_2.g : annotations);
      int size = r_2.I(source);
      Collection result = new ArrayList(size);
      Iterator iterator = source.iterator();

      while(iterator.hasNext()) {
         result.add(((m2.r_2)this.secondary).c((yf.f_2)iterator.next(), (Af.f_2)container.b));
      }

      return (ArrayList)result;
   }

   /**
    * Posts an e0_2 task that carries the error and the wasCanceled flag along with the event data.
    */
   @Override
   public void m(int windowIndex, y_2 periodId, p_2 eventInfo, u_2 loadData, IOException error, boolean wasCanceled) {
      Pair binding = this.resolveBinding(windowIndex, periodId);
      if (binding != null) {
         f_2 handler = (f_2)((i0_2)this.secondary).j;
         e0_2 task = new e0_2(this, binding, eventInfo, loadData, error, wasCanceled, 0);
         ((y0.p_2)handler).c(task);
      }

   }

   @Override
   public boolean n(n.b_2 mode, o.l_2 menu) {
      return ((n.a_2)this.state).n(mode, menu);
   }

   @Override
   public void o(int windowIndex, y_2 periodId) {
      Pair binding = this.resolveBinding(windowIndex, periodId);
      if (binding != null) {
         f_2 handler = (f_2)((i0_2)this.secondary).j;
         c0_2 task = new c0_2(this, binding, 2);
         ((y0.p_2)handler).c(task);
      }

   }

   /**
    * Loads receiver annotations: extension e for yf.x_2 protos, and extension i for F_2 protos
    * with kinds 1 to 3. A null extension leaves annotations null, so the x_2.g fallback is used.
    * Other kinds throw, with the kind named through Pe.j.z.
    */
   @Override
   public List p(D7.c_2 container, Ef.b_2 proto, int callableKind) {
      Pe.k_2.f(proto, "proto");
      C1.a_2.B(callableKind, "kind");
      boolean isConstructor = proto instanceof yf.x_2;
      List annotations = null;
      Pf.a_2 protocol = (Pf.a_2)this.state;
      if (isConstructor) {
         Ef.n_2 extension = protocol.e;
         if (extension != null) {
            annotations = (List)((yf.x_2)proto).k(extension);
         }
      } else {
         if (!(proto instanceof F_2)) {
            StringBuilder builder = new StringBuilder("Unknown message: ");
            builder.append(proto);
            IllegalStateException failure = new IllegalStateException(builder.toString().toString());
            throw failure;
         }

         switch (y.f_2.e(callableKind)) {
            case 1:
            case 2:
            case 3:
               Ef.n_2 extension = protocol.i;
               if (extension != null) {
                  annotations = (List)((F_2)proto).k(extension);
               }
               break;
            default:
               StringBuilder builder = new StringBuilder("Unsupported callable kind with property proto for receiver annotations: ");
               builder.append(Pe.j.z(callableKind));
               IllegalStateException failure = new IllegalStateException(builder.toString().toString());
               throw failure;
         }
      }

      Object values = annotations;
      if (annotations == null) {
         values = x_2.g;
      }

      Iterable source = (Iterable)values;
      int size = r_2.I(source);
      Collection result = new ArrayList(size);
      Iterator iterator = source.iterator();

      while(iterator.hasNext()) {
         result.add(((m2.r_2)this.secondary).c((yf.f_2)iterator.next(), (Af.f_2)container.b));
      }

      return (List)result;
   }

   /**
    * Tells the tracker in secondary about the key before delegating to the store in state, so the
    * tracker is updated even if the store throws.
    */
   @Override
   public P7.b_2 q(G7.a_2 key, P7.b_2 reference) {
      ((A8.p_2)this.secondary).u(key);
      return ((n_2)this.state).q(key, reference);
   }

   /**
    * Looks the key up in state and reports a miss to the tracker with b, or a hit with h. The
    * reference is returned either way, null on a miss.
    */
   @Override
   public P7.b_2 r(G7.a_2 key) {
      P7.b_2 reference = ((n_2)this.state).r(key);
      A8.p_2 tracker = (A8.p_2)this.secondary;
      if (reference == null) {
         tracker.b(key);
         return reference;
      } else {
         tracker.h(key);
         return reference;
      }
   }

   /**
    * Reads the value under extension m. A missing value gives null; otherwise the value is
    * converted through secondary for the expected type, using the name resolver from container.b.
    */
   @Override
   public Object s(D7.c_2 container, F_2 proto, Uf.y_2 expectedType) {
      Pe.k_2.f(proto, "proto");
      yf.c_2 value = (yf.c_2)Ma.e_2.d(proto, ((Pf.a_2)this.state).m);
      Object constant;
      if (value == null) {
         constant = null;
      } else {
         constant = ((m2.r_2)this.secondary).n(expectedType, value, (Af.f_2)container.b);
      }

      return constant;
   }

   /**
    * Returns the spannable wrapper that a() built, or null if a() never added a span.
    */
   @Override
   public Object t() {
      return (k0.x_2)this.state;
   }

   /**
    * Uses extension l and the name resolver from container.b.
    */
   @Override
   public List u(Qf.t_2 container, yf.s_2 proto) {
      Pe.k_2.f(container, "container");
      Pe.k_2.f(proto, "proto");
      Ef.n_2 extension = ((Pf.a_2)this.state).l;
      List annotations = (List)proto.k(extension);
      Iterable source = (Iterable)(annotations == null ? x_2.g : annotations);
      int size = r_2.I(source);
      Collection result = new ArrayList(size);
      Iterator iterator = source.iterator();

      while(iterator.hasNext()) {
         result.add(((m2.r_2)this.secondary).c((yf.f_2)iterator.next(), (Af.f_2)container.b));
      }

      return (List)result;
   }

   /**
    * Posts a d0_2 task that carries sessionState.
    */
   @Override
   public void v(int windowIndex, y_2 periodId, int sessionState) {
      Pair binding = this.resolveBinding(windowIndex, periodId);
      if (binding != null) {
         f_2 handler = (f_2)((i0_2)this.secondary).j;
         d0_2 task = new d0_2(this, binding, sessionState, 0);
         ((y0.p_2)handler).c(task);
      }

   }

   @Override
   public boolean w(n.b_2 mode, MenuItem item) {
      return ((n.a_2)this.state).w(mode, item);
   }

   /**
    * Forwards the finish to state, then cleans up the delegate: it removes callback e0 from the
    * decor view, stops any earlier animator in f0 before starting a new one on c0, and stores the
    * new animator in f0 so the next call can stop it. The callback U_3 receives b0 before b0 is
    * cleared.
    */
   @Override
   public void x(n.b_2 mode) {
      ((n.a_2)this.state).x(mode);
      z_2 delegate = (z_2)this.secondary;
      if (delegate.d0 != null) {
         delegate.S.getDecorView().removeCallbacks(delegate.e0);
      }

      if (delegate.c0 != null) {
         h0_2 previous = delegate.f0;
         if (previous != null) {
            previous.b();
         }

         h0_2 animator = U.Y_2.a(delegate.c0);
         animator.a(0.0F);
         delegate.f0 = animator;
         i.r_2 listener = new i.r_2(this, 2);
         animator.d(listener);
      }

      i.l_2 callback = delegate.U_3;
      if (callback != null) {
         callback.onSupportActionModeFinished(delegate.b0);
      }

      delegate.b0 = null;
      ViewGroup root = delegate.h0;
      WeakHashMap views = U.Y_2.a;
      J_2.c(root);
      delegate.K();
   }

   @Override
   public void y(int windowIndex, y_2 periodId, Exception error) {
      Pair binding = this.resolveBinding(windowIndex, periodId);
      if (binding != null) {
         f_2 handler = (f_2)((i0_2)this.secondary).j;
         A8.b_2 task = new A8.b_2(this, binding, error, 2);
         ((y0.p_2)handler).c(task);
      }

   }

   @Override
   public Object z(D7.c_2 container, F_2 proto, Uf.y_2 expectedType) {
      Pe.k_2.f(proto, "proto");
      return null;
   }

   /**
    * Each call builds a new ne_2 from the bytes in secondary, their length and the source returned
    * by the KA in state.
    */
   @Override
   public aB zza_2() {
      AtomicInteger counter = pe_2.b0;
      aB source = ((KA)this.state).zza_2();
      byte[] data = (byte[])this.secondary;
      Kz wrapped = new Kz(data);
      int length = data.length;
      return new ne_2(wrapped, length, source);
   }

   /**
    * The general constructor: stores both collaborators as given, with no checks.
    */
   public MultiHandler(Object first, int kind, Object second) {
      super();
      this.kind = kind;
      this.state = first;
      this.secondary = second;
   }


   /**
    * Kind 13 makes a byte stream with an initial capacity of 512 and a DataOutputStream that
    * writes into it. Kind 21 makes two HashMaps. Every other kind gets two synchronized
    * WeakHashMaps, whose keys can be collected once nothing else holds them; failPending locks
    * these maps directly, which matches the lock that synchronizedMap uses.
    */
   public MultiHandler(int kind) {
      super();
      this.kind = kind;
      switch(kind) {
      case 13:
         ByteArrayOutputStream stream = new ByteArrayOutputStream(512);
         this.state = stream;
         this.secondary = new DataOutputStream(stream);
         return;
      case 21:
         this.state = new HashMap();
         this.secondary = new HashMap();
         return;
      default:
         Map first = Collections.synchronizedMap(new WeakHashMap());
         this.state = first;
         this.secondary = Collections.synchronizedMap(new WeakHashMap());
      }
   }

   /**
    * Kind 0. The database goes into state, and a PermissionResult built on the same database goes
    * into secondary.
    */
   public MultiHandler(LandingRoomDatabase database) {
      super();
      this.kind = 0;
      this.state = database;
      this.secondary = new PermissionResult(database, 0);
      new BrushEditorView(database, 0);
      new BrushEditorView(database, 1);
   }


   /**
    * Kind 8. The mapper built from module and notFoundClasses goes into secondary and is the one
    * the annotation loaders call.
    */
   public MultiHandler(ef.x_2 module, m2.m_2 notFoundClasses, Rf.a_2 protocol) {
      super();
      this.kind = 8;
      Pe.k_2.f(module, "module");
      Pe.k_2.f(protocol, "protocol");
      this.state = protocol;
      this.secondary = new m2.r_2(module, notFoundClasses);
   }

   /**
    * Kind 7. The size is kept only when both dimensions are set; -1 for either one stores null.
    * Example: (100, -1) leaves secondary null.
    */
   public MultiHandler(int width, int height, ColorSpace colorSpace) {
      super();
      this.kind = 7;
      this.state = colorSpace;
      Object size;
      if (width != -1 && height != -1) {
         size = new Be.g_2(width, height);
      } else {
         size = null;
      }

      this.secondary = size;
   }


   /**
    * Kind 18. The map in state starts empty and is filled by putIfNotEmpty.
    */
   public MultiHandler(Cl executorHolder) {
      super();
      this.kind = 18;
      this.secondary = executorHolder;
      this.state = new ConcurrentHashMap();
   }

   /**
    * Kind 24, the shape that scheduleWork needs.
    */
   public MultiHandler(e_2 processor, p2.a_2 workTaskExecutor) {
      super();
      this.kind = 24;
      Pe.k_2.f(processor, "processor");
      Pe.k_2.f(workTaskExecutor, "workTaskExecutor");
      this.state = processor;
      this.secondary = workTaskExecutor;
   }

   /**
    * Kind 21. Both maps are copied, so later changes to source.a or source.b do not reach this
    * instance.
    */
   public MultiHandler(uz source) {
      super();
      this.kind = 21;
      HashMap first = new HashMap(source.a);
      this.state = first;
      HashMap second = new HashMap(source.b);
      this.secondary = second;
   }

   /**
    * Kind 28. Loads namespace + ".InterpreterFactoryImpl" by reflection, for example
    * "org.tensorflow.lite.InterpreterFactoryImpl", and calls its no-argument constructor even if
    * it is not public. On success, state holds the factory and secondary stays null. On any of the
    * listed failures, state is null and secondary holds the exception.
    */
   public MultiHandler(String namespace, String category) {
      super();
      this.kind = 28;
      Exception loadError = null;
      org.tensorflow.lite.d_2 factory;
      try {
         Constructor<?> constructor = Class.forName(namespace.concat(".InterpreterFactoryImpl")).getDeclaredConstructor();
         constructor.setAccessible(true);
         factory = (org.tensorflow.lite.d_2)constructor.newInstance();
         if (factory != null) {
            TensorFlowLite.a.info("Found " + category + " TF Lite runtime client in " + namespace);
         } else {
            TensorFlowLite.a.warning("Failed to construct TF Lite runtime client from ".concat(namespace));
         }
      } catch (ClassNotFoundException | IllegalAccessException | IllegalArgumentException | InstantiationException | InvocationTargetException | NoSuchMethodException | SecurityException e) {
         loadError = e;
         factory = null;
         TensorFlowLite.a.info("Didn't find " + category + " TF Lite runtime client in " + namespace);
      }

      this.secondary = loadError;
      this.state = factory;
   }

   /**
    * The only method that switches on kind. Kind 17 passes the two strings to the target, and kind
    * 20 passes the holder's g and r fields with the error. Every other kind assumes state is an AF
    * and secondary an aH.
    */
   @Override
   public void i(Object target) {
      switch(this.kind) {
      case 17:
         ((da.d_2)target).p((String)this.state, (String)this.secondary);
         break;
      case 20:
         Ms listener = (Ms)target;
         Hs holder = (Hs)this.state;
         Is info = (Is)holder.g;
         Throwable error = (Throwable)this.secondary;
         listener.z(info, holder.r, error);
         break;
      default:
         ((BF)target).a((AF)this.state, (aH)this.secondary);
      }

   }
}
