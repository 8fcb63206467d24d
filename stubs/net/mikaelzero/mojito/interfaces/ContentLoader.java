// Stand-in for net.mikaelzero.mojito.interfaces.ContentLoader: what shows a page's content (e.g. a video player; the app's ImageTransformer). The viewer here shows one plain image, so no loader member is declared.
package net.mikaelzero.mojito.interfaces;

public interface ContentLoader {
}
