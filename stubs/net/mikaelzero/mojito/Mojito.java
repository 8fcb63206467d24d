// Stand-in for net.mikaelzero.mojito.Mojito: entry to the full-screen image/video viewer.
package net.mikaelzero.mojito;

import android.content.Context;

public final class Mojito {
    private Mojito() {
    }

    public static MojitoWrapper with(Context context) {
        return new MojitoWrapper(context);
    }
}
