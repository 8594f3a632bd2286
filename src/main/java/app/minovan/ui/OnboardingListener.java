/*
 * Callback run after onboarding has been confirmed and its dialog dismissed.
 */
package app.minovan.ui;

public interface OnboardingListener {
    void onDone();
}
