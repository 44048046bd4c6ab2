/*
 * Prepares Android resources and generated sources for a plain Java build by driving the aapt
 * command-line tool, reading jar and zip files directly and patching binary resource files in
 * place. main parses key=value arguments into the static arg map and sets the shared work folder,
 * which every later step reads. The steps must run in main's order: link needs the unpacked AAR
 * res folders, the pinned app resources, the ids file and framework-ext.apk; swapTypes edits the
 * apk and R.txt that link writes; writeRClasses and writeBindings read those results. AARs are
 * cached by a size and time stamp, copied sources by size and time, and framework-ext.apk by its
 * existence, while the app resources, R classes and bindings are rebuilt every run. swapA and
 * swapB are static state that swapTypes sets and remap reads.
 */
import java.io.*;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * The Android part of the Maven build, run by exec-maven-plugin in generate-sources
 * (java tools/AndroidPrep.java key=value ...). No Android SDK or Gradle is needed:
 * <ol>
 *   <li>unpacks each AAR's classes into target/classes (main) or target/test-classes (test-only AARs),
 *       and its res/, manifest and R.txt into target/aars, rewriting the aapt2-only resource syntax
 *       that Debian's aapt 1 refuses;</li>
 *   <li>builds framework-ext.apk: the public framework resources of android-all (API 35) that
 *       framework-res 29 lacks, each at its real id, so newer AAR resources link;</li>
 *   <li>copies src/main/java, less the excludes, to the folder the compilers read;</li>
 *   <li>pins the app's resources to the ids io.brasarel.app.AppResources holds (a public.xml);</li>
 *   <li>links everything with aapt into resources.ap_, swaps type ids where asked (swapTypes), and
 *       writes the R classes of the app, of each AAR package and of the extra packages;</li>
 *   <li>generates the ViewBinding classes of the app's layouts that the sources do not hold.</li>
 * </ol>
 */
public class AndroidPrep {
    /**
     * Keys are the text before the first '=' of each argument and values the trimmed rest; a
     * repeated key keeps its last value. Steps read required keys with get, so a missing one is
     * null and fails where it is used.
     */
    static Map<String, String> arg = new HashMap<>();
    static Path work;

    public static void main(String[] args) throws Exception {
        for (String a : args) {
            // An argument without '=' gives -1 here, and substring(0, -1) throws, so every
            // argument must be key=value.
            int i = a.indexOf('=');
            arg.put(a.substring(0, i), a.substring(i + 1).trim());
        }
        work = Paths.get(arg.get("work"));
        Files.createDirectories(work);
        List<Aar> aars = new ArrayList<>();
        // Main AARs unpack into classes and test-only ones into testClasses, but both lists go on
        // to link and writeRClasses, so test AAR resources are linked and get R classes too.
        aars.addAll(unpackAars(arg.getOrDefault("mainAars", ""), Paths.get(arg.get("classes")), "main"));
        aars.addAll(unpackAars(arg.getOrDefault("testAars", ""), Paths.get(arg.get("testClasses")), "test"));
        copySources();
        Path frameworkExt = frameworkExt();
        Path appRes = appResources();
        writeIds(aars, appRes);
        link(aars, appRes, frameworkExt);
        // Runs after link because it rewrites the apk and R.txt that aapt just wrote, and before
        // writeRClasses so the R classes carry the swapped ids; the value is two hex type ids,
        // such as 1:5.
        if (arg.containsKey("swapTypes")) {
            String[] t = arg.get("swapTypes").split(":");
            swapTypes(Integer.parseInt(t[0], 16), Integer.parseInt(t[1], 16));
        }
        writeRClasses(aars);
        writeBindings(appRes);
    }

    // ---------------------------------------------------------------- AARs

    record Aar(String name, Path dir, String pkg, boolean hasRes) {}

