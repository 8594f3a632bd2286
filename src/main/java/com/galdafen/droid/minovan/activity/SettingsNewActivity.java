/*
 * Builds the settings rows once in onCreate as a list of MenuAction objects, then copies their
 * labels into a plain ArrayAdapter for the ListView. A tap is matched back to its action by list
 * position. The actions list and the labels list are built in the same order and never change
 * afterwards, so row n always runs actions.get(n).
 */
package com.galdafen.droid.minovan.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.galdafen.droid.minovan.R;

import java.util.ArrayList;

import app.menu.MenuAction;
import app.menu.MenuClickAction;
import app.menu.SimpleMenuAction;

/**
 * The settings screen that the landing screen's settings button opens: one row per menu action
 * (the store and legal pages, social pages, feedback, tutorial), under plain headers; a tap runs
 * the row's action with this screen as its context.
 */
public class SettingsNewActivity extends AppCompatActivity {
    /**
     * The order of this list is the on-screen row order; removing or filtering entries without
     * doing the same to the labels would make taps run the wrong action.
     */
    public final ArrayList<MenuAction> actions = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_new);
        // Header rows are SimpleMenuAction entries added directly. Action rows go through
        // addAction. Each call appends one row, so the call order below is the order the user
        // sees.
        actions.add(new SimpleMenuAction(this, getString(R.string.str_settings_premium), 0));
        addAction(R.string.str_settings_subscription, 7);
        addAction(R.string.str_settings_about_subscription, 0);
        actions.add(new SimpleMenuAction(this, getString(R.string.str_settings_support), 0));
        addAction(R.string.str_settings_tutorial, 9);
        addAction(R.string.str_settings_feedback, 5);
        addAction(R.string.str_settings_rate, 4);
        addAction(R.string.str_settings_recommend, 6);
        actions.add(new SimpleMenuAction(this, getString(R.string.str_settings_follow), 0));
        addAction(R.string.str_settings_facebook, 1);
        addAction(R.string.str_settings_instagram, 2);
        addAction(R.string.str_settings_twitter, 10);
        addAction(R.string.str_settings_youtube, 12);
        addAction(R.string.str_settings_website, 11);
        actions.add(new SimpleMenuAction(this, getString(R.string.str_settings_legal), 0));
        addAction(R.string.str_settings_privacy, 3);
        addAction(R.string.str_settings_terms, 8);
        ArrayList<String> labels = new ArrayList<>();
        for (MenuAction action : actions) {
            labels.add(action.label);
        }
        ListView list = findViewById(R.id.settingsList);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
        // The position can index actions directly because labels was copied from actions one for
        // one, in order.
        list.setOnItemClickListener((parent, view, position, id) -> actions.get(position).execute());
    }

    /**
     * Wraps a label resource and an action type in a MenuClickAction, sets context2 to this screen
     * and appends the row at the end of actions.
     */
    private void addAction(int labelRes, int actionType) {
        MenuClickAction action = new MenuClickAction(this, getString(labelRes), 0, actionType);
        action.context2 = this;
        actions.add(action);
    }
}
