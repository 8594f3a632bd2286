/*
 * Decides whether sending should be scheduled; shouldSchedule ignores both arguments and always
 * returns true.
 */
package app.scheduling;

import app.config.SenderSettings;

import org.acra.scheduler.SenderSchedulerFactory;

public abstract class SenderScheduling {

    public static boolean shouldSchedule(SenderSchedulerFactory schedulerFactory, SenderSettings settings) {
        return true;
    }
}
