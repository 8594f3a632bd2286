/*
 * Holds one sticker pack's metadata as a mutable bean. Three accessors derive their answers:
 * getPackCode falls back to the id, isPackDefault tests indexId, and isValid checks the fields a
 * usable pack needs. setCoverSticker is the only setter with logic: it resolves the given cover
 * path against the entries that AppUtils.parseStickerList reads from stickerList, so stickerList
 * must be set first. The public constructors fill the core fields, the longer one also taking
 * animated, premium, version and updatedAt, and clone copies every field through a private copy
 * constructor.
 */
package com.galdafen.droid.minovan.model.model_landingpage;

import utils.AppUtils;

import java.io.File;
import java.util.ArrayList;

public class AddPack {
    /**
     * Zero until set; isValid rejects any id that is not positive, and getPackCode uses it as text
     * when packCode is null.
     */
    private long id;
    private String packName, authName;
    /**
     * indexId defaults to 0, which isPackDefault reports as default; stickersNumber is stored as
     * given and never compared with stickerList.
     */
    private int stickersNumber, indexId;
    /**
     * Null makes isValid return false; setCoverSticker parses it to find the full cover path.
     */
    private String stickerList;
    private String coverSticker;
    private int shownAsEmoji = 1;
    private int newStickerAdded = 0;
    /**
     * The nine-argument constructor leaves these flags false and version and updatedAt at "0";
     * only the longer constructor, the setters or clone change them.
     */
    private boolean isAnimatedPack = false;
    private boolean isImportedPack = false;
    private boolean isPremium = false;
    /**
     * Null unless setPackCode is called; read it through getPackCode, which substitutes the id.
     */
    private String packCode;
    private String version = "0";
    private String updatedAt = "0";

    public AddPack() {
    }

    public String getAuthName() {
        return authName;
    }

    public String getCoverSticker() {
        return coverSticker;
    }

    public long getId() {
        return id;
    }

    public int getIndexId() {
        return indexId;
    }

    public int getNewStickerAdded() {
        return newStickerAdded;
    }

    public String getPackCode() {
        // For example, id 42 with no code set yields "42".
        return packCode == null ? String.valueOf(id) : packCode;
    }

    public String getPackName() {
        return packName;
    }

    public int getShownAsEmoji() {
        return shownAsEmoji;
    }

    public String getStickerList() {
        return stickerList;
    }

    public int getStickersNumber() {
        return stickersNumber;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getVersion() {
        return version;
    }

    public boolean isAnimatedSticker() {
        return isAnimatedPack;
    }

    public boolean isImportedPack() {
        return isImportedPack;
    }

    public boolean isPackDefault() {
        // A fresh AddPack() has indexId 0, so it counts as default until setIndexId gives another
        // value.
        return indexId == 0;
    }

    public boolean isPremium() {
        return isPremium;
    }

    /**
     * Only author, name, id and stickerList count, so a pack with id 5, both names set and a
     * non-null stickerList is valid even with stickersNumber 0 and no cover.
     */
    public final boolean isValid() {
        if (getAuthName() == null) return false;
        if (getPackName() == null) return false;
        if (getId() <= 0) return false;
        if (stickerList == null) return false;
        return true;
    }

    public void setAuthName(String authName) {
        this.authName = authName;
    }

    /**
     * Call setStickerList before this, because the matching reads getStickerList(); a null
     * argument is stored without any lookup.
     */
    public void setCoverSticker(String coverSticker) {
        this.coverSticker = coverSticker;
        if (coverSticker != null) {
            // Only the file name is compared, so a cover of a/b/3.webp matches a list entry
            // c/3.webp and is replaced by it; with no match the argument is kept as given.
            String name = new File(coverSticker).getName();
            // replace with the full sticker path whose file name matches (last match wins)
            for (String sticker : (ArrayList<String>) AppUtils.parseStickerList(getStickerList())) {
                if (sticker.endsWith(name)) {
                    this.coverSticker = sticker;
                }
            }
        }
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImportedPack(boolean importedPack) {
        isImportedPack = importedPack;
    }

    public void setIndexId(int indexId) {
        this.indexId = indexId;
    }

    public void setIsAnimatedPack(boolean animatedPack) {
        isAnimatedPack = animatedPack;
    }

    public void setNewStickerAdded(int newStickerAdded) {
        this.newStickerAdded = newStickerAdded;
    }

    public void setPackCode(String packCode) {
        this.packCode = packCode;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public void setPremium(boolean premium) {
        isPremium = premium;
    }

    public void setShownAsEmoji(int shownAsEmoji) {
        this.shownAsEmoji = shownAsEmoji;
    }

    public void setStickerList(String stickerList) {
        this.stickerList = stickerList;
    }

    public void setStickersNumber(int stickersNumber) {
        this.stickersNumber = stickersNumber;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public AddPack clone() {
        // Builds a new instance through the private copy constructor instead of Object.clone;
        // String fields refer to the same immutable objects.
        return new AddPack(this);
    }

    public AddPack(long id, String packName, String authName,
                   int stickersNumber,
                   String stickerList, String coverSticker,
                   int shownAsEmoji,
                   int newStickerAdded, int indexId) {
        this.id = id;
        this.packName = packName;
        this.authName = authName;
        this.stickersNumber = stickersNumber;
        this.stickerList = stickerList;
        this.coverSticker = coverSticker;
        this.shownAsEmoji = shownAsEmoji;
        this.newStickerAdded = newStickerAdded;
        this.indexId = indexId;

    }

    public AddPack(long id, String packName, String authName,
                   int stickersNumber,
                   String stickerList, String coverSticker,
                   int shownAsEmoji,
                   int newStickerAdded, int indexId, boolean animatedPack,
                   boolean premium, String version,
                   String updatedAt) {
        this(id, packName, authName, stickersNumber, stickerList, coverSticker, shownAsEmoji,
                newStickerAdded, indexId);
        isAnimatedPack = animatedPack;
        isPremium = premium;
        this.version = version;
        this.updatedAt = updatedAt;
    }


    /**
     * Passes the longer constructor everything it accepts, then copies isImportedPack and
     * packCode, which no public constructor takes; packCode is copied raw, so a null code stays
     * null and the copy still falls back to its id.
     */
    private AddPack(AddPack addPack) {
        this(addPack.id, addPack.packName, addPack.authName, addPack.stickersNumber,
                addPack.stickerList, addPack.coverSticker, addPack.shownAsEmoji, addPack.newStickerAdded,
                addPack.indexId, addPack.isAnimatedPack, addPack.isPremium,
                addPack.version, addPack.updatedAt);
        isImportedPack = addPack.isImportedPack;
        packCode = addPack.packCode;
        isPremium = addPack.isPremium;
        version = addPack.version;
        updatedAt = addPack.updatedAt;
    }

}
