// Stand-in for Minecraft 1.20.1's MutableComponent: only what this mod calls, not the real code.
package net.minecraft.network.chat;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public class MutableComponent implements Component {
    private final String literal;
    private final String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(String literal, String key, Object[] args) {
        this.literal = literal; this.key = key; this.args = args;
    }

    public MutableComponent m_7220_(Component sibling) { siblings.add(sibling); return this; }

    @Override public String getString() {
        StringBuilder sb = new StringBuilder(literal != null ? literal : Lang.format(key, args));
        for (Component c : siblings) sb.append(c.getString());
        return sb.toString();
    }

    /**
     * Gives the resolved text, while Minecraft's MutableComponent prints a debug form of its
     * contents, style and siblings.
     */
    @Override public String toString() { return getString(); }

    /** en_us translations from every assets/<ns>/lang/en_us.json on the classpath, loaded once. */
    static final class Lang {
        private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([sd%])");
        private static Map<String, String> table;

        static String format(String key, Object[] args) {
            String pattern = table().getOrDefault(key, key);
            Matcher m = ARG.matcher(pattern);
            StringBuilder out = new StringBuilder();
            int next = 0;
            while (m.find()) {
                String rep;
                if (m.group(2).equals("%")) rep = "%";
                else {
                    int i = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                    Object a = i >= 0 && i < args.length ? args[i] : "";
                    rep = a instanceof Component c ? c.getString() : String.valueOf(a);
                }
                m.appendReplacement(out, Matcher.quoteReplacement(rep));
            }
            m.appendTail(out);
            return out.toString();
        }

        /**
         * Builds the table on first use and keeps it for good, always from en_us files on the
         * classpath, whereas Minecraft's client takes the selected language and rebuilds its table
         * when resources reload.
         */
        private static synchronized Map<String, String> table() {
            if (table != null) return table;
            Map<String, String> map = new HashMap<>();
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            if (loader == null) loader = MutableComponent.class.getClassLoader();
            try {
                for (URL root : Collections.list(loader.getResources("assets"))) {
                    for (URL file : langFiles(root)) {
                        try (InputStream in = file.openStream()) {
                            JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                            for (Map.Entry<String, JsonElement> e : json.entrySet()) map.put(e.getKey(), e.getValue().getAsString());
                        }
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            table = map;
            return table;
        }

        /** assets/<ns>/lang/en_us.json below one classpath root (a directory or a jar). */
        private static List<URL> langFiles(URL assets) throws IOException {
            List<URL> out = new ArrayList<>();
            if (assets.getProtocol().equals("file")) {
                Path dir;
                try { dir = Path.of(assets.toURI()); } catch (URISyntaxException e) { throw new IOException(e); }
                try (Stream<Path> namespaces = Files.list(dir)) {
                    for (Path ns : (Iterable<Path>) namespaces::iterator) {
                        Path f = ns.resolve("lang/en_us.json");
                        if (Files.isRegularFile(f)) out.add(f.toUri().toURL());
                    }
                }
            } else if (assets.openConnection() instanceof JarURLConnection jar) {
                JarFile jf = jar.getJarFile();
                for (JarEntry e : Collections.list(jf.entries())) {
                    if (e.getName().matches("assets/[^/]+/lang/en_us\\.json"))
                        out.add(new URL("jar:" + jar.getJarFileURL() + "!/" + e.getName()));
                }
            }
            return out;
        }
    }
}
