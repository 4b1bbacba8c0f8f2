/*
 * Installs the up-fetch callback; the setter accepts a null listener.
 */
package listener;

import androidx.annotation.Nullable;

/**
 * 添加 顶部自动拉取 的扩展
 */
public interface UpFetchModule {
    void setOnUpFetchListener(@Nullable OnUpFetchListener listener);
}
