/*
 * Single-method callback that passes a position and an item id to implementers.
 */
package weldetor.sb.com.hospitalmanagement;

public interface OnRCViewItemSelectedListener {

    public void onSelected(int position, long itemId);

}
