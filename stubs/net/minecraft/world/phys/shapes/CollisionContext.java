// Stand-in for Minecraft 1.20.1's CollisionContext: only what this mod calls, not the real code.
package net.minecraft.world.phys.shapes;

/** Who asks for a shape; shapes here do not depend on it. */
public interface CollisionContext {
    CollisionContext EMPTY = new CollisionContext() {};

    static CollisionContext empty() { return EMPTY; }
}
