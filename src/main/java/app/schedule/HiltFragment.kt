/*
 * Gives the schedule form fragment a component that is built on first use, and injects its
 * settings store and screen controller once, from whichever onAttach overload runs first. Both
 * onAttach overloads and getContext first create componentManager, a Context built from the base
 * context and this fragment. The injection then reads the component through z(), which builds it
 * at most once under componentLock.
 */
package app.schedule

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import app.di.FeatureComponent
import app.streaming.SettingsStore
import app.ui.base.BaseFragment
import bw.g_2
import bw.k_2
import dw.c_2

/**
 * Base of [ScheduleFormFragment] carrying Hilt's component plumbing by hand;
 * the fragment's fields are injected in [injectFragment].
 */
abstract class HiltFragment : BaseFragment(ScheduleFormInflate),
    c_2<Any> {

    private var componentManager: k_2? = null

    @Volatile
    private var component: g_2? = null

    /**
     * Set together with componentManager from the base context; while it is false, getContext
     * reports null whenever the fragment has no base context.
     */
    private var disableGetContextFix = false

    private val componentLock = Object()

    /**
     * Guards injectFragment so that both onAttach overloads, and any later attachment, inject the
     * fields only once.
     */
    private var injected = false

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        initComponentManager()
        injectFragment()
    }

    final override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val cm = componentManager
        // Attaching may go on only when no manager exists yet or g_2.b of the existing one is this
        // same activity, as the message about retained fragments states.
        gh.a.h(
            cm == null || g_2.b(cm) === activity,
            "onAttach called multiple times with different Context!" +
                " Hilt Fragments should not be retained."
        )
        initComponentManager()
        injectFragment()
    }

    /**
     * When a base context exists, or the flag is set, this returns componentManager instead of the
     * base context.
     */
    final override fun getContext(): Context? {
        return if (super.getContext() == null && !disableGetContextFix) {
            null
        } else {
            initComponentManager()
            componentManager
        }
    }

    final override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory =
        a80.b_2.F(this, super.getDefaultViewModelProviderFactory())

    final override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        return inflater.cloneInContext(k_2(inflater, this))
    }

    /**
     * The volatile field lets the unlocked first read skip the lock once the component exists, and
     * the second check under the lock stops two threads from each building a g_2.
     */
    final override fun z(): Any {
        if (component == null) {
            synchronized(componentLock) {
                if (component == null) {
                    component = g_2(this)
                }
            }
        }
        return component!!.z()
    }

    /**
     * The casts throw unless this object is a ScheduleFormFragment and the component implements
     * both ScheduleLiveEntryPoint and FeatureComponent.
     */
    private fun injectFragment() {
        if (!injected) {
            injected = true
            val component = z() as ScheduleLiveEntryPoint
            val usf = this as ScheduleFormFragment
            val featureComponent = component as FeatureComponent
            // Same field injection that Hilt's generated injector performs.
            usf.settingsStore = featureComponent.singletonComponent.settingsStoreProvider.get() as SettingsStore
            usf.screenController = featureComponent.activityComponent.screenController()
        }
    }

    /**
     * This runs its body only once per instance, so later attachments keep the first manager and
     * the first flag value.
     */
    private fun initComponentManager() {
        if (componentManager == null) {
            componentManager =
                k_2(super.getContext(), this)
            disableGetContextFix = android.support.v4.media.session.b_2
                .C(super.getContext())
        }
    }
}
