/*
 * Checks when the category list controller's connectivity receiver refetches categories. A
 * loopback HttpServer on the configured API port records each request path and answers 200 with an
 * empty JSON object. Each test registers the receiver on a loading controller, sets the shadow
 * network capabilities, and sends the broadcast. It then drains the main looper and polls for a
 * bounded time, because the server records requests on its own thread.
 */
package app.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import app.landing.CategoryListController;

import com.galdafen.droid.minovan.R;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * The category list's receiver, registered for connectivity changes as FilterFragment does: when
 * the network comes back and the list is still empty, it asks the sticker backend (here a loopback
 * server at the app's configured address) for the categories again.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectivityReceiverTest {
    /**
     * A CopyOnWriteArrayList is used because the server's handler thread adds entries while the
     * test thread reads the size and elements.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private HttpServer server;
    private Application context;

    @Before
    public void startBackend() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Only the port of the configured URL is used; the server always binds to the loopback
        // address.
        URI api = URI.create(context.getString(R.string.sticker_api_url));
        // A backlog of 0 makes HttpServer use the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), api.getPort()), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().toString());
            // "{}" is plain ASCII, so the default charset gives the same two bytes everywhere.
            byte[] body = "{}".getBytes();
            // The exact body length is sent up front, so the response goes out as a fixed-length
            // body.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            // Closing the exchange finishes the response and frees the connection for the next
            // request.
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopBackend() {
        // stop(0) closes at once without waiting for open exchanges, which frees the port before
        // the next test starts another server.
        server.stop(0);
    }

    private void setInternet(boolean on) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A new capabilities object has no capabilities, and INTERNET is added only when on is
        // true.
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        if (on) {
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        }
        // The capabilities are attached to the network the shadow manager reports as active.
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
    }

    private CategoryListController emptyCategoryList() {
        // The second and third constructor arguments are null, and only the fields set below are
        // given values.
        CategoryListController controller = new CategoryListController(context, null, null);
        controller.recyclerView = new RecyclerView(context);
        controller.isLoading = true;
        // The receiver is registered on the application for the same action the tests broadcast.
        context.registerReceiver(controller.refreshTask, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        return controller;
    }

    private void waitForRequests(int count, long seconds) throws InterruptedException {
        // Running pending main-looper tasks delivers the broadcast to the receiver before polling
        // starts.
        shadowOf(Looper.getMainLooper()).idle();
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(seconds);
        // The loop stops once count requests have arrived or the deadline passes; it never fails
        // by itself and leaves that to the assertions.
        while (requests.size() < count && System.nanoTime() < end) {
            Thread.sleep(50);
        }
    }

    @Test
    public void networkComingBackRefetchesTheEmptyCategoryList() throws Exception {
        emptyCategoryList();
        setInternet(true);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitForRequests(1, 5);
        assertEquals(1, requests.size());
        // The path is passed as the failure message so a mismatch shows what was actually
        // requested.
        assertTrue(requests.get(0), requests.get(0).startsWith("/categories?key=" + context.getString(R.string.key)));
    }

    @Test
    public void withoutANetworkNothingIsFetched() throws Exception {
        emptyCategoryList();
        setInternet(false);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The test waits a full second for a request that should not come, so a late, unwanted
        // fetch would still be caught.
        waitForRequests(1, 1);
        assertEquals(0, requests.size());
    }
}
