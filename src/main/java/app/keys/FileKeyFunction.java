/*
 * Builds a string key for a File from its path, optionally adding ":" and its last-modified time
 * so that an edit changes the key. The scope argument is ignored.
 */
package app.keys;

import options.KeyScope;

import java.io.File;

public final class FileKeyFunction implements KeyFunction {
    public final boolean includeModified;

    public FileKeyFunction(boolean withModified) {
        this.includeModified = withModified;
    }


    @Override
    public String keyOf(Object item, KeyScope scope) {
        File f = (File) item;
        if (includeModified) return f.getPath() + ":" + f.lastModified();
        return f.getPath();
    }
}
