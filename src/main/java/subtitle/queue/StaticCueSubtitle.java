package subtitle.queue;

import subtitle.Cue;
import subtitle.Subtitle;

import java.util.Collections;
import java.util.List;

import util.Assertions;

/* package */ final class StaticCueSubtitle implements Subtitle {

  /**
   * Holds a single event at time 0: all cues for any timeUs of 0 or more, and an empty list before
   * that.
   */
  private final List<Cue> cues;

  public StaticCueSubtitle(List<Cue> cues) {
    this.cues = cues;
  }

  @Override
  public int getNextEventTimeIndex(long timeUs) {
    // The single event at time 0 is only ahead for negative times; otherwise there is no next event.
    return timeUs < 0 ? 0 : -1;
  }

  @Override
  public int getEventTimeCount() {
    return 1;
  }

  @Override
  public long getEventTime(int index) {
    Assertions.a(index == 0);
    // Use the start of the list as event time 0.
    return 0;
  }

  @Override
  public List<Cue> getCues(long timeUs) {
    return timeUs >= 0 ? cues : Collections.emptyList();
  }
}
