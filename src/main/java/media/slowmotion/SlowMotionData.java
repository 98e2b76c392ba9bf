/*
 * Holds a list of Segment objects that must be in ascending order with no overlap, checked once in
 * the constructor. Equality, hashing and the text form all go through the list, so two instances
 * match when their segments match element by element.
 */
package media.slowmotion;

import com.google.common.base.Preconditions;

import app.text.DayState;

import java.util.ArrayList;

/**
 * A {@link DayState} describing slow-motion segments.
 */
public final class SlowMotionData implements DayState {

  public final ArrayList segments;

  /**
   * Creates an instance for the given list of segments (which must not overlap).
   */
  public SlowMotionData(ArrayList segments) {
    this.segments = segments;
    boolean segmentsOverlap = false;
    if (!segments.isEmpty()) {
      long endTimeMs = ((Segment) segments.get(0)).endTimeMs;
      // Each segment must start at or after the previous one's end: [0,1000] then [1000,2000]
      // passes, while [0,1000] then [500,1500] fails, as does any list out of ascending order.
      for (int i = 1; i < segments.size(); i++) {
        if (((Segment) segments.get(i)).startTimeMs < endTimeMs) {
          segmentsOverlap = true;
          break;
        }
        endTimeMs = ((Segment) segments.get(i)).endTimeMs;
      }
    }
    // An empty or single-segment list always passes; otherwise a detected overlap makes Guava
    // throw IllegalArgumentException.
    Preconditions.checkArgument(!segmentsOverlap);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || SlowMotionData.class != o.getClass()) {
      return false;
    }
    SlowMotionData other = (SlowMotionData) o;
    return this.segments.equals(other.segments);
  }

  @Override
  public int hashCode() {
    return segments.hashCode();
  }

  @Override
  public String toString() {
    return "SlowMotion: segments=" + segments;
  }
}
