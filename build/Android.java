// The Android part of the Maven build, run in generate-sources by exec-maven-plugin: Maven puts no AAR on
// a class path, so this unpacks the AARs that copy-dependencies left in target/aar, compiles the app's and
// the libraries' resources with Debian's aapt into target/resources.ap_, writes and compiles each
// library's R class with the merged ids, and points Robolectric at the resources.
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import javax.tools.ToolProvider;

public class Android {
    /**
     * The framework's resource package, given to aapt with -I so that android: attributes and
     * resources resolve against it. It is only read and is not packaged into resources.ap_.
     */
    static final String FRAMEWORK_RES = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * Matches a whole opening <attr> tag that names an android: attribute anywhere before its
     * first >, e.g. <attr name="android:gravity" format="flags"/>. The \b keeps <attrs from
     * matching.
     */
    static final Pattern ANDROID_ATTR = Pattern.compile("<attr\\b[^>]*name=\"android:[^>]*>");
    /**
     * Captures the value of the first package attribute, e.g. package="com.example.lib" gives
     * com.example.lib.
     */
    static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");

    /**
     * The order matters. AARs are unpacked and their res rewritten before aapt reads them, and
     * aapt's R.txt must exist before the library R classes get their ids. Those classes compile
     * into target/classes, beside the unpacked jars.
     */
    public static void main(String[] args) throws Exception {
        // args[0] is the project's base directory. It is made absolute so that the path written
        // for Robolectric at the end works from any working directory.
        Path base = Paths.get(args[0]).toAbsolutePath();
        Path target = base.resolve("target");
        Path unpacked = target.resolve("aar-unpacked");
        List<Path> resDirs = new ArrayList<>();
        // Keyed by manifest package and sorted, so javac gets the R sources in a fixed order. When
        // two AARs share one package, the R.txt of the later one in sorted order is kept.
        Map<String, Path> libraryRTxts = new TreeMap<>();

        // Each directory under target/aar is a scope: a scope named test unpacks its jars into
        // test-classes, and any other scope into classes. With no target/aar, nothing is unpacked
        // and aapt sees only the app's res.
        for (Path scope : list(target.resolve("aar"))) {
            Path classes = target.resolve(scope.getFileName().toString().equals("test") ? "test-classes" : "classes");
            for (Path aar : list(scope)) {
                // e.g. target/aar/x/foo-1.0.aar unpacks into target/aar-unpacked/foo-1.0. An AAR
                // with the same name in another scope shares that directory.
                Path dir = unpacked.resolve(aar.getFileName().toString().replaceFirst("\\.aar$", ""));
                unzip(aar, dir);
                // The jars in libs come in name order and classes.jar comes last, so where class
                // files clash, classes.jar overwrites them.
                List<Path> jars = new ArrayList<>(list(dir.resolve("libs")));
                jars.add(dir.resolve("classes.jar"));
                for (Path jar : jars) {
                    if (Files.isRegularFile(jar)) {
                        unzip(jar, classes);
                    }
                }
                // Rewritten in place in the unpacked copy, so the AAR itself stays untouched. A
                // library without res adds no -S.
                if (Files.isDirectory(dir.resolve("res"))) {
                    rewriteForAapt(dir.resolve("res"));
                    resDirs.add(dir.resolve("res"));
                }
                Path rTxt = dir.resolve("R.txt");
                // A missing or empty R.txt means the library has no symbols, so it gets no R
                // class.
                if (Files.isRegularFile(rTxt) && Files.size(rTxt) > 0) {
                    // packageOf throws when the manifest names no package, which stops the build.
                    libraryRTxts.put(packageOf(dir.resolve("AndroidManifest.xml")), rTxt);
                }
            }
        }

        // aapt 10 knows no foregroundServiceType="specialUse" (API 34): only its copy of the manifest drops it.
        Path aaptDir = target.resolve("aapt");
        // Also creates target/aapt, where the manifest copy and aapt's R.txt go.
        Files.createDirectories(aaptDir.resolve("gen"));
        Path manifest = aaptDir.resolve("AndroidManifest.xml");
        String appManifest = Files.readString(base.resolve("src/main/AndroidManifest.xml"));
        // Strips the attribute and its leading whitespace whatever its value, e.g. <service
        // android:name=".S" android:foregroundServiceType="specialUse"/> becomes <service
        // android:name=".S"/>.
        Files.writeString(manifest, appManifest.replaceAll("\\s*android:foregroundServiceType=\"[^\"]*\"", ""));

        // The app's res is the first -S, so where the app and a library define the same resource,
        // the app's wins. --auto-add-overlay lets later -S dirs add resources the app lacks. -m
        // writes R sources under package directories.
        List<String> aapt = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", FRAMEWORK_RES, "-S", base.resolve("src/main/res").toString()));
        for (Path res : resDirs) {
            aapt.add("-S");
            aapt.add(res.toString());
        }
        // -J is needed for R.txt; nothing compiles what it writes, so the checked-in app R stays the only one.
        aapt.addAll(List.of("-J", aaptDir.resolve("gen").toString(), "--output-text-symbols", aaptDir.toString(),
                "-F", target.resolve("resources.ap_").toString()));
        // aapt is looked up on PATH, and inheritIO puts its output in Maven's log.
        Process process = new ProcessBuilder(aapt).inheritIO().start();
        // Stops here so that a stale R.txt from an earlier run is never read.
        if (process.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }

        // Maps "type name" to aapt's value. For example, "int string app_name 0x7f0b0001" gives
        // "string app_name" → 0x7f0b0001. The limit of 4 keeps a styleable's "{ 0x7f010000,
        // 0x7f010001 }" whole in parts[3]. Shorter lines are skipped.
        Map<String, String> merged = new HashMap<>();
        for (String line : Files.readAllLines(aaptDir.resolve("R.txt"))) {
            String[] parts = line.split(" ", 4);
            if (parts.length == 4) {
                merged.put(parts[1] + " " + parts[2], parts[3]);
            }
        }
        String appPackage = packageOf(base.resolve("src/main/AndroidManifest.xml"));
        Path rSources = target.resolve("aar-r");
        // Options come first, then one R.java per library.
        List<String> javac = new ArrayList<>(List.of("-nowarn", "-d", target.resolve("classes").toString()));
        for (Map.Entry<String, Path> library : libraryRTxts.entrySet()) {
            if (!library.getKey().equals(appPackage)) {
                // e.g. com.example.lib gives target/aar-r/com/example/lib/R.java.
                Path source = rSources.resolve(library.getKey().replace('.', '/')).resolve("R.java");
                Files.createDirectories(source.getParent());
                Files.writeString(source, rClass(library.getKey(), library.getValue(), merged));
                javac.add(source.toString());
            }
        }
        // Runs javac inside this JVM with the standard streams. A non-zero result fails the build.
        if (ToolProvider.getSystemJavaCompiler().run(null, null, null, javac.toArray(new String[0])) != 0) {
            throw new IllegalStateException("compiling the libraries' R classes failed");
        }

        // Robolectric looks up com/android/tools/test_config.properties on the test class path,
        // and android_resource_apk tells it which packaged resources to load.
        Path testConfig = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(testConfig.getParent());
        Files.writeString(testConfig, "android_resource_apk=" + target.resolve("resources.ap_") + "\n");
    }

