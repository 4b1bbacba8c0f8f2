package list;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Both lists are non-null, so an implementation can compare old against new.
 */
public interface CurrentListListener<T> {
    /**
     * Called after the current list has been updated.
     *
     * @param previousList The list prior to the update.
     * @param currentList The new current list.
     */
    void onCurrentListChanged(@NonNull List<T> previousList, @NonNull List<T> currentList);
}
