// Stand-in for Minecraft 1.20.1's ClientLevel: only what this mod calls, not the real code.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

/** The client's level: empty, marked as client side. */
public class ClientLevel extends Level {
    public ClientLevel() {
        super(true);
    }
}
