/*
 * main starts the sticker backend, runs the single test through JUnitCore and turns its result
 * into the process exit code. In start, the test sets up connectivity and providers, then opens
 * the launcher activity with open. It keeps waiting, through runFor, for the current screen to
 * start another activity of the same package, and follows up to five such hops. runFor moves the
 * main looper's clock forward in step with real time, so work finished on other threads can post
 * back. At the end, print walks the last screen's view tree depth first, and the screen is drawn
 * into a PNG.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stickers.StickerApiServer;

/**
 * Starts the app the way its host does, under Robolectric: `mvn -q test-compile exec:exec@start`. The sticker
 * backend stand-in runs on a free port of 127.0.0.1 (the setting sticker.api.url points at it); the runner gives
 * the active network the internet capability, creates the manifest's providers, starts the activity that the
 * manifest's MAIN/LAUNCHER filter names and follows the screens it starts, then prints the last screen's views
 * and saves it as target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    public static void main(String[] args) throws Exception {
        StickerApiServer backend = StickerApiServer.start(0, new File("stubs/stickers"));
        // The URL uses backend.port() rather than the argument passed to start, so it names the
        // port the server actually holds. It is set before JUnitCore runs the class, so it is in
        // place before Robolectric builds the application.
        System.setProperty("sticker.api.url", "http://127.0.0.1:" + backend.port() + "/");
        // RunWith sends the run through RobolectricTestRunner, which gives the test its simulated
        // Android environment inside this JVM.
        Result result = new JUnitCore().run(AppStart.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        // The exit code is 0 only when the test passed and 1 on any failure, so the caller of the
        // exec step can tell a failed start.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A capabilities object is built from scratch with only the internet capability and bound
        // to whatever network getActiveNetwork reports. Code that asks the active network for
        // internet therefore gets a yes.
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);

        PackageManager packageManager = context.getPackageManager();
        for (ProviderInfo provider : packageManager.getPackageInfo(context.getPackageName(),
                PackageManager.GET_PROVIDERS).providers) {
            // acquireContentProviderClient gives null when no provider answers the authority, so a
            // provider that is already registered is not created a second time.
            if (context.getContentResolver().acquireContentProviderClient(provider.authority) == null) {
                // create(provider) registers the new instance under the ProviderInfo's authority,
                // so later resolver calls reach it.
                Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(
                        android.content.ContentProvider.class)).create(provider);
            }
        }

        // getLaunchIntentForPackage picks the activity that has both the MAIN action and the
        // LAUNCHER category, and gives null when there is none.
        Intent intent = packageManager.getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            throw new IllegalStateException("the manifest has no MAIN/LAUNCHER activity");
        }
        ActivityController<? extends Activity> screen = open(intent);
        // The limit of five hops ends the chain even if screens keep starting one another.
        for (int hops = 0; hops < 5; hops++) {
            // Each hop waits at most 50 rounds of 100 ms, which is 5 s. peek leaves the intent in
            // place, so the loop can stop as soon as one appears.
            for (int tenths = 0; tenths < 50 && shadowOf(screen.get()).peekNextStartedActivity() == null; tenths++) {
                runFor(100);
            }
            // getNextStartedActivity takes the intent off the queue. An implicit intent is
            // resolved to an explicit class through the package manager; if nothing resolves it,
            // next becomes null and the chain ends.
            Intent next = shadowOf(screen.get()).getNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                android.content.pm.ResolveInfo target = packageManager.resolveActivity(next, 0);
                next = target == null ? null : next.setClassName(target.activityInfo.packageName, target.activityInfo.name);
            }
            // An intent that leaves the package, such as one for a browser, ends the chain.
            if (next == null || !next.getComponent().getPackageName().equals(context.getPackageName())) {
                break;
            }
            // The order matches the platform's: the old screen pauses, the new one is set up, and
            // then the old one stops. The old screen is destroyed only if it called finish;
            // otherwise it stays stopped, like an entry on the back stack.
            ActivityController<? extends Activity> previous = screen;
            previous.pause();
            screen = open(next);
            previous.stop();
            if (previous.get().isFinishing()) {
                previous.destroy();
            }
        }
        // Three seconds, or 30 rounds, let the last screen's requests and animations settle before
        // it is printed.
        runFor(3000);

        View root = screen.get().getWindow().getDecorView();
        System.out.println("Screen: " + screen.get().getClass().getName());
        print(root, "");
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // GraphicsMode NATIVE makes draw produce real pixels on this Canvas.
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
    }

    private static ActivityController<? extends Activity> open(Intent intent) throws ClassNotFoundException {
        System.out.println("Starting " + intent.getComponent().getClassName());
        // setup() takes the activity through create, start, postCreate, resume and visible.
        // Passing the intent makes getIntent return it.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup();
    }

    /** Lets real time pass (the backend answers on other threads) while the main looper's clock follows. */
    private static void runFor(long millis) throws InterruptedException {
        // A duration that is not a multiple of 100 rounds up; for example, 150 runs two rounds.
        // idleFor runs the tasks whose time has come, and the sleep gives the backend's threads
        // real time to answer.
        for (long passed = 0; passed < millis; passed += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    private static void print(View view, String indent) {
        String id = "";
        try {
            // Views without an id print no name. Ids made at run time reach the catch below.
            id = view.getId() == View.NO_ID ? "" : " " + view.getResources().getResourceEntryName(view.getId());
        } catch (android.content.res.Resources.NotFoundException generated) {
            // an id made at run time names no resource
        }
        // Each line holds the indent, the class name, the id name, "(hidden)" for INVISIBLE or
        // GONE views, and, for TextView and its subclasses such as Button, the text in quotes.
        System.out.println(indent + view.getClass().getSimpleName() + id
                + (view.getVisibility() == View.VISIBLE ? "" : " (hidden)")
                + (view instanceof android.widget.TextView ? " \"" + ((android.widget.TextView) view).getText() + "\"" : ""));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Every level adds two spaces, so a view at depth 2 prints after four spaces.
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
