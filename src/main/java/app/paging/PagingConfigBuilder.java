/*
 * Resolves optional paging settings into a PagingConfigCompat, filling any gaps from pageSize.
 * With the default page size of 50 and nothing else set, the prefetch distance becomes 150 and the
 * initial load size becomes 450.
 */
package app.paging;

import com.galdafen.droid.picker.ui.data.config.paging.PagingConfigCompat;

public final class PagingConfigBuilder {
    public Integer initialLoadSize;
    public Integer prefetchDistance;
    public int pageSize = 50;
    public boolean enablePlaceholders = true;

    public final PagingConfigCompat build() {
        Integer num = this.prefetchDistance;
        Integer num2 = null;
        // a negative prefetch distance falls back to three pages
        if (num != null && num.intValue() < 0) {
            num = null;
        }
        int intValue2 = num != null ? num.intValue() : this.pageSize * 3;
        boolean z = this.enablePlaceholders;
        // With placeholders off, the prefetch distance must be positive; for example, pageSize 0
        // with no prefetch set resolves to 0 and throws.
        if (!z && intValue2 == 0) {
            throw new IllegalArgumentException("Placeholders and prefetch are the only ways to trigger loading of more data in PagingData, so either placeholders must be enabled, or prefetch distance must be > 0.");
        }
        int i2 = this.pageSize;
        Integer num3 = this.initialLoadSize;
        if (num3 != null) {
            int intValue3 = num3.intValue();
            Integer valueOf = Integer.valueOf(intValue3);
            // An initial load size of zero or less is treated as unset and falls back to three
            // times the prefetch distance.
            if (intValue3 <= 0) {
                valueOf = null;
            }
            num2 = valueOf;
        }
        return new PagingConfigCompat(i2, intValue2, z, num2 != null ? num2.intValue() : intValue2 * 3, Integer.MAX_VALUE, Integer.MIN_VALUE);
    }
}
