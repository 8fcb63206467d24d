// Stand-in for androidx.recyclerview (StaggeredGridLayoutManager): spanCount lanes, each item goes to the shortest lane.
package androidx.recyclerview.widget;

public class StaggeredGridLayoutManager extends RecyclerView.LayoutManager {

    /**
     * Span count and orientation are fixed at construction in this stub, while the library class
     * can change both later through setSpanCount and setOrientation.
     */
    private final int spanCount;
    private final int orientation;

    public StaggeredGridLayoutManager(int spanCount, int orientation) {
        if (orientation != RecyclerView.HORIZONTAL && orientation != RecyclerView.VERTICAL) {
            throw new IllegalArgumentException("invalid orientation.");
        }
        this.spanCount = Math.max(1, spanCount);
        this.orientation = orientation;
    }

    @Override
    int layoutOrientation() {
        return orientation;
    }

    @Override
    int laneCount() {
        return spanCount;
    }

    @Override
    boolean staggeredLanes() {
        return true;
    }
}
