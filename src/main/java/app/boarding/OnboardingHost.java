package app.boarding;

/** The activity an onboarding page attaches to (OnBoardingActivity). */
public interface OnboardingHost {
}
