package com.lf.dynamicgrid;

/**
 * Interface to expose additional methods on an adapter wrapped by a DynamicGridView view.
 */
public interface LF_DynamicGridAdapterInterface {

    /**
     * Number of columns the grid lays its items out in.
     */
    int getColumnCount();

    boolean canReorder(int position);

    void reorderItems(int originalPosition, int newPosition);
}
