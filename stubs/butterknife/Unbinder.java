// Stand-in for butterknife.Unbinder (runtime): clears the views and listeners a _ViewBinding set.
package butterknife;

public interface Unbinder {
    void unbind();
}
