/*
 * Registers CurrentListListener callbacks that receive both the previous and the new list.
 */
package list;

import androidx.annotation.NonNull;

public interface ListChangeRegistry<T> {
    /**
     * 监听列表变更结果
     */
    void addListener(@NonNull CurrentListListener<T> listener);
}
