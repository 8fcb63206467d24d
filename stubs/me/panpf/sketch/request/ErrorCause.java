// Stand-in for me.panpf.sketch.request.ErrorCause: why a display request failed.
package me.panpf.sketch.request;

public enum ErrorCause {
    DECODE_FILE_IO_EXCEPTION,
    DECODE_NO_RESULT_BITMAP
}
