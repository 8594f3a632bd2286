/*
 * Wraps an AddPack as a list item: id() is the pack id as text, and content() joins id, indexId,
 * sticker count, cover, author and name with commas.
 */
package com.galdafen.droid.minovan.model.model_landingpage;

import app.adapter.ListItem;

public class AddPackViewData implements ListItem {

    public final AddPack addPack;

    public AddPackViewData(AddPack addPack) {
        this.addPack = addPack;
    }
    @Override
    public String content() {
        return addPack.getId() +", "+addPack.getIndexId()+", "+
                addPack.getStickersNumber()+", "+addPack.getCoverSticker()
                +", "+addPack.getAuthName()+", "+ addPack.getPackName();
    }

    @Override
    public Object getPayLoads() {
        return null;
    }

    @Override
    public String id() {
        return String.valueOf(addPack.getId());
    }
}
