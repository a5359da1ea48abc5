// Stand-in for the NiceSpinner library, which no registry here serves: a TextView that shows its
// selected item and, when tapped, lets the user pick another from a list.
package org.angmarch.views;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class NiceSpinner extends TextView {
    private final List<AdapterView.OnItemClickListener> listeners = new ArrayList<>();
    private List<?> items = new ArrayList<>();

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(android.view.Gravity.CENTER_VERTICAL);
        setOnClickListener(v -> {
            CharSequence[] labels = new CharSequence[items.size()];
            for (int i = 0; i < labels.length; i++) labels[i] = String.valueOf(items.get(i));
            // This stub lists every item in an AlertDialog, whereas NiceSpinner opens a dropdown
            // popup below itself.
            new AlertDialog.Builder(getContext()).setItems(labels, (dialog, which) -> {
                setSelectedIndex(which);
                for (AdapterView.OnItemClickListener l : listeners) l.onItemClick(null, this, which, which);
            }).show();
        });
    }

    public void attachDataSource(List<?> data) {
        items = data;
        if (!data.isEmpty()) setSelectedIndex(0);
    }

    public void addOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listeners.add(listener);
    }

    public void setSelectedIndex(int index) {
        setText(String.valueOf(items.get(index)));
    }
}
