/*
 * Defines a chair block with one facing property, and a seat-plus-backrest outline that turns with
 * that facing. A main-hand click seats the server player through CasinoSeat, passing along the
 * nearest CasinoHost within 3.5 blocks of the chair, or null if there is none. Placement, rotation
 * and mirroring all go through FACING, so the shape code only has to read that one value.
 */
package com.miriza.blackjackgamble.block;

import com.miriza.blackjackgamble.entity.CasinoHost;
import com.miriza.blackjackgamble.entity.CasinoSeat;

import java.util.Comparator;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class CasinoChairBlock extends Block {

    /**
     * The block's only state property; the constructor sets its default to NORTH.
     */
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;

    public CasinoChairBlock() {
        super(BlockBehaviour.Properties.m_284310_().m_60978_(2.5F).m_60918_(SoundType.f_56743_).m_60955_());
        m_49959_(f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));

    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // The chair faces the opposite of the placing context's horizontal direction, so it turns
        // toward the player who places it.
        return m_49966_().m_61124_(FACING, context.m_8125_().m_122424_());
    }

    @Override
    @SuppressWarnings("deprecation")
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));

    }

    @Override
    @SuppressWarnings("deprecation")
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        return state.m_60717_(mirror.m_54846_(state.m_61143_(FACING)));
    }

    @Override
    @SuppressWarnings("deprecation")
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Seat slab in pixel units: 2 to 14 on x and z, 0 to 8 high. The backrest added below is a
        // 2-pixel-thick panel from 8 to 16 high.
        var shape = Block.m_49796_(2, 0, 2, 14, 8, 14);

        // The backrest sits on the side opposite FACING. NORTH puts it at z 12 to 14, SOUTH at z 2
        // to 4, EAST at x 2 to 4, and WEST, through the default branch, at x 12 to 14.
        var back = switch (state.m_61143_(FACING)) {
            case NORTH -> Block.m_49796_(2, 8, 12, 14, 16, 14);
            case SOUTH -> Block.m_49796_(2, 8, 2, 14, 16, 4);
            case EAST -> Block.m_49796_(2, 8, 2, 4, 16, 14);
            default -> Block.m_49796_(12, 8, 2, 14, 16, 14);
        };
        return Shapes.m_83110_(shape, back);

    }

    @Override
    @SuppressWarnings("deprecation")
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand,
            BlockHitResult result) {
        // Only the main hand is handled, so a single click does not act twice.
        if (hand != InteractionHand.MAIN_HAND) {
            return InteractionResult.PASS;
        }
        // The nearest host is picked by squared distance to the centre of the chair block's base,
        // and null is passed when the 3.5-inflated box holds none. A null return from sit counts
        // as failure and shows an action-bar message. Non-server players skip this branch
        // entirely.
        if (player instanceof ServerPlayer serverPlayer
                && CasinoSeat.sit(
                        serverPlayer,
                        pos,
                        level.m_45976_(CasinoHost.class, new AABB(pos).m_82400_(3.5)).stream()
                                .min(Comparator.comparingDouble(host -> host.m_20275_(pos.m_123341_() + 0.5, pos.m_123342_(),
                                        pos.m_123343_() + 0.5)))
                                .orElse(null)) == null) {
            player.m_5661_(Component.m_237113_("This chair is occupied, or you are already seated."), true);
        }

        // The result depends only on which side is running, not on whether sitting worked.
        return InteractionResult.m_19078_(level.f_46443_);

    }

}
