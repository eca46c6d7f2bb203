/*
 * Binds a pinned-document row by showing the file's name and wiring a click that opens the file in
 * PDFActivity or FileActivity.
 */
package es.telretor.myjobsitesupport.mylibrary.pinneddocs

import android.view.View
import android.widget.TextView

import es.telretor.myjobsitesupport.mylibrary.R
import es.telretor.myjobsitesupport.mylibrary.activities.FileActivity
import es.telretor.myjobsitesupport.mylibrary.activities.PDFActivity

class PinnedDocsDocsViewHolder(itemView: View) : AbstractPinnedDocsViewHolder(itemView) {
    private val pinnedDocsDocsFilenameTextView: TextView = itemView.findViewById(R.id.pinnedDocsDocsFilenameTextView)

    override fun bind(item: AbstractPinnedDocsItem, isActivated: Boolean) {
        super.bind(item, isActivated)
        // Items that are not PinnedDocsFileItem get only the base binding, so a recycled view
        // keeps its previous text and listener.
        if (item is PinnedDocsFileItem) {
            pinnedDocsDocsFilenameTextView.text = item.filename
            itemView.setOnClickListener {
                // The holder's view type from the adapter picks the viewer, not the item: type 0
                // opens PDFActivity, and any other type opens FileActivity with item.type.
                if (itemViewType == 0) {
                    PDFActivity.startActivity(itemView.context, item.url, item.filename)
                } else {
                    FileActivity.startActivity(itemView.context, item.url, item.filename, item.type)
                }
            }
        }
    }

}
