/*
 * Plays a recording from pinned docs in VideoPlayerActivity, taking the Context from the clicked
 * view rather than storing one.
 */
package es.telretor.myjobsitesupport.mylibrary.pinneddocs

import android.view.View

import es.telretor.myjobsitesupport.mylibrary.activities.VideoPlayerActivity

/**
 * Opens VideoPlayerActivity when recording is clicked in Pinned Docs
 */
internal class PinnedDocsRecordingsClickListener(private val item: AbstractPinnedDocsItem) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The item must be a PinnedDocsRecordingItem or the cast throws, and the view must be
        // non-null.
        VideoPlayerActivity.startActivity(view!!.context, (item as PinnedDocsRecordingItem).url, item.filename)
    }
}
