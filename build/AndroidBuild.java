/*
 * Performs one build pass through static methods that share the parsed arguments and three root
 * paths set at the start of main. Each step writes files under the target folder that later steps
 * read, so main's call order is required, and the list of Aar records from unpacking is passed
 * through the resource steps. Work is cached in two places: unpacking is skipped while a stamp of
 * archive names and sizes still matches, and the framework extension apk is built only when
 * absent. The aapt calls go through run, and every hard error goes through fail, which ends the
 * JVM with status 1.
 */
import java.io.*;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Android build steps that Maven cannot do alone (run by exec-maven-plugin at generate-sources):
 * copies the listed sources, unpacks the AAR dependencies, links the resources with Debian's aapt v1
 * (keeping the ids of the first commit's R tables), writes the libraries' R classes and Robolectric's
 * test_config.properties. Arguments are key=value: basedir, target, sources, androidAll, rPackages,
 * idTables.
 */
public class AndroidBuild {
    /**
     * The framework resource apk that aapt links against with -I and that androidExt dumps to
     * learn which android resources already exist.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * Set once in main: base is the project root, target the build output, and android the folder
     * that holds every intermediate file this build makes.
     */
    static Path base, target, android;
    /**
     * Arguments by key; a key given twice keeps its last value.
     */
    static Map<String, String> arg = new HashMap<>();

    public static void main(String[] args) throws Exception {
        for (String a : args) {
            // Each argument must contain '='; only the first one splits, so a value such as
            // 'sources=a.txt:b.txt' keeps everything after it, including any further '='.
            int i = a.indexOf('=');
            arg.put(a.substring(0, i), a.substring(i + 1));
        }
        base = Paths.get(arg.get("basedir")).toAbsolutePath();
        // Without a target argument the output goes to basedir/target.
        target = Paths.get(arg.getOrDefault("target", base.resolve("target").toString())).toAbsolutePath();
        android = target.resolve("android");
        Files.createDirectories(android);
        // Runs first because aapt and libraryR later write R classes into the same
        // generated-sources/app folder that this step clears.
        copySources();
        List<Aar> aars = unpackAars();
        // Must run before aapt, which passes android-ext.apk with -I.
        androidExt();
        // Must run before aapt, which reads the ids-res folder written here as one of its -S
        // folders.
        idsRes(aars);
        aapt(aars);
        // Reads the R.txt that aapt has just written into the android folder.
        libraryR(aars);
        testConfig();
    }

    // ---- a. sources ----------------------------------------------------------------------------

    static void copySources() throws IOException {
        // Deleted and rebuilt on each run, so a source removed from the lists disappears from the
        // build.
        Path out = target.resolve("generated-sources/app");
        deleteTree(out);
        Files.createDirectories(out);
        int count = 0;
        // The sources argument is a colon-separated list of list files relative to basedir; by
        // default it is the single file build/sources.txt.
        for (String list : arg.getOrDefault("sources", "build/sources.txt").split(":")) {
            for (String line : Files.readAllLines(base.resolve(list))) {
                // Everything after '#' is dropped as a comment, and lines left blank are skipped.
                String glob = line.replaceAll("#.*", "").trim();
                if (glob.isEmpty()) continue;
                Path root = glob.startsWith("stubs/") ? base.resolve("stubs") : base.resolve("src/main/java");
                String pattern = glob.startsWith("stubs/") ? glob.substring(6) : glob;
                PathMatcher m = FileSystems.getDefault().getPathMatcher("glob:" + pattern);
                List<Path> hits;
                try (Stream<Path> s = Files.walk(root)) {
                    hits = s.filter(Files::isRegularFile).filter(p -> m.matches(root.relativize(p))).collect(Collectors.toList());
                }
                // An empty match is fatal, so a stale or misspelt line stops the build instead of
                // silently dropping files.
                if (hits.isEmpty()) fail("sources: '" + glob + "' matches no file");
                for (Path p : hits) {
                    String name = p.getFileName().toString();
                    // Checked before the extension filter, so an R$ file of any kind stops the
                    // build.
                    if (name.startsWith("R$")) fail("sources: " + p + " is an id table; R is generated");
                    // Other matched files, such as resources, are skipped without counting.
                    if (!name.endsWith(".kt") && !name.endsWith(".java")) continue;
                    // The destination keeps the path relative to its root, so stubs and
                    // src/main/java merge into one tree, and a later match of the same relative
                    // path overwrites the earlier copy.
                    Path dest = out.resolve(root.relativize(p).toString());
                    Files.createDirectories(dest.getParent());
                    Files.copy(p, dest, StandardCopyOption.REPLACE_EXISTING);
                    count++;
                }
            }
        }
        System.out.println("AndroidBuild: " + count + " source files");
    }

    // ---- b, c. AARs ----------------------------------------------------------------------------

    static class Aar {
        /**
         * name is the archive file name without .aar; pkg is the manifest's package attribute,
         * empty when it has none; res is the unpacked res folder, or null when the archive holds
         * no res entries.
         */
        String name, pkg;
        Path res;
        /**
         * Lines of the archive's R.txt; stays empty when the archive has none.
         */
        List<String> rtxt = new ArrayList<>();
    }

    static List<Aar> unpackAars() throws IOException {
        // Folder of input archives; it is deleted after unpacking, so each run needs them placed
        // there again, and the stamp compares that set with the last one.
        Path dir = target.resolve("aars");
        Path resRoot = android.resolve("aar-res");
        Path classes = target.resolve("classes");
        Files.createDirectories(classes);
        List<Path> files = new ArrayList<>();
        // A missing folder gives an empty list rather than an error; sorting makes the stamp
        // independent of listing order.
        if (Files.isDirectory(dir)) try (Stream<Path> s = Files.list(dir)) {
            s.filter(p -> p.toString().endsWith(".aar")).sorted().forEach(files::add);
        }
        StringBuilder stamp = new StringBuilder();
        // One 'name size' line per archive, e.g. 'core-1.0.aar 12345'; a changed size or a changed
        // set of files forces a full unpack.
        for (Path f : files) stamp.append(f.getFileName()).append(' ').append(Files.size(f)).append('\n');
        Path stampFile = android.resolve("aars.stamp");
        Path infoFile = android.resolve("aars.info");
        // Reuse also requires the info file and the unpacked androidx and META-INF folders under
        // classes, so a cleaned classes folder triggers a full unpack even with an unchanged
        // stamp.
        boolean fresh = Files.exists(stampFile) && Files.readString(stampFile).equals(stamp.toString())
                && Files.exists(infoFile) && Files.exists(classes.resolve("androidx")) && Files.exists(classes.resolve("META-INF"));
        List<Aar> aars = new ArrayList<>();
        if (fresh) {
            for (String l : Files.readAllLines(infoFile)) {
                // Info lines are name, package and res path separated by tabs; the -1 limit keeps
                // a trailing empty res field, which is read back as null.
                String[] p = l.split("\t", -1);
                Aar a = new Aar();
                a.name = p[0];
                a.pkg = p[1];
                a.res = p[2].isEmpty() ? null : Paths.get(p[2]);
                Path r = resRoot.resolve(a.name + ".R.txt");
                // Reloads the R.txt copy saved beside the res folders during the last full unpack.
                if (Files.exists(r)) a.rtxt = Files.readAllLines(r);
                aars.add(a);
            }
        } else {
            // A full unpack starts from an empty aar-res, so resources of removed archives do not
            // linger; the classes folder is not cleared.
            deleteTree(resRoot);
            Files.createDirectories(resRoot);
            StringBuilder info = new StringBuilder();
            for (Path f : files) {
                Aar a = new Aar();
                a.name = f.getFileName().toString().replaceAll("\\.aar$", "");
                Path res = resRoot.resolve(a.name);
                try (ZipFile z = new ZipFile(f.toFile())) {
                    for (ZipEntry e : Collections.list(z.entries())) {
                        if (e.isDirectory()) continue;
                        String n = e.getName();
                        // Jars inside the archive are expanded straight into target/classes, so
                        // library classes reach compilation as plain class files; a file present
                        // in two jars keeps the copy written last.
                        if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                            unzip(z.getInputStream(e), classes);
                        } else if (n.startsWith("res/")) {
                            // Entries under res/ keep their relative path below aar-res/<name>.
                            Path d = res.resolve(n.substring(4));
                            Files.createDirectories(d.getParent());
                            try (InputStream in = z.getInputStream(e)) { Files.copy(in, d, StandardCopyOption.REPLACE_EXISTING); }
                        } else if (n.equals("AndroidManifest.xml")) {
                            // The package comes from a regex over the text manifest; the first
                            // package attribute wins, and none gives an empty string, which
                            // libraryR skips.
                            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(z.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8));
                            a.pkg = m.find() ? m.group(1) : "";
                        } else if (n.equals("R.txt")) {
                            // Held in memory and also saved beside the res folders, so a cached
                            // run can reload it.
                            a.rtxt = Arrays.asList(new String(z.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8).split("\n"));
                            Files.write(resRoot.resolve(a.name + ".R.txt"), a.rtxt);
                        }
                    }
                }
                // An archive without res entries gets a null res and is left out of every -S list.
                a.res = Files.isDirectory(res) ? res : null;
                aars.add(a);
                info.append(a.name).append('\t').append(a.pkg).append('\t').append(a.res == null ? "" : a.res.toString()).append('\n');
            }
            // The rewrites run once per full unpack, on freshly copied files; a cached run keeps
            // the XML already rewritten.
            rewriteAarRes(aars);
            Files.writeString(infoFile, info.toString());
            Files.writeString(stampFile, stamp.toString());
        }
        deleteTree(dir);
        // material first: where two libraries define a resource, the first -S wins
        aars.sort(Comparator.comparing((Aar a) -> !a.name.startsWith("material-")).thenComparing(a -> a.name));
        return aars;
    }

    /**
     * Expands a jar read as a stream into a directory tree; closing the ZipInputStream also closes
     * the raw stream.
     */
    static void unzip(InputStream raw, Path to) throws IOException {
        try (ZipInputStream z = new ZipInputStream(raw)) {
            for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                // Kotlin finds top-level functions (enableEdgeToEdge, isVisible) through META-INF/*.kotlin_module
                if (e.isDirectory() || e.getName().startsWith("META-INF/") && !e.getName().endsWith(".kotlin_module")) continue;
                Path d = to.resolve(e.getName());
                Files.createDirectories(d.getParent());
                // Copying from a ZipInputStream reads only the current entry, since the stream
                // ends at each entry's boundary.
                Files.copy(z, d, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** Rewrites what aapt v1 does not read: macros, value ids, attr formats of android attrs, % dimens, forward @id. */
    static void rewriteAarRes(List<Aar> aars) throws IOException {
        // Macros are collected from every library before any file is changed, so a use in one
        // archive can resolve a definition in another; a name defined twice keeps the last one
        // found.
        Map<String, String> macros = new HashMap<>();
        Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");
        List<Path> xmls = new ArrayList<>();
        for (Aar a : aars) {
            if (a.res == null) continue;
            try (Stream<Path> s = Files.walk(a.res)) { s.filter(p -> p.toString().endsWith(".xml")).forEach(xmls::add); }
        }
        for (Path p : xmls) {
            Matcher m = macro.matcher(Files.readString(p));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        for (Path p : xmls) {
            String s = Files.readString(p), o = s;
            // Definitions are removed from every file once collected.
            s = macro.matcher(s).replaceAll("");
            if (s.contains("@macro/")) {
                Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(s);
                StringBuilder sb = new StringBuilder();
                while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
                m.appendTail(sb);
                s = sb.toString();
            }
            // Only files directly inside a values* folder, such as values or values-v21, get the
            // value rewrites; all other XML, such as layouts, gets the @id change.
            if (p.getParent().getFileName().toString().startsWith("values")) {
                // Both the self-closing and the empty-bodied id tag become an id item, e.g. <id
                // name="a"/> becomes <item type="id" name="a"/>.
                s = s.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                s = s.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
                // This and the next pattern drop format from attr tags naming an android:
                // attribute, with format written either after or before the name.
                s = s.replaceAll("(<attr\\s+name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1");
                s = s.replaceAll("(<attr\\s+)format=\"[^\"]*\"\\s+(name=\"android:[^\"]+\")", "$1$2");
                // A percentage dimen such as 50% becomes a dimen item that keeps the text 50%.
                s = s.replaceAll("<dimen name=\"([^\"]+)\">([0-9.]+%)</dimen>", "<item name=\"$1\" type=\"dimen\">$2</item>");
            } else {
                // Every @id reference becomes @+id, so an id used before or without its definition
                // is created instead of failing the link.
                s = s.replace("\"@id/", "\"@+id/");
            }
            // Unchanged files are not written back.
            if (!s.equals(o)) Files.writeString(p, s);
        }
    }

    // ---- android-ext.apk: android resources of the SDK that framework-res (API 29) lacks -----------

    static void androidExt() throws Exception {
        // Built once and then reused; deleting the apk is the only way this method rebuilds it.
        Path apk = android.resolve("android-ext.apk");
        if (Files.exists(apk)) return;
        Set<String> have = new HashSet<>();
        // Names already in framework-res are read from aapt's dump, e.g. a match
        // 'android:attr/colorAccent' adds 'attr/colorAccent'.
        Matcher m = Pattern.compile("android:(\\w+)/(\\w+)").matcher(run(List.of("aapt", "dump", "resources", FRAMEWORK), null));
        while (m.find()) have.add(m.group(1) + "/" + m.group(2));
        StringBuilder pub = new StringBuilder("<resources>\n"), def = new StringBuilder("<resources>\n");
        // The androidAll jar is loaded with a null parent, so the android.R classes come from that
        // jar and not from the running JVM.
        try (URLClassLoader cl = new URLClassLoader(new URL[]{Paths.get(arg.get("androidAll")).toUri().toURL()}, null)) {
            for (String type : List.of("attr", "color", "dimen", "drawable", "id", "integer", "bool", "string")) {
                Class<?> c = cl.loadClass("android.R$" + type);
                Map<Integer, Integer> bytes = new HashMap<>();
                List<Field> fields = new ArrayList<>();
                for (Field f : c.getFields()) {
                    if (!Modifier.isStatic(f.getModifiers()) || f.getType() != int.class) continue;
                    fields.add(f);
                    // Counts each field's type byte, bits 16 to 23 of its id; e.g. 0x01010000
                    // counts toward 0x01.
                    bytes.merge((f.getInt(null) >> 16) & 0xff, 1, Integer::sum);
                }
                // The most frequent type byte is taken as this type's own; fields whose ids carry
                // another byte are skipped below.
                int typeByte = Collections.max(bytes.entrySet(), Map.Entry.comparingByValue()).getKey();
                for (Field f : fields) {
                    int id = f.getInt(null);
                    // A field is added only when it has that majority byte and framework-res lacks
                    // the name.
                    if (((id >> 16) & 0xff) != typeByte || have.contains(type + "/" + f.getName())) continue;
                    // The public entry pins the id read from the jar, so the ids compiled into
                    // code against that jar resolve to these resources.
                    pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", type, f.getName(), id));
                    // Each public entry also needs a definition: attrs accept every listed format,
                    // and the other types get a zero, false, transparent or own-name value.
                    def.append(switch (type) {
                        case "attr" -> "  <attr name=\"" + f.getName() + "\" format=\"reference|string|integer|boolean|color|float|dimension|fraction\"/>\n";
                        case "color" -> "  <color name=\"" + f.getName() + "\">#00000000</color>\n";
                        case "dimen" -> "  <dimen name=\"" + f.getName() + "\">0dp</dimen>\n";
                        case "drawable" -> "  <drawable name=\"" + f.getName() + "\">#00000000</drawable>\n";
                        case "id" -> "  <item type=\"id\" name=\"" + f.getName() + "\"/>\n";
                        case "integer" -> "  <integer name=\"" + f.getName() + "\">0</integer>\n";
                        case "bool" -> "  <bool name=\"" + f.getName() + "\">false</bool>\n";
                        default -> "  <string name=\"" + f.getName() + "\">" + f.getName() + "</string>\n";
                    });
                }
            }
        }
        Path dir = android.resolve("android-ext");
        deleteTree(dir);
        Files.createDirectories(dir.resolve("res/values"));
        Files.writeString(dir.resolve("res/values/public.xml"), pub + "</resources>\n");
        Files.writeString(dir.resolve("res/values/values.xml"), def + "</resources>\n");
        // The android package with -x builds a framework-style package, so the ids pinned from the
        // jar keep their value.
        Files.writeString(dir.resolve("AndroidManifest.xml"), "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        run(List.of("aapt", "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
                "-S", dir.resolve("res").toString(), "-F", apk.toString()), null);
    }

    // ---- ids of the first commit's tables --------------------------------------------------------

    static final Map<String, Integer> PREFERRED = Map.of("animator", 0x02, "array", 0x03, "bool", 0x05, "dimen", 0x07,
            "integer", 0x0b, "interpolator", 0x0c, "menu", 0x0e, "plurals", 0x0f, "transition", 0x15);

    /**
     * Writes ids-res: a public.xml pinning names from the R$*.java tables to their old ids, plus a
     * file declaring each table id, so aapt reuses those ids.
     */
    static void idsRes(List<Aar> aars) throws IOException {
        // table: type -> name -> id
        Map<String, Map<String, Integer>> table = new TreeMap<>();
        // Accepts hex or signed decimal values, both of which Integer.decode reads.
        Pattern field = Pattern.compile("public static final int (\\w+) = (0x[0-9a-fA-F]+|-?\\d+);");
        // idTables is a colon-separated list of folders under basedir; tables of one type in two
        // folders merge, and a name found twice keeps the last value.
        for (String dir : arg.get("idTables").split(":")) {
            try (DirectoryStream<Path> ds = Files.newDirectoryStream(base.resolve(dir), "R$*.java")) {
                for (Path p : ds) {
                    String type = p.getFileName().toString().replaceAll("^R\\$|\\.java$", "");
                    // styleable tables are not pinned.
                    if (type.equals("styleable")) continue;
                    Matcher m = field.matcher(Files.readString(p));
                    while (m.find()) table.computeIfAbsent(type, k -> new TreeMap<>()).put(m.group(1), Integer.decode(m.group(2)));
                }
            }
        }
        Map<String, Set<String>> own = defined(base.resolve("src/main/res"));
        Map<String, Set<String>> all = new TreeMap<>();
        merge(all, own);
        for (Aar a : aars) if (a.res != null) merge(all, defined(a.res));
        // Ids from the tables count as defined even when no XML declares them, because ids.xml
        // below declares them.
        own.computeIfAbsent("id", k -> new TreeSet<>()).addAll(table.getOrDefault("id", Map.of()).keySet());
        merge(all, Map.of("id", own.get("id")));

        StringBuilder pub = new StringBuilder("<resources>\n");
        Set<Integer> usedTypes = new HashSet<>();
        // Type bytes already taken by the tables, so that types added below do not collide with
        // them.
        for (Map<String, Integer> t : table.values()) for (int id : t.values()) usedTypes.add((id >> 16) & 0xff);
        for (var e : table.entrySet()) {
            String type = e.getKey();
            Set<String> names = all.getOrDefault(type, Set.of());
            Map<String, String> byJavaName = new HashMap<>();
            // Table field names use '_' where resource names may use '.', e.g. style Theme.App is
            // matched by field Theme_App.
            for (String n : names) byJavaName.put(n.replace('.', '_'), n);
            int pinned = 0, maxEntry = 0;
            for (var f : e.getValue().entrySet()) {
                // maxEntry tracks the highest entry index, the low 16 bits, across the whole
                // table, including names that no longer exist.
                maxEntry = Math.max(maxEntry, f.getValue() & 0xffff);
                String xml = byJavaName.get(f.getKey());
                // Table names with no current resource are left out of public.xml.
                if (xml == null) continue;
                pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", type, xml, f.getValue()));
                pinned++;
            }
            Set<String> present = all.getOrDefault(type, Set.of());
            // When none of a type's old names remain but the type still has resources, one of them
            // is pinned after the old highest entry so the type keeps its byte; e.g. old ids up to
            // 0x7f070012 give 0x7f070013.
            if (pinned == 0 && !present.isEmpty()) {
                // The type byte is taken from the first id in the table.
                int typeId = (e.getValue().values().iterator().next() >> 16) & 0xff;
                pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x7f%02x%04x\"/>\n", type, present.iterator().next(), typeId, maxEntry + 1));
            }
        }
        // every other type gets a type number of its own, so that aapt keeps 0x01 empty and attr at 0x04
        int next = 0x17;
        // Only types absent from the tables that still have resources get here.
        for (var e : all.entrySet()) {
            if (table.containsKey(e.getKey()) || e.getValue().isEmpty()) continue;
            Integer typeId = PREFERRED.get(e.getKey());
            // A type keeps its PREFERRED number unless the tables already use it; e.g. menu gets
            // 0x0e when free, otherwise the lowest unused number from 0x17 upward.
            if (typeId == null || usedTypes.contains(typeId)) {
                while (usedTypes.contains(next)) next++;
                typeId = next;
            }
            usedTypes.add(typeId);
            // Names are kept in sorted sets, so the alphabetically first name carries the chosen
            // type byte, at entry 0.
            pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x7f%02x0000\"/>\n", e.getKey(), e.getValue().iterator().next(), typeId));
        }
        Path dir = android.resolve("ids-res/values");
        // The whole ids-res folder is recreated on each run.
        deleteTree(dir.getParent());
        Files.createDirectories(dir);
        Files.writeString(dir.resolve("public.xml"), pub + "</resources>\n");
        StringBuilder ids = new StringBuilder("<resources>\n");
        // Every table id is declared, so an id referenced only from code still exists and keeps
        // its pinned value.
        for (String n : table.getOrDefault("id", Map.of()).keySet()) ids.append("  <item type=\"id\" name=\"").append(n).append("\"/>\n");
        Files.writeString(dir.resolve("ids.xml"), ids + "</resources>\n");
    }

    /**
     * Unites name sets per type; the sets created here are TreeSets, so names stay sorted and
     * iterator().next() yields the alphabetically first.
     */
    static void merge(Map<String, Set<String>> into, Map<String, Set<String>> from) {
        from.forEach((k, v) -> into.computeIfAbsent(k, x -> new TreeSet<>()).addAll(v));
    }

    /** The resources a res folder defines: type -> names. */
    static Map<String, Set<String>> defined(Path res) throws IOException {
        // An absent folder yields an empty map.
        Map<String, Set<String>> out = new TreeMap<>();
        if (!Files.isDirectory(res)) return out;
        Pattern tag = Pattern.compile("<(string-array|integer-array|array|string|color|dimen|style|attr|bool|integer|fraction|drawable|plurals|item)\\s([^>]*)>");
        Pattern name = Pattern.compile("\\bname=\"([^\"]+)\""), type = Pattern.compile("\\btype=\"([^\"]+)\"");
        try (DirectoryStream<Path> dirs = Files.newDirectoryStream(res)) {
            for (Path d : dirs) {
                if (!Files.isDirectory(d)) continue;
                // The type is the folder name before the first '-', e.g. drawable-hdpi gives
                // drawable and values-v21 gives values.
                String kind = d.getFileName().toString().split("-")[0];
                try (DirectoryStream<Path> fs = Files.newDirectoryStream(d)) {
                    for (Path f : fs) {
                        String fn = f.getFileName().toString();
                        if (!kind.equals("values")) {
                            // A file resource is named by its file name without extension, with
                            // .9.png removed whole, e.g. btn.9.png gives btn and icon.webp gives
                            // icon.
                            out.computeIfAbsent(kind, k -> new TreeSet<>()).add(fn.replaceAll("\\.9\\.png$|\\.[^.]+$", ""));
                            continue;
                        }
                        // Comments are removed first, so commented-out definitions do not count.
                        String s = Files.readString(f).replaceAll("(?s)<!--.*?-->", "");
                        // Inside declare-styleable, bare <attr name="..."/> references are removed
                        // so they do not count as definitions; an attr there with a format or a
                        // body still counts.
                        s = Pattern.compile("(?s)<declare-styleable.*?</declare-styleable>").matcher(s)
                                .replaceAll(m -> Matcher.quoteReplacement(m.group().replaceAll("<attr name=\"[^\"]+\"\\s*/>", "")));
                        Matcher m = tag.matcher(s);
                        while (m.find()) {
                            Matcher n = name.matcher(m.group(2));
                            // Tags without a name, and names starting with android:, are skipped.
                            if (!n.find() || n.group(1).startsWith("android:")) continue;
                            String t = m.group(1);
                            // An item counts under its type attribute and is skipped when it has
                            // none, such as an item inside a style.
                            if (t.equals("item")) {
                                Matcher ty = type.matcher(m.group(2));
                                if (!ty.find()) continue;
                                t = ty.group(1);
                            }
                            // string-array and integer-array both count as array.
                            if (t.endsWith("-array")) t = "array";
                            out.computeIfAbsent(t, k -> new TreeSet<>()).add(n.group(1));
                        }
                    }
                }
            }
        }
        return out;
    }

    // ---- d. aapt ---------------------------------------------------------------------------------

    static void aapt(List<Aar> aars) throws IOException {
        // R.java goes into the same generated source tree that copySources filled.
        Path gen = target.resolve("generated-sources/app");
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", FRAMEWORK, "-I", android.resolve("android-ext.apk").toString()));
        // The -S order here sets precedence: app resources, then ids-res, then the libraries in
        // the order unpackAars sorted them.
        if (Files.isDirectory(base.resolve("src/main/res"))) cmd.addAll(List.of("-S", base.resolve("src/main/res").toString()));
        cmd.addAll(List.of("-S", android.resolve("ids-res").toString()));
        for (Aar a : aars) if (a.res != null) cmd.addAll(List.of("-S", a.res.toString()));
        if (Files.isDirectory(base.resolve("src/main/assets"))) cmd.addAll(List.of("-A", base.resolve("src/main/assets").toString()));
        // rPackages is a colon-separated package list for R classes besides the manifest's, and
        // --output-text-symbols leaves R.txt in the android folder for libraryR.
        cmd.addAll(List.of("--extra-packages", arg.get("rPackages"), "-J", gen.toString(),
                "-F", android.resolve("resources.ap_").toString(), "--output-text-symbols", android.toString()));
        run(cmd, null);
    }

    // ---- e. the libraries' R classes ------------------------------------------------------------

    static void libraryR(List<Aar> aars) throws IOException {
        // Final values from aapt's R.txt, keyed 'type name'; a line 'int id title 0x7f0a0001' is
        // keyed 'id title', and the limit of 4 keeps the spaces inside an int[] value.
        Map<String, String> ints = new HashMap<>(), arrays = new HashMap<>();
        for (String l : Files.readAllLines(android.resolve("R.txt"))) {
            String[] p = l.split(" ", 4);
            if (p.length < 4) continue;
            (p[0].equals("int[]") ? arrays : ints).put(p[1] + " " + p[2], p[3]);
        }
        Set<String> app = new HashSet<>(Arrays.asList(arg.get("rPackages").split(":")));
        // Packages in this set get no R class here: those in rPackages, which aapt already
        // received, plus one fixed name.
        app.add("cn.jsoul.jsoul");
        Map<String, Map<String, Set<String>>> byPkg = new TreeMap<>();
        for (Aar a : aars) {
            // Archives without a manifest package are skipped, and two archives sharing a package
            // merge into one R class.
            if (a.pkg == null || a.pkg.isEmpty() || app.contains(a.pkg)) continue;
            for (String l : a.rtxt) {
                String[] p = l.trim().split(" ", 4);
                if (p.length < 4) continue;
                // Names come from the library's own R.txt, grouped by type; their values are
                // looked up in aapt's final table below.
                byPkg.computeIfAbsent(a.pkg, k -> new TreeMap<>()).computeIfAbsent(p[1], k -> new TreeSet<>()).add(p[0] + " " + p[2]);
            }
        }
        Path gen = target.resolve("generated-sources/app");
        for (var e : byPkg.entrySet()) {
            StringBuilder sb = new StringBuilder("package " + e.getKey() + ";\n\npublic final class R {\n");
            for (var t : e.getValue().entrySet()) {
                sb.append("  public static final class ").append(t.getKey()).append(" {\n");
                for (String f : t.getValue()) {
                    String[] p = f.split(" ");
                    if (p[0].equals("int[]")) {
                        // A name missing from aapt's table still compiles: int[] gets '{ }' and
                        // int gets 0.
                        String v = arrays.getOrDefault(t.getKey() + " " + p[1], "{ }");
                        sb.append("    public static final int[] ").append(p[1]).append(" = ").append(v).append(";\n");
                    } else {
                        sb.append("    public static final int ").append(p[1]).append(" = ").append(ints.getOrDefault(t.getKey() + " " + p[1], "0")).append(";\n");
                    }
                }
                sb.append("  }\n");
            }
            // Written under the package path, e.g. androidx.core becomes androidx/core/R.java.
            Path out = gen.resolve(e.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            Files.writeString(out, sb + "}\n");
        }
    }

    // ---- f. Robolectric ---------------------------------------------------------------------------

    static void testConfig() throws IOException {
        // Robolectric reads com/android/tools/test_config.properties from the classpath, so the
        // config folder must be on the test classpath.
        Path out = android.resolve("config/com/android/tools/test_config.properties");
        Files.createDirectories(out.getParent());
        // Points Robolectric at the source manifest and the resource apk that aapt wrote.
        Files.writeString(out, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + android.resolve("resources.ap_") + "\n"
                + "android_custom_package=cn.jsoul.jsoul\n");
    }

    // ---- helpers ----------------------------------------------------------------------------------

    static String run(List<String> cmd, Path dir) throws IOException {
        // stderr is merged into stdout, so one read drains both and the child cannot block on a
        // full error pipe.
        ProcessBuilder pb = new ProcessBuilder(cmd).redirectErrorStream(true);
        if (dir != null) pb.directory(dir.toFile());
        Process p = pb.start();
        // Output is read to the end before waitFor, since waiting first could stall a child that
        // fills its pipe.
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        int rc;
        try { rc = p.waitFor(); } catch (InterruptedException e) { throw new IOException(e); }
        // Dump output is returned without printing; for other commands, blank lines and lines
        // mentioning ResourceType or missing packages are dropped from what is shown.
        if (!cmd.get(1).equals("dump")) {
            String shown = Arrays.stream(out.split("\n"))
                    .filter(l -> !l.contains("ResourceType") && !l.contains("Package not found for resource") && !l.isBlank())
                    .collect(Collectors.joining("\n"));
            if (!shown.isEmpty()) System.out.println(shown);
        }
        // A nonzero exit ends the build, naming the tool and subcommand, e.g. 'aapt package failed
        // (1)'.
        if (rc != 0) fail(String.join(" ", cmd.subList(0, 2)) + " failed (" + rc + ")");
        return out;
    }

    /**
     * Walking in reverse sorted order deletes children before their parents; a missing path does
     * nothing.
     */
    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            for (Path q : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(q);
        }
    }

    /**
     * Callers go on without a return after calling this, relying on System.exit to stop them.
     */
    static void fail(String msg) {
        System.err.println("AndroidBuild: " + msg);
        System.exit(1);
    }
}
