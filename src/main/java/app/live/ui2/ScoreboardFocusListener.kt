/*
 * Writes an EditText's text back into the owner's scoreboard when the field loses focus, then
 * reports the new model through owner.onChange if one is set.
 */
package app.live.ui2

import android.view.View
import android.widget.EditText
import com.dalnetix.lily.live.model.ScoreboardModel

class ScoreboardFocusListener(val owner: ScoreboardOverlay, val titleMode: Boolean, val editText: EditText) : View.OnFocusChangeListener
{
    override fun onFocusChange(v: View, hasFocus: Boolean)
    {
        if (!hasFocus) {
            // titleMode true sets team1Name and false sets team2Name; copy keeps every other
            // field, and gaining focus changes nothing.
            val updated: ScoreboardModel = if (titleMode) {
                owner.scoreboard.copy(team1Name = editText.text.toString())
            } else {
                owner.scoreboard.copy(team2Name = editText.text.toString())
            }
            owner.scoreboard = updated
            owner.onChange?.invoke(updated)
        }
    }
}
