/*
 * Runnable whose type picks one of three jobs on an EditActivity. Type 0 subscribes a type-0
 * ResultDispatcher to the view model's source and then binds the model with the pending dialog.
 * Type 1 slides the title layout up by a quarter of the toolbar height over 350 ms. Any other type
 * sets the border seek bar to 5.
 */
package app.sticker.callbacks;

import com.galdafen.droid.minovan.R;
import com.galdafen.droid.minovan.activity.EditActivity;

public final class EditActivityTask
    implements Runnable
  {
    public final int type;
    public final EditActivity activity;

    public EditActivityTask(EditActivity instance, int type)
    {
        this.type = type;
        this.activity = instance;
    }

    @Override
    public final void run()
    {
        switch (type)
        {
            case 0:
                EditActivity activity = this.activity;
                // The dispatcher casts its target back to EditActivityTask to reach the activity,
                // so this task must be passed here, not the activity.
                activity.editViewModel.source
                    .observe(activity, new ResultDispatcher(this, 0));
                activity.editViewModel.bind(activity, activity.pendingDialog);
                break;
            case 1:
                activity = this.activity;
                float height = (float) activity.toolbar.getHeight();
                // For example, a 200 px toolbar moves the title to y = -50.
                activity.findViewById(R.id.lyt_title)
                    .animate()
                    .setDuration(350L).y(-height / 4);
                break;
            default:
                this.activity.borderSeekBar.setProgress(5);
                break;
        }
    }
  }