    /** One library's R, with its own symbols and the ids that aapt gave them in the merged table. */
    static String rClass(String pkg, Path rTxt, Map<String, String> merged) throws IOException {
        // Sorted by resource type, so the nested classes come in name order. Fields keep the order
        // of the library's R.txt.
        Map<String, StringBuilder> types = new TreeMap<>();
        for (String line : Files.readAllLines(rTxt)) {
            String[] parts = line.split(" ", 4);
            if (parts.length < 4) {
                continue;
            }
            // The library's own value is only a fallback. For example, the line "int attr
            // colorPrimary 0x7f010000" with merged "attr colorPrimary" → 0x7f0400a2 gives
            // colorPrimary = 0x7f0400a2. Styleable braces already form a Java array initializer.
            String value = merged.getOrDefault(parts[1] + " " + parts[2], parts[3]);
            String declaration = parts[0].equals("int[]")
                    ? "public static final int[] " + parts[2] + " = " + value + ";"
                    : "public static final int " + parts[2] + " = " + value + ";";
            types.computeIfAbsent(parts[1], t -> new StringBuilder()).append("    ").append(declaration).append('\n');
        }
        StringBuilder java = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        types.forEach((type, fields) -> java.append("  public static final class ").append(type).append(" {\n")
                .append(fields).append("  }\n"));
        return java.append("}\n").toString();
    }

    /** The three changes that let aapt 1 read resources written for aapt2. */
    static void rewriteForAapt(Path res) throws IOException {
        try (Stream<Path> files = Files.walk(res)) {
            // The cast makes the stream usable in a for-each, so readString's IOException passes
            // up instead of being caught inside a lambda.
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".xml"))::iterator) {
                String xml = Files.readString(file);
                // First change: <id name="x"/> becomes <item type="id" name="x"/> in any file.
                // Second change: format is dropped from each android: attr tag. quoteReplacement
                // keeps any $ or \ in the tag literal.
                String fixed = ANDROID_ATTR.matcher(xml.replace("<id name=", "<item type=\"id\" name="))
                        .replaceAll(attr -> Matcher.quoteReplacement(attr.group().replaceAll("\\s+format=\"[^\"]*\"", "")));
                // Third change, outside values, values-v21 and the like: "@id/title becomes
                // "@+id/title, so an id that is only referenced is declared where it is used.
                if (!file.getParent().getFileName().toString().startsWith("values")) {
                    fixed = fixed.replace("\"@id/", "\"@+id/");
                }
                // Files that did not change are not rewritten, which keeps their timestamps.
                if (!fixed.equals(xml)) {
                    Files.writeString(file, fixed);
                }
            }
        }
    }

    static String packageOf(Path manifest) throws IOException {
        Matcher matcher = PACKAGE.matcher(Files.readString(manifest));
        if (!matcher.find()) {
            throw new IllegalStateException("no package in " + manifest);
        }
        return matcher.group(1);
    }

    /**
     * A missing directory lists as empty. The result is sorted because Files.list gives no order,
     * and it is returned as an ArrayList, which main appends to.
     */
    static List<Path> list(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) {
            return new ArrayList<>();
        }
        try (Stream<Path> files = Files.list(dir)) {
            return new ArrayList<>(files.sorted().toList());
        }
    }

    static void unzip(Path zip, Path into) throws IOException {
        try (InputStream in = Files.newInputStream(zip); ZipInputStream entries = new ZipInputStream(in)) {
            for (ZipEntry entry; (entry = entries.getNextEntry()) != null; ) {
                // Skips entries whose normalized path falls outside into (e.g. ../x), directory
                // entries, and the jar manifest, which each jar would otherwise overwrite in the
                // shared class directory.
                Path out = into.resolve(entry.getName()).normalize();
                if (entry.isDirectory() || !out.startsWith(into) || entry.getName().equals("META-INF/MANIFEST.MF")) {
                    continue;
                }
                // A zip need not have entries for its directories, so parent directories are
                // created here.
                Files.createDirectories(out.getParent());
                // Copies only the current entry's bytes. REPLACE_EXISTING lets later archives
                // overwrite files from earlier ones.
                Files.copy(entries, out, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
