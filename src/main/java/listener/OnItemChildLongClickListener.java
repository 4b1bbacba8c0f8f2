/*
 * Callback for a long press on a child view inside an item; it returns a boolean to its caller.
 */
package listener;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 条目子视图长按事件监听
 */
public interface OnItemChildLongClickListener {
    boolean onItemChildLongClick(@NonNull BaseQuickAdapter<?, ?> adapter,
                                 @NonNull View view, int position);
}
