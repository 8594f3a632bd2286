package callbacks;

import android.content.Intent;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;

import com.galdafen.droid.minovan.R;
import com.galdafen.droid.minovan.activity.CreatedNewPackActivity;
import com.galdafen.droid.minovan.activity.PickerActivity;
import com.galdafen.droid.minovan.feature.moments.MomentsActivity;

import java.util.Map;

import app.dispatch3.PreferenceStore;

/**
 * Answer to the pack screen's media permission request: once every permission is granted it opens
 * the source the user chose before the request (option 1 the video picker, any other the moments
 * screen), as the pack screen does when the permissions are already there.
 */
public final class PermissionCallback implements ActivityResultCallback<Map<String, Boolean>> {
    public final CreatedNewPackActivity activity;

    public PermissionCallback(CreatedNewPackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Map<String, Boolean> result) {
        // An empty result, as when the request is cancelled, counts as denied, and so does a
        // single refusal.
        if (result.isEmpty() || result.containsValue(Boolean.FALSE)) {
            Toast.makeText(activity, "Permission denied", Toast.LENGTH_SHORT).show();
            return;
        }
        // pendingOption holds the choice made before the request was launched.
        if (activity.pendingOption == 1) {
            Intent intent = new Intent(activity, PickerActivity.class);
            intent.putExtra("GALLERY_ITEM_TYPE", "GALLERY_ITEM_VIDEO");
            activity.startActivity(intent);
        } else {
            PreferenceStore.setCreatedStickerShown(activity, 0);
            activity.startActivity(new Intent(activity, MomentsActivity.class));
        }
        // Follows startActivity so the transition applies to the screen just started.
        activity.overridePendingTransition(R.anim.fade_in, R.anim.slide_out_top);
    }
}
