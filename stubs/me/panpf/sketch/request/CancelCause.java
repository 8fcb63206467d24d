// Stand-in for me.panpf.sketch.request.CancelCause: why a display request was cancelled (resource loads here finish at once, so none is).
package me.panpf.sketch.request;

public enum CancelCause {
}
