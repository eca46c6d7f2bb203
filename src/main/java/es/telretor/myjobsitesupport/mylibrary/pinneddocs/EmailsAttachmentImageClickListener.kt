/*
 * Each click on the view it is set on starts ImageActivity with the attachment URL and filename
 * given at construction; the filename may be null.
 */
package es.telretor.myjobsitesupport.mylibrary.pinneddocs

import android.content.Context
import android.view.View

import es.telretor.myjobsitesupport.mylibrary.activities.ImageActivity

/**
 * Opens ImageActivity when image is clicked
 */
internal class EmailsAttachmentImageClickListener(private val context: Context, private val fileUrl: String, private val filename: String?) : View.OnClickListener {
    override fun onClick(view: View?) {
        ImageActivity.startActivity(context, fileUrl, filename)
    }
}
