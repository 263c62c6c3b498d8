// Stand-in for Forge 47's ForgeConfigSpec: only what this mod calls, not the real code.
package net.minecraftforge.common;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.function.Supplier;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.io.ParsingException;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.toml.TomlFormat;

/**
 * A fixed list of values, each at a dotted path of push() sections, kept in a TOML file: the loader binds
 * the file with load(); a missing, mistyped or out-of-range entry takes its default and the file is rewritten.
 */
public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private Path file;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
        for (ConfigValue<?> v : values) v.spec = this;
    }

    /** Stand-in helper: read the file (or take defaults when it is missing) and write it back when anything was corrected. */
    public void load(Path path) {
        CommentedConfig read = null;
        if (Files.exists(path)) {
            try (Reader r = Files.newBufferedReader(path)) {
                read = TomlFormat.instance().createParser().parse(r);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            } catch (ParsingException e) {
                System.out.println("[config] " + path + " is not valid TOML, using defaults: " + e.getMessage());
            }
        }
        boolean corrected = read == null;
        for (ConfigValue<?> v : values) {
            Object raw = read == null ? null : read.get(v.path);
            if (raw == null || !v.accepts(raw)) {
                if (raw != null) System.out.println("[config] " + String.join(".", v.path) + " = " + raw + " is invalid, using " + v.defaultValue);
                v.resetToDefault();
                corrected = true;
            } else {
                v.take(raw);
            }
        }
        file = path;
        if (corrected) save();
    }

    public boolean isLoaded() {
        return file != null;
    }

    /** Writes every value with its comment (and range) to the bound file. */
    public void save() {
        if (file == null) throw new IllegalStateException("Config is not loaded yet");
        CommentedConfig out = TomlFormat.newConfig(LinkedHashMap::new);
        for (ConfigValue<?> v : values) {
            out.set(v.path, v.value);
            String comment = v.fullComment();
            if (!comment.isEmpty()) out.setComment(v.path, comment);
        }
        try {
            Files.createDirectories(file.toAbsolutePath().getParent());
            TomlFormat.instance().createWriter().write(out, file, WritingMode.REPLACE);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static class Builder {
        private final List<String> section = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment = "";

        /**
         * A dotted name stays a single key in this stub, but Forge's Builder splits push and
         * define names at each dot into nested sections.
         */
        public Builder push(String name) {
            section.add(name);
            return this;
        }

        public Builder pop() {
            // An unmatched pop() throws IllegalStateException in this stub, but Forge's Builder
            // throws IllegalArgumentException.
            if (section.isEmpty()) throw new IllegalStateException("pop() without push()");
            section.remove(section.size() - 1);
            return this;
        }

        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(path(name), defaultValue, takeComment()));
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(path(name), defaultValue, min, max, takeComment()));
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(new DoubleValue(path(name), defaultValue, min, max, takeComment()));
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(List.copyOf(values));
        }

        private List<String> path(String name) {
            List<String> p = new ArrayList<>(section);
            p.add(name);
            return List.copyOf(p);
        }

        private String takeComment() {
            String c = comment;
            comment = "";
            return c;
        }

        private <V extends ConfigValue<?>> V add(V v) {
            values.add(v);
            return v;
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        final List<String> path;
        final T defaultValue;
        final String comment;
        ForgeConfigSpec spec;
        T value;

        ConfigValue(List<String> path, T defaultValue, String comment) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.comment = comment;
        }

        @Override
        public T get() {
            if (spec == null || !spec.isLoaded()) throw new IllegalStateException("Cannot get config value " + String.join(".", path) + " before the config is loaded");
            return value;
        }

        /** Changes the value in memory; ForgeConfigSpec.save() writes it. */
        public void set(T newValue) {
            if (spec == null || !spec.isLoaded()) throw new IllegalStateException("Cannot set config value " + String.join(".", path) + " before the config is loaded");
            take(newValue);
        }

        boolean accepts(Object raw) {
            return defaultValue.getClass().isInstance(raw);
        }

        @SuppressWarnings("unchecked")
        void take(Object raw) {
            value = (T) raw;
        }

        void resetToDefault() {
            value = defaultValue;
        }

        String rangeText() {
            return null;
        }

        String fullComment() {
            String range = rangeText();
            if (range == null) return comment;
            return comment.isEmpty() ? "Range: " + range : comment + "\nRange: " + range;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue, String comment) {
            super(path, defaultValue, comment);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        private final int min;
        private final int max;

        IntValue(List<String> path, int defaultValue, int min, int max, String comment) {
            super(path, defaultValue, comment);
            this.min = min;
            this.max = max;
        }

        @Override
        boolean accepts(Object raw) {
            if (!(raw instanceof Integer || raw instanceof Long)) return false;
            long n = ((Number) raw).longValue();
            return n >= min && n <= max;
        }

        @Override
        void take(Object raw) {
            value = ((Number) raw).intValue();
        }

        @Override
        String rangeText() {
            return min + " ~ " + max;
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        private final double min;
        private final double max;

        DoubleValue(List<String> path, double defaultValue, double min, double max, String comment) {
            super(path, defaultValue, comment);
            this.min = min;
            this.max = max;
        }

        @Override
        boolean accepts(Object raw) {
            if (!(raw instanceof Number)) return false;
            double d = ((Number) raw).doubleValue();
            return d >= min && d <= max;
        }

        @Override
        void take(Object raw) {
            value = ((Number) raw).doubleValue();
        }

        @Override
        String rangeText() {
            return min + " ~ " + max;
        }
    }
}
