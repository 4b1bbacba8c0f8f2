package listener;

/**
 * The same countdown listener under the name GameFragment uses, so one timer can take either.
 */
public interface CountdownListener extends CountDownTimerListener {
}
