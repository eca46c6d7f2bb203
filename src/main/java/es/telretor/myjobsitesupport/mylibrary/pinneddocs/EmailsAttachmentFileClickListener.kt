/*
 * Sends a click on an email attachment to a viewer screen picked from the attachment's MIME type,
 * with the URL and filename fixed when the listener is built.
 */
package es.telretor.myjobsitesupport.mylibrary.pinneddocs

import android.content.Context
import android.view.View

import es.telretor.myjobsitesupport.mylibrary.activities.FileActivity
import es.telretor.myjobsitesupport.mylibrary.activities.PDFActivity

/**
 * Opens PDFActivity or FileActivity when PDF or other file is clicked
 */
internal class EmailsAttachmentFileClickListener(private val mimeType: String, private val context: Context, private val fileUrl: String, private val filename: String?) : View.OnClickListener {
    override fun onClick(view: View?) {
        // A plain substring test, so "application/pdf" or any other type containing "pdf" opens
        // PDFActivity, while every other type goes to FileActivity along with its MIME type.
        if (mimeType.contains("pdf")) {
            PDFActivity.startActivity(context, fileUrl, filename!!)
        } else {
            FileActivity.startActivity(context, fileUrl, filename, mimeType)
        }
    }
}