    /**
     * Returns one Aar per entry of the path-separator list, in list order, with pkg from the
     * manifest (null when there is none). Two marks decide the work: the .stamp in the AAR's work
     * folder says its res, manifest and R.txt are current, and the file under classes/.aars says
     * its jars are already in that classes folder, so a cleaned classes folder gets its jars again
     * without redoing the resources.
     */
    static List<Aar> unpackAars(String list, Path classes, String kind) throws Exception {
        List<Aar> out = new ArrayList<>();
        for (String p : list.split(File.pathSeparator)) {
            if (p.isBlank()) continue;
            Path aar = Paths.get(p);
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = work.resolve(kind).resolve(name);
            // The stamp is size:mtime, for example 12345:67890, so a rebuilt AAR counts as changed
            // when either its size or its time differs.
            String stamp = Files.size(aar) + ":" + Files.getLastModifiedTime(aar).toMillis();
            Path stampFile = dir.resolve(".stamp");
            Path classesMark = classes.resolve(".aars").resolve(name);
            boolean fresh = Files.exists(stampFile) && Files.readString(stampFile).equals(stamp);
            if (!fresh) {
                // A stale folder is wiped, so resources dropped from a new AAR version do not
                // linger.
                deleteTree(dir);
                Files.createDirectories(dir);
            }
            // On a current stamp but a missing classes mark, only the jars are extracted, because
            // the resource branch below also needs !fresh.
            if (!fresh || !Files.exists(classesMark)) {
                try (ZipFile zip = new ZipFile(aar.toFile())) {
                    for (ZipEntry e : Collections.list(zip.entries())) {
                        String n = e.getName();
                        if (e.isDirectory()) continue;
                        if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                            unzipJar(zip.getInputStream(e), classes);
                        } else if (!fresh && (n.startsWith("res/") || n.equals("AndroidManifest.xml") || n.equals("R.txt"))) {
                            Path to = dir.resolve(n);
                            Files.createDirectories(to.getParent());
                            try (InputStream in = zip.getInputStream(e)) {
                                Files.copy(in, to, StandardCopyOption.REPLACE_EXISTING);
                            }
                        }
                    }
                }
                // The classes mark is written only after every jar has been unpacked, so a run
                // that throws midway extracts again next time.
                Files.createDirectories(classesMark.getParent());
                Files.writeString(classesMark, stamp);
            }
            if (!fresh) {
                // The rewrite runs before the stamp is written, so a failure here leaves no stamp
                // and the next run starts from a clean folder.
                if (Files.isDirectory(dir.resolve("res"))) ResRewriter.rewrite(dir.resolve("res"));
                Files.writeString(stampFile, stamp);
            }
            String pkg = null;
            Path manifest = dir.resolve("AndroidManifest.xml");
            if (Files.exists(manifest)) {
                // Only the first package attribute in the manifest text is taken; without one the
                // AAR is skipped by writeRClasses.
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
                if (m.find()) pkg = m.group(1);
            }
            out.add(new Aar(name, dir, pkg, Files.isDirectory(dir.resolve("res"))));
        }
        return out;
    }

    /**
     * Each jar entry goes under the classes folder by its path; module-info.class and
     * META-INF/MANIFEST.MF are skipped, since every jar has its own and they would overwrite each
     * other there, and so are signature files.
     */
    static void unzipJar(InputStream in, Path to) throws IOException {
        ZipInputStream zin = new ZipInputStream(in);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            String n = e.getName();
            if (e.isDirectory() || n.endsWith("module-info.class") || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA|EC)")
                    || n.equals("META-INF/MANIFEST.MF")) continue;
            Path p = to.resolve(n);
            Files.createDirectories(p.getParent());
            Files.copy(zin, p, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** Rewrites an AAR's res folder in place into what aapt 1 reads; the meaning stays the same. */
    static class ResRewriter {
        /**
         * Non-greedy with DOTALL, so each macro matches separately and its body may span lines.
         */
        static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);

        /**
         * Works in two passes: first every macro defined in any values folder is collected, so a
         * file that uses a macro defined in a later file still resolves; then each xml file is
         * rewritten and saved only if its text changed.
         */
        static void rewrite(Path res) throws IOException {
            List<Path> files;
            try (Stream<Path> s = Files.walk(res)) {
                files = s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList());
            }
            Map<String, String> macros = new HashMap<>();
            for (Path f : files) {
                // Only the folder-name prefix is checked, so qualified folders such as values-v21
                // count too.
                if (!f.getParent().getFileName().toString().startsWith("values")) continue;
                Matcher m = MACRO.matcher(Files.readString(f));
                while (m.find()) macros.put(m.group(1), m.group(2).trim());
            }
            for (Path f : files) {
                String s = Files.readString(f), o = s;
                boolean values = f.getParent().getFileName().toString().startsWith("values");
                if (values) {
                    s = MACRO.matcher(s).replaceAll("");
                    // This and the next line turn both the self-closing and the empty-body <id>
                    // forms into <item type="id">.
                    s = s.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                    s = s.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
                    // A dimen whose text ends in % becomes a fraction item, for example <dimen
                    // name="w">50%</dimen> becomes <item type="dimen" format="fraction"
                    // name="w">50%</item>.
                    s = s.replaceAll("<dimen\\s+name=\"([^\"]+)\"\\s*>([^<]*%)</dimen>",
                            "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
                    s = s.replaceAll("(?s)<overlayable\\b.*?</overlayable>", "");
                    s = styleables(s);
                }
                // Up to five rounds, so a macro whose value names another macro is expanded too;
                // an unknown name is written back unchanged, and a chain deeper than five keeps
                // its @macro/ reference.
                for (int i = 0; i < 5 && s.contains("@macro/"); i++) {
                    Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(s);
                    StringBuilder b = new StringBuilder();
                    while (m.find()) {
                        String v = macros.get(m.group(1));
                        // quoteReplacement makes $ and \ in a macro value literal instead of group
                        // references.
                        m.appendReplacement(b, Matcher.quoteReplacement(v != null ? v : m.group()));
                    }
                    m.appendTail(b);
                    s = b.toString();
                }
                if (!s.equals(o)) Files.writeString(f, s);
            }
        }

        /** In a declare-styleable, android: attrs lose their format and each attr appears once. */
        static String styleables(String s) {
            // Each declare-styleable block is rebuilt on its own; text outside the blocks is
            // carried over unchanged by appendReplacement and appendTail.
            Matcher m = Pattern.compile("(?s)<declare-styleable\\b[^>]*>(.*?)</declare-styleable>").matcher(s);
            StringBuilder out = new StringBuilder();
            while (m.find()) {
                String body = m.group(1);
                // This and the next line catch both attribute orders, and only android: names lose
                // their format, for example <attr format="color" name="android:textColor"/>
                // becomes <attr name="android:textColor"/>.
                body = body.replaceAll("<attr\\s+format=\"[^\"]*\"\\s+name=\"(android:[^\"]+)\"", "<attr name=\"$1\"");
                body = body.replaceAll("<attr\\s+name=\"(android:[^\"]+)\"\\s+format=\"[^\"]*\"", "<attr name=\"$1\"");
                Set<String> seen = new HashSet<>();
                // An attr is either self-closing or runs to its </attr>, with its trailing
                // whitespace; seen.add is false for a repeated name, so only the first attr of
                // each name survives in the block.
                Matcher a = Pattern.compile("(?s)<attr\\s+name=\"([^\"]+)\"[^>]*?(/>|>.*?</attr>)\\s*").matcher(body);
                StringBuilder b = new StringBuilder();
                while (a.find()) a.appendReplacement(b, Matcher.quoteReplacement(seen.add(a.group(1)) ? a.group() : ""));
                a.appendTail(b);
                String whole = m.group();
                // The opening tag, with its attributes, is kept as it was and the rebuilt body is
                // placed inside it.
                int open = whole.indexOf('>') + 1;
                m.appendReplacement(out, Matcher.quoteReplacement(whole.substring(0, open) + b + "</declare-styleable>"));
            }
            m.appendTail(out);
            return out.toString();
        }
    }

    // ---------------------------------------------------------------- sources

    /** src/main/java less the excludes, as the compilers read it; unchanged files are left alone. */
    static void copySources() throws IOException {
        // Without a src argument nothing is copied and srcOut is left as it is.
        if (!arg.containsKey("src")) return;
        Path src = Paths.get(arg.get("src")), out = Paths.get(arg.get("srcOut"));
        // Globs relative to src; a folder given with a trailing slash takes everything under it.
        List<PathMatcher> excludes = Arrays.stream(arg.getOrDefault("excludes", "").split("[,\\s]+"))
                .filter(x -> !x.isBlank()).map(x -> FileSystems.getDefault().getPathMatcher("glob:" + (x.endsWith("/") ? x + "**" : x)))
                .collect(Collectors.toList());
        Set<Path> kept = new HashSet<>();
        try (Stream<Path> s = Files.walk(src)) {
            // Iterating the stream as an Iterable lets the IOExceptions of the Files calls
            // propagate, which a forEach lambda could not.
            for (Path f : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
                String rel = src.relativize(f).toString().replace(File.separatorChar, '/');
                // Excludes match the path relative to src with / separators, for example
                // excludes=com/x/Debug.java,com/x/tools/ skips that file and everything under
                // tools.
                if (excludes.stream().anyMatch(x -> x.matches(Paths.get(rel)))) continue;
                Path to = out.resolve(rel);
                kept.add(to);
                // A target with the same size and modification time counts as current;
                // COPY_ATTRIBUTES below carries the time across so this check holds on the next
                // run.
                if (Files.exists(to) && Files.size(to) == Files.size(f)
                        && Files.getLastModifiedTime(to).equals(Files.getLastModifiedTime(f))) continue;
                Files.createDirectories(to.getParent());
                Files.copy(f, to, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
            }
        }
        // Files in srcOut that this run did not keep are deleted, so a removed or newly excluded
        // source stops being compiled; empty folders stay.
        if (Files.exists(out)) {
            try (Stream<Path> s = Files.walk(out)) {
                for (Path f : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) if (!kept.contains(f)) Files.delete(f);
            }
        }
    }

    // ---------------------------------------------------------------- framework-ext.apk

    static final String[] FRAMEWORK_TYPES = {"attr", "color", "dimen", "style", "string", "integer", "bool", "id", "drawable"};

    /**
     * android-all's public resources that framework-res 29 lacks, pinned to their real ids, in a
     * package named android that aapt merges with framework-res (package group 0x01).
     */
    static Path frameworkExt() throws Exception {
        Path dir = work.resolve("framework-ext"), apk = dir.resolve("framework-ext.apk");
        // Built once per work folder: an existing apk is returned without looking at its inputs.
        if (Files.exists(apk)) return apk;
        deleteTree(dir);
        Set<String> known = new HashSet<>();
        // aapt lists every resource framework-res already has; each is stored as type/name with
        // dots turned into underscores, the form the android.R field names use. The output is read
        // to the end before waitFor, so the process cannot stall on a full pipe.
        Process p = new ProcessBuilder(arg.get("aapt"), "dump", "resources", arg.get("frameworkRes")).redirectErrorStream(true).start();
        Pattern spec = Pattern.compile("spec resource 0x[0-9a-f]+ android:([a-z]+)/(\\S+):");
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            for (String line; (line = r.readLine()) != null; ) {
                Matcher m = spec.matcher(line);
                if (m.find()) known.add(m.group(1) + "/" + m.group(2).replace('.', '_'));
            }
        }
        p.waitFor();
        StringBuilder pub = new StringBuilder(), vals = new StringBuilder();
        Path res = dir.resolve("res");
        Files.createDirectories(res.resolve("values"));
        // The class loader has no parent, so android.R comes from the androidAll jar and not from
        // the class path; classes are loaded without initialisation and only their static int
        // fields are read.
        try (URLClassLoader cl = new URLClassLoader(new URL[]{Paths.get(arg.get("androidAll")).toUri().toURL()}, null)) {
            for (String type : FRAMEWORK_TYPES) {
                Class<?> c = Class.forName("android.R$" + type, false, cl);
                Map<Integer, Integer> typeBytes = new HashMap<>();
                List<Field> fields = new ArrayList<>();
                for (Field f : c.getFields()) {
                    if (!Modifier.isStatic(f.getModifiers()) || f.getType() != int.class) continue;
                    fields.add(f);
                    typeBytes.merge((f.getInt(null) >> 16) & 0xff, 1, Integer::sum);
                }
                // The most common type byte (bits 16 to 23 of the id) among the class's fields is
                // taken as its type, for example 900 fields at one type byte against 3 at another;
                // fields at any other type byte are skipped below.
                int mainType = Collections.max(typeBytes.entrySet(), Map.Entry.comparingByValue()).getKey();
                for (Field f : fields) {
                    int id = f.getInt(null);
                    // Resources framework-res already defines are left out, so only the newer ones
                    // are declared here.
                    if (((id >> 16) & 0xff) != mainType || known.contains(type + "/" + f.getName())) continue;
                    // Style fields use underscores where the resource names have dots, so every
                    // underscore is turned back: Theme_Material becomes Theme.Material.
                    String name = type.equals("style") ? f.getName().replace('_', '.') : f.getName();
                    pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", type, name, id));
                    // Each resource gets a placeholder value of its kind (black, 0dp, its own
                    // name, 0, false, an empty shape) so aapt accepts the definition at the pinned
                    // id.
                    switch (type) {
                        case "attr" -> vals.append("  <attr name=\"").append(name).append("\"/>\n");
                        case "color" -> vals.append("  <color name=\"").append(name).append("\">#ff000000</color>\n");
                        case "dimen" -> vals.append("  <dimen name=\"").append(name).append("\">0dp</dimen>\n");
                        case "style" -> vals.append("  <style name=\"").append(name).append("\"/>\n");
                        case "string" -> vals.append("  <string name=\"").append(name).append("\">").append(name).append("</string>\n");
                        case "integer" -> vals.append("  <integer name=\"").append(name).append("\">0</integer>\n");
                        case "bool" -> vals.append("  <bool name=\"").append(name).append("\">false</bool>\n");
                        case "id" -> vals.append("  <item type=\"id\" name=\"").append(name).append("\"/>\n");
                        case "drawable" -> {
                            Files.createDirectories(res.resolve("drawable"));
                            Files.writeString(res.resolve("drawable/" + name + ".xml"),
                                    "<shape xmlns:android=\"http://schemas.android.com/apk/res/android\"/>\n");
                        }
                    }
                }
            }
        }
        Files.writeString(res.resolve("values/public.xml"), "<resources>\n" + pub + "</resources>\n");
        Files.writeString(res.resolve("values/values.xml"), "<resources>\n" + vals + "</resources>\n");
        Files.writeString(dir.resolve("AndroidManifest.xml"), "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        run(arg.get("aapt"), "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
                "-S", res.toString(), "-F", apk.toString());
        return apk;
    }

    // ---------------------------------------------------------------- app resources and their ids

    static final Pattern FIELD = Pattern.compile("public static int (\\w+) = (\\d+);");
    /**
     * GROUP and FIELD read AppResources as Java text, line by line: a nested class line sets the
     * current type, and every later field of the form public static int name = decimal; is a
     * resource of that type, so hex or final fields are not read.
     */
    static final Pattern GROUP = Pattern.compile("public static final class (\\w+) \\{");
    /**
     * Finds the name of each listed values tag; an item's type is taken from its own type
     * attribute in definedResources.
     */
    static final Pattern VALUE_NAME = Pattern.compile("<(string|color|dimen|style|bool|integer|plurals|array|string-array|integer-array|attr|item|fraction|drawable)\\b([^>]*?)\\bname=\"([^\"]+)\"([^>]*)>");

    /**
     * A copy of src/main/res with values/public.xml, which gives each resource the id that
     * AppResources holds for it. Resources that res/ does not define are left out of it.
     */
    static Path appResources() throws IOException {
        // The copy is rebuilt from scratch on every run, so a resource deleted from src is gone
        // from it too.
        Path src = Paths.get(arg.get("res")), out = work.resolve("app-res");
        deleteTree(out);
        copyTree(src, out);
        Map<String, String> defined = definedResources(out);   // "type/name_with_underscores" -> real name
        StringBuilder pub = new StringBuilder("<resources>\n");
        // -1 means no type is moved, since no type byte, which is 0 to 255, equals -1.
        int moved = -1, to = -1;
        if (arg.containsKey("swapTypes")) {
            String[] t = arg.get("swapTypes").split(":");
            moved = Integer.parseInt(t[0], 16);
            to = Integer.parseInt(t[1], 16);
        }
        String group = null;
        for (String line : Files.readAllLines(Paths.get(arg.get("appResources")))) {
            Matcher g = GROUP.matcher(line);
            if (g.find()) group = g.group(1);
            Matcher f = FIELD.matcher(line);
            // Fields before the first nested class line are skipped, because group is still null
            // there.
            if (!f.find() || group == null) continue;
            // AppResources uses the underscore form of R fields; the map gives back the name res/
            // defines, for example style/Theme_App gives Theme.App.
            String real = defined.get(group + "/" + f.group(1));
            if (real == null) continue;
            // Parsed as a long and then cast, so a decimal id above Integer.MAX_VALUE still fits;
            // for example 2131034112 is 0x7f050000, type byte 0x05.
            int id = (int) Long.parseLong(f.group(2));
            int type = (id >> 16) & 0xff;
            // aapt 1 insists that attr is type 1; the type pinned there is written at the other
            // slot and swapped back after linking.
            if (type == moved) id = (id & 0xff00ffff) | (to << 16);
            pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", group, real, id));
        }
        Files.createDirectories(out.resolve("values"));
        Files.writeString(out.resolve("values/public.xml"), pub + "</resources>\n");
        return out;
    }

    /**
     * Maps type/name_with_underscores to the name as defined, from three sources: tags in values
     * folders, file names in other folders, and @+id/ declarations in any xml file. Qualifiers are
     * cut at the first dash, so layout-land and drawable-v24 count as layout and drawable, and a
     * name found in several folders keeps one entry.
     */
    static Map<String, String> definedResources(Path res) throws IOException {
        Map<String, String> out = new HashMap<>();
        if (!Files.isDirectory(res)) return out;
        try (Stream<Path> s = Files.walk(res)) {
            for (Path f : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
                String dir = f.getParent().getFileName().toString().split("-")[0];
                String file = f.getFileName().toString();
                if (dir.equals("values")) {
                    Matcher m = VALUE_NAME.matcher(Files.readString(f));
                    while (m.find()) {
                        String tag = m.group(1), name = m.group(3);
                        String type = switch (tag) {
                            case "item" -> {
                                // The type attribute may stand before or after name, so both
                                // attribute parts are searched; an item without a type is skipped.
                                Matcher t = Pattern.compile("type=\"([^\"]+)\"").matcher(m.group(2) + m.group(4));
                                yield t.find() ? t.group(1) : null;
                            }
                            case "string-array", "integer-array" -> "array";
                            default -> tag;
                        };
                        if (type != null) out.put(type + "/" + name.replace('.', '_'), name);
                    }
                } else {
                    // The extension and a .9 marker are cut, so button.9.png and button.xml both
                    // give button.
                    String name = file.replaceAll("(\\.9)?\\.[a-z0-9]+$", "");
                    out.put(dir + "/" + name, name);
                }
                if (file.endsWith(".xml")) {
                    Matcher m = Pattern.compile("@\\+id/([A-Za-z0-9_]+)").matcher(Files.readString(f));
                    while (m.find()) out.put("id/" + m.group(1), m.group(1));
                }
            }
        }
        return out;
    }

    /** Every id that any resource names (@id/x, @+id/x), declared once, so a use before the definition links. */
    static void writeIds(List<Aar> aars, Path appRes) throws IOException {
        // A TreeSet removes duplicates and keeps the file sorted, so it comes out the same from
        // run to run.
        Set<String> ids = new TreeSet<>();
        List<Path> dirs = new ArrayList<>();
        dirs.add(appRes);
        for (Aar a : aars) if (a.hasRes()) dirs.add(a.dir().resolve("res"));
        Pattern id = Pattern.compile("@\\+?id/([A-Za-z0-9_]+)");
        for (Path d : dirs) {
            try (Stream<Path> s = Files.walk(d)) {
                for (Path f : (Iterable<Path>) s.filter(p -> p.toString().endsWith(".xml"))::iterator) {
                    Matcher m = id.matcher(Files.readString(f));
                    while (m.find()) ids.add(m.group(1));
                }
            }
        }
        // The file lives in its own res folder, which link passes as the last -S folder.
        Path out = work.resolve("ids/res/values/ids.xml");
        Files.createDirectories(out.getParent());
        Files.writeString(out, "<resources>\n" + ids.stream().map(i -> "  <item type=\"id\" name=\"" + i + "\"/>\n")
                .collect(Collectors.joining()) + "</resources>\n");
    }

    /**
     * aapt's own Java output goes to r-aapt and is not read here; writeRClasses builds the R
     * classes from the R.txt that --output-text-symbols writes into the work folder.
     */
    static void link(List<Aar> aars, Path appRes, Path frameworkExt) throws Exception {
        Path rDir = work.resolve("r-aapt");
        Files.createDirectories(rDir);
        List<String> cmd = new ArrayList<>(List.of(arg.get("aapt"), "package", "-f", "-m", "--auto-add-overlay", "--non-constant-id",
                "-M", arg.get("manifest"), "-I", arg.get("frameworkRes"), "-I", frameworkExt.toString(),
                "-J", rDir.toString(), "--output-text-symbols", work.toString(), "-F", arg.get("apk"), "-S", appRes.toString()));
        for (Aar a : aars) if (a.hasRes()) cmd.addAll(List.of("-S", a.dir().resolve("res").toString()));
        cmd.addAll(List.of("-S", work.resolve("ids/res").toString()));
        // Assets are passed only when that folder exists.
        if (Files.isDirectory(Paths.get(arg.get("assets")))) cmd.addAll(List.of("-A", arg.get("assets")));
        run(cmd.toArray(new String[0]));
    }

    // ---------------------------------------------------------------- type swap after linking

    static int swapA, swapB;

    /**
     * Only ids of package 0x7f change, and only their type byte; for example with a=1 and b=5,
     * 0x7f010003 becomes 0x7f050003, 0x7f050003 becomes 0x7f010003, and 0x01010000 stays.
     */
    static int remap(int id) {
        if ((id >>> 24) != 0x7f) return id;
        int t = (id >> 16) & 0xff;
        if (t == swapA) return (id & 0xff00ffff) | (swapB << 16);
        if (t == swapB) return (id & 0xff00ffff) | (swapA << 16);
        return id;
    }

    /** Swaps type ids a and b of package 0x7f in resources.ap_ (arsc and every binary XML) and R.txt. */
    static void swapTypes(int a, int b) throws IOException {
        // These fields are set first because remap, called from every swap method below, reads
        // them.
        swapA = a;
        swapB = b;
        Path apk = Paths.get(arg.get("apk")), tmp = Paths.get(arg.get("apk") + ".tmp");
        // Every entry is copied into a temporary zip that replaces the apk at the end; a STORED
        // entry needs its CRC and sizes set before putNextEntry, as ZipOutputStream requires,
        // while deflated entries get them computed.
        try (ZipFile in = new ZipFile(apk.toFile()); ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(tmp))) {
            for (ZipEntry e : Collections.list(in.entries())) {
                byte[] data;
                try (InputStream s = in.getInputStream(e)) {
                    data = s.readAllBytes();
                }
                ByteBuffer buf = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
                // Other entries of at least 8 bytes whose first little-endian short is 0x0003 are
                // patched as binary XML; all patches change data in place, which is then written
                // back below.
                if (e.getName().equals("resources.arsc")) swapArsc(buf);
                else if (data.length >= 8 && buf.getShort(0) == 0x0003) swapXml(buf, 0);
                ZipEntry n = new ZipEntry(e.getName());
                n.setMethod(e.getMethod());
                if (e.getMethod() == ZipEntry.STORED) {
                    CRC32 crc = new CRC32();
                    crc.update(data);
                    n.setCrc(crc.getValue());
                    n.setSize(data.length);
                    n.setCompressedSize(data.length);
                }
                out.putNextEntry(n);
                out.write(data);
                out.closeEntry();
            }
        }
        Files.move(tmp, apk, StandardCopyOption.REPLACE_EXISTING);
        Path rtxt = work.resolve("R.txt");
        // The 0x7f hex ids in R.txt are remapped the same way, so the R classes agree with the
        // patched apk.
        Matcher m = Pattern.compile("0x7f[0-9a-f]{6}").matcher(Files.readString(rtxt));
        StringBuilder sb = new StringBuilder();
        while (m.find()) m.appendReplacement(sb, String.format("0x%08x", remap((int) Long.parseLong(m.group().substring(2), 16))));
        m.appendTail(sb);
        Files.writeString(rtxt, sb.toString());
    }

    /**
     * Walks the top-level chunks after the table header, each with its type as the short at its
     * start and its size as the int at offset 4, and patches only the package chunk whose int at
     * offset 8 is 0x7f.
     */
    static void swapArsc(ByteBuffer buf) {
        int headerSize = buf.getShort(2) & 0xffff, size = buf.getInt(4);
        for (int pos = headerSize; pos < size; ) {
            int type = buf.getShort(pos) & 0xffff, chunkSize = buf.getInt(pos + 4);
            if (type == 0x0200 && buf.getInt(pos + 8) == 0x7f) swapPackage(buf, pos, chunkSize);
            pos += chunkSize;
        }
    }

    /**
     * Swapping two type ids takes three kinds of edit: the two type-name offsets in the type
     * string pool, the id byte of each chunk of either type, and every id of either type inside
     * entry values, parents and style keys.
     */
    static void swapPackage(ByteBuffer buf, int start, int size) {
        int headerSize = buf.getShort(start + 2) & 0xffff;
        int typeStrings = start + buf.getInt(start + 8 + 4 + 256);
        // The type string pool: type id N is string N-1; swap the two offsets.
        int poolHeader = buf.getShort(typeStrings + 2) & 0xffff;
        // The string offsets are ints after the pool header, so type N's offset sits at poolHeader
        // + 4*(N-1); with a=1 and b=5 the ints at +0 and +16 trade places.
        int offA = typeStrings + poolHeader + 4 * (swapA - 1), offB = typeStrings + poolHeader + 4 * (swapB - 1);
        int x = buf.getInt(offA);
        buf.putInt(offA, buf.getInt(offB));
        buf.putInt(offB, x);
        for (int pos = start + headerSize; pos < start + size; ) {
            int type = buf.getShort(pos) & 0xffff, chunkSize = buf.getInt(pos + 4);
            int chunkHeader = buf.getShort(pos + 2) & 0xffff;
            // In both chunk kinds the byte at offset 8 is the type id, so chunks of type a are
            // relabelled b and the reverse.
            if (type == 0x0202 || type == 0x0201) {
                int id = buf.get(pos + 8) & 0xff;
                if (id == swapA) buf.put(pos + 8, (byte) swapB);
                else if (id == swapB) buf.put(pos + 8, (byte) swapA);
            }
            if (type == 0x0201) {
                // Entries are found through a table of int offsets right after the chunk header,
                // one per entry, relative to entriesStart; -1 means no entry.
                int count = buf.getInt(pos + 12), entriesStart = buf.getInt(pos + 16);
                for (int i = 0; i < count; i++) {
                    int off = buf.getInt(pos + chunkHeader + 4 * i);
                    if (off == -1) continue;
                    int e = pos + entriesStart + off;
                    // An entry with flag bit 0x0001 holds a parent id at +8 and a count at +12,
                    // followed after its header by that many 12-byte pairs, a 4-byte key id and an
                    // 8-byte value; any other entry has one value right after its header.
                    int entrySize = buf.getShort(e) & 0xffff, flags = buf.getShort(e + 2) & 0xffff;
                    if ((flags & 0x0001) != 0) {
                        buf.putInt(e + 8, remap(buf.getInt(e + 8)));          // parent
                        int n = buf.getInt(e + 12);
                        for (int j = 0, m = e + entrySize; j < n; j++, m += 12) {
                            buf.putInt(m, remap(buf.getInt(m)));                // attr key
                            swapValue(buf, m + 4);
                        }
                    } else {
                        swapValue(buf, e + entrySize);
                    }
                }
            }
            pos += chunkSize;
        }
    }

    /**
     * A value's type byte is at offset 3 and its data at offset 4; only data types 1, 2, 7 and 8
     * are remapped, so a value of any other type keeps its data even when it equals a 0x7f id.
     */
    static void swapValue(ByteBuffer buf, int v) {
        int dataType = buf.get(v + 3) & 0xff;
        if (dataType == 1 || dataType == 2 || dataType == 7 || dataType == 8) buf.putInt(v + 4, remap(buf.getInt(v + 4)));
    }

    /**
     * Walks the chunks of one binary XML document by their sizes.
     */
    static void swapXml(ByteBuffer buf, int start) {
        int headerSize = buf.getShort(start + 2) & 0xffff, size = buf.getInt(start + 4);
        for (int pos = start + headerSize; pos < start + size; ) {
            int type = buf.getShort(pos) & 0xffff, chunkHeader = buf.getShort(pos + 2) & 0xffff, chunkSize = buf.getInt(pos + 4);
            // Every int after this chunk's header is remapped as an id.
            if (type == 0x0180) {
                for (int i = pos + chunkHeader; i < pos + chunkSize; i += 4) buf.putInt(i, remap(buf.getInt(i)));
            } else if (type == 0x0102) {
                // Attributes start attrStart bytes into the extension that follows the chunk
                // header, attrSize bytes apart, each with its value at offset 12.
                int ext = pos + chunkHeader;
                int attrStart = buf.getShort(ext + 8) & 0xffff, attrSize = buf.getShort(ext + 10) & 0xffff;
                int count = buf.getShort(ext + 12) & 0xffff;
                for (int i = 0; i < count; i++) swapValue(buf, ext + attrStart + i * attrSize + 12);
            } else if (type == 0x0104) {
                // This chunk's value sits 4 bytes after its header.
                swapValue(buf, pos + chunkHeader + 4);
            }
            pos += chunkSize;
        }
    }

    // ---------------------------------------------------------------- R classes

    record Sym(String javaType, String type, String name, String value) {}

    static void writeRClasses(List<Aar> aars) throws IOException {
        Map<String, Sym> all = new LinkedHashMap<>();
        for (String line : Files.readAllLines(work.resolve("R.txt"))) {
            // R.txt lines read javaType type name value, for example int string app_name
            // 0x7f0b0001; the limit of 4 keeps the spaces of an int[] value inside the last field,
            // and a repeated type/name keeps the last line.
            String[] p = line.split(" ", 4);
            if (p.length == 4) all.put(p[1] + "/" + p[2], new Sym(p[0], p[1], p[2], p[3]));
        }
        Path gen = Paths.get(arg.get("genR"));
        deleteTree(gen);
        // The app's package and each extraRPackages entry get every symbol.
        writeR(gen, arg.get("package"), all.values());
        for (String extra : arg.getOrDefault("extraRPackages", "").split("[,\\s]+")) {
            if (!extra.isBlank()) writeR(gen, extra, all.values());
        }
        // Each AAR package gets only the symbols its own R.txt names, with the ids the final link
        // gave them; names absent from the linked R.txt are dropped. AARs without a package, with
        // the app's package or without an R.txt are skipped, and the TreeMap merges AARs that
        // share a package.
        Map<String, Set<String>> perPackage = new TreeMap<>();
        for (Aar a : aars) {
            Path rtxt = a.dir().resolve("R.txt");
            if (a.pkg() == null || a.pkg().equals(arg.get("package")) || !Files.exists(rtxt)) continue;
            Set<String> keys = perPackage.computeIfAbsent(a.pkg(), k -> new HashSet<>());
            for (String line : Files.readAllLines(rtxt)) {
                String[] p = line.split(" ", 4);
                if (p.length == 4) keys.add(p[1] + "/" + p[2]);
            }
        }
        for (var e : perPackage.entrySet()) {
            writeR(gen, e.getKey(), e.getValue().stream().map(all::get).filter(Objects::nonNull).collect(Collectors.toList()));
        }
    }

    static void writeR(Path gen, String pkg, Collection<Sym> syms) throws IOException {
        // The TreeMap sorts the nested classes by type, while symbols keep R.txt order within a
        // type; values are written as R.txt has them, with spaces added inside int[] braces.
        Map<String, List<Sym>> byType = new TreeMap<>();
        for (Sym s : syms) byType.computeIfAbsent(s.type(), k -> new ArrayList<>()).add(s);
        StringBuilder b = new StringBuilder("package " + pkg + ";\n\n/** Written by tools/AndroidPrep.java from aapt's R.txt. */\npublic final class R {\n");
        for (var e : byType.entrySet()) {
            b.append("  public static final class ").append(e.getKey()).append(" {\n");
            for (Sym s : e.getValue()) {
                String value = s.javaType().equals("int[]") ? s.value().replace("{", "{ ").replace("}", " }") : s.value();
                b.append("    public static final ").append(s.javaType()).append(' ').append(s.name()).append(" = ").append(value).append(";\n");
            }
            b.append("  }\n");
        }
        Path f = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(f.getParent());
        Files.writeString(f, b.append("}\n"));
    }

    // ---------------------------------------------------------------- ViewBinding

    record ViewNode(String tag, String id, String include, String typeOverride) {}

    /** Binding classes, as Android's build writes them, for the layouts whose class the sources lack. */
    static void writeBindings(Path appRes) throws Exception {
        // The folder is cleared first, so a removed layout, or one now covered by a source class,
        // loses its generated binding.
        Path gen = Paths.get(arg.get("genVb"));
        deleteTree(gen);
        Path layouts = appRes.resolve("layout");
        if (!Files.isDirectory(layouts)) return;
        String pkg = arg.get("package");
        // A binding class already in the sources under <package>/databinding is left alone and not
        // generated.
        Path existing = Paths.get(arg.get("src")).resolve(pkg.replace('.', '/')).resolve("databinding");
        Map<String, Boolean> mergeRoot = new HashMap<>();
        List<Path> files;
        try (Stream<Path> s = Files.list(layouts)) {
            files = s.filter(p -> p.toString().endsWith(".xml")).sorted().collect(Collectors.toList());
        }
        // A layout counts as a merge root when, after an optional XML declaration and comments,
        // its first tag is <merge>.
        for (Path f : files) mergeRoot.put(baseName(f), Files.readString(f).matches("(?s)\\s*(<\\?xml[^>]*>\\s*)?(<!--.*?-->\\s*)*<merge\\b.*"));
        for (Path f : files) {
            // The class name comes from the file name: activity_main.xml gives
            // ActivityMainBinding.
            String layout = baseName(f), cls = camel(layout, true) + "Binding";
            if (Files.exists(existing.resolve(cls + ".java"))) continue;
            // The parser is not namespace aware, so attributes are read by prefixed names such as
            // android:id, and an absent attribute gives an empty string.
            org.w3c.dom.Document doc = javax.xml.parsers.DocumentBuilderFactory.newDefaultInstance().newDocumentBuilder().parse(f.toFile());
            org.w3c.dom.Element root = doc.getDocumentElement();
            if ("true".equals(root.getAttribute("tools:viewBindingIgnore"))) continue;
            // A merge layout has no view of its own, so its root is typed View with no id field,
            // and its inflate needs a parent and binds to that parent.
            boolean merge = root.getTagName().equals("merge");
            List<ViewNode> nodes = new ArrayList<>();
            collect(root, nodes, true);
            String rootType = merge ? "android.view.View" : viewClass(root.getTagName(), root.getAttribute("class"), root.getAttribute("tools:viewBindingType"));
            String rootId = merge ? "" : root.getAttribute("android:id").replaceFirst("^@\\+?id/", "");
            StringBuilder b = new StringBuilder();
            b.append("// Generated by tools/AndroidPrep.java from res/layout/").append(layout).append(".xml\n");
            b.append("package ").append(pkg).append(".databinding;\n\n");
            b.append("import android.view.LayoutInflater;\nimport android.view.View;\nimport android.view.ViewGroup;\n");
            b.append("import androidx.annotation.NonNull;\nimport androidx.annotation.Nullable;\n");
            b.append("import androidx.viewbinding.ViewBinding;\nimport androidx.viewbinding.ViewBindings;\n");
            b.append("import ").append(pkg).append(".R;\nimport java.lang.NullPointerException;\nimport java.lang.Override;\nimport java.lang.String;\n\n");
            b.append("public final class ").append(cls).append(" implements ViewBinding {\n");
            b.append("  @NonNull\n  private final ").append(rootType).append(" rootView;\n\n");
            // A root with an id gets a second field of the root's type that points to the same
            // view.
            if (!rootId.isEmpty()) b.append("  @NonNull\n  public final ").append(rootType).append(' ').append(camel(rootId, false)).append(";\n\n");
            List<String> fieldNames = new ArrayList<>();
            for (ViewNode n : nodes) {
                // An <include> with an id is typed as the included layout's binding class; any
                // other view has the class viewClass resolved for it.
                String type = n.include() != null ? camel(n.include(), true) + "Binding" : n.tag();
                b.append("  @NonNull\n  public final ").append(type).append(' ').append(camel(n.id(), false)).append(";\n\n");
                fieldNames.add(camel(n.id(), false));
            }
            b.append("  private ").append(cls).append("(@NonNull ").append(rootType).append(" rootView");
            for (int i = 0; i < nodes.size(); i++) {
                ViewNode n = nodes.get(i);
                b.append(", @NonNull ").append(n.include() != null ? camel(n.include(), true) + "Binding" : n.tag()).append(' ').append(fieldNames.get(i));
            }
            b.append(") {\n    this.rootView = rootView;\n");
            if (!rootId.isEmpty()) b.append("    this.").append(camel(rootId, false)).append(" = rootView;\n");
            for (String fn : fieldNames) b.append("    this.").append(fn).append(" = ").append(fn).append(";\n");
            b.append("  }\n\n  @Override\n  @NonNull\n  public ").append(rootType).append(" getRoot() {\n    return rootView;\n  }\n\n");
            if (merge) {
                b.append("  @NonNull\n  public static ").append(cls).append(" inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {\n");
                b.append("    if (parent == null) {\n      throw new NullPointerException(\"parent\");\n    }\n");
                b.append("    inflater.inflate(R.layout.").append(layout).append(", parent);\n    return bind(parent);\n  }\n\n");
            } else {
                b.append("  @NonNull\n  public static ").append(cls).append(" inflate(@NonNull LayoutInflater inflater) {\n    return inflate(inflater, null, false);\n  }\n\n");
                b.append("  @NonNull\n  public static ").append(cls).append(" inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {\n");
                b.append("    View root = inflater.inflate(R.layout.").append(layout).append(", parent, false);\n");
                b.append("    if (attachToParent) {\n      parent.addView(root);\n    }\n    return bind(root);\n  }\n\n");
            }
            b.append("  @NonNull\n  public static ").append(cls).append(" bind(@NonNull View rootView) {\n");
            if (!nodes.isEmpty()) {
                // The generated bind looks up the views in document order; the first one missing
                // breaks out of the labelled block, and its id is turned into a resource name for
                // the NullPointerException message.
                b.append("    int id;\n    missingId: {\n");
                for (int i = 0; i < nodes.size(); i++) {
                    ViewNode n = nodes.get(i);
                    String fn = fieldNames.get(i);
                    b.append("      id = R.id.").append(n.id()).append(";\n");
                    if (n.include() != null) {
                        String inc = camel(n.include(), true) + "Binding";
                        // An included layout is found by the include's id and handed to that
                        // layout's own bind.
                        b.append("      View ").append(fn).append("View = ViewBindings.findChildViewById(rootView, id);\n");
                        b.append("      if (").append(fn).append("View == null) {\n        break missingId;\n      }\n");
                        b.append("      ").append(inc).append(' ').append(fn).append(" = ").append(inc).append(".bind(").append(fn).append("View);\n");
                    } else {
                        b.append("      ").append(n.tag()).append(' ').append(fn).append(" = ViewBindings.findChildViewById(rootView, id);\n");
                        b.append("      if (").append(fn).append(" == null) {\n        break missingId;\n      }\n");
                    }
                }
                b.append("      return new ").append(cls).append("((").append(rootType).append(") rootView");
                for (String fn : fieldNames) b.append(", ").append(fn);
                b.append(");\n    }\n    String missingId = rootView.getResources().getResourceName(id);\n");
                b.append("    throw new NullPointerException(\"Missing required view with ID: \".concat(missingId));\n");
            } else {
                // With no child views, bind only checks rootView for null.
                b.append("    if (rootView == null) {\n      throw new NullPointerException(\"rootView\");\n    }\n");
                b.append("    return new ").append(cls).append("((").append(rootType).append(") rootView);\n");
            }
            b.append("  }\n}\n");
            Path out = gen.resolve(pkg.replace('.', '/')).resolve("databinding").resolve(cls + ".java");
            Files.createDirectories(out.getParent());
            Files.writeString(out, b);
        }
    }

    /**
     * Collects, depth first in document order, every element with an android:id except fragment,
     * requestFocus and tag; the root is left out unless it is an include, since its id becomes the
     * rootId field. Children are visited whether or not their parent has an id.
     */
    static void collect(org.w3c.dom.Element e, List<ViewNode> out, boolean isRoot) {
        String id = e.getAttribute("android:id").replaceFirst("^@\\+?id/", "");
        String tag = e.getTagName();
        if (!id.isEmpty() && !tag.equals("fragment") && !tag.equals("requestFocus") && !tag.equals("tag")) {
            if (tag.equals("include")) {
                out.add(new ViewNode(null, id, e.getAttribute("layout").replaceFirst("^@layout/", ""), null));
            } else if (!isRoot) {
                out.add(new ViewNode(viewClass(tag, e.getAttribute("class"), e.getAttribute("tools:viewBindingType")), id, null, null));
            }
        }
        for (org.w3c.dom.Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) {
            if (c instanceof org.w3c.dom.Element ce) collect(ce, out, false);
        }
    }

    /**
     * tools:viewBindingType wins, with a bare name put under android.widget; then <view class=...>
     * gives its class. A dotted tag is kept as a full class name, and a bare one is put under its
     * package, for example Button gives android.widget.Button.
     */
    static String viewClass(String tag, String classAttr, String override) {
        if (!override.isEmpty()) return override.contains(".") ? override : "android.widget." + override;
        if (tag.equals("view") && !classAttr.isEmpty()) tag = classAttr;
        if (tag.contains(".")) return tag;
        return switch (tag) {
            case "View", "ViewGroup", "ViewStub", "SurfaceView", "TextureView" -> "android.view." + tag;
            case "WebView" -> "android.webkit.WebView";
            default -> "android.widget." + tag;
        };
    }

    /**
     * Underscores are dropped and the next character is upper-cased, others are kept as they are:
     * user_name gives userName, or UserName with upperFirst, and a trailing underscore changes
     * nothing.
     */
    static String camel(String s, boolean upperFirst) {
        StringBuilder b = new StringBuilder();
        boolean up = upperFirst;
        for (char c : s.toCharArray()) {
            if (c == '_') {
                up = true;   // a leading underscore capitalises the first word too (__user_info -> UserInfo)
                continue;
            }
            b.append(up ? Character.toUpperCase(c) : c);
            up = false;
        }
        return b.toString();
    }

    static String baseName(Path f) {
        return f.getFileName().toString().replaceAll("\\.xml$", "");
    }

    // ---------------------------------------------------------------- helpers

    static void run(String... cmd) throws Exception {
        // stderr is merged into stdout and read to the end before waitFor, so aapt cannot stall on
        // a full pipe; output that mentions ERROR is printed even on exit code 0, but only a
        // nonzero code stops the build.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        int rc = p.waitFor();
        if (rc != 0 || out.contains("ERROR")) {
            System.err.println(out);
            if (rc != 0) throw new IllegalStateException(cmd[0] + " " + cmd[1] + " exited with " + rc);
        }
    }

    /**
     * The walk lists each folder before its contents, so every target folder exists before files
     * are copied into it; a missing source copies nothing.
     */
    static void copyTree(Path from, Path to) throws IOException {
        if (!Files.isDirectory(from)) return;
        try (Stream<Path> s = Files.walk(from)) {
            for (Path f : (Iterable<Path>) s::iterator) {
                Path t = to.resolve(from.relativize(f).toString());
                if (Files.isDirectory(f)) Files.createDirectories(t);
                else Files.copy(f, t, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * Reverse order puts every path after the folder that holds it ahead of that folder, so each
     * folder is empty by the time it is deleted.
     */
    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            for (Path f : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) Files.delete(f);
        }
    }
}
