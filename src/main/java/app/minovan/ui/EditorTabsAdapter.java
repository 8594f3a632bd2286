/*
 * Backs a ViewPager of editor tabs with two parallel lists, fragments and titles, where index i of
 * each list describes one page. Two constructors fill the same four-tab layout of keyboard,
 * picker, color and stroke, and differ only in the second tab: a font picker for a BaseActivity
 * host, or an animation picker for AnimatedTextViewActivity. The FragmentManager constructor
 * starts empty and relies on addFragment calls. The type field records which constructor ran, but
 * every branch of getCount, getPageTitle and getItem does the same list lookup.
 */
package app.minovan.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.sticker.callbacks.BaseActivity;
import app.stickers.ui.EmptyTextFragment;
import app.textsticker.edit.AnimationPickerFragment;
import app.textsticker.edit.ColorPaletteFragment;
import app.textsticker.edit.FontPickerFragment;
import app.textsticker.edit.RvColorPickerFragment;

import com.galdafen.droid.minovan.feature.animatedtextsticker.AnimatedTextViewActivity;

import java.util.ArrayList;

public final class EditorTabsAdapter extends FragmentPagerAdapter {
    public final ArrayList fragments = new ArrayList();
    public final ArrayList titles = new ArrayList();
    public final int type;

    public EditorTabsAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        this.type = 0;
    }

    /**
     * Adds to both lists so they stay in step. The pager reads position i from each list, so
     * adding to only one list would pair titles with the wrong pages.
     */
    public void addFragment(Fragment fragment, String title) {
        this.fragments.add(fragment);
        this.titles.add(title);
    }

    @Override
    public final int getCount() {
        switch (this.type) {
            case 0:
                return this.fragments.size();
            case 1:
                return this.fragments.size();
            default:
                return this.fragments.size();
        }
    }

    /**
     * The position is not range-checked here, so ArrayList.get throws IndexOutOfBoundsException
     * for anything outside 0..size-1.
     */
    @Override
    public final CharSequence getPageTitle(int position) {
        switch (this.type) {
            case 0:
                return (CharSequence) this.titles.get(position);
            case 1:
                return (CharSequence) this.titles.get(position);
            default:
                return (CharSequence) this.titles.get(position);
        }
    }

    @Override
    public final Fragment getItem(int position) {
        switch (this.type) {
            case 0:
                return (Fragment) this.fragments.get(position);
            case 1:
                return (Fragment) this.fragments.get(position);
            default:
                return (Fragment) this.fragments.get(position);
        }
    }

    /**
     * Builds four tabs in the order Keyboard, Font, Color, Stroke, so position 1 is the
     * FontPickerFragment.
     */
    public EditorTabsAdapter(BaseActivity baseActivity) {
        super(baseActivity.getSupportFragmentManager());
        baseActivity.getSupportFragmentManager();
        this.type = 2;
        this.fragments.add(new EmptyTextFragment());
        this.titles.add("Keyboard");
        this.fragments.add(new FontPickerFragment());
        this.titles.add("Font");
        this.fragments.add(new RvColorPickerFragment());
        this.titles.add("Color");
        this.fragments.add(new ColorPaletteFragment());
        this.titles.add("Stroke");
    }

    /**
     * Same layout as the BaseActivity constructor, except that position 1 holds an
     * AnimationPickerFragment titled Animated Text.
     */
    public EditorTabsAdapter(AnimatedTextViewActivity animatedTextViewActivity) {
        super(animatedTextViewActivity.getSupportFragmentManager());
        this.type = 1;
        this.fragments.add(new EmptyTextFragment());
        this.titles.add("Keyboard");
        this.fragments.add(new AnimationPickerFragment());
        this.titles.add("Animated Text");
        this.fragments.add(new RvColorPickerFragment());
        this.titles.add("Color");
        this.fragments.add(new ColorPaletteFragment());
        this.titles.add("Stroke");
    }
}
