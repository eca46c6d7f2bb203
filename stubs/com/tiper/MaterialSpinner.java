// Stand-in for com.tiper:material-spinner (not served): a field that lists its adapter's items in a dialog.
package com.tiper;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Shows the chosen item's text, or its hint while nothing is chosen. A tap opens the list; a pick
 * reports the position to the listener. Nothing is picked when an adapter is set.
 */
public class MaterialSpinner extends AppCompatTextView {

    public interface OnItemSelectedListener {
        void onItemSelected(MaterialSpinner parent, View view, int position, long id);

        void onNothingSelected(MaterialSpinner parent);
    }

    private ListAdapter mAdapter;
    private OnItemSelectedListener mListener;

    public MaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            if (mAdapter != null && !mAdapter.isEmpty()) {
                new AlertDialog.Builder(getContext()).setTitle(getHint())
                        .setAdapter(mAdapter, (dialog, position) -> select(position)).show();
            }
        });
    }

    public void setAdapter(ListAdapter adapter) {
        mAdapter = adapter;
        setText(null);
        if (mListener != null) {
            mListener.onNothingSelected(this);
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    private void select(int position) {
        setText(String.valueOf(mAdapter.getItem(position)));
        if (mListener != null) {
            mListener.onItemSelected(this, this, position, mAdapter.getItemId(position));
        }
    }
}
