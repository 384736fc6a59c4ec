package app.util;

/**
 * A pool of {@code byte[]} buffers.
 */
public interface BufferPool {

  /** A default common buffer size. */
  int COMMON_BUFFER_SIZE = 32 * 1024;

  /** A default short buffer size. */
  int SHORT_BUFFER_SIZE = 8 * 1024;

  /**
   * Obtains an allocated buffer from the buffer pool. The buffer's length might be larger than
   * the passed {@code minimumLength}.
   *
   * @param minimumLength The minimum length.
   * @return The allocated buffer.
   */
  byte[] obtain(int minimumLength);

  /**
   * Returns the buffer to the pool.
   *
   * @param buffer The buffer to return to the pool.
   */
  void release(byte[] buffer);

  /**
   * Trims the pool to the given {@code targetSize}.
   *
   * @param targetSize The target size.
   */
  void shrink(int targetSize);

  /** Clears the pool. */
  void clear();
}
