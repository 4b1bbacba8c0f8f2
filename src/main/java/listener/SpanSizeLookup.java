/*
 * Returns how many grid spans an item takes, given the layout manager, view type and position.
 */
package listener;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 网格布局宽度监听
 */
public interface SpanSizeLookup {
    int getSpanSize(@NonNull GridLayoutManager gridLayoutManager,
                    int viewType, int position);
}
