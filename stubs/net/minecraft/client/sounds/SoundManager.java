// Stand-in for Minecraft 1.20.1's SoundManager: only what this mod calls, not the real code.
package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.SimpleSoundInstance;

/** There is no audio in the stand-in: playing a sound does nothing. */
public class SoundManager {
    public void m_120367_(SimpleSoundInstance sound) {}
}
