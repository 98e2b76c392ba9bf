package app.download

/** A download that failed, with its error (app.cache3.CacheLogSupplier kind 4 logs its message). */
class DownloadFailure(val error: Throwable)
