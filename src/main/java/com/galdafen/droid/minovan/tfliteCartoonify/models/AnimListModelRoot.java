/*
 * Top-level shape of the style JSON: Gson maps the "items" array into the list, which stays null
 * if that key is absent.
 */
package com.galdafen.droid.minovan.tfliteCartoonify.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AnimListModelRoot
{
    @SerializedName("items")
    private ArrayList<AnimItem> animItemList;

    public void setAnimItemList(ArrayList<AnimItem> animItemList) {
        this.animItemList = animItemList;
    }

    public ArrayList<AnimItem> getAnimItemList() {
        return animItemList;
    }
}
