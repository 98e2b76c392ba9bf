// Stand-ins for Glide's local uri data fetchers under the compiled names a shaded copy gives them (the shaded copy
// can't be had; the real fetchers are Glide's LocalUriFetcher family): the fetcher type and the one that opens a
// content uri through a ContentResolver (kind 0 a stream, 1 a file descriptor). Nothing is fetched until asked.
package com.bumptech.glide.load.data

import android.content.ContentResolver
import android.net.Uri

interface e_2

class n_2(@JvmField val kind: Int, @JvmField val uri: Uri, @JvmField val resolver: ContentResolver) : e_2
