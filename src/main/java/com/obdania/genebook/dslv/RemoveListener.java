package com.obdania.genebook.dslv;

/**
 * The drag-to-remove callback under the name its implementers use; the list takes it as a
 * DragSortListener2.
 */
public interface RemoveListener extends DragSortListener2 {
}
