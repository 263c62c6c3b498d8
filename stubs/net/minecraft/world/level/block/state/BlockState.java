// Stand-in for Minecraft 1.20.1's BlockState: only what this mod calls, not the real code.
package net.minecraft.world.level.block.state;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockState extends StateHolder<Block, BlockState> {
    public BlockState(Block owner, Map<Property<?>, Comparable<?>> values) {
        super(owner, values);
    }

    public Block m_60734_() {
        return f_61112_;
    }

    public boolean m_60713_(Block block) {
        return f_61112_ == block;
    }

    public boolean m_204336_(TagKey<Block> tag) {
        return f_61112_.isIn(tag);
    }

    public boolean m_60795_() {
        return f_61112_.properties().isAir;
    }

    public boolean m_155947_() {
        return f_61112_ instanceof EntityBlock;
    }

    public VoxelShape m_60808_(BlockGetter level, BlockPos pos) {
        return f_61112_.m_5940_(this, level, pos, CollisionContext.empty());
    }

    public VoxelShape m_60812_(BlockGetter level, BlockPos pos) {
        return f_61112_.m_5939_(this, level, pos, CollisionContext.empty());
    }

    /** isFaceSturdy: one box of the collision shape covers the whole face on that side. */
    public boolean m_60783_(BlockGetter level, BlockPos pos, Direction face) {
        // Reads the collision shape directly, so a block cannot give a separate support shape
        // here; in the game this test uses the block's support shape, which a block may override
        // and which otherwise defaults to the collision shape.
        return m_60812_(level, pos).coversFace(face);
    }

    /** Stand-in helper: the collision shape is one whole cube (blocks sight lines). */
    public boolean isFullCube(BlockGetter level, BlockPos pos) {
        for (AABB b : m_60812_(level, pos).m_83299_()) {
            if (b.f_82288_ <= 0 && b.f_82289_ <= 0 && b.f_82290_ <= 0 && b.f_82291_ >= 1 && b.f_82292_ >= 1 && b.f_82293_ >= 1) return true;
        }
        return false;
    }

    public boolean m_60629_(BlockPlaceContext context) {
        return f_61112_.m_6864_(this, context);
    }

    public BlockState m_60717_(Rotation rotation) {
        return f_61112_.m_6843_(this, rotation);
    }

    public BlockState m_60715_(Mirror mirror) {
        return f_61112_.m_6943_(this, mirror);
    }

    public InteractionResult m_60664_(Level level, Player player, InteractionHand hand, BlockHitResult hit) {
        return f_61112_.m_6227_(this, level, hit.m_82425_(), player, hand, hit);
    }

    public void m_60753_(Level level, BlockPos pos, BlockState replacement, boolean moved) {
        f_61112_.m_6810_(this, level, pos, replacement, moved);
    }

    public float m_60800_(BlockGetter level, BlockPos pos) {
        return f_61112_.properties().destroyTime;
    }
}
