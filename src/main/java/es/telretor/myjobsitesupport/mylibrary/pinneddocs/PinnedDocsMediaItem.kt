package es.telretor.myjobsitesupport.mylibrary.pinneddocs

/**
 * A pinned image or video, shown through its thumbnail when it has one.
 */
data class PinnedDocsMediaItem(val url: String, val thumbUrl: String?, val filename: String?) : AbstractPinnedDocsItem()
