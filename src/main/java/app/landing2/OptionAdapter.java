/*
 * Colour list whose first row opens a colour picker. Every other row shows one colour from
 * AppUtils.allResourceList, tinted onto a shared drawable. Mode 0 builds ColorOptionHolder rows
 * that click through OptionClickListener mode 0, the background colour. Every other mode builds
 * SwatchHolder rows that use mode 8, the stroke colour. The click handler reads host as a
 * FragmentHost, using its fragment and recyclerView, so host must be set before clicks arrive.
 * selectedIndex marks the row that shows the check mark and is rewritten by the click handler.
 */
package app.landing2;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import androidx.core.content.ContextCompat;
import app.util3.AppUtils;
import logging.DebugLog;

public final class OptionAdapter extends RecyclerView.Adapter {
    public final ArrayList items;
    public final LayoutInflater inflater;

    public final int mode;
    /**
     * Not set by the constructor; OptionClickListener reads it as a FragmentHost.
     */
    public Object host;
    public final FragmentManager fragmentManager;



    /**
     * Row index that carries the check mark. 0 is the picker row, and rows 1 onwards map to
     * items[index - 1].
     */
    public int selectedIndex;

    public OptionAdapter(int selected, int mode, Context ctx,FragmentManager fm) {

        super();
        this.mode = mode;
        // Every mode except 1 takes the default branch, which also logs the selected index.
        switch(mode) {
            default: {

               this.fragmentManager = fm;

                items = AppUtils.allResourceList(ctx);
                inflater = LayoutInflater.from(ctx);
                this.selectedIndex = selected;
                // log the initially selected index
                Object value=selected;
                 // Logging is best effort. A formatter failure falls back to a type message, and
                 // an Exception while logging does not stop construction.
                 try {
                     String message = DebugLog.formatter.format(value);
                     value=message;

                 } catch (Exception convertError) {

                     try {
                         value = "Could not convert this object! Type: " + value.getClass().getSimpleName();
                         String message =value .toString();
                         value=message;
                     } catch (Exception typeError) {
                         // All fields are already assigned, so leaving early only skips the log.
                         return;
                     }
                 }

                 try {
                     DebugLog.log(null, (String) value, null);
                 } catch (Exception logError) {
                 }
               return;
            }
            case 1:
            { // color for pallete

                this.fragmentManager = fm;
                items = AppUtils.allResourceList(ctx);
                inflater = LayoutInflater.from(ctx);
                this.selectedIndex = selected;
                return;
            }





        }

    }

    @Override
    public int getItemCount() {
        switch(mode) {
            default: {
                // One extra row for the picker entry: 12 colours give 13 rows.
                return (items.size()+1);
            }
            case 1:
            {
               return (items.size()+1);

            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int index) {
        switch(mode) {
            case 0: {

                ColorOptionHolder holder = (ColorOptionHolder) viewHolder;
                // Reset first because holders are reused; without it a recycled row could keep an
                // old check mark.
                holder.check.setVisibility(View.INVISIBLE);
                if (selectedIndex == index) {
                    holder.check.setVisibility(View.VISIBLE);
                }
                View thumb = holder.thumb;

                if (index == 0) {
                    thumb.setBackground(ContextCompat.getDrawable(holder.thumb.getContext(), 2131230931));

                } else {
                    // Example: row 3 shows items[2], tinted over this drawable with SRC_ATOP.
                    Drawable img = holder.thumb.getContext().getDrawable(2131230906);

                    img.setColorFilter((int) items.get(index - 1), PorterDuff.Mode.SRC_ATOP);
                    thumb.setBackground(img);
                }

                holder.itemView.setOnClickListener(new OptionClickListener(this, index, 0));

                return;
            }
            default:
            { // color for pallete

                // Same binding as mode 0, but for SwatchHolder and with click mode 8.
                SwatchHolder holder = (SwatchHolder) viewHolder;
                holder.check.setVisibility(View.INVISIBLE);
                if (selectedIndex == index) {
                    holder.check.setVisibility(View.VISIBLE);
                }
                View thumb = holder.thumb;

                if (index == 0) {
                    thumb.setBackground(ContextCompat.getDrawable(holder.thumb.getContext(), 2131230931));

                } else {
                    Drawable img = holder.thumb.getContext().getDrawable(2131230906);

                    img.setColorFilter((int) items.get(index - 1), PorterDuff.Mode.SRC_ATOP);
                    thumb.setBackground(img);
                }

                holder.itemView.setOnClickListener(new OptionClickListener(this, index, 8));

                return;
            }
        }

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch(mode) {
            case 0: {
                View view = inflater.inflate(2131558703, parent, false);
                ColorOptionHolder holder = new ColorOptionHolder(view);
                view.setClickable(true);
                // thumb and check are wired here because the holder constructors leave them unset.
                holder.thumb = (ImageView) view.findViewById(2131362121);
                holder.check = (ImageView) view.findViewById(2131362925);
                return holder;
            }
             default:
             {

                 View view = inflater.inflate(2131558703, parent, false);
                 SwatchHolder holder = new SwatchHolder(view);
                 view.setClickable(true);
                 holder.thumb = (ImageView) view.findViewById(2131362121);
                 holder.check = (ImageView) view.findViewById(2131362925);
                 return holder;
             }
        }
    }
}
