// Stand-in for Minecraft 1.20.1's MultiBufferSource: only what this mod calls, not the real code.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);

    /** Host buffer: counts the cubes drawn into it (ModelPart.Cube does the counting). */
    final class CountingBuffer implements VertexConsumer {
        public int cubes;
    }

    /** Host source: one counting buffer per render type, plus notes of non-cube drawings (items). */
    final class Recorder implements MultiBufferSource {
        private final Map<RenderType, CountingBuffer> buffers = new LinkedHashMap<>();
        private final List<String> notes = new ArrayList<>();

        @Override public VertexConsumer m_6299_(RenderType type) { return buffers.computeIfAbsent(type, t -> new CountingBuffer()); }

        public void note(String drawing) { notes.add(drawing); }

        public int cubes() { return buffers.values().stream().mapToInt(b -> b.cubes).sum(); }

        /** e.g. "57 cubes [entity minecraft:textures/...: 12, ...]" followed by any notes. */
        public String describe() {
            StringBuilder sb = new StringBuilder(cubes() + " cubes");
            List<String> per = new ArrayList<>();
            buffers.forEach((type, b) -> per.add(type + ": " + b.cubes));
            if (!per.isEmpty()) sb.append(" ").append(per);
            notes.forEach(n -> sb.append("; ").append(n));
            return sb.toString();
        }
    }
}
