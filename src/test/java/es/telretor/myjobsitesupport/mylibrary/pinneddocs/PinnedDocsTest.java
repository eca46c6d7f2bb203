/*
 * Tests three pinned-docs parts: the row view holders, the recordings LiveData and the auto-fit
 * grid layout manager. The holders are inflated without an adapter, and click forces their view
 * type so each branch can be reached. The LiveData test writes to the chats/c1 node and observes
 * both lists. The grid test measures one RecyclerView at two widths.
 */
package es.telretor.myjobsitesupport.mylibrary.pinneddocs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.*;
import android.widget.TextView;

import androidx.recyclerview.widget.*;

import com.google.firebase.database.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

import es.telretor.myjobsitesupport.mylibrary.R;

@RunWith(RobolectricTestRunner.class)
public class PinnedDocsTest {
    /**
     * JUnit makes a new test instance for each method, so each test gets its own host activity.
     */
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

    /** Binds the item to a row of that view type and clicks it; gives the viewer started or null. */
    private String click(AbstractPinnedDocsViewHolder holder, int viewType, AbstractPinnedDocsItem item) {
        // The holder is never attached to an adapter, so RecyclerView's own view-type field is set
        // through reflection to pick the branch under test.
        ReflectionHelpers.setField(holder, "mItemViewType", viewType);
        // Binding with true must leave the row activated, which is asserted before the click.
        holder.bind(item, true);
        assertTrue(holder.itemView.isActivated());
        holder.itemView.performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        // The greedy pattern removes everything up to the last dot, so a full class name becomes
        // just its simple name.
        return next == null ? null : next.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    @Test
    public void holdersOpenTheViewerOfTheirViewType() {
        LayoutInflater inflater = LayoutInflater.from(host);
        PinnedDocsFileItem file = new PinnedDocsFileItem("http://h/a", "a.pdf", "application/pdf");
        PinnedDocsDocsViewHolder docs = new PinnedDocsDocsViewHolder(inflater.inflate(R.layout.pinned_docs_docs_item, null));
        // In the docs holder, type 0 opens the PDF viewer and type 1 the generic file viewer, for
        // the same item.
        assertEquals("PDFActivity", click(docs, 0, file));
        assertEquals("a.pdf", ((TextView) docs.itemView).getText().toString());
        assertEquals("FileActivity", click(docs, 1, file));

        PinnedDocsMediaItem media = new PinnedDocsMediaItem("http://h/v", null, "v.mp4");
        PinnedDocsMediaViewHolder mediaRow = new PinnedDocsMediaViewHolder(inflater.inflate(R.layout.pinned_docs_media_item, null));
        assertEquals("ImageActivity", click(mediaRow, 0, media));
        assertEquals("VideoPlayerActivity", click(mediaRow, 1, media));
        // In the media holder, type 2 starts nothing, so click returns null.
        assertNull(click(mediaRow, 2, media));
    }

    @Test
    public void recordingsLiveDataListsActiveOrArchived() {
        DatabaseReference chat = FirebaseDatabase.getInstance().getReference("chats/c1");
        // The chat is cleared first, so each list holds only the single item pushed below.
        chat.removeValue();
        chat.child("recordings").push().setValue(new PinnedDocsRecordingItem("http://h/r1", "r1"));
        chat.child("archivedRecordings").push().setValue(new PinnedDocsRecordingItem("http://h/r2", "r2"));
        // false selects the active "recordings" list and true selects "archivedRecordings".
        PinnedDocsRecordingsLiveData active = new PinnedDocsRecordingsLiveData("c1", false);
        PinnedDocsRecordingsLiveData archived = new PinnedDocsRecordingsLiveData("c1", true);
        // The empty observers make each LiveData active; the values are checked only after the
        // main looper idles.
        active.observeForever(items -> { });
        archived.observeForever(items -> { });
        shadowOf(Looper.getMainLooper()).idle();
        // This comparison passes only because equal url and name make equal recording items.
        assertEquals(Collections.singletonList(new PinnedDocsRecordingItem("http://h/r1", "r1")), active.getValue());
        assertEquals(Collections.singletonList(new PinnedDocsRecordingItem("http://h/r2", "r2")), archived.getValue());
    }

    @Test
    public void autoFitGridFitsColumnsIntoTheWidth() {
        RecyclerView list = new RecyclerView(host);
        AutoFitGridLayoutManager manager = new AutoFitGridLayoutManager(host, 300);
        list.setLayoutManager(manager);
        list.setAdapter(new ConcatAdapter());
        // At 1080 with 300-wide columns there are 3 spans (1080/300 = 3.6, rounded down). The
        // width then becomes 250, and 200 wide still gives 1 span.
        for (int width : new int[]{1080, 200}) {
            // A height spec of 0 means UNSPECIFIED with size 0, so only the width drives the span
            // count.
            list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), 0);
            list.layout(0, 0, width, 100);
            assertEquals(width == 1080 ? 3 : 1, manager.getSpanCount());
            manager.setColumnWidth(250);
        }
    }
}
