// Stand-in for net.mikaelzero.mojito.impl.DefaultPercentProgress: the viewer's default loading indicator.
package net.mikaelzero.mojito.impl;

import net.mikaelzero.mojito.interfaces.IProgress;

public class DefaultPercentProgress implements IProgress {
}
