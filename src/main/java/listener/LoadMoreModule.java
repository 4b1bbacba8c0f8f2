/*
 * Installs the load-more callback; the setter accepts a null listener.
 */
package listener;

import androidx.annotation.Nullable;

/**
 * 添加 加载更多 的扩展
 */
public interface LoadMoreModule {
    void setOnLoadMoreListener(@Nullable OnLoadMoreListener listener);
}
