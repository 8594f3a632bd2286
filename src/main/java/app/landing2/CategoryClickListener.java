/*
 * Shared click handler for category tiles and selectable lists, switched by mode. Mode 0 belongs
 * to CategoryAdapter: it checks the network, then either shows an offline dialog or schedules a
 * DeferredAction half a second later. Any other mode treats the adapter as a SelectableAdapter. It
 * stores the clicked position as selected, reports it with index to the adapter's
 * SelectionHandler, and redraws the list.
 */
package app.landing2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galdafen.droid.minovan.activity.LandingActivity;

import app.tasks2.DeferredAction;
import app.util3.AppUtils;
import app.dialog.DialogUtils;
import app.clicks.LandingListener;
import app.minovan.ui.DismissClickListener;
import selection.SelectableAdapter;
import selection.SelectionHandler;

public final class CategoryClickListener implements View.OnClickListener {
    public final int mode;
    public final RecyclerView.Adapter adapter;
    public final int position;
    /**
     * Colour index supplied by CategoryAdapter in mode 0; in other modes it is passed as the
     * second onSelected argument.
     */
    public final int index;

    public CategoryClickListener( RecyclerView.Adapter adapter, int position, int index, int mode) {

        this.mode = mode;
        this.adapter = adapter;
        this.position = position;
        this.index = index;

    }

    @Override
    public void onClick(View v) {
       switch(this.mode)
       {
           case 0: {
               CategoryAdapter categoryAdapter = (CategoryAdapter) this.adapter;
               LandingListener lp = categoryAdapter.listener;
               ((LandingActivity) lp).binding.contentLayout.setClickable(false);
               final Context context = categoryAdapter.context;
               boolean isexist = AppUtils.isNetworkAvailable(context);
               if (!isexist) {
                   Activity activity = (Activity) context;
                   final Dialog dialog = DialogUtils.createDialog(activity);
                   DismissClickListener listener = new DismissClickListener(dialog, 5);

                   AppUtils.showDialog(dialog, context.getString(2131951763), context.getString(2131951888), listener, null, context.getString(2131952068), "", context.getResources().getColor(2131100620), 0);

               } else {
                   // The catch covers only the posting. An exception thrown later inside
                   // DeferredAction happens when the Handler runs it, not here.
                   try {

                       (new Handler()).postDelayed(new DeferredAction(this, 20), 500L);
                   } catch (IndexOutOfBoundsException e) {
                       e.printStackTrace();
                   }

               }
               ((LandingActivity) lp).binding.contentLayout.setClickable(true);
           }
           break;
           default: {
               SelectableAdapter selectedItem = (SelectableAdapter) this.adapter;
               int pos1 = this.position;
               // The selection is stored before the callback, so onSelected already sees the new
               // value in the adapter.
               selectedItem.selected = pos1;
               SelectionHandler listener1 = selectedItem.listener;
               if (listener1 != null) {
                   listener1.onSelected(pos1,this.index);
               }

               selectedItem.notifyDataSetChanged();


               return;
           }
       }
    }
}
