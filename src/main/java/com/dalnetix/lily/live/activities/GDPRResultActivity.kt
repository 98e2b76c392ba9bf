package com.dalnetix.lily.live.activities

import androidx.appcompat.app.AppCompatActivity

/**
 * The consent result screen, written with only what its namer uses: its continue button
 * (app.ui.adapters.ActionClickListener kind 6) opens the older main screen and closes this one.
 * Nothing the program reaches opens it.
 */
class GDPRResultActivity : AppCompatActivity()
