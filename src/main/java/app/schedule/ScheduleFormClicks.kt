package app.schedule

import android.view.View
import click.setOnSingleClickListener

/** The schedule form's taps, through the one-second single-click guard; the action's value is dropped. */
fun View.setOnSafeClick(action: () -> Any?) = setOnSingleClickListener { action() }
