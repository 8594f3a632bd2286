/*
 * Two static values, a search-bar-open flag and an all-category count, shared through static
 * accessors; they start at false and 0 and are not persisted.
 */
package com.galdafen.droid.minovan.model;

public class LandingPageSearchBarOpen {
    static boolean searchBarOpen;
    static int allCategoryNumber;
    public static int getAllCategoryNumber() {
        return allCategoryNumber;
    }

    public static void setAllCategoryNumber(int s) {
        LandingPageSearchBarOpen.allCategoryNumber = s;
    }

    public static void setSearchBarOpen(boolean b) {
        searchBarOpen = b;
    }

    public static boolean isSearchBarOpen() {
        return searchBarOpen;
    }
}
