// Stand-in for com.zhihu.matisse.filter.Filter: the base of a rule that keeps media out of the picker (the app's GifSizeFilter extends it). With no picker screen nothing is filtered, so no filtering member is declared.
package com.zhihu.matisse.filter;

public abstract class Filter {
}
