/*
 * Turns the app's resources and its library archives into what a plain JVM build needs: class
 * files, a linked resource package, R sources, binding sources and a test config. main runs the
 * steps in a fixed order. Archives are unpacked first because aapt needs their res folders and
 * manifest packages. aapt must succeed before bindings are written, and the config is written
 * last. unpackJar and copy do the file writes, and writeBindings finds id-bearing views with
 * withIds and names types and fields with camel.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.*;

/**
 * Build step run by maven-antrun-plugin (single-file Java program): args = project dir, target dir.
 * 1. For every AAR in target/aar: its classes.jar and libs/*.jar are extracted into target/classes (META-INF is
 *    skipped except *.kotlin_module, which Kotlin needs for top-level functions), its res/ into target/aar-res.
 * 2. Debian's aapt links src/main/res with the libraries' resources against framework-res.apk into
 *    target/resources.ap_ and writes R for the app, for com.tornebex.common and for every library package.
 * 3. A binding class com.example.gemdungeon.databinding.NameBinding is written for each layout, with a field for
 *    each view that has an id (what the Android build's data binding compiler generates).
 * 4. target/test-classes/com/android/tools/test_config.properties tells Robolectric where the resource APK,
 *    manifest and assets are.
 */
public class BuildResources {
  static final String APP = "com.example.gemdungeon";
  static final String[] OWN_EXTRA_PACKAGES = {"com.tornebex.common"};
  static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

