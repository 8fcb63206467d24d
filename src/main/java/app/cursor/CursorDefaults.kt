package app.cursor

import common.lang.annotations.Nullable
import okio.Cursor
import okio.Source

/**
 * Default cursor for a source: none is available, so this always returns null.
 */
@Nullable fun cursor(source: Source): Cursor? = null
