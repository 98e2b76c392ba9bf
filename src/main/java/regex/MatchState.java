package regex;

/**
 * State of one match attempt, shared by the nodes of a pattern: the region end, the last start
 * position, the end of the latest node match, the capture slots (group n at 2n and 2n+1), the
 * loop counters and the backtracking stack.
 */
public final class MatchState {
    /** End of the region (exclusive). */
    public int end;

    /** Last position from which a find tries a match. */
    public int limit;

    /** Where the last node without a successor ended its match. */
    public int matchEnd;

    public int[] slots;

    public long[] counters;

    public int[] stack;

    public Accept2 acceptNode;

    public MatchState(int groupCount, int counterCount, int end) {
	this.end = end;
	this.limit = end;
	slots = new int[(groupCount + 1) * 2];
	java.util.Arrays.fill(slots, -1);
	counters = new long[counterCount];
	java.util.Arrays.fill(counters, -1L);
	stack = new int[8];
    }
}
