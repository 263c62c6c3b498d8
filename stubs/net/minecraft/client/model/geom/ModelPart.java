// Stand-in for Minecraft 1.20.1's ModelPart: only what this mod calls, not the real code.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.stream.Stream;

import net.minecraft.client.renderer.MultiBufferSource;
import org.joml.Quaternionf;

/** A node of a baked model: its cubes, named children and pose. Rendering counts cubes; no pixels are drawn. */
public final class ModelPart {
    /** Every cube compiled by any part since start-up (the host reads differences of it). */
    public static int cubesDrawn;

    public float f_104200_, f_104201_, f_104202_; // x, y, z offset in sixteenths
    public float f_104203_, f_104204_, f_104205_; // xRot, yRot, zRot in radians
    public boolean f_104207_ = true;              // visible
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;
    private PartPose initialPose = PartPose.f_171404_;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) { this.cubes = cubes; this.children = children; }

    public ModelPart m_171324_(String name) {
        ModelPart child = children.get(name);
        if (child == null) throw new NoSuchElementException("Can't find part " + name);
        return child;
    }

    public boolean m_233562_(String name) { return children.containsKey(name); }

    /** This part and all its descendants. */
    public Stream<ModelPart> m_171331_() {
        return Stream.concat(Stream.of(this), children.values().stream().flatMap(ModelPart::m_171331_));
    }

    public void setInitialPose(PartPose pose) { initialPose = pose; }

    public void loadPose(PartPose p) {
        f_104200_ = p.x(); f_104201_ = p.y(); f_104202_ = p.z();
        f_104203_ = p.xRot(); f_104204_ = p.yRot(); f_104205_ = p.zRot();
    }

    /** Back to the pose it was baked with. */
    public void m_233569_() { loadPose(initialPose); }

    public void copyFrom(ModelPart o) {
        f_104200_ = o.f_104200_; f_104201_ = o.f_104201_; f_104202_ = o.f_104202_;
        f_104203_ = o.f_104203_; f_104204_ = o.f_104204_; f_104205_ = o.f_104205_;
    }

    /** Moves the stack into this part's frame: offset in blocks, then Z, Y, X rotation. */
    public void m_104299_(PoseStack poses) {
        poses.m_252880_(f_104200_ / 16.0F, f_104201_ / 16.0F, f_104202_ / 16.0F);
        if (f_104203_ != 0 || f_104204_ != 0 || f_104205_ != 0)
            poses.m_252781_(new Quaternionf().rotationZYX(f_104205_, f_104204_, f_104203_));
    }

    /** Draws this part's cubes and its children (when visible), in this part's frame. */
    public void m_104306_(PoseStack poses, VertexConsumer buffer, int light, int overlay, float r, float g, float b, float a) {
        if (!f_104207_ || (cubes.isEmpty() && children.isEmpty())) return;
        poses.m_85836_();
        m_104299_(poses);
        for (Cube cube : cubes) cube.m_171332_(poses.m_85850_(), buffer, light, overlay, r, g, b, a);
        for (ModelPart child : children.values()) child.m_104306_(poses, buffer, light, overlay, r, g, b, a);
        poses.m_85849_();
    }

    /** Hands every cube of this subtree to the visitor with its pose and path ("/child/grandchild"). */
    public void m_171309_(PoseStack poses, Visitor visitor) { visit(poses, visitor, ""); }

    private void visit(PoseStack poses, Visitor visitor, String path) {
        if (cubes.isEmpty() && children.isEmpty()) return;
        poses.m_85836_();
        m_104299_(poses);
        for (int i = 0; i < cubes.size(); i++) visitor.visit(poses.m_85850_(), path, i, cubes.get(i));
        children.forEach((name, child) -> child.visit(poses, visitor, path + "/" + name));
        poses.m_85849_();
    }

    @FunctionalInterface
    public interface Visitor { void visit(PoseStack.Pose pose, String path, int index, Cube cube); }

    /** An axis-aligned box in the part's frame (sixteenths), already grown by its deformation. */
    public static final class Cube {
        public final float minX, minY, minZ, maxX, maxY, maxZ;

        public Cube(float minX, float minY, float minZ, float maxX, float maxY, float maxZ) {
            this.minX = minX; this.minY = minY; this.minZ = minZ; this.maxX = maxX; this.maxY = maxY; this.maxZ = maxZ;
        }

        /** "Draws" the box: counts it globally and in the host's counting buffer. */
        public void m_171332_(PoseStack.Pose pose, VertexConsumer buffer, int light, int overlay, float r, float g, float b, float a) {
            cubesDrawn++;
            if (buffer instanceof MultiBufferSource.CountingBuffer counting) counting.cubes++;
        }
    }
}
