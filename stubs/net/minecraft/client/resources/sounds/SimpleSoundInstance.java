// Stand-in for Minecraft 1.20.1's SimpleSoundInstance: only what this mod calls, not the real code.
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundEvent;

/** A sound to play once: which event, at what pitch and volume. */
public class SimpleSoundInstance {
    public final SoundEvent sound;
    public final float pitch, volume;

    public SimpleSoundInstance(SoundEvent sound, float pitch, float volume) {
        this.sound = sound;
        this.pitch = pitch;
        this.volume = volume;
    }

    /** A user-interface sound. */
    public static SimpleSoundInstance m_119755_(SoundEvent sound, float pitch, float volume) {
        return new SimpleSoundInstance(sound, pitch, volume);
    }
}
