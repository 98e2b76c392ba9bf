package com.dalnetix.lily.live.ui.home

import android.widget.TextView
import androidx.fragment.app.Fragment
import app.home.HomeBindingInflater
import app.streaming.SettingsStore
import com.dalnetix.lily.live.Application
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.base.BaseActivity
import com.dalnetix.lily.live.databinding.ActivityHomeBinding

/**
 * The home screen: a bottom tab bar (home, videos, discover, settings, profile) over the container
 * that holds the selected tab's fragment.
 *
 * Its base is Hilt_HomeActivity, which waits for ads/ActivityInjector (every Hilt screen of the
 * program); until then it extends that base's own base with the same binding inflater, and takes
 * the settings store from the app's component as the injector's case 26 does. The tab listener
 * (app/home/HomeTabListener) and the tabs' fragments come in with parts P3, P9 and P10.
 */
class HomeActivity : BaseActivity<ActivityHomeBinding>(HomeBindingInflater.INFLATE) {
    var injected = false
    lateinit var sharedPreferencesImp: SettingsStore

    /** The fragment on screen. */
    var currentFragment: Fragment? = null
        private set

    init {
        addOnContextAvailableListener {
            if (!injected) {
                injected = true
                sharedPreferencesImp = (applicationContext as Application).component.sharedPrefsStore.get()
            }
        }
    }

    override fun initViews() {
        val tabs = binding.tabLayout
        for (label in TAB_LABELS) {
            val tabView = layoutInflater.inflate(R.layout.item_home_tab, tabs, false)
            tabView.findViewById<TextView>(R.id.tabLabel)!!.text = label
            tabs.addTab(tabs.newTab().setCustomView(tabView))
        }
    }

    fun selectTab(position: Int) {
        binding.tabLayout.getTabAt(position)?.select()
    }

    /** Shows [fragment] in the container and hides the other tabs' fragments. */
    fun showFragment(fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        for (other in supportFragmentManager.fragments) {
            if (other !== fragment) transaction.hide(other)
        }
        if (!fragment.isAdded) transaction.add(R.id.container, fragment)
        transaction.show(fragment).commitNowAllowingStateLoss()
    }

    fun setCurrentFragment(fragment: Fragment) {
        currentFragment = fragment
    }

    companion object {
        private val TAB_LABELS = listOf("Home", "Videos", "Discover", "Settings", "Profile")

        @JvmStatic
        fun discoverTabPosition(): Int = 2

        @JvmStatic
        fun settingsTabPosition(): Int = 3
    }
}
