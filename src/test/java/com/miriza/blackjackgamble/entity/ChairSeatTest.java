/*
 * Checks the casino chair and the seat entity a player rides on it, in a TestHost world. The tests
 * cover placement facing, sitting, the occupied and already-seated refusals, where a rider is put
 * down on leaving, what happens when every exit is blocked or the chair breaks, and how the back
 * rest follows the facing under rotation and mirroring. placeChair is the shared start. sit wraps
 * useBlock and returns the printed chat, so refusals are checked by their message text. Standing
 * spots are compared through the string form of Vec3.
 */
package com.miriza.blackjackgamble.entity;

import static com.miriza.blackjackgamble.TestHost.pos;
import static org.junit.jupiter.api.Assertions.*;

import com.miriza.blackjackgamble.TestHost;
import com.miriza.blackjackgamble.block.CasinoChairBlock;


import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class ChairSeatTest {
    private final TestHost host = new TestHost();
    private final BlockPos chair = pos(2, 64, 0);

    /** Steve (yaw 0, looking south) places a chair at 2 64 0 from the floor below: it faces north. */
    private ServerPlayer placeChair() {
        ServerPlayer steve = host.player("Steve", 0.5, 64, 0.5);
        // Two chairs are handed over; the second is not used by this helper.
        steve.m_150109_().m_36054_(TestHost.stack("gamblingcasino:casino_chair", 2));
        host.level.useBlock(steve, chair.m_7495_(), InteractionHand.MAIN_HAND);
        assertEquals(Direction.NORTH, host.level.m_8055_(chair).m_61143_(CasinoChairBlock.FACING));
        return steve;
    }

    private String sit(ServerPlayer player, BlockPos at) {
        return TestHost.printed(() -> host.level.useBlock(player, at, InteractionHand.MAIN_HAND));
    }

    private static void assertAt(ServerPlayer player, double x, double y, double z) {
        // The comparison is by exact string, so the expected spot must match to the printed digit,
        // for example (2.5, 64.0, -0.5).
        assertEquals(new Vec3(x, y, z).toString(), player.m_20182_().toString());
    }

    @Test
    void placeSitLeaveBlockedExitsAndBrokenChair() {
        ServerPlayer steve = placeChair();
        sit(steve, chair);
        CasinoSeat seat = assertInstanceOf(CasinoSeat.class, steve.m_20202_());
        ServerPlayer alex = host.player("Alex", 2, 64, 2);
        // Alex is refused and does not end up riding.
        assertTrue(sit(alex, chair).contains("This chair is occupied"));
        assertFalse(alex.m_20159_());

        // Shift: Alex stands on the back-rest side; the player steps out in front (north).
        steve.stopRiding();
        assertFalse(steve.m_20159_());
        // 2.5 64 -0.5 is the centre of block 2 64 -1, one block north of the chair, on its facing
        // side.
        assertAt(steve, 2.5, 64, -0.5);
        // After six ticks the empty seat has removed itself.
        host.tick(6);
        assertTrue(seat.m_213877_(), "an empty seat removes itself");

        sit(steve, chair);
        seat = (CasinoSeat) steve.m_20202_();
        // Stone on all four neighbours blocks every ring-1 exit, so stopRiding prints a refusal
        // and Steve keeps the same seat.
        for (BlockPos side : new BlockPos[] {pos(1, 64, 0), pos(3, 64, 0), pos(2, 64, -1), pos(2, 64, 1)})
            host.level.m_46597_(side, Blocks.STONE.m_49966_());
        assertTrue(TestHost.printed(steve::stopRiding).contains("The chair's exits are blocked"));
        assertSame(seat, steve.m_20202_());

        // Breaking the chair stands the player up anyway, at the first free spot of ring 2.
        host.level.breakBlock(steve, chair);
        host.tick(6);
        assertTrue(seat.m_213877_());
        assertFalse(steve.m_20159_());
        // 0.5 64 -1.5 is block 0 64 -2, an offset of (-2, -2) from the chair.
        assertAt(steve, 0.5, 64, -1.5);
        // No seat entity is left within 8 blocks of the chair.
        assertTrue(host.level.m_6443_(CasinoSeat.class, new AABB(chair).m_82400_(8), s -> true).isEmpty());
    }

    @Test
    void refusesOffhandAndARiderOnAnotherChair() {
        ServerPlayer steve = placeChair();
        BlockState state = host.level.m_8055_(chair);
        // An off-hand use returns PASS and seats nobody.
        assertEquals(InteractionResult.PASS, host.level.useBlock(steve, chair, InteractionHand.OFF_HAND));
        assertFalse(steve.m_20159_());
        host.level.m_46597_(pos(6, 64, 0), state);
        sit(steve, chair);
        Object seat = steve.m_20202_();
        // While riding, using a second chair of the same state at 6 64 0 is refused with "already
        // seated", and the seat stays the same.
        assertTrue(sit(steve, pos(6, 64, 0)).contains("already seated"));
        assertSame(seat, steve.m_20202_());
    }

    @Test
    void exitsTowardLiveHostElseFacingWithTiesInListedOrder() {
        ServerPlayer steve = placeChair();
        // The host stands at 2.5 64 2.5, two blocks south of the chair, which faces north.
        CasinoHost croupier = host.summon("gamblingcasino:casino_host", 2.5, 64, 2.5);
        // The host is behind the back rest: its side wins over the chair's facing.
        sit(steve, chair);
        steve.stopRiding();
        // Block 2 64 1 is the south neighbour, on the host's side, even though the chair faces
        // north.
        assertAt(steve, 2.5, 64, 1.5);

        // A dead host stands the rider up; the order falls back to FACING north, blocked here, and
        // then the east/west tie keeps the listed order (east first).
        sit(steve, chair);
        // The north exit is filled before the host is removed, so the fallback to the chair's
        // facing finds it blocked.
        host.level.m_46597_(pos(2, 64, -1), Blocks.STONE.m_49966_());
        croupier.m_146870_();
        host.tick(6);
        assertFalse(steve.m_20159_());
        // 3.5 64 0.5 is the east neighbour, the first of the east/west pair.
        assertAt(steve, 3.5, 64, 0.5);
        // For the offset (-1, 0), ordered puts that offset first, the two sideways offsets next
        // and the opposite one last.
        assertEquals(java.util.List.of(new SeatExitOffsets.Offset(-1, 0), new SeatExitOffsets.Offset(0, -1),
                new SeatExitOffsets.Offset(0, 1), new SeatExitOffsets.Offset(1, 0)), SeatExitOffsets.ordered(-1, 0));
    }

    @Test
    void backRestOppositeFacingThroughRotateAndMirror() {
        BlockState state = com.miriza.blackjackgamble.registry.ModSlots.CHAIR.get().m_49966_();
        for (Direction facing : new Direction[] {Direction.NORTH, Direction.SOUTH, Direction.EAST, Direction.WEST}) {
            BlockState s = state.m_61124_(CasinoChairBlock.FACING, facing);
            // The back rest is taken as the first box of the chair's shape whose f_82289_ is at
            // least 0.5.
            AABB back = s.m_60808_(host.level, chair).m_83299_().stream().filter(b -> b.f_82289_ >= 0.5).findFirst().orElseThrow();
            double cx = (back.f_82288_ + back.f_82291_) / 2 - 0.5, cz = (back.f_82290_ + back.f_82293_) / 2 - 0.5;
            // cx and cz place the box centre relative to the block middle. A dot product with the
            // facing below -0.3 puts it on the side away from the facing; for example, facing
            // north (0, -1) with cz 0.4 gives -0.4.
            assertTrue(cx * facing.m_122429_() + cz * facing.m_122431_() < -0.3, "back rest of " + facing);
        }
        BlockState northState = state.m_61124_(CasinoChairBlock.FACING, Direction.NORTH);
        // A clockwise turn takes north to east, LEFT_RIGHT flips north to south, and FRONT_BACK
        // leaves north unchanged.
        assertEquals(Direction.EAST, northState.m_60717_(Rotation.CLOCKWISE_90).m_61143_(CasinoChairBlock.FACING));
        assertEquals(Direction.SOUTH, northState.m_60715_(Mirror.LEFT_RIGHT).m_61143_(CasinoChairBlock.FACING));
        assertEquals(Direction.NORTH, northState.m_60715_(Mirror.FRONT_BACK).m_61143_(CasinoChairBlock.FACING));
    }
}
