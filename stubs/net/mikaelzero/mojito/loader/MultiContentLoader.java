// Stand-in for net.mikaelzero.mojito.loader.MultiContentLoader: gives each page its content loader and says whether the page may load its target (original) URL.
package net.mikaelzero.mojito.loader;

import net.mikaelzero.mojito.interfaces.ContentLoader;

public interface MultiContentLoader {
    ContentLoader providerLoader(int position);

    boolean providerEnableTargetLoad(int position);
}
