// Stand-in for net.mikaelzero.mojito.MojitoView: the view that holds one page of the viewer; the viewer's listeners receive it.
package net.mikaelzero.mojito;

import android.content.Context;
import android.widget.FrameLayout;

public class MojitoView extends FrameLayout {
    public MojitoView(Context context) {
        super(context);
    }
}
