/*
 * Static drawing helpers: trimming a path by start and end fractions plus an offset, caching
 * display density, estimating the scale a matrix applies, saving a canvas layer on old and new API
 * levels, and closing streams quietly. trimPath and getScale reuse shared static scratch objects
 * rather than allocating, so they assume one call at a time.
 */
package animation2;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.os.Build;

import java.io.Closeable;

public abstract class PathUtils {
    public static final Path extraSegmentPath;
    /**
     * The probe point (HALF_SQRT2, HALF_SQRT2) lies at distance 1 from the origin, so getScale
     * measures how the matrix stretches a unit length along the diagonal.
     */
    public static final float HALF_SQRT2 = (float)(Math.sqrt(2.0) / 2.0);
    public static final PathMeasure pathMeasure;
    public static final float[] points;
    public static final Path segmentPath;
    /**
     * -1 marks density as not yet read; getDensity stores the first value it reads.
     */
    public static float density = -1.0f;

    static {
        pathMeasure = new PathMeasure();
        segmentPath = new Path();
        extraSegmentPath = new Path();
        points = new float[4];
    }

    /**
     * f and f2 are fractions of the path length and n is an offset fraction; the path is replaced
     * in place by the selected piece, which may wrap past the end back to the start.
     */
    public static void trimPath(final Path path, final float f, final float f2, final float n) {
        PathUtils.pathMeasure.setPath(path, false);
        final float length = PathUtils.pathMeasure.getLength();
        // Start 1 with end 0 leaves the path as it is.
        if (f == 1.0f && f2 == 0.0f) {
            app.work.FileUtils.endSection();
            return;
        }
        // Paths shorter than 1 unit, or windows within 0.01 of the full length, are also left as
        // they are.
        if (!(length < 1.0f) && !(Math.abs(f2 - f - 1.0f) < 0.01)) {
            final float n2 = f * length;
            final float n3 = f2 * length;
            final float min = Math.min(n2, n3);
            final float max = Math.max(n2, n3);
            final float n4 = n * length;
            float n5 = min + n4;
            float n6 = n4 + max;
            // Both ends are brought back into range only when both overshoot; if only the end
            // overshoots, it stays past length and is wrapped below. floorMod drops the fractional
            // part.
            if (n5 >= length && n6 >= length) {
                n5 = GeometryUtils.floorMod(n5, length);
                n6 = GeometryUtils.floorMod(n6, length);
            }
            if (n5 < 0.0f) {
                n5 = GeometryUtils.floorMod(n5, length);
            }
            if (n6 < 0.0f) {
                n6 = GeometryUtils.floorMod(n6, length);
            }
            if (n5 == n6) {
                path.reset();
                app.work.FileUtils.endSection();
                return;
            }
            // An inverted window gets a negative start so that it still runs forward.
            if (n5 >= n6) {
                n5 -= length;
            }
            final Path path2 = PathUtils.segmentPath;
            path2.reset();
            PathUtils.pathMeasure.getSegment(n5, n6, path2, true);
            final Path path3 = PathUtils.extraSegmentPath;
            // getSegment clamps distances to the path. For example, length 100, f 0.2, f2 0.9, n
            // 0.5 give 70 to 140: the first call takes 70 to 100 and this branch appends 0 to 40.
            if (n6 > length) {
                path3.reset();
                PathUtils.pathMeasure.getSegment(0.0f, n6 % length, path3, true);
                path2.addPath(path3);
            }
            else if (n5 < 0.0f) {
                path3.reset();
                PathUtils.pathMeasure.getSegment(length + n5, length, path3, true);
                path2.addPath(path3);
            }
            path.set(path2);
            app.work.FileUtils.endSection();
        }
        else {
            app.work.FileUtils.endSection();
        }
    }

    /**
     * Checked exceptions from close are swallowed, runtime exceptions are rethrown, and null is
     * ignored.
     */
    public static void closeQuietly(final Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            }
            catch (RuntimeException ex) {
                throw ex;
            }
            catch (Exception ex2) {}
        }
    }

    public static float getDensity() {
        if (PathUtils.density == -1.0f) {
            PathUtils.density = Resources.getSystem().getDisplayMetrics().density;
        }
        return PathUtils.density;
    }

    /**
     * Maps the origin and the probe point through the matrix and returns their distance, so
     * translation cancels. For scales sx and sy this is sqrt((sx² + sy²) / 2): 2 and 2 give 2, and
     * 3 and 1 give about 2.24.
     */
    public static float getScale(final Matrix matrix) {
        final float[] points = PathUtils.points;
        points[0] = 0.0f;
        final float n = 0.0f;
        points[1] = n;
        final float half_SQRT2 = PathUtils.HALF_SQRT2;
        points[2] = (points[3] = half_SQRT2);
        matrix.mapPoints(points);
        return (float)Math.hypot(points[2] - points[0], points[3] - points[1]);
    }

    /**
     * Below API 23 the flags overload receives n; from 23 the two-argument form is used and n is
     * ignored.
     */
    public static void saveLayer(final int n, final Canvas canvas, final Paint paint, final RectF rectF) {
        if (Build.VERSION.SDK_INT < 23) {
            canvas.saveLayer(rectF, paint, n);
        }
        else {
            canvas.saveLayer(rectF, paint);
        }
        app.work.FileUtils.endSection();
    }

    public static void saveLayerDefault(final Canvas canvas, final Paint paint, final RectF rectF) {
        saveLayer(31, canvas, paint, rectF);
    }
}
