// Stand-in for the androidx data binding runtime (androidx.databinding:databinding-runtime, not served here):
// the base of the binding classes that build-tools/BuildResources.java generates from the layouts.
package androidx.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewbinding.ViewBinding;

public abstract class ViewDataBinding implements ViewBinding {
  private final View root;
  private LifecycleOwner lifecycleOwner;

  protected ViewDataBinding(View root) {
    this.root = root;
  }

  @NonNull
  @Override
  public View getRoot() {
    return root;
  }

  public void setLifecycleOwner(LifecycleOwner owner) {
    // Only stored here; the runtime also observes the owner's lifecycle to rebind.
    lifecycleOwner = owner;
  }

  public LifecycleOwner getLifecycleOwner() {
    return lifecycleOwner;
  }
}
