package app.schedule

import android.content.Context
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/** A banner shown while [attach]'s condition holds; checked again each time its owner resumes. */
object DismissibleBanner {
    fun attach(view: View, owner: LifecycleOwner, isRelevant: (Context) -> Boolean) {
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                view.visibility = if (isRelevant(view.context)) View.VISIBLE else View.GONE
            }
        })
    }
}
