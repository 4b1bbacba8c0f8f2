package listener;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 条目拖拽事件监听
 * @see DraggableModule
 */
public interface OnItemDragListener {

    /**
     * 拖拽开始
     * @param viewHolder 拖拽的条目View
     * @param pos 位置
     */
    void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos);

    /**
     * 拖拽中
     * @param source 被拖拽的条目View
     * @param from 起始位置
     * @param target 目标条目View
     * @param to 结束位置
     */
    void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to);

    /**
     * 拖拽结束
     * @param viewHolder 拖拽的条目View
     * @param pos 位置
     */
    void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos);
}
