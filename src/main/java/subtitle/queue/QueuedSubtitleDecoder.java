/*
 * Pools ten input buffers and two output buffers for a subtitle decoder. A caller takes one input
 * buffer with dequeueInputBuffer, fills it, and hands it back with queueInputBuffer, which orders
 * it in a priority queue using compareTo. dequeueOutputBuffer later drains queued inputs whose x
 * is at or below positionUs, decoding each through the subclass hooks until one yields an output.
 * Input buffers return to the pool after use, and output buffers return through
 * releaseOutputBuffer. Only one input buffer may be outstanding at a time.
 */
package subtitle.queue;

import androidx.annotation.Nullable;

import subtitle.Subtitle;
import subtitle.SubtitleDecoder;
import subtitle.SubtitleDecoderException;
import subtitle.SubtitleInputBuffer;
import subtitle.SubtitleOutputBuffer;

import java.util.ArrayDeque;
import java.util.PriorityQueue;

import decoder.ObjectPool;

import util.Assertions;
import util.Util;

/** Base class for {@link SubtitleDecoder} implementations that use queues of input/output buffers. */
/* package */ abstract class QueuedSubtitleDecoder implements SubtitleDecoder {

  private final ArrayDeque<TimedInputBuffer> availableInputBuffers;
  private final ArrayDeque<SubtitleOutputBuffer> availableOutputBuffers;

  private final PriorityQueue<TimedInputBuffer> queuedInputBuffers;
  @Nullable private TimedInputBuffer currentInputBuffer;
  private long positionUs;
  private long nextSequenceNumber;

  public QueuedSubtitleDecoder() {
    availableInputBuffers = new ArrayDeque<>();
    for (int i = 0; i < 10; i++) {
      availableInputBuffers.add(new TimedInputBuffer());
    }
    availableOutputBuffers = new ArrayDeque<>();
    for (int i = 0; i < 2; i++) {
      availableOutputBuffers.add(new OwnedOutputBuffer(this::releaseOutputBuffer));
    }
    queuedInputBuffers = new PriorityQueue<>();
  }

  // SubtitleDecoder implementation.

  @Override
  public void setPositionUs(long positionUs) {
    this.positionUs = positionUs;
  }

  @Override
  @Nullable
  public SubtitleInputBuffer dequeueInputBuffer() throws SubtitleDecoderException {
    Assertions.g(currentInputBuffer == null);
    // An empty pool returns null instead of blocking. A taken buffer stays in currentInputBuffer
    // until it is queued or flushed.
    if (availableInputBuffers.isEmpty()) {
      return null;
    }
    currentInputBuffer = availableInputBuffers.pollFirst();
    return currentInputBuffer;
  }

  @Override
  public void queueInputBuffer(SubtitleInputBuffer inputBuffer) throws SubtitleDecoderException {
    Assertions.a(inputBuffer == currentInputBuffer);
    TimedInputBuffer timedBuffer = (TimedInputBuffer) inputBuffer;
    if (timedBuffer.g()) {
      recycleInputBuffer(timedBuffer);
    } else {
      // The sequence number breaks ties between equal x values, so such buffers leave the queue in
      // the order they were queued.
      timedBuffer.sequenceNumber = nextSequenceNumber++;
      queuedInputBuffers.add(timedBuffer);
    }
    currentInputBuffer = null;
  }

  @Override
  @Nullable
  public SubtitleOutputBuffer dequeueOutputBuffer() throws SubtitleDecoderException {
    // Returns early while both output buffers are held by callers, leaving queued inputs untouched
    // until one is released.
    if (availableOutputBuffers.isEmpty()) {
      return null;
    }
    // Buffers whose x is still above positionUs stay queued: with positionUs at 1,000,000, an
    // entry at 1,500,000 waits for a later setPositionUs.
    while (!queuedInputBuffers.isEmpty() && Util.j(queuedInputBuffers.peek()).x <= positionUs) {
      TimedInputBuffer inputBuffer = Util.j(queuedInputBuffers.poll());
      if (inputBuffer.h()) {
        SubtitleOutputBuffer outputBuffer = Util.j(availableOutputBuffers.pollFirst());
        outputBuffer.a(4);
        recycleInputBuffer(inputBuffer);
        return outputBuffer;
      }
      // A decoded buffer that produces no subtitle is recycled, and the loop moves on to the next
      // due input.
      decodeInputBuffer(inputBuffer);
      if (hasSubtitle()) {
        Subtitle subtitle = createSubtitle();
        SubtitleOutputBuffer outputBuffer = Util.j(availableOutputBuffers.pollFirst());
        outputBuffer.n(inputBuffer.x, subtitle, Long.MAX_VALUE);
        recycleInputBuffer(inputBuffer);
        return outputBuffer;
      }
      recycleInputBuffer(inputBuffer);
    }
    return null;
  }

  @Override
  public void flush() {
    // Resets ordering and position and returns every queued or outstanding input buffer to the
    // pool. Output buffers held by callers are not reclaimed here.
    nextSequenceNumber = 0;
    positionUs = 0;
    while (!queuedInputBuffers.isEmpty()) {
      recycleInputBuffer(Util.j(queuedInputBuffers.poll()));
    }
    if (currentInputBuffer != null) {
      recycleInputBuffer(currentInputBuffer);
      currentInputBuffer = null;
    }
  }

  @Override
  public void release() {
    // no-op
  }

  // QueuedSubtitleDecoder implementation.

  protected abstract void decodeInputBuffer(SubtitleInputBuffer inputBuffer);

  protected abstract boolean hasSubtitle();

  protected abstract Subtitle createSubtitle();

  @Nullable
  protected final SubtitleOutputBuffer pollOutputBuffer() {
    return availableOutputBuffers.pollFirst();
  }

  protected final long getPositionUs() {
    return positionUs;
  }

  /**
   * Reached through each OwnedOutputBuffer's release callback, which puts the buffer back into the
   * pool that dequeueOutputBuffer draws from.
   */
  protected void releaseOutputBuffer(SubtitleOutputBuffer outputBuffer) {
    outputBuffer.b();
    availableOutputBuffers.add(outputBuffer);
  }

  // Internal methods.

  private void recycleInputBuffer(TimedInputBuffer inputBuffer) {
    inputBuffer.b();
    availableInputBuffers.add(inputBuffer);
  }

  private static final class TimedInputBuffer extends SubtitleInputBuffer
      implements Comparable<TimedInputBuffer> {

    private long sequenceNumber;

    @Override
    public int compareTo(TimedInputBuffer other) {
      // Entries whose h() is true sort after all others, and the rest are ordered by x and then by
      // sequenceNumber.
      if (h() != other.h()) {
        return h() ? 1 : -1;
      }
      long timeDiff = x - other.x;
      if (timeDiff == 0) {
        timeDiff = sequenceNumber - other.sequenceNumber;
        if (timeDiff == 0) {
          return 0;
        }
      }
      return timeDiff > 0 ? 1 : -1;
    }
  }

  private static final class OwnedOutputBuffer extends SubtitleOutputBuffer {

    private ObjectPool.Releaser<OwnedOutputBuffer> releaseCallback;

    public OwnedOutputBuffer(ObjectPool.Releaser<OwnedOutputBuffer> releaseCallback) {
      this.releaseCallback = releaseCallback;
    }

    /**
     * m() passes this buffer to the callback given at construction, which QueuedSubtitleDecoder
     * supplies as releaseOutputBuffer.
     */
    @Override
    public final void m() {
      releaseCallback.a(this);
    }
  }
}
