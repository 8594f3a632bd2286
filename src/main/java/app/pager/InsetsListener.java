/*
 * Callback contract for page scroll offset, selection and scroll-state changes.
 */
package app.pager;

public interface InsetsListener {
    void onPageScrolled(float offset, int offsetPixels);
    void onPageSelected(int i);
    void onPageScrollStateChanged(int state);
}
