/*
 * Callback for a click on a child view inside an item, given the adapter, view and position.
 */
package listener;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 条目子视图点击事件监听
 */
public interface OnItemChildClickListener {
    void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter,
                          @NonNull View view, int position);
}
