package es.telretor.myjobsitesupport.mylibrary.pinneddocs

import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * A pinned docs row; an activated row shows as selected.
 */
abstract class AbstractPinnedDocsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    open fun bind(item: AbstractPinnedDocsItem, isActivated: Boolean) {
        itemView.isActivated = isActivated
    }
}
