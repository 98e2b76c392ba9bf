package app.lookup

import java.time.ZoneId
import java.util.Arrays

class TrieNode(val symbol: Char, val exact: List<ZoneId?>, val children: ArrayList<TrieNode>) {
    init {
        // Child per character code; a code shared by several children maps to null.
        val childrenByCode: Array<TrieNode?> = kotlin.arrayOfNulls(256)
        // Only codes 0..255 get a slot, so a symbol above 255 is never indexed, and a code with no
        // child also maps to null.
        Arrays.setAll(childrenByCode) { i -> children.singleOrNull { it.symbol.code == i } }
    }
}
