/*
 * Factory contract whose createViewHolder returns a holder bounded by ItemBinder.
 */
package app.adapter;

public interface HolderProvider<VH extends ItemBinder> {
    VH createViewHolder();

}
