/*
 * Factory that makes a new BannerHolder each time it is called.
 */
package app.callback;

public interface HolderCreator<VH extends BannerHolder> {
    VH createHolder();
}
