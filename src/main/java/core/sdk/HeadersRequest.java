/*
 * A BrushEditorView request built from a RequestConfig that also carries the given headers map,
 * kept as the same object in headers.
 */
package core.sdk;

import core.request.BrushEditorView;
import core.request.RequestConfig;

import java.util.HashMap;
import java.util.Map;

public final class HeadersRequest extends BrushEditorView {

    public final Map headers;

    public HeadersRequest(RequestConfig post, HashMap headers) {
        super(post);
        this.headers = headers;
    }

}
