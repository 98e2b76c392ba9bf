package com.dalnetix.lily.live.base

import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BaseActivityTest {

    class Screen : BaseActivity<ViewBinding>({ inflater ->
        val root = FrameLayout(inflater.context)
        ViewBinding { root }
    }) {
        val calls = mutableListOf<String>()
        lateinit var contentAtInit: Any

        override fun initViews() {
            contentAtInit = findViewById<FrameLayout>(android.R.id.content)!!.getChildAt(0)
            calls += "views"
        }

        override fun initData() {
            calls += "data"
        }

        fun root() = binding.root
    }

    @Test
    fun bindsContentBeforeViewsThenData() {
        val screen = Robolectric.buildActivity(Screen::class.java).setup().get()
        assertSame(screen.root(), screen.contentAtInit)
        assertEquals(listOf("views", "data"), screen.calls)
    }
}
