/*
 * Inflates the subclass's view binding in onCreate, sets its root as the content view, then runs
 * initViews before initData, both no-ops unless overridden.
 */
package com.dalnetix.lily.live.base

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

abstract class BaseActivity<B : ViewBinding>(
    private val bindingFactory: (LayoutInflater) -> B
) : AppCompatActivity() {
    /**
     * Set only in onCreate; reading it earlier throws.
     */
    lateinit var binding: B

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = bindingFactory(layoutInflater)
        setContentView(binding.root)
        initViews()
        initData()
    }

    open fun initViews() { }
    open fun initData() { }
}
