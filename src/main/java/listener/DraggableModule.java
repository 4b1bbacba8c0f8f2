/*
 * Installs drag and swipe listeners for list items; both setters accept null.
 */
package listener;

import androidx.annotation.Nullable;

/**
 * 添加拖拽和滑动的扩展
 */
public interface DraggableModule {
    void setOnItemDragListener(@Nullable OnItemDragListener listener);
    void setOnItemSwipeListener(@Nullable OnItemSwipeListener listener);
}
