// Stand-in for the ChipCloud library, which no registry here serves: a row of chips of which at
// most one is selected; a tap selects a chip and drops the one selected before, or drops itself.
package com.adroitandroid.chipcloud;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ChipCloud extends LinearLayout {
    private ChipListener listener;

    public ChipCloud(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChipListener(ChipListener listener) {
        this.listener = listener;
    }

    public void addChips(String[] labels) {
        for (String label : labels) {
            TextView chip = new TextView(getContext());
            chip.setText(label);
            chip.setPadding(24, 16, 24, 16);
            chip.setOnClickListener(this::onChipClicked);
            show(chip, false);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(8, 8, 8, 8);
            addView(chip, params);
        }
    }

    private void onChipClicked(View chip) {
        int index = indexOfChild(chip);
        boolean select = !chip.isSelected();
        for (int i = 0; i < getChildCount(); i++) {
            if (i != index && getChildAt(i).isSelected()) {
                show(getChildAt(i), false);
                if (listener != null) listener.chipDeselected(i);
            }
        }
        show(chip, select);
        if (listener == null) return;
        if (select) listener.chipSelected(index);
        else listener.chipDeselected(index);
    }

    private static void show(View chip, boolean selected) {
        chip.setSelected(selected);
        // The colours are fixed in this stub, while the ChipCloud library takes its selected and
        // deselected colours from layout attributes.
        chip.setBackgroundColor(selected ? Color.parseColor("#1565C0") : Color.parseColor("#E0E0E0"));
        ((TextView) chip).setTextColor(selected ? Color.WHITE : Color.BLACK);
    }
}
