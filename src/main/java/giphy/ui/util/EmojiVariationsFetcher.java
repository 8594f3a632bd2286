/*
 * Starts a request for the variations of one emoji when invoked, unless the fetch flag is off, in
 * which case it returns Unit at once. The request is a GET through the shared API client with only
 * the api_key parameter. Its response is parsed as a ListMediaResponse and handed to a handler
 * built around the emoji state and the old emoji, and the resulting Future is passed to the
 * dialog.
 */
package giphy.ui.util;

import Be.Pair;
import Be.Unit;

import Ce.MapFactory;

import Pe.Intrinsics;
import Pe.Lambda;

import Oe.Supplier;

import Oa.SdkHelper;

import ah.HandlerFactory;

import W8.CoreProvider;

import X8.ApiRequester;
import X8.HttpMethod;

import i9.EmojiState;

import com.giphy.sdk.core.models.Media;
import com.giphy.sdk.core.network.response.ListMediaResponse;

import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.Future;

public final class EmojiVariationsFetcher extends Lambda
        implements Supplier {

    public final Media $oldEmoji;
    public final boolean $shouldFetch;
    public final EmojiState $client;
    public final PermissionResult $dialog;

    public EmojiVariationsFetcher(
            boolean shouldFetch,
            PermissionResult dialog,
            Media oldEmoji,
            EmojiState client
    ) {
        super(0);
        $shouldFetch = shouldFetch;
        $dialog = dialog;
        $oldEmoji = oldEmoji;
        $client = client;
    }

    @Override
    public final Object invoke() {
        if (!$shouldFetch
        ) {
            return Unit.INSTANCE;
        }
        ApiRequester gifsService = CoreProvider.getApiClient();
        Media oldEmoji = $oldEmoji;
        String emojiId = oldEmoji.getId();
        {
            Intrinsics.checkNotNullParameter(emojiId, "id");
            HashMap apiKey = MapFactory.newHashMap(new Pair("api_key", gifsService.apiKey));
            // The path is filled from the id, so an id of abc gives v2/emoji/abc/variations;
            // enqueue starts the call and returns its Future.
            Future task = gifsService.request
                    (HttpMethod.GET,
                     String.format("v2/emoji/%s/variations", Arrays.copyOf(new Object[] { emojiId }, 1)
                     ),
                     ListMediaResponse.class, apiKey)
                    .enqueue(
                    HandlerFactory.createHandler
                            (new SdkHelper(
                                            $client, 16, oldEmoji
                                    ), true, false, 6
                            ));
            // Each invoke with the flag on hands the dialog the Future of a new request.
            $dialog.setFetchEmojiVariationsJob$giphy_ui_2_3_16_release(task);
        }
        return Unit.INSTANCE;
    }
}
