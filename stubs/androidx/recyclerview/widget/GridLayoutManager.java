// Stand-in for androidx.recyclerview (GridLayoutManager): rows of spanCount columns, items taking their span size.
package androidx.recyclerview.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {

    private final int spanCount;
    private final SpanSizeLookup spanSizeLookup = new SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            return 1;
        }
    };

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        if (spanCount < 1) {
            throw new IllegalArgumentException("Span count should be at least 1. Provided " + spanCount);
        }
        this.spanCount = spanCount;
    }

    public int getSpanCount() {
        return spanCount;
    }

    public SpanSizeLookup getSpanSizeLookup() {
        return spanSizeLookup;
    }

    @Override
    int laneCount() {
        return spanCount;
    }

    @Override
    int laneSpan(int position) {
        return spanSizeLookup.getSpanSize(position);
    }

    /** How many spans each item takes, and which column it starts in. */
    public abstract static class SpanSizeLookup {

        public abstract int getSpanSize(int position);

        /**
         * Column where the item starts: items fill a row left to right and an item that does
         * not fit in what is left of the row starts the next one.
         */
        public int getSpanIndex(int position, int spanCount) {
            int size = getSpanSize(position);
            if (size >= spanCount) {
                return 0;
            }
            int index = 0;
            for (int i = 0; i < position; i++) {
                int s = Math.min(getSpanSize(i), spanCount);
                if (index + s > spanCount) {
                    index = 0;
                }
                index += s;
                if (index == spanCount) {
                    index = 0;
                }
            }
            return index + size > spanCount ? 0 : index;
        }
    }
}
