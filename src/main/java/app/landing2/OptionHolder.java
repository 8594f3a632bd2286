/*
 * A view holder for a row with an icon, title, divider, container and switch; other code assigns
 * the fields after creation, and ClickHandler action 0 reads switchToggle.
 */
package app.landing2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class OptionHolder extends RecyclerView.ViewHolder {


    public View divider;

    public View itemRoot;

    public ImageView iconView;

    public SwitchCompat switchToggle;

    public ConstraintLayout container;

    public TextView titleView;

    public OptionHolder(View v) {
        super(v);
    }
}
