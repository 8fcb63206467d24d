// Stand-in for butterknife.internal.Utils (runtime): the view lookups and casts the generated _ViewBinding classes call; a missing or mistyped required view throws IllegalStateException.
package butterknife.internal;

import android.view.View;

public final class Utils {

    private Utils() {
    }

    public static View findRequiredView(View source, int id, String who) {
        View view = source.findViewById(id);
        if (view != null) {
            return view;
        }
        String name = resourceName(source, id);
        throw new IllegalStateException("Missing required view '" + name + "' (id " + id + ") for " + who
                + ": the layout has no such view.");
    }

    public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
        return castView(findRequiredView(source, id, who), id, who, cls);
    }

    public static <T> T castView(View view, int id, String who, Class<T> cls) {
        try {
            return cls.cast(view);
        } catch (ClassCastException e) {
            String name = resourceName(view, id);
            throw new IllegalStateException("View '" + name + "' (id " + id + ") for " + who + " is a "
                    + view.getClass().getName() + ", not a " + cls.getName() + ".", e);
        }
    }

    /**
     * Falls back to the plain id when the name lookup throws; the library lets that lookup's
     * exception through.
     */
    private static String resourceName(View view, int id) {
        try {
            return view.getContext().getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return String.valueOf(id);
        }
    }
}
