/*
 * Adapts a one-argument result: kind 0 casts it to Bitmap and posts a DispatchTask on the preview
 * image, and any other kind casts it to String for host.handleText.
 */
package app.dashboard

import android.graphics.Bitmap
import app.adapter.DispatchTask

internal class ResultForwarder(
	private val card: LiveDashboardCard,
	private val kind: Int
) : Function1<Any?, Unit> {
	override fun invoke(p1: Any?) {
		when(kind){
			0 -> {
				val bitmap = p1 as Bitmap
				card.previewImage.post(DispatchTask(28, card, bitmap))
			}
			else->{
				val text = p1 as String
				card.nav.host.handleText(text)
			}
		}
	}
}
