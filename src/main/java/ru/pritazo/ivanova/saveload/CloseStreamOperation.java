package ru.pritazo.ivanova.saveload;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closes streams in finally blocks, where a failure to close must not hide the first error.
 */
public final class CloseStreamOperation {

	private CloseStreamOperation() {
	}

	/**
	 * Does nothing for null; an IOException while closing is swallowed.
	 */
	public static void close(Closeable stream) {
		// If opening failed, the stream is still null in the finally block, so null is skipped.
		if (stream == null) {
			return;
		}
		try {
			stream.close();
		} catch (IOException e) {
			// nothing can be done here
		}
	}
}
