// Library code that R8 inlined into BaseActivity.onCreate, moved here verbatim; it stays out of the build: Google
// Mobile Ads initialization (MobileAds.initialize) and its client singletons. The ads stand-in and ComponentDelegate
// need no initialization: ComponentDelegate loads an ad when a screen asks for one.
package app.sticker.callbacks;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import app.delegates.ComponentDelegate;
import app.state.EventStore;
import app.state.ObjectHolder;
import app.state.RewardAdListener;
import app.state.SegmentIndex;
import app.state.ServiceHolder;
import app.dispatch3.PreferenceStore;
import app.work.FileUtils;
import adclient.FlagRegistry;
import adclient.MobileAdsManager;
import adclient.SettingManagerProxy;
import adutil.AdExecutors;
import adutil.AdLog;
import storage.ImageStore;
import compat.CompatActivity;
import effects.ShadowParams;
import holders.ImeListenerHolder;
import providers.SharedProvider;
import runners.BackgroundRunnable;
import runners.ContextRunnable;

import com.galdafen.droid.minovan.activity.BclCropActivity;
import com.google.android.gms.internal.ads.I7_2;
import com.google.android.gms.internal.ads.dm;
import com.google.android.gms.internal.ads.k7_2;
import com.google.android.gms.internal.ads.ra_2;
import com.yalantis.ucrop.BclCrop;

import java.io.File;
/**
 * Runs during an activity's onCreate. It starts Mobile Ads initialization at most once across
 * activities, then fills the delegate's shared event store.
 */
final class BaseActivityLibrary
{
    @Override
    public void onCreate(Bundle bundle)
    {
        // super.onCreate runs first, so the activity is set up before the ads manager gets it as a
        // context.
        super.onCreate(bundle);
        ComponentDelegate cm = ComponentDelegate.getInstance();
        EventStore store = (EventStore) ((ImeListenerHolder) cm.primaryRef).store;

        // Mobile Ads initialization runs only once, unless it is already running or done
        MobileAdsManager adsManager = MobileAdsManager.getInstance();
        boolean startInit;
        synchronized (adsManager.initLock) {
            // The check and the setting of isInitializing happen under one lock. If two activities
            // are created at once, only one starts initialization, and any later call sees a flag
            // set and skips it.
            startInit = !adsManager.isInitializing && !adsManager.isInitialized;
            if (startInit) adsManager.isInitializing = true;
        }
        if (startInit) {
            synchronized (adsManager.settingManagerLock) {
                try {
                    // A RemoteException while loading the setting manager or setting its listener
                    // and adapter factory is only logged. The thread choice and initialization
                    // below still run.
                    adsManager.loadSettingManager(this);
                    ((SettingManagerProxy) adsManager.settingManager).setInitListener(new dm(adsManager, 1));
                    ((SettingManagerProxy) adsManager.settingManager).setAdapterFactory(new ra_2());
                } catch (RemoteException e) {
                    AdLog.logWarning("MobileAdsSettingManager initialization failed", e);
                }
                k7_2.a(this);
                // Initialization goes to the background executor when the first gate and the
                // registry's S9 flag are both true. It goes to the worker executor when the second
                // gate and S9 are both true, and otherwise runs here on the calling thread.
                if ((Boolean) I7_2.a.t() && (Boolean) FlagRegistry.instance.flags.a(k7_2.S9)) {
                    AdLog.logInfo("Initializing on bg thread");
                    AdExecutors.backgroundExecutor.execute(new ContextRunnable(adsManager, this, 6, false));
                } else if ((Boolean) I7_2.b.t() && (Boolean) FlagRegistry.instance.flags.a(k7_2.S9)) {
                    AdExecutors.workerExecutor.execute(new BackgroundRunnable(adsManager, this, 6, false));
                } else {
                    AdLog.logInfo("Initializing on calling thread");
                    adsManager.initializeInternal(this);
                }
            }
        }

        // The store is refilled on every onCreate, whether or not this call started
        // initialization, so each new activity replaces the previous provider and singletons.
        store.sharedProvider = new SharedProvider(14, false);
        store.rewardAdListener = RewardAdListener.getInstance();
        store.segmentIndex = SegmentIndex.getInstance();
        store.objectHolder = ObjectHolder.getInstance();
        store.serviceHolder = ServiceHolder.getInstance();
        ((ShadowParams)cm.secondaryRef).initialize(this);
    }
}
