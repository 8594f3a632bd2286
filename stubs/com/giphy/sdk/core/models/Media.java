// Stand-in for the Giphy core SDK (not served by the registry): a GIF the picker hands back, by id.
package com.giphy.sdk.core.models;

public class Media {
    private final String id;

    public Media(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
