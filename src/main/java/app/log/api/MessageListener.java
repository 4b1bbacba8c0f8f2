/*
 * Receives a Message whose text is final and may be null; onMessage is annotated as callable from
 * any thread.
 */
package app.log.api;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface MessageListener {
    final class Message {
        @Nullable public final String text;

        public Message(@Nullable String text) {
            this.text = text;
        }
    }

    @AnyThread
    void onMessage(@NonNull Message message);
}
