// Stand-in for the Giphy core SDK (not served by the registry): a GIF the picker hands back, with its title and
// images (the original GIF's address).
package com.giphy.sdk.core.models;

public class Media {
    private final String id;
    private final String title;
    private final Images images;

    public Media(String id, String title, String gifUrl) {
        this.id = id;
        this.title = title;
        this.images = new Images(new Image(gifUrl));
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public Images getImages() {
        return images;
    }
}
