/*
 * Runs one four-seat table as a tick-driven state machine for a game mode fixed at construction:
 * blackjack (0), a player-versus-dealer poker variant (1) or roulette (2). Players take seats with
 * join and buy in during LOBBY through ready or addBet. They then move through cost and act, while
 * repeated tick calls count each phase down and force default moves on timeout. Every round deals
 * from one shuffled 52-card deck, taking cards from its end. Settlement fills each seat's payout
 * before RESULT and reset, and unanimous skip votes can cut any countdown short.
 */
package com.miriza.blackjackgamble.table;

import com.miriza.blackjackgamble.game.BlackjackHand;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class TableEngine {
    /**
     * Action codes for cost and act; HIT to SPLIT apply only in game 0, CHECK to FOLD only in game
     * 1, and READY is handled by neither.
     */
    public static final int READY=0, HIT=1, STAND=2, DOUBLE=3, SPLIT=4, CHECK=5, PLAY3=6, PLAY4=7, PLAY2=8, PLAY1=9, FOLD=10;
    /**
     * Poker advances OPENING to FLOP to RIVER with phase++, so these values must stay consecutive.
     */
    public static final int LOBBY=0, OPENING=1, FLOP=2, RIVER=3, RESULT=4;
    public static final class Hand { public final List<Integer> cards=new ArrayList<>(); public int multiplier=1; public boolean done; }
    public static final class Seat {
        public final String name; public final List<Integer> holes=new ArrayList<>(); public final List<Hand> hands=new ArrayList<>(); public final Map<Integer,Integer> bets=new LinkedHashMap<>();
        /**
         * paid sums the chips staked this round, payout holds the chips returned at settlement,
         * play is the poker play multiple (0 until the seat plays) and assist counts luck-picked
         * cards.
         */
        public boolean ready,playing,left,acted,folded,trips,paidOut,skipVote; public int unit,paid,payout,play,activeHand,assist,score; public double luck;
        public Seat(String name){this.name=name;}
    }
    public final Seat[] seats=new Seat[4]; public final List<Integer> dealer=new ArrayList<>(),board=new ArrayList<>(); private final List<Integer> deck=new ArrayList<>();
    /**
     * ticks is the countdown of the current phase; wheel holds the roulette number 0..36, or -1
     * before the spin.
     */
    public final int game; private final Random random; public int phase=0,ticks=0,round=0,wheel=-1;
    /**
     * Returns include the stake: with normalReturn 2 a won stake of 10 pays back 20.
     */
    public boolean h17,split=true,doubling=true; public double normalReturn=2,blackjackReturn=2.5;

    public TableEngine(int game,Random random){this.game=Math.max(0,Math.min(2,game)); this.random=random;}
    /**
     * Takes the first free seat or returns -1 when all four are taken; votes are cleared because a
     * new seat changes how many votes make a unanimous skip.
     */
    public int join(String name){for(int i=0;i<4;i++) if(seats[i]==null){seats[i]=new Seat(name);clearVotes();return i;} return -1;}

    public boolean ready(int id,int unit,boolean trips,double luck){
        Seat s=seat(id); if(phase!=LOBBY||s==null||s.ready||unit<1||unit>64) return false;
        // In poker the buy-in covers two units, or three with trips; for example, unit 5 with
        // trips gives paid 15.
        s.unit=unit; s.trips=game==1&&trips; s.paid=unit*(game==1?(s.trips?3:2):1); s.luck=luck; s.ready=true;
        // Only the first ready seat starts the 400-tick lobby countdown; later ones don't restart
        // it.
        if(ticks==0) ticks=400; return true;
    }
    public Seat seat(int id){return id<0||id>=4?null:seats[id];}
    /**
     * Mid-round the seat is kept but marked finished so allActed and settlement can go on; reset
     * removes it afterwards.
     */
    public void leave(int id){Seat s=seat(id); if(s==null) return;if(phase==LOBBY||!s.playing||phase==RESULT) seats[id]=null; else {s.left=true;s.folded=true;s.acted=true;for(Hand h:s.hands) h.done=true;}}

    /**
     * Returns the extra chips an action costs, 0 when free, or -1 when illegal now; act relies on
     * this for all validation.
     */
    public int cost(int id,int action){
        Seat s=seat(id); if(s==null||!s.playing||s.left||phase==LOBBY||phase==RESULT) return -1;
        // Only the active unfinished hand may act; doubling needs exactly two cards, and only one
        // split per seat is allowed.
        if(game==0){if(phase!=OPENING||s.activeHand>=s.hands.size())return -1;Hand h=s.hands.get(s.activeHand);if(h.done)return -1;if(action==HIT||action==STAND)return 0;if(action==DOUBLE&&doubling&&h.cards.size()==2)return s.unit;if(action==SPLIT&&split&&s.hands.size()==1&&BlackjackHand.canSplitByValue(h.cards))return s.unit;return -1;}
        // Each poker seat plays at most once per hand: 3x or 4x before the flop, 2x on the flop,
        // 1x at the river, where the only other choice is fold.
        if(game==1){if(s.acted||s.folded||s.play!=0)return -1;if((action==CHECK&&(phase==OPENING||phase==FLOP))||(action==FOLD&&phase==RIVER))return 0;if(phase==OPENING&&(action==PLAY3||action==PLAY4))return s.unit*(action==PLAY3?3:4);if(phase==FLOP&&action==PLAY2)return s.unit*2;if(phase==RIVER&&action==PLAY1)return s.unit;return -1;}
        return -1;
    }

    /**
     * For poker, play is recovered from the cost, so PLAY4 with unit 5 costs 20 and sets play to
     * 4; checking leaves play at 0.
     */
    public boolean act(int id,int action){int c=cost(id,action);if(c<0)return false;Seat s=seats[id];s.paid+=c;if(game==0){Hand h=s.hands.get(s.activeHand);if(action==STAND)h.done=true;if(action==HIT||action==DOUBLE){h.cards.add(drawPlayer(s,h.cards));if(action==DOUBLE){h.multiplier=2;h.done=true;}if(BlackjackHand.total(h.cards)>=21)h.done=true;}if(action==SPLIT){Hand second=new Hand();second.cards.add(h.cards.remove(1));s.hands.add(second);h.cards.add(drawPlayer(s,h.cards));second.cards.add(drawPlayer(s,second.cards));if(BlackjackHand.total(h.cards)==21)h.done=true;if(BlackjackHand.total(second.cards)==21)second.done=true;}advanceHand(s);}else{s.acted=true;if(action==FOLD)s.folded=true;else if(c>0)s.play=c/s.unit;}return true;}
    /**
     * The seat counts as acted once every hand is done, which lets tick settle the round.
     */
    private void advanceHand(Seat s){while(s.activeHand<s.hands.size()&&s.hands.get(s.activeHand).done)s.activeHand++;s.acted=s.activeHand==s.hands.size();}

    /**
     * The first bet readies the seat with that amount as its unit, then zeroes paid so it counts
     * bets only; repeated bets on one grid are summed by merge.
     */
    public boolean addBet(int id,int grid,int amount){Seat s=seat(id);if(game!=2||phase!=LOBBY||s==null||grid<0||grid>=RouletteRules.BETS.size()||amount<1||amount>64||s.bets.values().stream().mapToInt(Integer::intValue).sum()+amount>4096)return false;if(!s.ready){if(!ready(id,amount,false,0))return false;s.paid=0;}s.bets.merge(grid,amount,Integer::sum);s.paid+=amount;return true;}
    public void clearVotes(){for(Seat s:seats)if(s!=null)s.skipVote=false;}
    public int voters(){return (int)Arrays.stream(seats).filter(s->s!=null&&!s.left).count();}
    public int votes(){return (int)Arrays.stream(seats).filter(s->s!=null&&!s.left&&s.skipVote).count();}
    private boolean allActed(){return Arrays.stream(seats).filter(s->s!=null&&s.playing&&!s.left).allMatch(s->s.acted);}
    /**
     * With && binding tighter than ||, skipping is allowed during a running lobby countdown, in
     * RESULT, or in a card phase once every active seat has acted.
     */
    public boolean canSkip(){return phase==LOBBY&&ticks>0||phase==RESULT||game!=2&&phase!=LOBBY&&phase!=RESULT&&allActed();}
    public boolean voteSkip(int id){Seat s=seat(id);if(s==null||s.left||!canSkip())return false;s.skipVote=!s.skipVote;return true;}
    private boolean unanimous(){return canSkip()&&voters()>0&&votes()==voters();}

    public void tick(){
        // With no ready seats the countdown is zeroed, so the next ready restarts it at 400.
        if(phase==LOBBY){if(!Arrays.stream(seats).anyMatch(s->s!=null&&s.ready)){ticks=0;return;}if(unanimous()||--ticks<=0)start();return;}
        if(phase==RESULT){if(unanimous()||--ticks<=0)reset();return;}
        ticks--;
        if(game==2){if(ticks<=0){wheel=random.nextInt(37);for(Seat s:seats)if(s!=null&&s.playing)s.payout=s.left?0:RouletteRules.returned(s.bets,wheel);finish();}return;}
        // On timeout, unfinished blackjack hands stand; poker seats check, except at the river,
        // where they fold.
        if(ticks<=0)for(Seat s:seats)if(s!=null&&s.playing&&!s.acted)if(game==0){for(Hand h:s.hands)h.done=true;advanceHand(s);}else{s.acted=true;if(phase==RIVER)s.folded=true;}
        // Needs at least 40 of the 1200 ticks to pass unless the vote is unanimous. Each street
        // burns one card first, and the river step deals two cards, each after a burn. Seats that
        // played or folded stay acted on later streets.
        if(Arrays.stream(seats).filter(s->s!=null&&s.playing).allMatch(s->s.acted)&&(ticks<=1160||unanimous())){if(game==0)settleBlackjack();else if(phase==RIVER)settlePoker();else{clearVotes();phase++;if(phase==FLOP){draw();for(int i=0;i<3;i++)board.add(draw());}else{draw();board.add(draw());draw();board.add(draw());}ticks=1200;for(Seat s:seats)if(s!=null&&s.playing)s.acted=s.play>0||s.folded||s.left;}}
    }
    /**
     * Roulette seats start as acted because they have no moves after betting.
     */
    public void start(){if(phase!=LOBBY||Arrays.stream(seats).noneMatch(s->s!=null&&s.ready))return;clearVotes();phase=OPENING;ticks=game==2?120:1200;round++;wheel=-1;deck.clear();dealer.clear();board.clear();for(int i=0;i<52;i++)deck.add(i);Collections.shuffle(deck,random);for(Seat s:seats)if(s!=null&&s.ready){s.playing=true;s.acted=game==2;if(game==0)s.hands.add(new Hand());}
        // Deals in two rounds, one card to each seat and then one to the dealer per round.
        if(game!=2)for(int i=0;i<2;i++){for(Seat s:seats)if(s!=null&&s.playing){if(game==0)s.hands.get(0).cards.add(drawPlayer(s,s.hands.get(0).cards));else s.holes.add(draw());}dealer.add(draw());}
        // Player naturals stand at once; a dealer natural settles the round before anyone can act.
        if(game==0){for(Seat s:seats)if(s!=null&&s.playing&&BlackjackHand.isNaturalBlackjack(s.hands.get(0).cards)){s.hands.get(0).done=true;advanceHand(s);}if(BlackjackHand.isNaturalBlackjack(dealer))settleBlackjack();}}
    private int draw(){if(deck.isEmpty())throw new IllegalStateException("Physical deck exhausted");return deck.remove(deck.size()-1);}
    // With chance s.luck, picks the highest non-busting card among the top three of the deck.
    private int drawPlayer(Seat s,List<Integer> hand){if(game==0&&random.nextDouble()<s.luck){int best=-1,total=-1;for(int i=Math.max(0,deck.size()-3);i<deck.size();i++){List<Integer>c=new ArrayList<>(hand);c.add(deck.get(i));int t=BlackjackHand.total(c);if(t<=21&&t>total){best=i;total=t;}}if(best>=0){s.assist++;return deck.remove(best);}}return draw();}
    /**
     * A natural needs an unsplit hand; against a dealer natural it only pushes. Natural payouts
     * are floored: stake 3 at 2.5 returns 7. Seats that left get nothing.
     */
    private void settleBlackjack(){while(BlackjackHand.dealerHits(dealer,h17))dealer.add(draw());boolean dealerNatural=BlackjackHand.isNaturalBlackjack(dealer);for(Seat s:seats)if(s!=null&&s.playing&&!s.left)for(Hand h:s.hands){boolean natural=s.hands.size()==1&&BlackjackHand.isNaturalBlackjack(h.cards);int result=BlackjackHand.compare(h.cards,dealer);int stake=s.unit*h.multiplier;if(dealerNatural)s.payout+=natural?stake:0;else if(natural)s.payout+=(int)Math.floor(stake*blackjackReturn);else if(result>0)s.payout+=(int)Math.floor(stake*normalReturn);else if(result==0)s.payout+=stake;}finish();}
    /**
     * Scores are computed for seats that left too, but their payout is forced to 0.
     */
    private void settlePoker(){List<Integer> dealer7=new ArrayList<>(board);dealer7.addAll(dealer);int dealerScore=PokerRules.best(dealer7);for(Seat s:seats)if(s!=null&&s.playing){List<Integer> player7=new ArrayList<>(board);player7.addAll(s.holes);s.score=PokerRules.best(player7);s.payout=s.left?0:PokerRules.returned(s.unit,s.play,s.trips,s.folded,s.score,dealerScore);}finish();}
    private void finish(){clearVotes();phase=RESULT;ticks=240;}
    /**
     * Seats that remain are replaced by fresh ones under the same name, which clears all round
     * state; seats that left are removed.
     */
    private void reset(){phase=LOBBY;ticks=0;dealer.clear();board.clear();wheel=-1;for(int i=0;i<4;i++)if(seats[i]!=null)seats[i]=seats[i].left?null:new Seat(seats[i].name);}
    /**
     * Poker shows two hidden markers (-1) once dealt; blackjack shows its first card and hides the
     * second until RESULT.
     */
    public List<Integer> visibleDealer(){if(phase==RESULT)return List.copyOf(dealer);if(game==1)return dealer.isEmpty()?List.of():List.of(-1,-1);if(game==0&&dealer.size()>1)return List.of(dealer.get(0),-1);return List.of();}
    /**
     * Others' cards stay hidden until RESULT, and a folded seat's cards stay hidden even then.
     */
    public List<Integer> visibleHoles(int viewer,int id){Seat s=seat(id);if(s==null||!s.playing)return List.of();return viewer!=id&&(phase!=RESULT||s.folded)?List.of(-1,-1):List.copyOf(s.holes);}
}
