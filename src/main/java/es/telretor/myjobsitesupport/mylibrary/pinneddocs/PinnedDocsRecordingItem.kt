package es.telretor.myjobsitesupport.mylibrary.pinneddocs

/**
 * A video call recording of chats/{chatId}/recordings or archivedRecordings. The defaults give the
 * no-argument constructor the database needs.
 */
data class PinnedDocsRecordingItem(var url: String? = null, var filename: String? = null) : AbstractPinnedDocsItem()
