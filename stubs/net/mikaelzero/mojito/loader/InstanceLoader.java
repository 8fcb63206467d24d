// Stand-in for net.mikaelzero.mojito.loader.InstanceLoader: makes a new instance (the progress indicator) for each page.
package net.mikaelzero.mojito.loader;

public interface InstanceLoader<T> {
    T providerInstance();
}
