// Stand-in for net.mikaelzero.mojito.interfaces.IProgress: the progress indicator shown while a page's image loads. Nothing loads from a server here, so no indicator member is declared.
package net.mikaelzero.mojito.interfaces;

public interface IProgress {
}
