package blur;

import android.graphics.Canvas;

/**
 * Contract the blur view delegates to for drawing, resizing, enabling updates and teardown.
 */
public interface BlurController {

    /**
     * 绘制模糊后的位图和叠加颜色
     *
     * @param canvas 用于绘制效果的画布
     * @return boolean true to continue drawing, false otherwise, like {@link android.view.View#draw(Canvas)}
     */
    boolean drawBlur(Canvas canvas);

    /**
     * 按视图当前的测量尺寸重新创建模糊位图
     */
    void updateSize();

    /**
     * 开启或关闭模糊
     *
     * @param enabled true to start updating and blurring the blur view content, false to pause
     * @return {@link BlurController} to setup
     */
    BlurController setBlurEnabled(boolean enabled);

    /**
     * 释放所有资源并停止处理
     */
    void destroy();
}
