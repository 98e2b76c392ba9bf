/*
 * Ranks candidates by how far they are from one target. Kind 0 compares numbers by their absolute
 * difference from it; any other kind compares video sizes by how far their pixel area is from it.
 * Sorting with this comparator puts the closest candidate first.
 */
package ads;

import java.util.Comparator;

import androidx.media3.common.VideoSize;

/** Orders candidates by their distance from a target value. */
public final class ClosestValueComparator implements Comparator {
    public final long target;
    public final int kind;

    public ClosestValueComparator(long target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final int compare(Object a, Object b) {
        long seekUs;
        switch (this.kind) {
            // Example: with target 1000, a = 990 and b = 1020 give deltas 10 and 20, so a sorts
            // first.
            case 0:
                long aTime = ((Number) a).longValue();
                seekUs = this.target;
                long timeDeltaA = Math.abs(aTime - seekUs);
                long aTime2 = ((Number) b).longValue();
                long timeDeltaB = Math.abs(aTime2 - seekUs);
                return Long.compare(timeDeltaA, timeDeltaB);
            default:
                VideoSize sizeA = (VideoSize) a;
                VideoSize sizeB = (VideoSize) b;
                // Example: with target 921600, 1280x720 has area 921600 and distance 0, while
                // 1920x1080 has area 2073600 and distance 1152000, so 1280x720 comes first.
                long areaA = sizeA.width * sizeA.height;
                long targetArea = this.target;
                long distanceA = Math.abs(areaA - targetArea);
                long distanceB = Math.abs(sizeB.width * sizeB.height - targetArea);
                // Equal distances return 0, so a stable sort keeps tied sizes in their existing
                // order.
                return distanceA < distanceB ? -1 : (distanceA == distanceB ? 0 : 1);
        }
    }
}
