package com.twilio.video.app.ui.room;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The large view of the room screen that shows the primary participant's video. */
public class ParticipantPrimaryView extends FrameLayout {
    public ParticipantPrimaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
