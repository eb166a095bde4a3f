// The Android part of the Maven build (no Android Gradle plugin here): unpacks the AARs onto the class
// paths, links the resources with Debian's aapt2, writes the R classes from R.txt and Robolectric's
// test_config.properties. Run by exec-maven-plugin as a single-file program: java BuildProgram.java key=value...
import java.io.*;
import java.lang.reflect.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * All helpers read their paths and tool locations from the static arg map, so main must fill it
 * before anything else runs; main then unpacks AARs, builds the stub package, compiles and links
 * resources, and writes the R classes and the Robolectric config, in that order.
 */
public class BuildProgram {
    /**
     * A missing key makes arg.get return null, which fails with a NullPointerException once it
     * reaches Paths.get or List.of.
     */
    static Map<String, String> arg = new HashMap<>();

    public static void main(String[] args) throws Exception {
        long start = System.currentTimeMillis();
        // Splits at the first '=', so a value may itself hold '=': "work=a=b" gives key work and
        // value a=b. An argument without '=' makes substring(0, -1) throw, and a repeated key
        // keeps its last value.
        for (String a : args) { int i = a.indexOf('='); arg.put(a.substring(0, i), a.substring(i + 1)); }
        Path work = Paths.get(arg.get("work"));
        Files.createDirectories(work.resolve("flat"));
        List<Path> resDirs = new ArrayList<>();
        Map<Path, String> packages = new LinkedHashMap<>();
        int aars = 0;
        // Each row gives the AAR directory key, the class output key and the unpack folder under
        // work. Only the "aar" row supplies resources and R classes; test AARs supply classes
        // only.
        for (String[] kind : new String[][] {{"aarDir", "classesDir", "aar"}, {"testAarDir", "testClassesDir", "aar-test"}}) {
            Path dir = Paths.get(arg.get(kind[0]));
            // A missing AAR directory is skipped, not reported.
            if (!Files.isDirectory(dir)) continue;
            List<Path> files;
            // Sorted, so the unpack order, the order in which jars overwrite each other's classes
            // and the -R order are the same on every run.
            try (Stream<Path> s = Files.list(dir)) { files = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList()); }
            for (Path aar : files) {
                aars++;
                Path out = work.resolve(kind[2]).resolve(aar.getFileName().toString().replaceAll("\\.aar$", ""));
                // Unpacks again when there is no .done marker or the AAR is newer than it. The
                // marker is created last, so an interrupted unpack leaves none and is redone from
                // an emptied folder.
                if (!Files.exists(out.resolve(".done")) || Files.getLastModifiedTime(aar).compareTo(Files.getLastModifiedTime(out.resolve(".done"))) > 0) {
                    deleteTree(out);
                    unzip(aar, out);
                    // Macros are expanded only here, right after unpacking, because expandMacros
                    // rewrites the files in place.
                    expandMacros(out.resolve("res"));
                    Files.createFile(out.resolve(".done"));
                }
                // Classes are copied on every run, even when the unpack was skipped;
                // REPLACE_EXISTING lets a later jar overwrite an entry of the same name.
                Path classes = Paths.get(arg.get(kind[1]));
                List<Path> jars = new ArrayList<>();
                if (Files.exists(out.resolve("classes.jar"))) jars.add(out.resolve("classes.jar"));
                if (Files.isDirectory(out.resolve("libs"))) try (Stream<Path> s = Files.list(out.resolve("libs"))) { s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add); }
                for (Path jar : jars) unzipClasses(jar, classes);
                if (kind[2].equals("aar") && Files.isDirectory(out.resolve("res"))) {
                    resDirs.add(out.resolve("res"));
                    // May be null when the manifest has no package attribute; such a library is
                    // linked but gets no R class.
                    packages.put(out, manifestPackage(out.resolve("AndroidManifest.xml")));
                }
            }
        }
        // Must exist before the link command is built, since it is passed with -I next to the
        // framework resources.
        Path stub = androidStub(work);
        List<String> link = new ArrayList<>(List.of(arg.get("aapt2"), "link", "-o", arg.get("resourceApk"),
                "-I", arg.get("frameworkRes"), "-I", stub.toString(), "--manifest", arg.get("manifest"),
                "--output-text-symbols", work.resolve("R.txt").toString(), "--auto-add-overlay",
                "--min-sdk-version", arg.get("minSdk"), "--target-sdk-version", arg.get("targetSdk")));
        // Each library's res is compiled to flat/<unpack folder>.zip, named after the parent of
        // res, so foo-1.0.aar becomes flat/foo-1.0.zip.
        for (Path res : resDirs) {
            link.add("-R");
            link.add(compile(res, work.resolve("flat").resolve(res.getParent().getFileName() + ".zip")).toString());
        }
        // The app's own resources go last, so as the final overlay they win over any library
        // resource of the same name.
        link.add("-R");
        link.add(compile(Paths.get(arg.get("resDir")), work.resolve("flat").resolve("app.zip")).toString());
        run(link);
        String appPackage = manifestPackage(Paths.get(arg.get("manifest")));
        List<String> symbols = Files.readAllLines(work.resolve("R.txt"));
        Path gen = Paths.get(arg.get("genDir"));
        // Wiped first, so R classes of libraries that are gone do not linger.
        deleteTree(gen);
        writeR(gen, appPackage, symbols, null);
        int rClasses = 1;
        // Seeded with the app's package, so a library sharing it gets no second R, and of two
        // libraries sharing a package only the first in sorted order gets one.
        Set<String> done = new HashSet<>(Set.of(appPackage));
        for (Map.Entry<Path, String> e : packages.entrySet()) {
            Path rtxt = e.getKey().resolve("R.txt");
            // Skips a library without a package, with an already written package, or with a
            // missing or empty R.txt.
            if (e.getValue() == null || !done.add(e.getValue()) || !Files.exists(rtxt) || Files.size(rtxt) == 0) continue;
            Set<String> own = new HashSet<>();
            // R.txt lines read "<type> <class> <name> <value>", so "int string title 0x7f0e001b"
            // adds the key "string title". The ids still come from the linked R.txt, so library R
            // classes carry the app's final ids.
            for (String line : Files.readAllLines(rtxt)) { String[] p = line.split(" "); if (p.length > 2) own.add(p[1] + " " + p[2]); }
            writeR(gen, e.getValue(), symbols, own);
            rClasses++;
        }
        // Written under the test classes so it is on the test class path at the location
        // Robolectric reads.
        Path config = Paths.get(arg.get("testClassesDir")).resolve("com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + Paths.get(arg.get("manifest")).toAbsolutePath() + "\n"
                + "android_resource_apk=" + Paths.get(arg.get("resourceApk")).toAbsolutePath() + "\n"
                + "android_custom_package=" + appPackage + "\n");
        // The res count is the libraries' folders plus the app's; the R count is the app's class
        // plus one per library written.
        System.out.println("BuildProgram: " + aars + " AARs, " + (resDirs.size() + 1) + " res dirs, " + rClasses + " R classes, "
                + (System.currentTimeMillis() - start) + " ms");
    }

    /**
     * Returns the cached zip unless some file or folder under res is newer. Files.walk includes
     * res itself, so max always has a value.
     */
    static Path compile(Path res, Path zip) throws Exception {
        long newest;
        try (Stream<Path> s = Files.walk(res)) { newest = s.mapToLong(p -> p.toFile().lastModified()).max().orElse(0); }
        if (!Files.exists(zip) || zip.toFile().lastModified() < newest) {
            // Deleted before compiling, so a failed compile cannot leave an old zip that would
            // pass the timestamp check next run.
            Files.deleteIfExists(zip);
            run(List.of(arg.get("aapt2"), "compile", "--dir", res.toString(), "-o", zip.toString()));
        }
        return zip;
    }

    /** A package "android" with every public resource of android-all's android.R at its real id, for symbols newer than framework-res. */
    static Path androidStub(Path work) throws Exception {
        Path apk = work.resolve("android-stub.apk");
        // Built once per work folder and never rebuilt; a different androidAll jar needs this apk
        // deleted.
        if (Files.exists(apk)) return apk;
        Path dir = work.resolve("android-stub");
        Files.createDirectories(dir.resolve("res/values"));
        StringBuilder values = new StringBuilder("<resources>\n");
        // A null parent makes android.R load only from the androidAll jar, not from this program's
        // class path.
        try (URLClassLoader loader = new URLClassLoader(new URL[] {Paths.get(arg.get("androidAll")).toUri().toURL()}, null)) {
            for (String type : new String[] {"attr", "color", "dimen", "integer", "bool", "string", "id"}) {
                Map<Integer, Integer> typeBytes = new HashMap<>();
                List<Field> fields = new ArrayList<>();
                for (Field f : loader.loadClass("android.R$" + type).getFields()) {
                    if (f.getType() != int.class) continue;
                    fields.add(f);
                    // Counts fields by their type byte, bits 16 to 23 of the id: 0x0101000e has
                    // 0x01.
                    typeBytes.merge((f.getInt(null) >> 16) & 0xff, 1, Integer::sum);
                }
                // Keeps the most common type byte; fields with another one are skipped below. A
                // class with no int fields would make Collections.max throw on the empty map.
                int typeByte = Collections.max(typeBytes.entrySet(), Map.Entry.comparingByValue()).getKey();
                for (Field f : fields) {
                    int id = f.getInt(null);
                    if (((id >> 16) & 0xff) != typeByte) continue;
                    String name = f.getName();
                    // Placeholder values; only names and ids matter. A string's text is its own
                    // name.
                    values.append(switch (type) {
                        case "attr" -> "<attr name=\"" + name + "\"/>";
                        case "color" -> "<color name=\"" + name + "\">#00000000</color>";
                        case "dimen" -> "<dimen name=\"" + name + "\">0dp</dimen>";
                        case "integer" -> "<integer name=\"" + name + "\">0</integer>";
                        case "bool" -> "<bool name=\"" + name + "\">false</bool>";
                        case "string" -> "<string name=\"" + name + "\">" + name + "</string>";
                        default -> "<item type=\"id\" name=\"" + name + "\"/>";
                    }).append("<public type=\"").append(type).append("\" name=\"").append(name)
                            .append("\" id=\"0x").append(Integer.toHexString(id)).append("\"/>\n");
                }
            }
        }
        Files.writeString(dir.resolve("res/values/public.xml"), values.append("</resources>\n"));
        Files.writeString(dir.resolve("AndroidManifest.xml"), "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        Path zip = compile(dir.resolve("res"), work.resolve("android-stub.zip"));
        // -x links the stub under package id 0x01, the package byte the framework ids above carry.
        run(List.of(arg.get("aapt2"), "link", "-x", "-o", apk.toString(), "--manifest", dir.resolve("AndroidManifest.xml").toString(), zip.toString()));
        return apk;
    }

    /** Writes package's R from the linked R.txt: every symbol, or only those the library's own R.txt names. */
    static void writeR(Path gen, String pkg, List<String> symbols, Set<String> own) throws IOException {
        // TreeMap orders the nested classes by type name, while symbols keep their R.txt order
        // within each class.
        Map<String, StringBuilder> types = new TreeMap<>();
        for (String line : symbols) {
            // A limit of 4 keeps an array value whole: "int[] styleable Foo { 0x7f010000,
            // 0x7f010001 }" gives p[3] = "{ 0x7f010000, 0x7f010001 }".
            String[] p = line.split(" ", 4);
            if (own != null && !own.contains(p[1] + " " + p[2])) continue;
            types.computeIfAbsent(p[1], t -> new StringBuilder()).append("        public static final ")
                    .append(p[0].equals("int[]") ? "int[] " + p[2] + " = " + p[3].replace("{", "{ ") : "int " + p[2] + " = " + p[3])
                    .append(";\n");
        }
        StringBuilder src = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> e : types.entrySet())
            src.append("    public static final class ").append(e.getKey()).append(" {\n").append(e.getValue()).append("    }\n");
        Path file = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(file.getParent());
        Files.writeString(file, src.append("}\n"));
    }

    /** Material and others use <macro>, which Debian's aapt2 does not know: replace each @macro/X by its body. */
    static void expandMacros(Path res) throws IOException {
        if (!Files.isDirectory(res)) return;
        // Non-greedy across lines; trailing whitespace is consumed, so removing a definition
        // leaves no blank line.
        Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">(.*?)</macro>\\s*", Pattern.DOTALL);
        Map<String, String> bodies = new HashMap<>();
        List<Path> xmls;
        try (Stream<Path> s = Files.walk(res)) { xmls = s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList()); }
        // A first pass gathers the bodies from all files before any use is replaced, so a macro
        // defined in one file expands in every other. A repeated name keeps the last body found.
        for (Path x : xmls) {
            String text = Files.readString(x);
            if (!text.contains("<macro")) continue;
            Matcher m = macro.matcher(text);
            while (m.find()) bodies.put(m.group(1), m.group(2).trim());
            Files.writeString(x, macro.matcher(text).replaceAll(""));
        }
        if (bodies.isEmpty()) return;
        for (Path x : xmls) {
            String text = Files.readString(x), before;
            // Up to ten rounds, because a body may itself name another macro: A pointing to
            // @macro/B pointing to a value takes two. The loop stops early when nothing changes.
            for (int i = 0; i < 10 && text.contains("@macro/"); i++) {
                before = text;
                for (Map.Entry<String, String> b : bodies.entrySet()) text = text.replace("@macro/" + b.getKey(), b.getValue());
                if (text.equals(before)) break;
            }
            Files.writeString(x, text);
        }
    }

    static String manifestPackage(Path manifest) throws IOException {
        // Takes the first package="..." in the file and returns null when there is none.
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : null;
    }

    static void unzip(Path zip, Path out) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // Normalizing, then checking the prefix, skips any entry whose name would resolve
                // outside out.
                Path target = out.resolve(e.getName()).normalize();
                if (!target.startsWith(out)) continue;
                if (e.isDirectory()) { Files.createDirectories(target); continue; }
                Files.createDirectories(target.getParent());
                Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void unzipClasses(Path jar, Path out) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                String n = e.getName();
                // Skips module-info, multi-release copies, the jar manifest and signature files.
                // These are per-jar metadata that would collide when many jars merge into one
                // folder.
                if (e.isDirectory() || n.endsWith("module-info.class") || n.startsWith("META-INF/versions/") || n.equals("META-INF/MANIFEST.MF")
                        || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA)")) continue;
                Path target = out.resolve(n).normalize();
                if (!target.startsWith(out)) continue;
                Files.createDirectories(target.getParent());
                Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void run(List<String> cmd) throws Exception {
        // Stderr is merged into stdout, so one full read drains both before waitFor, and the child
        // cannot block on a full pipe.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) {
            System.err.println(out);
            // The message names only the first four arguments, such as the aapt2 path, "link",
            // "-o" and the apk path; the full output has already gone to stderr.
            throw new IllegalStateException("failed: " + String.join(" ", cmd.subList(0, Math.min(cmd.size(), 4))));
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        // Reverse order puts children before their parents, so each folder is empty by the time it
        // is deleted.
        try (Stream<Path> s = Files.walk(dir)) { for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p); }
    }
}
