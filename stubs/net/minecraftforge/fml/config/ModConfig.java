// Stand-in for Forge 47's ModConfig: only what this mod calls, not the real code.
package net.minecraftforge.fml.config;

import java.nio.file.Path;

import net.minecraftforge.common.ForgeConfigSpec;

/** One config spec of a mod and its file name, "<modid>-<type>.toml". */
public class ModConfig {
    public enum Type {
        COMMON, CLIENT, SERVER;

        public String extension() {
            return name().toLowerCase(java.util.Locale.ROOT);
        }
    }

    private final Type type;
    private final ForgeConfigSpec spec;
    private final String modId;

    public ModConfig(Type type, ForgeConfigSpec spec, String modId) {
        this.type = type;
        this.spec = spec;
        this.modId = modId;
    }

    public Type getType() {
        return type;
    }

    public String getFileName() {
        return modId + "-" + type.extension() + ".toml";
    }

    /** Stand-in helper: load (or create) this config's file in the given directory. */
    public void load(Path configDir) {
        spec.load(configDir.resolve(getFileName()));
    }
}
