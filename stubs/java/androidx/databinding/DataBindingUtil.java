// Stand-in for the androidx data binding runtime (androidx.databinding:databinding-runtime, not served here).
// As with the real data binding build, each layout's root carries the tag "layout/<name>_0"; its binding class is
// <package>.databinding.<Name>Binding, which build-tools/BuildResources.java generates.
package androidx.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class DataBindingUtil {
  private DataBindingUtil() {}

  @SuppressWarnings("unchecked")
  public static <T extends ViewDataBinding> T bind(View root) {
    // A root whose tag is not a string gives null in this stub, where the data binding runtime
    // throws IllegalArgumentException.
    if (root == null || !(root.getTag() instanceof String)) return null;
    String tag = (String) root.getTag();
    if (!tag.startsWith("layout/")) return null;
    String layout = tag.substring("layout/".length(), tag.lastIndexOf('_'));
    StringBuilder name = new StringBuilder();
    for (String part : layout.split("_")) name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
    String cls = root.getContext().getApplicationContext().getPackageName() + ".databinding." + name + "Binding";
    try {
      return (T) Class.forName(cls).getMethod("bind", View.class).invoke(null, root);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("no binding class " + cls, e);
    }
  }

  public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(layoutId, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
    activity.setContentView(layoutId);
    ViewGroup content = activity.findViewById(android.R.id.content);
    return bind(content.getChildAt(0));
  }
}
