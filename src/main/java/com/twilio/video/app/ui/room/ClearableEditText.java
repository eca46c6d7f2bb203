package com.twilio.video.app.ui.room;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** The room name field of the join screen. */
public class ClearableEditText extends AppCompatEditText {
    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
