// Stand-in for androidx.viewpager.widget.PagerAdapter: makes and drops the pages a ViewPager shows.
package androidx.viewpager.widget;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {
    public static final int POSITION_UNCHANGED = -1;
    public static final int POSITION_NONE = -2;

    private DataSetObserver viewPagerObserver;

    public abstract int getCount();

    public abstract boolean isViewFromObject(View view, Object object);

    public void startUpdate(ViewGroup container) {
    }

    public Object instantiateItem(ViewGroup container, int position) {
        throw new UnsupportedOperationException("Required method instantiateItem was not overridden");
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        throw new UnsupportedOperationException("Required method destroyItem was not overridden");
    }

    public void setPrimaryItem(ViewGroup container, int position, Object object) {
    }

    public void finishUpdate(ViewGroup container) {
    }

    public int getItemPosition(Object object) {
        return POSITION_UNCHANGED;
    }

    public CharSequence getPageTitle(int position) {
        return null;
    }

    public float getPageWidth(int position) {
        return 1f;
    }

    /**
     * Only the single ViewPager observer is told here, whereas the library also notifies observers
     * added through registerDataSetObserver, which this stub does not offer.
     */
    public void notifyDataSetChanged() {
        if (viewPagerObserver != null) {
            viewPagerObserver.onChanged();
        }
    }

    void setViewPagerObserver(DataSetObserver observer) {
        this.viewPagerObserver = observer;
    }
}
