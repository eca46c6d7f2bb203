/*
 * Exposes a chat's pinned recordings, archived or not, as LiveData backed by a Firebase Realtime
 * Database query from DBUtils. The single listener is attached when an observer becomes active and
 * removed when none remain, so updates flow only while something observes.
 */
package es.telretor.myjobsitesupport.mylibrary.pinneddocs

import android.util.Log

import androidx.lifecycle.LiveData

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener

import es.telretor.myjobsitesupport.mylibrary.utils.DBUtils

class PinnedDocsRecordingsLiveData(val chatId: String, val areArchived: Boolean) :
    LiveData<List<PinnedDocsRecordingItem>>() {

    private val listener = object : ValueEventListener {
        override fun onCancelled(error: DatabaseError) {
            // Errors are only logged, so observers keep the last list they received.
            Log.d(TAG, error.details)
        }

        // Each change rebuilds the whole list, so an empty node gives an empty list and children
        // that map to null are skipped.
        override fun onDataChange(dataSnapshot: DataSnapshot) {
            val items = mutableListOf<PinnedDocsRecordingItem>()
            for (childSnapshot in dataSnapshot.children) {
                val item = childSnapshot.getValue(PinnedDocsRecordingItem::class.java)
                if (item != null) {
                    items.add(item)
                }
            }
            value = items
        }
    }

    override fun onActive() {
        DBUtils.getPinnedDocsRecordings(chatId, areArchived).addValueEventListener(listener)
    }

    /**
     * The same listener instance as in onActive is passed, which lets Firebase find and detach it.
     */
    override fun onInactive() {
        DBUtils.getPinnedDocsRecordings(chatId, areArchived).removeEventListener(listener)
    }

    companion object {
        private val TAG = PinnedDocsRecordingsLiveData::class.java.simpleName
    }
}
