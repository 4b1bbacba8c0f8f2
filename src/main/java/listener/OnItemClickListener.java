/*
 * Callback for an item click, receiving the adapter, the clicked view and its position.
 */
package listener;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 条目点击事件监听
 */
public interface OnItemClickListener {
    void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter,
                     @NonNull View view, int position);
}
