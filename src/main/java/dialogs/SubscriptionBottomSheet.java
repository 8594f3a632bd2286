package dialogs;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galdafen.droid.minovan.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Sheet for a user who is already subscribed: it says so and offers the store's subscription
 * page, where the subscription is managed or cancelled.
 */
public class SubscriptionBottomSheet extends BottomSheetDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.sheet_subscription, container, false);
        root.findViewById(R.id.sheetManageButton).setOnClickListener(v -> {
            // The package parameter narrows the store page to this app's subscription.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions?package=" + requireContext().getPackageName())));
            // Dismissed after launching, so returning from the store shows no sheet.
            dismiss();
        });
        root.findViewById(R.id.sheetCloseButton).setOnClickListener(v -> dismiss());
        return root;
    }
}
