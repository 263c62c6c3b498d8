// Stand-in for Minecraft 1.20.1's SoundType: only what this mod calls, not the real code.
package net.minecraft.world.level.block;

/** Only a name: sounds play nothing here. */
public class SoundType {
    public static final SoundType f_56742_ = new SoundType("stone");
    public static final SoundType f_56743_ = new SoundType("metal");

    private final String name;

    public SoundType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
