/*
 * Start and end offsets of a span in editable text, with containment and overlap tests, shifting,
 * and ordering by start.
 */
package app.ui.widget.span;

import androidx.annotation.NonNull;

public class TextRange implements Comparable{
    public int start;
    public int end;

    public TextRange(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public boolean contains(int s, int e) {
        return (getStart() <= s && getEnd() >= e);
    }

    public boolean endsAt(int offset) {
        return getEnd() == offset;
    }

    /**
     * Like contains, except that a selection beginning exactly at start does not count.
     */
    public boolean containsStrictly(int offsetStart, int offsetEnd) {
        return (getStart() < offsetStart && getEnd() >= offsetEnd);
    }

    private boolean matchesRange(int offsetStart, int offsetEnd) {
        return (getStart() == offsetStart && getEnd() == offsetEnd)
                || (getStart() == offsetEnd && getEnd() == offsetStart);
    }

    public boolean within(int s, int e) {
        return (getStart() >= s && getEnd() <= e);
    }

    public boolean intersects(int s, int e) {
        // Endpoints are excluded: for a range 2 to 8, s equal to 2 or 8 does not intersect, while
        // 5 does.
        return (s > getStart() && s < getEnd()) || (e > getStart() && e < getEnd());
    }

    public void shift(int offset) {
        setStart(getStart() + offset);
        setEnd(getEnd() + offset);
    }

    public int nearestEdge(int pos) {
        int s = getStart(), e = getEnd();
        // Ties go to the end. For a range 2 to 8 and pos 5, (5-2)-(8-5) is 0, so 8 is returned.
        return (pos - s) - (e - pos) >= 0 ? e : s;
    }

    @Override
    public int compareTo(@NonNull Object object) {
        // Orders ranges by start only, so ranges with the same start compare as equal.
        return start - ((TextRange) object).start;
    }
}
