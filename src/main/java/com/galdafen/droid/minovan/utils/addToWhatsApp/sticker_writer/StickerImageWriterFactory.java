package com.galdafen.droid.minovan.utils.addToWhatsApp.sticker_writer;

/**
 * Used to get an instance of StickerImageWriter in order to save images to storage in preparation
 * of adding stickers to WhatsApp.
 */
public class StickerImageWriterFactory {

    public enum Type {
        Server,
        Local,
        Imported,
    }

    /**
     * Animated writers exist only for Server and Imported; Local ignores isAnimated.
     */
    public static StickerImageWriter getStickerImageWriter(Type type, String name, boolean isAnimated) {
        switch (type) {
            case Local:
                return new LocalStickerImageWriter(name);
            case Server:
                if(isAnimated){
                    return new ServerAnimatedStickerImageWriter(name);
                }
                return new ServerStickerImageWriter(name);
            case Imported:
                if(isAnimated){
                    return new ImportedAnimatedStickerImageWriter(name);
                }
                return new ImportedStickerImageWriter(name);
            default:
                // Reached only if a new Type constant is added without a case here.
                throw new IllegalArgumentException("Unknown type " + type.toString());
        }
    }

}
