/*
 * Contract for a media component: it loads a request for an AdComponent, takes a size, creates
 * images by index, stops and releases.
 */
package app.nativead;

import Oe.Supplier;

public interface MediaController {
    void release();
    void setSize(int width, int height);
    void load(AdComponent adView, j8.b_2 request, i8.a_2 loadListener, int reqId, Supplier provider);
    void onStop();
    P7.b_2 createImage(int index, int width, int imageRes);
}
