package es.telretor.myjobsitesupport.mylibrary.pinneddocs

/**
 * A pinned document; type is its MIME type.
 */
data class PinnedDocsFileItem(val url: String, val filename: String?, val type: String?) : AbstractPinnedDocsItem()