  public static void main(String[] args) throws Exception {
    Path base = Paths.get(args[0]), target = Paths.get(args[1]);
    Path classes = target.resolve("classes"), aarRes = target.resolve("aar-res"), gen = target.resolve("generated-sources/res");
    Files.createDirectories(classes);
    Files.createDirectories(gen);
    List<Path> aars = new ArrayList<>();
    // Files.walk fails if target/aar is missing. Sorting fixes the order, which matters twice:
    // unpackJar keeps the first copy of a class file, and the res folders reach aapt in this
    // order.
    try (var s = Files.walk(target.resolve("aar"))) { s.filter(p -> p.toString().endsWith(".aar")).sorted().forEach(aars::add); }
    List<String> resDirs = new ArrayList<>(), packages = new ArrayList<>(List.of(OWN_EXTRA_PACKAGES));
    for (Path aar : aars) {
      // Only a trailing .aar is stripped, so lib-1.0.aar unpacks under aar-res/lib-1.0. Entry
      // names keep their res/ prefix, which is why the res segment is added again below.
      String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
      Path res = aarRes.resolve(name);
      try (ZipFile z = new ZipFile(aar.toFile())) {
        boolean hasRes = false;
        for (Enumeration<? extends ZipEntry> e = z.entries(); e.hasMoreElements(); ) {
          ZipEntry en = e.nextElement();
          String n = en.getName();
          // The main classes.jar and any nested jars under libs/ all merge into one classes tree.
          if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
            unpackJar(z.getInputStream(en), classes);
          } else if (n.startsWith("res/values") && n.endsWith(".xml")) {
            // aapt 1 reads neither the short <id name=".."/> form nor a format given again for an android: attribute
            String xml = new String(z.getInputStream(en).readAllBytes(), StandardCharsets.UTF_8)
                .replace("<id name=", "<item type=\"id\" name=").replaceAll("<attr format=\"[^\"]*\" name=\"android:", "<attr name=\"android:");
            copy(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), res.resolve(n));
            hasRes = true;
          } else if (n.startsWith("res/layout") && n.endsWith(".xml")) {
            // aapt 1 takes no reference to an id that the file itself declares further down
            String xml = new String(z.getInputStream(en).readAllBytes(), StandardCharsets.UTF_8).replace("\"@id/", "\"@+id/");
            copy(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), res.resolve(n));
          } else if (n.startsWith("res/") && !en.isDirectory()) {
            // Other resource files are copied byte for byte; directory entries are skipped because
            // copy creates parent folders itself.
            copy(z.getInputStream(en), res.resolve(n));
            hasRes = true;
          } else if (n.equals("AndroidManifest.xml")) {
            String m = new String(z.getInputStream(en).readAllBytes(), StandardCharsets.UTF_8);
            java.util.regex.Matcher mt = java.util.regex.Pattern.compile("package=\"([^\"]+)\"").matcher(m);
            // Only the first package attribute counts, and a package already listed is not added
            // again, so each R class is generated once.
            if (mt.find() && !packages.contains(mt.group(1))) packages.add(mt.group(1));
          }
        }
        if (hasRes) resDirs.add(res.resolve("res").toString());
      }
    }
    // -f overwrites outputs, -m writes R under package directories in the -J folder, and
    // --auto-add-overlay lets later -S folders add resources the app lacks.
    List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
        "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", FRAMEWORK,
        "-J", gen.toString(), "-F", target.resolve("resources.ap_").toString(), "-S", base.resolve("src/main/res").toString()));
    // aapt gives the leftmost -S folder priority, so the app's own res wins over every library,
    // and libraries win in sorted file order.
    for (String r : resDirs) { cmd.add("-S"); cmd.add(r); }
    Path assets = base.resolve("src/main/assets");
    if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
    cmd.add("--extra-packages");
    // Joined with colons: packages a.b and c.d give a.b:c.d, and aapt writes an R copy for each.
    cmd.add(String.join(":", packages));
    Process p = new ProcessBuilder(cmd).inheritIO().start();
    // inheritIO sends aapt's output to the build log. A non-zero exit stops the run before
    // bindings or the test config are written.
    if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
    writeBindings(base.resolve("src/main/res"), gen);
    Path cfg = target.resolve("test-classes/com/android/tools/test_config.properties");
    Files.createDirectories(cfg.getParent());
    // Absolute paths keep the file usable from any working directory. The assets entry is written
    // even when that folder does not exist.
    Files.writeString(cfg, "android_resource_apk=" + target.resolve("resources.ap_").toAbsolutePath() + "\n"
        + "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml").toAbsolutePath() + "\n"
        + "android_merged_assets=" + assets.toAbsolutePath() + "\n"
        + "android_custom_package=" + APP + "\n");
    System.out.println("BuildResources: " + aars.size() + " AARs, " + resDirs.size() + " resource folders, R for " + packages.size() + " packages");
  }

  static void unpackJar(InputStream in, Path out) throws IOException {
    ZipInputStream jar = new ZipInputStream(in);
    for (ZipEntry c; (c = jar.getNextEntry()) != null; ) {
      String n = c.getName();
      if (c.isDirectory() || (n.startsWith("META-INF/") && !n.endsWith(".kotlin_module"))) continue;
      Path t = out.resolve(n).normalize();
      // normalize folds away .. segments, and an entry that would then land outside out is
      // skipped. A file already present is kept, so across archives the first in sorted order
      // wins.
      if (t.startsWith(out) && !Files.exists(t)) copy(jar, t);
    }
  }

  static void copy(InputStream in, Path t) throws IOException {
    Files.createDirectories(t.getParent());
    // The stream is read to its end but not closed, so unpackJar can go on to the next entry of
    // the same jar. REPLACE_EXISTING overwrites output from an earlier run.
    Files.copy(in, t, StandardCopyOption.REPLACE_EXISTING);
  }

  /**
   * These tags, plus merge and fragment, are typed as android.view.View; any other bare tag is
   * looked up in android.widget.
   */
  static final Set<String> VIEW_PACKAGE = Set.of("View", "ViewGroup", "ViewStub", "SurfaceView", "TextureView");

  static void writeBindings(Path res, Path gen) throws Exception {
    Path dir = gen.resolve(APP.replace('.', '/') + "/databinding");
    Files.createDirectories(dir);
    // The TreeMap keeps one file per layout name, sorted. When a name is in several layout
    // folders, putIfAbsent keeps whichever the directory listing returns first.
    Map<String, Path> layouts = new TreeMap<>();
    try (var s = Files.newDirectoryStream(res, "layout*")) {
      for (Path d : s) try (var f = Files.newDirectoryStream(d, "*.xml")) { for (Path x : f) layouts.putIfAbsent(x.getFileName().toString().replace(".xml", ""), x); }
    }
    for (var e : layouts.entrySet()) {
      // activity_main gives ActivityMainBinding.
      String layout = e.getKey(), cls = camel(layout, true) + "Binding";
      Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(e.getValue().toFile()).getDocumentElement();
      StringBuilder fields = new StringBuilder(), init = new StringBuilder();
      for (Element v : withIds(root, new ArrayList<>())) {
        // @+id/score_text gives the field scoreText, while the R.id reference keeps score_text.
        String id = v.getAttribute("android:id").replaceAll("^@\\+?id/", ""), field = camel(id, false), tag = v.getTagName(), type;
        if (tag.equals("include")) {
          // An include becomes the included layout's binding, bound to the view under the
          // include's id: @layout/hud_bar gives HudBarBinding.
          type = camel(v.getAttribute("layout").replace("@layout/", ""), true) + "Binding";
          init.append("    ").append(field).append(" = ").append(type).append(".bind(root.findViewById(").append(APP).append(".R.id.").append(id).append("));\n");
        } else {
          // A dotted tag is a full class name and is used as is. WebView is taken from
          // android.webkit, and TextView becomes android.widget.TextView.
          type = tag.contains(".") ? tag : tag.equals("WebView") ? "android.webkit.WebView"
              : VIEW_PACKAGE.contains(tag) || tag.equals("merge") || tag.equals("fragment") ? "android.view.View" : "android.widget." + tag;
          init.append("    ").append(field).append(" = root.findViewById(").append(APP).append(".R.id.").append(id).append(");\n");
        }
        fields.append("  public final ").append(type).append(' ').append(field).append(";\n");
      }
      // Each binding's constructor looks every field up once. inflate never attaches during
      // inflation and adds the root afterwards only when asked, and bind wraps a view that already
      // exists.
      String src = "// Generated by build-tools/BuildResources.java from res/layout/" + layout + ".xml\n"
          + "package " + APP + ".databinding;\n\n"
          + "import android.view.LayoutInflater;\nimport android.view.View;\nimport android.view.ViewGroup;\n\n"
          + "public class " + cls + " extends androidx.databinding.ViewDataBinding {\n" + fields
          + "\n  public " + cls + "(View root) {\n    super(root);\n" + init + "  }\n\n"
          + "  public static " + cls + " inflate(LayoutInflater inflater) {\n    return inflate(inflater, null, false);\n  }\n\n"
          + "  public static " + cls + " inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {\n"
          + "    View root = inflater.inflate(" + APP + ".R.layout." + layout + ", parent, false);\n"
          + "    if (attachToParent) parent.addView(root);\n    return new " + cls + "(root);\n  }\n\n"
          + "  public static " + cls + " bind(View root) {\n    return new " + cls + "(root);\n  }\n}\n";
      Files.writeString(dir.resolve(cls + ".java"), src);
    }
  }

  static List<Element> withIds(Element e, List<Element> out) {
    // The walk is preorder, so fields follow document order, and the root itself counts. Ids like
    // @android:id/list fail the pattern and get no field.
    if (e.hasAttribute("android:id") && e.getAttribute("android:id").matches("@\\+?id/.*")) out.add(e);
    for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element) withIds((Element) n, out);
    return out;
  }

  /**
   * Each underscore is dropped and the character after it is upper-cased; upper decides the first
   * character. Runs of underscores act as one: a__b gives aB with upper false and AB with upper
   * true. A trailing underscore is lost.
   */
  static String camel(String s, boolean upper) {
    StringBuilder b = new StringBuilder();
    boolean up = upper;
    for (char c : s.toCharArray()) {
      if (c == '_') { up = true; continue; }
      b.append(up ? Character.toUpperCase(c) : c);
      up = false;
    }
    return b.toString();
  }
}
