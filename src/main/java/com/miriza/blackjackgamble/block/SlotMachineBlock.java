/*
 * Builds a two-block-tall slot machine cabinet. Placing the lower half also places an upper half
 * above it, and only the lower half owns a SlotMachineBlockEntity. Clicks on either half are
 * routed to that lower entity, which must reserve the machine for the player before its menu
 * opens. Breaking either half first settles the machine through the entity, then removes the
 * partner half. A server-only ticker drives the entity each tick.
 */
package com.miriza.blackjackgamble.block;

import com.miriza.blackjackgamble.registry.ModSlots;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.network.NetworkHooks;

public final class SlotMachineBlock extends BaseEntityBlock {

    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;

    /**
     * Tells which of the two stacked blocks a state is; the lower half is the anchor that holds
     * the block entity.
     */
    public static final EnumProperty<DoubleBlockHalf> HALF = BlockStateProperties.f_61401_;

    public SlotMachineBlock() {
        // The per-state function gives 7 for the upper half and 0 for the lower.
        super(BlockBehaviour.Properties.m_284310_().m_60978_(3.5F).m_60918_(SoundType.f_56743_).m_60955_()
                .m_60953_(state -> state.m_61143_(HALF) == DoubleBlockHalf.UPPER ? 7 : 0));
        m_49959_(f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH).m_61124_(HALF, DoubleBlockHalf.LOWER));

    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING, HALF);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // Placement is refused with null unless the upper half fits. The position must be below
        // the level's height limit minus one, and the block above must be replaceable in this
        // context. For example, with a limit of 320, a click at y 319 fails the 319 < 319 test and
        // returns null.
        return context.m_8083_().m_123342_() < context.m_43725_().m_151558_() - 1
                && context.m_43725_().m_8055_(context.m_8083_().m_7494_()).m_60629_(context)
                        ? m_49966_().m_61124_(FACING, context.m_8125_().m_122424_()) : null;
    }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, LivingEntity entity, ItemStack stack) {
        // Runs after the lower half is set. The upper copy keeps FACING, and flag 3 both notifies
        // neighbours and sends the change to clients.
        level.m_7731_(pos.m_7494_(), state.m_61124_(HALF, DoubleBlockHalf.UPPER), 3);

    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;

    }

    @Override
    @SuppressWarnings("deprecation")
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return Block.m_49796_(1, 0, 1, 15, 16, 15);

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
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // The upper half gets no block entity, so any lookup of machine state must resolve to the
        // lower position first.
        return state.m_61143_(HALF) == DoubleBlockHalf.LOWER ? new SlotMachineBlockEntity(pos, state) : null;
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // There is no ticker on the client. On the server, the helper returns a ticker only when
        // the type matches the registered machine type.
        return level.f_46443_ ? null : m_152132_(type, ModSlots.MACHINE_ENTITY.get(), SlotMachineBlockEntity::tick);
    }

    @Override
    @SuppressWarnings("deprecation")
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand,
            BlockHitResult result) {
        if (hand != InteractionHand.MAIN_HAND) {
            return InteractionResult.PASS;
        }
        if (player instanceof ServerPlayer serverPlayer) {
            // Either half resolves to the lower position, where the block entity lives.
            var mainPos = state.m_61143_(HALF) == DoubleBlockHalf.UPPER ? pos.m_7495_() : pos;
            // Creative and spectator players are turned away before any reservation is attempted.
            if (player.m_7500_() || player.m_5833_()) {
                player.m_5661_(Component.m_237113_("Play slots in Survival or Adventure."), true);
            } else if (level.m_7702_(mainPos) instanceof SlotMachineBlockEntity machine) {
                // The screen opens only if reserve accepts this player; otherwise a refusal
                // message is shown.
                if (machine.reserve(serverPlayer)) {
                    NetworkHooks.openScreen(serverPlayer, machine);
                } else {
                    player.m_5661_(Component.m_237113_("This slot machine is in use. Try another cabinet."), true);
                }
            }
        }
        return InteractionResult.m_19078_(level.f_46443_);

    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState replacement, boolean moved) {
        // Only a change to a different block counts as breaking. A state change within this block
        // leaves both halves in place.
        if (state.m_60734_() != replacement.m_60734_()) {
            var otherPos = state.m_61143_(HALF) == DoubleBlockHalf.LOWER ? pos.m_7494_() : pos.m_7495_();
            // The entity is settled before super removes it, so payouts happen while its engine
            // and stake still exist.
            if (level.m_7702_(pos) instanceof SlotMachineBlockEntity machine) {
                machine.breakMachine();
            }
            super.m_6810_(state, level, pos, replacement, moved);
            if (level.m_8055_(otherPos).m_60713_(this)) {
                // Destroys the partner half as well; the drop flag is true only when this removal
                // started from the upper half. When the partner's own removal runs, this position
                // no longer holds this block, so the chain stops there.
                level.m_46961_(otherPos, state.m_61143_(HALF) == DoubleBlockHalf.UPPER);
            }
        } else {
            super.m_6810_(state, level, pos, replacement, moved);
        }
    }

}
