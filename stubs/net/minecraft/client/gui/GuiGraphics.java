// Stand-in for Minecraft 1.20.1's GuiGraphics: only what this mod calls, not the real code.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import org.joml.Matrix4f;

/** Paints into a BufferedImage of the window size; the PoseStack's matrix (x, y part) transforms every call. */
public class GuiGraphics {
    private static final java.awt.Font AWT_FONT = new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 10);
    private final Minecraft minecraft;
    private final BufferedImage image;
    private final Graphics2D g;
    private final PoseStack pose = new PoseStack();

    /**
     * Takes the image to paint into, where Minecraft's constructor takes a buffer source for GPU
     * rendering; nothing here goes through OpenGL.
     */
    public GuiGraphics(Minecraft minecraft, BufferedImage image) {
        this.minecraft = minecraft;
        this.image = image;
        this.g = image.createGraphics();
        g.setFont(AWT_FONT);
    }

    public PoseStack m_280168_() {
        return pose;
    }

    private int guiWidth() { return image.getWidth(); }
    private int guiHeight() { return image.getHeight(); }

    public void dispose() { g.dispose(); }

    private void applyPose() {
        Matrix4f m = pose.m_85850_().m_252922_();
        // Only the x and y parts of the pose reach Java2D, so z translations such as 200 for
        // counts or 400 for tooltips have no effect in this stub. What lies on top depends only on
        // paint order, unlike Minecraft, where z decides depth.
        g.setTransform(new AffineTransform(m.m00(), m.m01(), m.m10(), m.m11(), m.m30(), m.m31()));
    }

    private static Color argb(int c) {
        return new Color(c, true);
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        if (x1 > x2) { int t = x1; x1 = x2; x2 = t; }
        if (y1 > y2) { int t = y1; y1 = y2; y2 = t; }
        applyPose();
        g.setPaint(argb(color));
        g.fill(new Rectangle2D.Float(x1, y1, x2 - x1, y2 - y1));
    }

    /** Vertical gradient, colorFrom at the top and colorTo at the bottom. */
    public void m_280024_(int x1, int y1, int x2, int y2, int colorFrom, int colorTo) {
        applyPose();
        g.setPaint(new GradientPaint(0, y1, argb(colorFrom), 0, y2, argb(colorTo)));
        g.fill(new Rectangle2D.Float(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1)));
    }

    public void m_280637_(int x, int y, int width, int height, int color) {
        m_280509_(x, y, x + width, y + 1, color);
        m_280509_(x, y + height - 1, x + width, y + height, color);
        m_280509_(x, y + 1, x + 1, y + height - 1, color);
        m_280509_(x + width - 1, y + 1, x + width, y + height - 1, color);
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        if (text == null) return x;
        // An alpha of (nearly) zero means "opaque" for text colours.
        if ((color & 0xFC000000) == 0) color |= 0xFF000000;
        if (shadow) {
            int dark = (color & 0xFF000000) | ((color & 0xFCFCFC) >> 2);
            glyphs(text, x + 1, y + 1, dark);
        }
        glyphs(text, x, y, color);
        return x + font.m_92895_(text);
    }

    public int m_280649_(Font font, FormattedCharSequence line, int x, int y, int color, boolean shadow) {
        return m_280056_(font, line.text(), x, y, color, shadow);
    }

    public int m_280137_(Font font, String text, int centerX, int y, int color) {
        return m_280056_(font, text, centerX - font.m_92895_(text) / 2, y, color, true);
    }

    // Each character sits in its own 6 px cell; the baseline is 7 px below the top of the 9 px line.
    private void glyphs(String text, int x, int y, int color) {
        applyPose();
        g.setPaint(argb(color));
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c != ' ') g.drawString(String.valueOf(c), (float) (x + i * Font.CHAR_WIDTH), (float) (y + 7));
        }
    }

    /** An item as a 16x16 square coloured from its id, labelled with the id's first two letters (top left). */
    public void m_280480_(ItemStack stack, int x, int y) {
        if (stack == null || stack.m_41619_()) return;
        String id = itemId(stack);
        String path = id.substring(id.indexOf(':') + 1);
        int hash = id.hashCode();
        int color = 0xFF000000 | (0x40 + (hash & 0x7F)) << 16 | (0x40 + (hash >> 8 & 0x7F)) << 8 | (0x40 + (hash >> 16 & 0x7F));
        // Minecraft renders the item's model here; this stub paints a square whose colour comes
        // from the id's hash instead.
        m_280509_(x, y, x + 16, y + 16, color);
        m_280637_(x, y, 16, 16, 0xFF000000);
        String label = path.length() > 2 ? path.substring(0, 2) : path;
        m_280056_(minecraft.f_91062_, label.toUpperCase(java.util.Locale.ROOT), x + 2, y + 1, 0xFFFFFFFF, true);
    }

    /** The stack count at the bottom right when it is above one. */
    public void m_280370_(Font font, ItemStack stack, int x, int y) {
        if (stack == null || stack.m_41619_() || stack.m_41613_() == 1) return;
        // Only the count is drawn, unlike Minecraft, whose item decorations also include the
        // durability bar and the cooldown overlay.
        String count = String.valueOf(stack.m_41613_());
        pose.m_85836_();
        pose.m_252880_(0, 0, 200);
        m_280056_(font, count, x + 19 - 2 - font.m_92895_(count), y + 6 + 3, 0xFFFFFFFF, true);
        pose.m_85849_();
    }

    private static String itemId(ItemStack stack) {
        Object key = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        return key == null ? "?:?" : key.toString();
    }

    public void m_280153_(Font font, ItemStack stack, int mouseX, int mouseY) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        for (Component line : stack.m_41651_(minecraft.f_91074_, net.minecraft.world.item.TooltipFlag.f_256752_)) {
            String s = line.getString();
            lines.add(() -> s);
        }
        m_280245_(font, lines, mouseX, mouseY);
    }

    public void m_280557_(Font font, Component text, int mouseX, int mouseY) {
        String s = text.getString();
        m_280245_(font, List.<FormattedCharSequence>of(() -> s), mouseX, mouseY);
    }

    /** A dark box with a purple border, 12 px right of and above the pointer, kept inside the window. */
    public void m_280245_(Font font, List<? extends FormattedCharSequence> lines, int mouseX, int mouseY) {
        if (lines.isEmpty()) return;
        int width = 0;
        for (FormattedCharSequence line : lines) width = Math.max(width, font.width(line));
        int height = lines.size() == 1 ? 8 : 10 + (lines.size() - 1) * 10;
        int x = mouseX + 12, y = mouseY - 12;
        if (x + width > guiWidth()) x = Math.max(4, x - 28 - width);
        if (y + height + 3 > guiHeight()) y = guiHeight() - height - 3;
        y = Math.max(4, y);
        pose.m_85836_();
        pose.m_252880_(0, 0, 400);
        m_280509_(x - 3, y - 4, x + width + 3, y + height + 4, 0xF0100010);
        m_280509_(x - 4, y - 3, x + width + 4, y + height + 3, 0xF0100010);
        m_280024_(x - 3, y - 3, x + width + 3, y + height + 3, 0x505000FF, 0x5028007F);
        m_280509_(x - 2, y - 2, x + width + 2, y + height + 2, 0xF0100010);
        int yy = y;
        for (int i = 0; i < lines.size(); i++) {
            m_280649_(font, lines.get(i), x, yy, 0xFFFFFFFF, true);
            yy += i == 0 ? 12 : 10;
        }
        pose.m_85849_();
    }
}
