/*
 * Binds a pinned image or video tile: it loads a preview into the ImageView with Glide and wires a
 * click that opens the image viewer or the video player, picked by the holder's view type.
 */
package es.telretor.myjobsitesupport.mylibrary.pinneddocs

import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide

import es.telretor.myjobsitesupport.mylibrary.R
import es.telretor.myjobsitesupport.mylibrary.activities.ImageActivity
import es.telretor.myjobsitesupport.mylibrary.activities.VideoPlayerActivity

class PinnedDocsMediaViewHolder(itemView: View) : AbstractPinnedDocsViewHolder(itemView) {
    private val imageView: ImageView = itemView.findViewById(R.id.pinnedDocsMediaImageView)

    override fun bind(item: AbstractPinnedDocsItem, isActivated: Boolean) {
        super.bind(item, isActivated)
        if (item is PinnedDocsMediaItem) {
            // A thumbnail URL is preferred, and without one Glide loads the full media URL as the
            // preview.
            if (item.thumbUrl != null) {
                Glide.with(itemView).load(item.thumbUrl).into(imageView)
            } else {
                Glide.with(itemView).load(item.url).into(imageView)
            }
            itemView.setOnClickListener {
                // View type 0 opens ImageActivity and 1 opens VideoPlayerActivity, while any other
                // view type leaves the click doing nothing.
                if (itemViewType == 0) {
                    ImageActivity.startActivity(itemView.context, item.url, item.filename)
                } else if (itemViewType == 1){
                    VideoPlayerActivity.startActivity(itemView.context, item.url, item.filename)
                }
            }
        }
    }

}
