/*
 * Two static navigation flags shared across the app: directOpen starts true and backToMyPack
 * starts false, each read and set through static accessors.
 */
package com.galdafen.droid.minovan.model;

public class OpenPackCreatorPage {
    static boolean directOpen = true;
    static boolean backToMyPack;

    public static boolean isBackToMyPack() {
        return backToMyPack;
    }

    public static boolean isDirectOpen() {
        return directOpen;
    }

    public static void setBackToMyPack(boolean b) {
        backToMyPack = b;
    }

    public static void setDirectOpen(boolean b) {
        directOpen = b;
    }
}
