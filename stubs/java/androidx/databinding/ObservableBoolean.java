// Stand-in for the androidx data binding runtime's ObservableBoolean (androidx.databinding:databinding-runtime, not
// served here): a boolean that tells its property-changed callbacks when set changes it.
package androidx.databinding;

import java.util.ArrayList;
import java.util.List;

public class ObservableBoolean implements Observable {
  private final List<OnPropertyChangedCallback> callbacks = new ArrayList<>();
  private boolean value;

  public ObservableBoolean() {}

  public ObservableBoolean(boolean value) {
    this.value = value;
  }

  public boolean get() {
    return value;
  }

  public void set(boolean value) {
    if (this.value == value) return;
    this.value = value;
    for (OnPropertyChangedCallback callback : new ArrayList<>(callbacks)) callback.onPropertyChanged(this, 0);
  }

  @Override
  public void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
    // In this stub, a callback added twice is kept twice and called twice; the runtime's callback
    // registry keeps it only once.
    callbacks.add(callback);
  }

  @Override
  public void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
    callbacks.remove(callback);
  }
}
