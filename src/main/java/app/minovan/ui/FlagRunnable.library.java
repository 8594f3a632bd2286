// Library code that R8 merged into FlagRunnable: kinds 2 to 7 (Firebase measurement, GMS ads,
// media3 AspectRatioFrameLayout) and kind 7's constructor, moved here verbatim. It stays out of the build.
package app.minovan.ui;

import app.measurement.AppMeasurementRoot;
import app.measurement.EventLogger;
import app.measurement.MeasurementService;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import androidx.media3.ui.AspectRatioFrameLayout;
import com.google.android.gms.internal.ads.Fj;
import com.google.android.gms.internal.ads.VE;
import com.google.android.gms.internal.ads.VF;
import com.google.android.gms.internal.ads.YE;
import com.google.android.gms.internal.ads.hl;
import com.google.android.gms.internal.ads.ib_2;
import com.google.android.gms.internal.ads.jv;
import com.google.android.gms.internal.ads.nr;
import com.google.android.gms.internal.ads.r4;
import app.ads.AdSession;
import java.util.Map;

/**
 * Runs one of several small tasks chosen by kind, each casting the shared target to the type that
 * kind was built with and using flag as its boolean input.
 */
final class FlagRunnableLibrary {
    public void run() {
        // Only the ternary in kind 2 reads z, where it stands for true.
        boolean z = true;
        switch (this.kind) {
            case 2:
                MeasurementService measurementService = (MeasurementService) this.target;
                // Captures whether collection is enabled before the default changes, so the checks
                // below can tell whether writing the new default changed the effective state.
                boolean isDataCollectionEnabled = ((AppMeasurementRoot) measurementService.root).isDataCollectionEnabled();
                AppMeasurementRoot appMeasurementRoot = (AppMeasurementRoot) measurementService.root;
                // A null default counts as false, so the old value becomes a plain boolean before
                // it is overwritten.
                boolean z4 = appMeasurementRoot.defaultDataCollection != null && appMeasurementRoot.defaultDataCollection.booleanValue();
                AppMeasurementRoot appMeasurementRoot2 = (AppMeasurementRoot) measurementService.root;
                appMeasurementRoot2.defaultDataCollection = Boolean.valueOf(this.flag);
                // Setting the same default twice only adds a warning; the update and applyConsent
                // still run.
                if (z4 == this.flag) {
                    EventLogger logger = ((AppMeasurementRoot) measurementService.root).logger;
                    AppMeasurementRoot.checkLogger(logger);
                    logger.policyLog.logWarning(Boolean.valueOf(this.flag), "Default data collection state already set to");
                }
                // applyConsent runs on every path out of this kind. The info log is skipped only
                // when the enabled state changed and now matches the new default. Example: old
                // default false, enabled false, flag true; enabled turns true, which equals the
                // new default true, so nothing is logged.
                if (((AppMeasurementRoot) measurementService.root).isDataCollectionEnabled() != isDataCollectionEnabled) {
                    boolean isDataCollectionEnabled2 = ((AppMeasurementRoot) measurementService.root).isDataCollectionEnabled();
                    AppMeasurementRoot appMeasurementRoot3 = (AppMeasurementRoot) measurementService.root;
                    if (isDataCollectionEnabled2 == (appMeasurementRoot3.defaultDataCollection == null || !appMeasurementRoot3.defaultDataCollection.booleanValue() ? false : z)) {
                        measurementService.applyConsent();
                        return;
                    }
                }
                EventLogger logger2 = ((AppMeasurementRoot) measurementService.root).logger;
                AppMeasurementRoot.checkLogger(logger2);
                logger2.infoLog.logInfo("Default data collection is different than actual status", Boolean.valueOf(this.flag), Boolean.valueOf(isDataCollectionEnabled));
                measurementService.applyConsent();
                return;
            case 3:
                ((ib_2) this.target).L(this.flag);
                return;
            case 4:
                Fj fj = (Fj) this.target;
                View viewB = fj.u.b();
                Map mapL = fj.u.l();
                Map mapO = fj.u.o();
                ImageView.ScaleType scaleTypeQ = fj.q();
                fj.l.q(null, viewB, mapL, mapO, this.flag, scaleTypeQ, 0);
                return;
            case 5:
                VF vf = (VF) this.target;
                int i1 = jv.a;
                YE ye = ((VE) vf.y).g;
                boolean z6 = this.flag;
                // Only a change of value is stored and passed on, so the same flag twice sends one
                // hl through nrVar rather than two.
                if (ye.K != z6) {
                    ye.K = z6;
                    hl hlVar = new hl(z6);
                    nr nrVar = ye.k;
                    nrVar.i(23, hlVar);
                    nrVar.h();
                    return;
                }
                return;
            case 6:
                boolean z7 = this.flag;
                AdSession adSession = (AdSession) this.target;
                // The start time is taken before the try so the error report carries the
                // milliseconds spent up to the failure.
                long jCurrentTimeMillis = System.currentTimeMillis();
                try {
                    String str = adSession.request.adUnitId;
                    Context context = adSession.context;
                    // The application context is used when there is one; the session's own context
                    // is kept when getApplicationContext returns null.
                    Context applicationContext = context.getApplicationContext();
                    if (applicationContext != null) {
                        context = applicationContext;
                    }
                    r4.i(context, str, z7, adSession.config).m();
                    return;
                } catch (NullPointerException e) {
                    adSession.errorReporter.report(2027, System.currentTimeMillis() - jCurrentTimeMillis, e);
                    return;
                }
            // Kind 7, which the constructor below sets, has no case of its own and lands here
            // along with any other unlisted kind, clearing flag.
            default:
                this.flag = false;
                int i2 = AspectRatioFrameLayout.A;
                return;
        }
    }

    /**
     * Builds the kind 7 runnable around the given layout, so its run() takes the default branch.
     */
    public FlagRunnable(AspectRatioFrameLayout aspectRatioFrameLayout) {
        this.kind = 7;
        this.target = aspectRatioFrameLayout;
    }
}
