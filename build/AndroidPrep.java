/*
 * Prepares an Android app for tests run without Android build tools. main clears the output
 * folders, unpacks each AAR in target/aars, merges the jars inside them into one class folder, and
 * collects each AAR's res folder and manifest package. dropRedefinedAttrs then edits the collected
 * values XML in place, one aapt run turns the app manifest and every res folder into R sources and
 * a resource apk, and the properties file is written last. The order of the res folder list (app
 * first, then the sorted AARs) is shared by the attr pass and the aapt command, and it decides
 * which definition survives.
 */
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Build step run by Maven (generate-sources): Maven puts no AAR on a class path and has no aapt.
 * Unpacks the AARs that maven-dependency-plugin copied to target/aars, merges their classes into
 * target/aar-classes, runs Debian's aapt over the app's and the AARs' resources (R for the app
 * and for every AAR's package, and the resource apk), and writes the test_config.properties
 * through which Robolectric finds the app.
 */
public class AndroidPrep {

    /**
     * Framework resources that aapt links against through -I, so android: attributes and styles
     * resolve.
     */
    static final String FRAMEWORK_RES = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] args) throws Exception {
        // args[0] is the project folder; every input and output path below is built from it.
        File base = new File(args[0]);
        File target = new File(base, "target");
        File unpacked = new File(target, "aar");
        File classes = new File(target, "aar-classes");
        // Both outputs are wiped first so that classes or resources from an AAR removed since the
        // last run do not linger.
        deleteTree(unpacked);
        deleteTree(classes);

        File[] aars = new File(target, "aars").listFiles((d, n) -> n.endsWith(".aar"));
        // Sorting by resOrder and then by file name fixes the order of resDirs and packages
        // between runs; for example a com.android.support.* AAR (0) comes before a plain library
        // (1), which comes before an androidx.* one (2).
        Arrays.sort(aars, Comparator.comparingInt(AndroidPrep::resOrder).thenComparing(File::getName));

        List<File> resDirs = new ArrayList<>();
        resDirs.add(new File(base, "src/main/res"));
        List<String> packages = new ArrayList<>();
        for (File aar : aars) {
            File dir = new File(unpacked, aar.getName().replace(".aar", ""));
            unzip(aar, dir);
            File classesJar = new File(dir, "classes.jar");
            if (classesJar.exists()) unzip(classesJar, classes);
            File[] libs = new File(dir, "libs").listFiles((d, n) -> n.endsWith(".jar"));
            if (libs != null) for (File lib : libs) unzip(lib, classes);
            File res = new File(dir, "res");
            if (res.isDirectory()) resDirs.add(res);
            // Every AAR needs an AndroidManifest.xml or parsing throws; its package attribute goes
            // to --extra-packages so an R class is also written under that package.
            Document manifest = parse(new File(dir, "AndroidManifest.xml"));
            packages.add(manifest.getDocumentElement().getAttribute("package"));
        }

        // Must run after resDirs is complete and before aapt, because it rewrites in place the
        // unpacked XML files that aapt then reads.
        dropRedefinedAttrs(resDirs);

        File gen = new File(target, "generated-sources/r");
        gen.mkdirs();
        File resApk = new File(target, "resources.ap_");
        // -m puts generated R files in package folders under -J, --auto-add-overlay lets a later
        // -S folder add resources the earlier ones lack, and -f overwrites the previous apk.
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", new File(base, "src/main/AndroidManifest.xml").getPath()));
        for (File res : resDirs) {
            cmd.add("-S");
            cmd.add(res.getPath());
        }
        // Packages are joined with ':' into one argument, e.g. a.b:c.d for two AARs.
        cmd.addAll(Arrays.asList("-I", FRAMEWORK_RES, "-J", gen.getPath(),
                "--extra-packages", String.join(":", packages), "-F", resApk.getPath()));
        // inheritIO sends aapt's output to the build log; a non-zero exit stops the build with an
        // exception.
        Process aapt = new ProcessBuilder(cmd).inheritIO().start();
        if (aapt.waitFor() != 0) throw new IllegalStateException("aapt failed");

        File config = new File(target, "android-config/com/android/tools/test_config.properties");
        config.getParentFile().mkdirs();
        // The app's own manifest serves as the merged manifest and the custom package points R
        // lookups at the app; paths are absolute so they hold whatever the working directory of
        // the test run.
        String props = "android_merged_manifest=" + new File(base, "src/main/AndroidManifest.xml").getAbsolutePath() + "\n"
                + "android_resource_apk=" + resApk.getAbsolutePath() + "\n"
                + "android_custom_package=id.desa.punggul\n";
        Files.write(config.toPath(), props.getBytes(StandardCharsets.UTF_8));
    }

    /** The first -S wins: support and android.arch first, other libraries next, androidx last. */
    static int resOrder(File aar) {
        String name = aar.getName();
        if (name.startsWith("com.android.support.") || name.startsWith("android.arch.")) return 0;
        if (name.startsWith("androidx.")) return 2;
        return 1;
    }

    /**
     * aapt v1 refuses an attr with a format or values that a later -S folder defines again: each
     * later definition becomes a bare reference inside its declare-styleable, and is dropped at
     * top level.
     */
    static void dropRedefinedAttrs(List<File> resDirs) throws Exception {
        // defined holds attr names already defined in an earlier res folder, definedHere those of
        // the current one; merging only after a folder is done leaves repeats within one folder,
        // such as values and values-v21, untouched.
        Set<String> defined = new HashSet<>();
        for (File res : resDirs) {
            Set<String> definedHere = new HashSet<>();
            // Covers values and qualified folders such as values-v21; a res folder that cannot be
            // listed is skipped.
            File[] valueDirs = res.listFiles((d, n) -> n.startsWith("values"));
            if (valueDirs == null) continue;
            for (File valueDir : valueDirs) {
                File[] xmls = valueDir.listFiles((d, n) -> n.endsWith(".xml"));
                for (File xml : xmls) {
                    Document doc = parse(xml);
                    boolean changed = false;
                    NodeList attrs = doc.getElementsByTagName("attr");
                    // The NodeList is live, so walking backwards keeps the indexes of attrs not
                    // yet visited valid when one is removed.
                    for (int i = attrs.getLength() - 1; i >= 0; i--) {
                        Element attr = (Element) attrs.item(i);
                        // Only a defining attr counts, one with a format or with child elements
                        // such as enum or flag; a bare reference is never changed or recorded.
                        if (!attr.hasAttribute("format") && !hasElementChild(attr)) continue;
                        String name = attr.getAttribute("name");
                        if (!defined.contains(name)) {
                            definedHere.add(name);
                            continue;
                        }
                        Node parent = attr.getParentNode();
                        // Example: a later folder has <attr name="x" format="color"/> inside
                        // declare-styleable after an earlier folder defined x; it becomes <attr
                        // name="x"/>, so the styleable still lists x but uses the earlier
                        // definition, while the same attr directly under resources is removed.
                        if ("declare-styleable".equals(parent.getNodeName())) {
                            Element bare = doc.createElement("attr");
                            bare.setAttribute("name", name);
                            parent.replaceChild(bare, attr);
                        } else {
                            parent.removeChild(attr);
                        }
                        changed = true;
                    }
                    // Only files with a changed attr are rewritten, so untouched XML keeps its
                    // original layout.
                    if (changed) write(doc, xml);
                }
            }
            defined.addAll(definedHere);
        }
    }

    /**
     * Text and comment nodes are skipped, so whitespace inside an attr does not count as a value
     * list.
     */
    static boolean hasElementChild(Element e) {
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE) return true;
        }
        return false;
    }

    static Document parse(File xml) throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xml);
    }

    /**
     * Overwrites the source file in place, encoded as UTF-8.
     */
    static void write(Document doc, File xml) throws Exception {
        javax.xml.transform.Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
        t.transform(new DOMSource(doc), new StreamResult(xml));
    }

    static void unzip(File zip, File dir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip.toPath()))) {
            // Directory entries only create folders; for a file entry the parent is created too,
            // since an archive need not list a folder before its files, and an existing file is
            // overwritten.
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                File out = new File(dir, e.getName());
                if (e.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    copy(in, os);
                }
            }
        }
    }

    static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        // Reads until the current zip entry reports its end, so one call copies exactly one entry.
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
    }

    static void deleteTree(File dir) throws IOException {
        if (!dir.exists()) return;
        try (Stream<Path> paths = Files.walk(dir.toPath())) {
            // Reverse order puts every child path before its parent folder, so each folder is
            // already empty when File.delete reaches it; a missing folder, as on a first build,
            // returns early.
            paths.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
        }
    }
}
