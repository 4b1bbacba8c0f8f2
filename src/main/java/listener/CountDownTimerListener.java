package listener;

/**
 * Listener of a countdown timer: a tick per interval with the time left, then finish, or cancel
 * when it is stopped early.
 */
public interface CountDownTimerListener {

    void onTick(long millisUntilFinished);

    void onFinish();

    void onCancel();
}
