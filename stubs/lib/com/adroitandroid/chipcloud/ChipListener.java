// Stand-in for the ChipCloud library, which no registry here serves: told of chips picked and dropped.
package com.adroitandroid.chipcloud;

public interface ChipListener {
    void chipSelected(int index);

    void chipDeselected(int index);
}
