/*
 * Opens LandingSingleItemActivity for one search result and passes the item's code and details as
 * Intent extras. Clicks within 1500 ms of the adapter's last accepted click are ignored.
 */
package app.landing2;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import com.galdafen.droid.minovan.activity.LandingSingleItemActivity;
import com.galdafen.droid.minovan.model.model_landingpage.Items;

public final class ItemClickListener implements View.OnClickListener {
    public final SearchResultAdapter adapter;
    public final String itemCode;
    public final Items item;

    public ItemClickListener(SearchResultAdapter itemAdapter, String itemCode, Items item) {
        this.adapter = itemAdapter;
        this.itemCode = itemCode;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // lastClickTime lives on the adapter, so every card it binds shares one debounce. A click
        // at 10000 ms followed by one at 11200 ms is dropped, because 1200 is under 1500.
        // elapsedRealtime is not affected by changes to the wall clock.
        if (SystemClock.elapsedRealtime() - this.adapter.lastClickTime < 1500) {
            return;
        }
        this.adapter.lastClickTime = SystemClock.elapsedRealtime();
        Intent intent = new Intent(this.adapter.context, LandingSingleItemActivity.class);
        intent.putExtra("itemCode", this.itemCode);
        intent.putExtra("animated_sticker", this.item.getIsAnimated());
        intent.putExtra("name", this.item.getName());
        intent.putExtra("author", this.item.getAuthor());
        intent.putExtra("content_number", this.item.getTotal_stickers());
        intent.putExtra("thumbPosition", this.item.getThumb());
        intent.putExtra("TELEGRAM_URL", this.item.getTelegramUrl());
        this.adapter.context.startActivity(intent);
    }
}
