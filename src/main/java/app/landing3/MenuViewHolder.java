/*
 * Holds a menu row. menuView starts null, and ItemListAdapter.createViewHolder sets it after
 * inflation.
 */
package app.landing3;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galdafen.droid.minovan.view.ContentSixMenus;

public final class MenuViewHolder extends RecyclerView.ViewHolder {
    public ContentSixMenus menuView;

    public MenuViewHolder(View view) {
        super(view);
    }
}
