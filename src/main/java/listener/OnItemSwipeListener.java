package listener;

import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 条目滑动事件监听
 * @see DraggableModule
 */
public interface OnItemSwipeListener {

    /**
     * 滑动开始
     * @param viewHolder 滑动的条目View
     * @param pos 位置
     */
    void onItemSwipeStart(RecyclerView.ViewHolder viewHolder, int pos);

    /**
     * 滑动结束
     * @param viewHolder 滑动的条目View
     * @param pos 位置
     */
    void onItemSwipeClear(RecyclerView.ViewHolder viewHolder, int pos);

    /**
     * 滑动完成
     * @param viewHolder 滑动的条目View
     * @param pos 位置
     */
    void onItemSwiped(RecyclerView.ViewHolder viewHolder, int pos);

    /**
     * 滑动中
     * @param c 画布
     * @param viewHolder 滑动的条目View
     * @param dX X偏移值
     * @param dY Y偏移值
     */
    void onItemSwipeMoving(Canvas c, RecyclerView.ViewHolder viewHolder, float dX, float dY, boolean isCurrentlyActive);
}
