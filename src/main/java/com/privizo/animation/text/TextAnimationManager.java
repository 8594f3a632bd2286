/*
 * Reads a JSON resource that maps each animation type to its list of frame Props, once at
 * construction, and then builds a new animation object for a requested type, passing it the
 * matching list. getAnimation is the public entry point and delegates to the type switch.
 */
package com.privizo.animation.text;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import android.content.Context;
import android.view.View;

import com.privizo.animation.AnimationType;
import com.privizo.animation.Props;
import com.galdafen.droid.minovan.R;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TextAnimationManager {

    /**
     * Replaced in the constructor by the parsed resource contents.
     */
    private Map<AnimationType, List<Props>> mAnimMap = new HashMap<>();

    public TextAnimationManager(Context context) {
        InputStream stream = context.getResources().openRawResource(R.raw.text_animation);
        String content = readTextFile(stream);

        final Type maptype = new TypeToken<Map<AnimationType, List<Props>>>() {
        }.getType();
        // 初始化json解譯器，指定允許JSON字串前後是否允許有其他非正規字元
        GsonBuilder jsonParserBuilder = new GsonBuilder();
        // Lenient mode lets Gson accept JSON that strict parsing would reject.
        jsonParserBuilder.setLenient();
        Gson jsonParser = jsonParserBuilder.create();

        // The parsed map has enum keys and Props lists, matching the shape declared in maptype.
        mAnimMap = (Map) (content == null ? null : jsonParser.fromJson(new StringReader(content), TypeToken.get(maptype)));
    }

    private ITextAnimation getAnim(View view, AnimationType inAnimation) {
        switch (inAnimation) {
            case SNOW_FLACK_TEXT:
                return new SnowflackTextAnimation(mAnimMap.get(inAnimation));
            case LONG_DAY_TEXT:
                return new LongDayTextAnimation(mAnimMap.get(inAnimation));
            case ANVIL_TEXT:
                return new AnvilTextAnimation(mAnimMap.get(inAnimation));
            case RUBBER_BAND:
                return new RubberBandTextAnimation(mAnimMap.get(inAnimation));
            case ROLL_IN:
                // ROLL_IN is the only animation here that also receives the view.
                return new RollInTextAnimation(mAnimMap.get(inAnimation), view);
            case FLIP_OUT_X:
                // All three flip types are given the FLIP_OUT_Y frame list and differ only in the
                // rotation axis passed.
                return RotateTextAnimation.getInstance(mAnimMap.get(AnimationType.FLIP_OUT_Y),
                        RotateTextAnimation.AXIS.X);
            case FLIP_OUT_Y:
                return RotateTextAnimation.getInstance(mAnimMap.get(AnimationType.FLIP_OUT_Y),
                        RotateTextAnimation.AXIS.Y);
            case FLIP_OUT_Z:
                return RotateTextAnimation.getInstance(mAnimMap.get(AnimationType.FLIP_OUT_Y),
                        RotateTextAnimation.AXIS.Z);
            case FLASH:
                return new FlashTextAnimation(mAnimMap.get(inAnimation));
            case SLIDE_LEFT:
            // Left and right share one class, each with the frame list stored under its own type.
            case SLIDE_RIGHT:
                return new SlideInHorizontalTextAnimation(mAnimMap.get(inAnimation));
            case SLIDE_TOP:
            case SLIDE_BOTTOM:
                return new SlideInVerticalTextAnimation(mAnimMap.get(inAnimation));
            case STAND_UP:
                return new StandUpTextAnimation(mAnimMap.get(inAnimation));
            case FROM_MID:
                return new FromMidTextAnimation(mAnimMap.get(AnimationType.FROM_MID));
            case FROM_CORNER:
                // FROM_CORNER is built from the FROM_MID frame list.
                return new FromCornerTextAnimation(mAnimMap.get(AnimationType.FROM_MID));
            case ZOOM_IN:
            case ZOOM_IN_OUT:
                return new ZoomInTextAnimation(mAnimMap.get(inAnimation));
            case RAINBOW:
                // RAINBOW gets no frame list from the map.
                return new RainBowTextAnimation();
            case PATH:
                return new PathTextAnimation(mAnimMap.get(inAnimation));
            default:
                // Every type not listed above falls back to this class with its own list.
                return new RainBowStaticTextAnimation(mAnimMap.get(inAnimation));
        }
    }

    public ITextAnimation getAnimation(AnimationType inAnimation, View view) {
        return getAnim(view, inAnimation);
    }

    /**
     * Copies the whole stream in 1 KB chunks and decodes the bytes with the platform default
     * charset; on an IOException it returns whatever was read before the failure.
     */
    public String readTextFile(InputStream inputStream) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte buf[] = new byte[1024];
        int len;
        try {
            while ((len = inputStream.read(buf)) != -1) {
                outputStream.write(buf, 0, len);
            }
            outputStream.close();
            inputStream.close();
        } catch (IOException e) {
        }
        return outputStream.toString();
    }

}
