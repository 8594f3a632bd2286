package boarding;

/** The screen that hosts the onboarding pages and moves between them (OnBoardingActivity). */
public interface BoardingListener {
}
