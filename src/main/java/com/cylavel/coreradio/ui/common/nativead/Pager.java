package com.cylavel.coreradio.ui.common.nativead;

// Maps list positions to slots inserted after every "stride" items, starting at "offset".
public class Pager {
    protected int offset = 0;
    protected int total;
    protected int stride;

    public int getOffset() {
        return offset;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getStride() {
        return stride;
    }

    public void setStride(int stride) {
        this.stride = stride;
    }

    /**
     * Passes total as the loaded-item count. The slot must therefore be aligned and among the
     * first total pages.
     */
    public boolean isItemVisible(int position) {
        return isPageAligned(position) && isPageItem(position, getTotal());
    }

    /**
     * Each page spans stride items plus its slot. With offset 2 and stride 4, positions 2–6 give 0
     * and 7–11 give 1. Positions before the start give -1.
     */
    public int pageIndexOf(int position) {
        return position >= getStartOffset() ? (position - getStartOffset()) / (getStride() + 1) : -1;
    }

    /**
     * Returns 0 when total or stride is 0, which also prevents division by zero. With offset 2,
     * stride 4 and 11 loaded items, (11-2)/4+1 = 3, capped at total.
     */
    public int visiblePages(int loadedItems) {
        if (getTotal() == 0 || getStride() == 0) return 0;

        final int totalPostsInAdSpot = Math.max(0, loadedItems > 0 && loadedItems >= getStartOffset() + 1 ?
                ((loadedItems - getStartOffset()) / getStride()) + 1 :
                0);

        return Math.min(Math.min(getTotal(), totalPostsInAdSpot), getTotal());
    }

    /**
     * A negative offset is treated as 0.
     */
    public int getStartOffset() {
        return getOffset() > 0 ? getOffset() : 0;
    }

    /**
     * Subtracts the slots at or before this position, capped at visiblePages. With offset 2,
     * stride 4, position 9 and 11 loaded items, the result is 9-2 = 7. Positions before the start
     * come back unchanged.
     */
    public int skipBack(int position, int loadedItems) {
        final int totalPostsInAdSpot = visiblePages(loadedItems);
        final int numAdsBefore = pageIndexOf(position) + 1;
        return position - Math.min(numAdsBefore, totalPostsInAdSpot);
    }

    /**
     * Returns false when nothing is loaded or stride is 0, as visiblePages counts no slot then.
     * Otherwise the page index must be non-negative and below both total and loadedItems.
     */
    public boolean isPageItem(int position, int loadedItems) {
        if (loadedItems == 0 || getStride() == 0) return false;

        final int pageIndex = pageIndexOf(position);

        return position >= getStartOffset() && pageIndex >= 0 && pageIndex < getTotal() && pageIndex < loadedItems;
    }

    /**
     * Java's remainder can be zero for positions before the start. isPageItem rejects those.
     */
    public boolean isPageAligned(int position) {
        return (position - getStartOffset()) % (getStride() + 1) == 0;
    }
}
