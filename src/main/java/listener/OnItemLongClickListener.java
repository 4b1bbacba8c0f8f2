/*
 * Callback for an item long press, receiving the adapter, view and position, and returning a
 * boolean.
 */
package listener;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;

public interface OnItemLongClickListener {
    boolean onItemLongClick(@NonNull BaseQuickAdapter<?, ?> adapter,
                            @NonNull View view, int position);
}
