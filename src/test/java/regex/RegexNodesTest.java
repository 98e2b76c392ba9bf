package regex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class RegexNodesTest {

    private static Slice slice(String s) {
        Slice slice = new Slice();
        slice.chars = s.chars().toArray();
        return slice;
    }

    /** Links the nodes in order and computes min lengths from the first one. */
    private static Node chain(Node... nodes) {
        for (int i = 0; i + 1 < nodes.length; i++) {
            nodes[i].next = nodes[i + 1];
        }
        nodes[0].computeMinLength();
        return nodes[0];
    }

    private static MatchState find(Node pattern, int groups, int counters, String input) {
        MatchState state = new MatchState(groups, counters, input.length());
        Start start = new Start();
        start.next = pattern;
        return start.match(state, input, 0) ? state : null;
    }

    @Test
    public void startFindsTheFirstPlaceTheRestMatches() {
        Node pattern = chain(slice("ab"), new Accept2(null));
        MatchState state = find(pattern, 0, 0, "xxabab");
        assertEquals(2, state.slots[0]);
        assertEquals(4, state.slots[1]);
        assertEquals(null, find(pattern, 0, 0, "xaxb"));
    }

    @Test
    public void curlyGreedyBacktracksAndLazyTakesFewest() {
        // a*ab on "aaab": the greedy run gives one 'a' back so "ab" can match.
        Node greedy = chain(new Curly(0, 0, Integer.MAX_VALUE, new SingleChar('a'), null), slice("ab"),
                new Accept2(null));
        assertEquals(4, find(greedy, 0, 0, "aaab").slots[1]);

        // Possessive a*ab never gives back, so it fails.
        Node possessive = chain(new Curly(2, 0, Integer.MAX_VALUE, new SingleChar('a'), null), slice("ab"),
                new Accept2(null));
        assertEquals(null, find(possessive, 0, 0, "aaab"));

        // Lazy (a{1,5}?) inside a group takes one 'a' when the rest can follow.
        GroupHead head = new GroupHead(1);
        Curly lazy = new Curly(1, 1, 5, new SingleChar('a'), null);
        chain(head, lazy, head.tail, new Accept2(null));
        MatchState state = find(head, 1, 0, "aaa");
        assertEquals(0, state.slots[2]);
        assertEquals(1, state.slots[3]);
    }

    @Test
    public void groupsBranchesAndBackReferences() {
        // (a|bc)\1
        GroupHead head = new GroupHead(1);
        ArrayList<Node> alternatives = new ArrayList<>(Arrays.asList(new SingleChar('a'), slice("bc")));
        Branch branch = new Branch(alternatives);
        Node afterGroup = chain(head.tail, new BackReference(1), new Accept2(null));
        for (Node alt : alternatives) {
            alt.next = head.tail;
        }
        branch.next = head.tail;
        head.next = branch;
        afterGroup.computeMinLength();
        head.computeMinLength();

        MatchState state = find(head, 1, 0, "xbcbc");
        assertArrayEquals(new int[]{1, 5, 1, 3}, state.slots);
        assertEquals(null, find(head, 1, 0, "abcab"));
    }

    @Test
    public void loopRepeatsBetweenMinAndMax() {
        // (ab){2,3}
        GroupHead head = new GroupHead(1);
        chain(head, slice("ab"), head.tail);
        Loop loop = new Loop(head, head.tail, 2, 3, 0, 0);
        Accept2 accept = new Accept2(null);
        loop.next = accept;
        accept.computeMinLength();
        head.computeMinLength();

        assertEquals(null, find(loop, 1, 1, "ab"));
        assertEquals(4, find(loop, 1, 1, "abab").slots[1]);
        assertEquals(6, find(loop, 1, 1, "abababab").slots[1]);
        // The counter is left inactive after the match.
        assertEquals(-1L, find(loop, 1, 1, "abab").counters[0]);
    }

    @Test
    public void anchorsAndWordBoundaries() {
        Node begin = chain(new Begin(), slice("ab"), new Accept2(null));
        assertTrue(find(begin, 0, 0, "abx") != null);
        assertEquals(null, find(begin, 0, 0, "xab"));

        Node dollar = chain(slice("ab"), new Dollar(false), new Accept2(null));
        assertTrue(find(dollar, 0, 0, "ab\r\n") != null);
        assertEquals(null, find(dollar, 0, 0, "abx"));

        Node word = chain(new WordBoundary(1), slice("cat"), new WordBoundary(1), new Accept2(null));
        assertEquals(5, find(word, 0, 0, "cats cat").slots[0]);
        MatchState inside = new MatchState(0, 0, 4);
        assertFalse(word.match(inside, "xcat", 1));
    }

    @Test
    public void characterClasses() {
        CharSet vowels = new CharSet();
        vowels.bits['a'] = true;
        vowels.bits['e'] = true;
        Node union = chain(new Union(vowels, new CharRange('0', '9')), new Accept2(null));
        assertEquals(2, find(union, 0, 0, "xy7").slots[0]);
        assertEquals(1, find(union, 0, 0, "be").slots[0]);
        assertEquals(null, find(union, 0, 0, "xyz"));

        Ctype digit = new Ctype(1, true);
        Ctype word = new Ctype(3, true);
        assertTrue(digit.matches('5'));
        assertFalse(digit.matches('x'));
        assertTrue(word.matches('_'));
        assertFalse(word.matches('\u00e9'));
        assertTrue(new WhiteSpace(true, true).matches('\u00A0'));
        assertFalse(new WhiteSpace(true, true).matches('\n'));
        assertTrue(new WhiteSpace(false, true).matches('\n'));
    }
}
