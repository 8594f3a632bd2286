/*
 * Keeps an eraser view's brush shape and blur choice in step with one brush state shared through
 * EraserState.resultCache under the ERASER_RESTORE key. When a bitmap arrives, the cached state is
 * applied to the view and stored back. If nothing is cached, a new state built from the current
 * fields is used instead. Afterwards each setter copies its change into that cached object, so the
 * choice is there again for the next bitmap. Blur changes also swap the draw paint's mask filter,
 * reached by casting the view to BrushEraserView. In edit mode the cache is neither read nor
 * written.
 */
package app.eraser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.galdafen.droid.bgremover.editor.view.eraser.brush.BrushEraserView;

import app.editor.state.EraserState;

import eraser.BrushBlurType;
import eraser.BrushShapeType;

import kotlin.jvm.internal.Intrinsics;

public abstract class BrushStateEraserView extends BrushEditorView {
  public BrushShapeType brushShapeType;
  public BrushBlurType brushBlurType;

  @Override
  public void onBitmapChanged(Bitmap bitmap) {
    Intrinsics.checkNotNullParameter(bitmap, "bitmap");
    super.onBitmapChanged(bitmap);

    BrushStateKey key = BrushStateKey.ERASER_RESTORE;
    // In edit mode nothing below runs, so the brush fields and the paint stay as they are.
    if (isInEditMode()) return;

    ShapeBrushState state = isInEditMode()
        ? null
        : (ShapeBrushState) EraserState.resultCache.get(key);

    // With nothing cached yet, the new state copies the current fields, so the two checks below
    // see no difference and only the save at the end has an effect.
    if (state == null) {
      BrushShapeType shapeType = brushShapeType;
      BrushBlurType blurType = brushBlurType;
      Intrinsics.checkNotNullParameter(shapeType, "brushShapeType");
      Intrinsics.checkNotNullParameter(blurType, "brushBlurType");
      state = new ShapeBrushState();
      state.brushShape = shapeType;
      state.brushBlur = blurType;
    }

    // Going through the setter updates the field and redraws; its write-back into the cached state
    // stores the value that state already holds.
    if (brushShapeType != state.brushShape) {
      setBrushShapeType(state.brushShape);
      Intrinsics.checkNotNullParameter(brushShapeType, "type");
    }
    if (brushBlurType != state.brushBlur) {
      setBrushBlurType(state.brushBlur);
      BrushBlurType type = brushBlurType;
      BrushEraserView view = (BrushEraserView) this;
      Intrinsics.checkNotNullParameter(type, "type");
      Paint paint = view.drawPaint;
      BlurMaskFilter filter = null;
      // Ordinal 1 picks the low blur filter, 2 the high one, and any other ordinal clears the mask
      // filter with null.
      int ordinal = type.ordinal();
      if (ordinal == 1) {
        filter = view.lowBlurFilter;
      } else if (ordinal == 2) {
        filter = view.highBlurFilter;
      }
      paint.setMaskFilter(filter);
    }
    // Saving makes this object the one that later setter calls update.
    setSavedShapeBrushState(state);
  }

  private void setSavedShapeBrushState(ShapeBrushState state) {
    BrushStateKey key = BrushStateKey.ERASER_RESTORE;
    if (isInEditMode()) return;

    if (state == null) {
      EraserState.resultCache.remove(key);
    } else {
      EraserState.resultCache.put(key, state);
    }
  }

  public final BrushBlurType getBrushBlurType() {
    return brushBlurType;
  }

  /**
   * Equal values return at once; otherwise the field, the cached state if present, the paint's
   * mask filter and the drawing all change.
   */
  public final void setBrushBlurType(BrushBlurType value) {
    Intrinsics.checkNotNullParameter(value, "value");
    if (brushBlurType != value) {
      brushBlurType = value;

      BrushEraserView view = (BrushEraserView) this;
      BrushStateKey key = BrushStateKey.ERASER_RESTORE;
      ShapeBrushState state = isInEditMode()
          ? null
          : (ShapeBrushState) EraserState.resultCache.get(key);

      if (state != null) {
        BrushBlurType blur = brushBlurType;
        Intrinsics.checkNotNullParameter(blur, "<set-?>");
        state.brushBlur = blur;
      }
      BrushBlurType type = brushBlurType;
      Intrinsics.checkNotNullParameter(type, "type");
      Paint paint = view.drawPaint;
      BlurMaskFilter filter = null;
      int ordinal = type.ordinal();
      if (ordinal == 1) {
        filter = view.lowBlurFilter;
      } else if (ordinal == 2) {
        filter = view.highBlurFilter;
      }
      paint.setMaskFilter(filter);

      invalidate();
    }
  }

  public final BrushShapeType getBrushShapeType() {
    return brushShapeType;
  }

  public final void setBrushShapeType(BrushShapeType value) {
    Intrinsics.checkNotNullParameter(value, "value");
    if (brushShapeType != value) {
      brushShapeType = value;

      BrushStateKey key = BrushStateKey.ERASER_RESTORE;
      ShapeBrushState state = isInEditMode()
          ? null
          : (ShapeBrushState) EraserState.resultCache.get(key);

      if (state != null) {
        BrushShapeType shape = brushShapeType;
        Intrinsics.checkNotNullParameter(shape, "<set-?>");
        state.brushShape = shape;
      }
      Intrinsics.checkNotNullParameter(brushShapeType, "type");
      invalidate();
    }
  }

  public BrushStateEraserView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
