// Stand-in: androidx.viewbinding:viewbinding is not served; this is its one interface.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/** A generated binding: the views of one layout, reached from its root. */
public interface ViewBinding {
    @NonNull
    View getRoot();
}
