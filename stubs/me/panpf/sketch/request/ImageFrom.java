// Stand-in for me.panpf.sketch.request.ImageFrom: where a displayed image came from.
package me.panpf.sketch.request;

public enum ImageFrom {
    LOCAL
}
