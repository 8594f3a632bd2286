/*
 * Sends one of two consent updates to a remote service on whatever thread runs it. The run method
 * picks the remote call by mode and builds metadata through the client. It records a service call
 * only on success. When the service is absent or the call fails, it logs the problem instead of
 * throwing.
 */
package app.events;

import android.os.RemoteException;

public final class ConsentSyncTask implements Runnable {
    /**
     * The constructor does not set this field. It must be assigned before run, which dereferences
     * it without a check.
     */
    public ServiceClient client;
    public final int mode;

    // mode 0 sends the storage consent settings, any other mode the DMA consent settings
    public ConsentSyncTask(int mode) {
        this.mode = mode;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        ServiceClient client = this.client;
        switch (mode) {
            case 0:
                // The service reference is read once, so the null check and the call see the same
                // object.
                RemoteService storageService = client.service;
                if (storageService == null) {
                    client.logger().error.log("Failed to send storage consent settings to service");
                    return;
                }
                try {
                    storageService.clearStoredData(client.buildMetadata(false));
                    client.recordServiceCall();
                    return;
                } catch (RemoteException e) {
                    client.logger().error.logException(e, "Failed to send storage consent settings to the service");
                    return;
                }
            default:
                RemoteService dmaService = client.service;
                if (dmaService == null) {
                    client.logger().error.log("Failed to send Dma consent settings to service");
                    return;
                }
                try {
                    dmaService.resetData(client.buildMetadata(false));
                    client.recordServiceCall();
                    return;
                } catch (RemoteException e) {
                    client.logger().error.logException(e, "Failed to send Dma consent settings to the service");
                    return;
                }
        }
    }
}
