/*
 * Holds one cartoon style entry that Gson fills from the JSON list, mapping the anim_ keys onto
 * the fields through the annotations. Gson builds it with the implicit no-argument constructor, so
 * isPurchased starts false. It has no annotation, so only a JSON key with that exact name or a
 * later setPurchased call changes it.
 */
package com.galdafen.droid.minovan.tfliteCartoonify.models;

import com.google.gson.annotations.SerializedName;

public class AnimItem
{

    private boolean isPurchased = false;

    @SerializedName("anim_title")
    private String animTitle;

    @SerializedName("anim_is_premium")
    private boolean animIsPremium;

    @SerializedName("anim_index")
    private int animIndex;

    @SerializedName("anim_thumb")
    private String animThumb;

    /**
     * The activity lists entries with lower priority first, and entries sharing a priority keep
     * their order from the file.
     */
    @SerializedName("anim_priority")
    private int animPriority;

    @SerializedName("anim_name")
    private String animName;

    @SerializedName("anim_title_text_color")
    private String animTitleTextColor;

    public void setAnimIndex(int animIndex) {
        this.animIndex = animIndex;
    }

    public void setAnimThumb(String animThumb) {
        this.animThumb = animThumb;
    }

    public void setAnimPriority(int animPriority) {
        this.animPriority = animPriority;
    }

    public int getAnimPriority() {
        return animPriority;
    }

    public int getAnimIndex() {
        return animIndex;
    }

    public String getAnimThumb() {
        return animThumb;
    }

    public boolean isPurchased() {
        return isPurchased;
    }

    public void setPurchased(boolean purchased) {
        isPurchased = purchased;
    }

    public String getAnimTitle() {
        return animTitle;
    }

    public void setAnimTitle(String animTitle) {
        this.animTitle = animTitle;
    }

    public void setAnimIsPremium(boolean animIsPremium) {
        this.animIsPremium = animIsPremium;
    }

    public boolean getAnimIsPremium() {
        return animIsPremium;
    }

    public void setAnimName(String animName) {
        this.animName = animName;
    }

    public String getAnimName() {
        return animName;
    }

    public void setAnimTitleTextColor(String animTitleTextColor) {
        this.animTitleTextColor = animTitleTextColor;
    }

    public String getAnimTitleTextColor() {
        return animTitleTextColor;
    }
}
