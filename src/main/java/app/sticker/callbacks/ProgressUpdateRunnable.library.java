// Library code that R8 merged into ProgressUpdateRunnable (any action but 0: an event store's deferred
// task); its classes exist nowhere. Stays out of the build.
import events.EventQueue;
import events.EventStoreImpl;

import app.tasks.DeferredTask;
import tasks.TaskWrapper;

            default -> {
                var imageRetriever = (TaskWrapper) target;
                // Any action but 0 ends here. The target must be a TaskWrapper whose store is an
                // EventStoreImpl, or a cast throws ClassCastException.
                EventQueue eventQueue = ((EventStoreImpl) imageRetriever.store).queue();
                var deferredTask = new DeferredTask(8);
                // The deferred task carries this runnable, so it keeps the same target, times and
                // action.
                deferredTask.target = this;
                eventQueue.enqueue(deferredTask);
            }
