/*
 * Scheduled task whose mode chooses between dropping an idle service connection and logging a
 * warning about tasks queued too long.
 */
package app.events;

public final class InactivityTask extends ScheduledTask {
    public final int mode;
    public final ServiceClient owner;

    public InactivityTask(ServiceClient client, TaskHost host, int mode) {
        super(host);
        this.mode = mode;
        this.owner = client;
    }

    @Override
    public final void runTask() {
        switch (mode) {
            case 0:
                // The thread check comes first. Disconnect is then called only while connected, so
                // an already-closed client is left alone.
                this.owner.checkThread();
                ServiceClient client = this.owner;
                if (client.isConnected()) {
                    client.logger().debug.log("Inactivity, disconnecting from the service");
                    client.disconnect();
                    return;
                }
                return;
            default:
                this.owner.logger().warning.log("Tasks have been queued for a long time");
                return;
        }
    }
}
