/*
 * Draws an illustrated casino handbook for Ultimate Texas Hold'em or single-zero roulette into a
 * fixed 460x310 area, one chapter at a time. render is the only public drawing method. It stores
 * the chosen game in a field that note, practice and shared read, draws the frame, and then either
 * stops at the age-consent page or dispatches on the chapter index to a game page, the practice
 * quiz or the shared-table page. Pages are assembled from small helpers: plain labels,
 * width-fitted labels, wrapped paragraphs, shaded notes, card rows drawn by a TutorialBook, a felt
 * grid, numbered chips and a wheel drawn one scanline at a time. Chapter titles and quiz questions
 * are public static arrays, read through chapters and questions.
 */
package com.miriza.blackjackgamble.client;

import com.miriza.blackjackgamble.table.RouletteRules;

import java.util.Locale;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/**
 * One Font serves both to measure and wrap text and to build the card helper, so every size in the
 * layout follows that font.
 */
public final class GameTutorialBook {
    /**
     * Eleven titles per game, matching the "/ 11" printed by render. Index 9 is sent to the quiz
     * and index 10 to the shared-table page, so those two entries must stay in those positions in
     * both arrays.
     */
    public static final String[] POKER = {"The table","Cards & board","Hand ranks I","Hand ranks II","Betting flow","Before the flop","Flop & river","Main payouts","Bonus tables","Practice","Shared tables"};
    public static final String[] ROULETTE = {"The wheel","The felt","Number & split","Street & corner","Six & zero","Outside bets","Payout guide","Place your chips","Read the result","Practice","Shared tables"};
    /**
     * correct names the right answer, 0 for a and 1 for b; practice compares it with the player's
     * selection to choose the verdict panel.
     */
    public record Question(String prompt,String a,String b,int correct,String why) {}
    /**
     * Eight questions, matching the fixed "/ 8" in the practice header. The poker quiz draws
     * special cards for question indexes 0, 2 and 6, so reordering this array changes which
     * picture goes with which prompt.
     */
    public static final Question[] POKER_QUESTIONS={
            new Question("You hold A + A before the flop. You have not made a Play bet.","PLAY 4x","CHECK",0,"A pair of aces is the strongest starting pair. Raising 4x puts the largest allowed Play bet behind that advantage. It can still lose."),
            new Question("You already placed a 4x Play bet. The flop improves your hand.","RAISE AGAIN","WAIT",1,"Only one Play bet is allowed in a round. A pre-flop Play locks your decision through showdown."),
            new Question("You checked before the flop. The flop gives you three of a kind.","PLAY 2x","FOLD",0,"The flop allows Check or Play 2x. Three of a kind is a strong reason to commit; folding is a river decision."),
            new Question("The river is out. You have not made a Play bet. What are the legal choices?","PLAY 1x / FOLD","CHECK / PLAY 4x",0,"There is no checking at the river: add one Ante-sized Play bet or fold the Ante and Blind."),
            new Question("The dealer has only high card, and your two pair wins.","ANTE PUSHES","ANTE WINS 1:1",0,"The dealer needs at least a pair to qualify. With no qualification, Ante returns unchanged. Play and Blind still resolve."),
            new Question("Your hand loses to the dealer, but your final hand is a straight. You bet Trips.","TRIPS CAN WIN","TRIPS MUST LOSE",0,"Trips looks only at your best five-card category. It can pay even when your main hand loses or you fold."),
            new Question("The board itself is a royal flush. Neither player's hole cards improve it.","DEALER WINS","MAIN BETS PUSH",1,"You may use zero, one or two hole cards. Both sides play the same royal flush, so Ante, Blind and Play push."),
            new Question("Your winning hand is two pair. What happens to your Blind?","BLIND PUSHES","BLIND PAYS 2:1",0,"A winning hand below a straight returns the Blind unchanged. Ante and Play can still earn a profit.")};
    /**
     * Eight entries like the poker set; every roulette question shares the same 0/17/32 chip
     * picture.
     */
    public static final Question[] ROULETTE_QUESTIONS={
            new Question("You bet RED. The ball lands on green zero.","BET LOSES","BET PUSHES",0,"Zero is neither red nor black. It also loses odd, even, low, high, dozen and column wagers."),
            new Question("You stake 2 diamonds on number 17. The result is 17.","36 TOTAL","72 TOTAL",1,"A straight-up win returns 36 times the stake: 2 x 36 = 72 diamonds, including your original two."),
            new Question("You cover the split 8/11. The result is 11.","SPLIT WINS","SPLIT LOSES",0,"Either number in a split wins. A winning split pays 17:1 profit, or 18 times the stake returned."),
            new Question("Black appeared five times in a row. Is red now more likely?","YES","NO",1,"Each spin is independent. Red still covers 18 of the 37 equally likely numbers."),
            new Question("A street bet starts at 13. Which numbers does it cover?","13 / 14 / 15","13 / 16 / 19",0,"Streets cover a group of three: 1-3, 4-6 and so on. The grid is rotated sideways in this screen."),
            new Question("You bet one item on red and one on black. The ball lands on red.","NET ZERO","NET +1",0,"Red returns two items, black returns none. You staked two in total and receive two: no net profit. Zero would lose both."),
            new Question("The table says NO MORE BETS. Can you add a chip now?","NO","YES",0,"The server locks all positions before the spin. Everyone at the table gets the same result."),
            new Question("You leave before the betting countdown ends. Your chips were already placed.","REFUNDED","FORFEITED",0,"Unplayed bets are refunded while betting is open. Leaving after the wheel starts forfeits active wagers.")};
    /**
     * Every colour here and elsewhere in the class has full alpha, so none equals 0, the value the
     * wheel helper returns for pixels outside the ring.
     */
    private static final int WHITE=0xFFF3EFE8,MUTED=0xFFB7A7AD,RED=0xFFAD2946,GREEN=0xFF358C68;
    /**
     * game is overwritten on each render call and read by note, practice and shared, which are
     * reached only through render.
     */
    private final Font font; private final TutorialBook cards; private int game;
    /**
     * Only the value 1 selects poker; any other value, including 0 or negatives, selects roulette.
     */
    public static Question[] questions(int game){return game==1?POKER_QUESTIONS:ROULETTE_QUESTIONS;} public static String[] chapters(int game){return game==1?POKER:ROULETTE;}
    public GameTutorialBook(Font font){this.font=font; cards=new TutorialBook(font,true);}
    /**
     * Draws at the given size with no wrapping or scaling; callers whose text may overflow use fit
     * or paragraph instead.
     */
    private void text(GuiGraphics g,String s,int x,int y,int c){g.m_280056_(font,s,x,y,c,false);}
    /**
     * Shrinks, but never enlarges, a single line to at most max pixels. For example, a 400-pixel
     * title with max 310 gives f = 0.775. The transform is pushed, moved to (x,y), scaled, and
     * popped, so later drawing is unaffected. Math.max(1, width) keeps an empty string from
     * dividing by zero.
     */
    private void fit(GuiGraphics g,String s,int x,int y,int max,int c){float f=Math.min(1f,(float)max/Math.max(1,font.m_92895_(s)));g.m_280168_().m_85836_();g.m_280168_().m_252880_(x,y,0);g.m_280168_().m_85841_(f,f,1);text(g,s,0,0,c);g.m_280168_().m_85849_();}
    // Paragraphs starting low on the page shrink so they end above y=267
    private void paragraph(GuiGraphics g,String s,int x,int y,int width,int c){var lines=font.m_92923_(Component.m_237113_(s),width);float f=y>210?Math.min(1f,(float)(267-y)/Math.max(1,lines.size()*11)):1f;g.m_280168_().m_85836_();g.m_280168_().m_252880_(x,y,0);g.m_280168_().m_85841_(f,f,1);int yy=0;for(var l:lines){g.m_280649_(font,l,0,yy,c,false);yy+=11;}g.m_280168_().m_85849_();}
    /**
     * Fills a panel from y-5 down to 267, the bottom limit paragraph shrinks toward. Each call in
     * the class passes y above 210, so note text is always scaled to end inside its panel. The
     * panel colour comes from the game field, so render must have set it first.
     */
    private void note(GuiGraphics g,String s,int y){g.m_280509_(128,y-5,438,267,game==1?0xFF361824:0xFF183C30);paragraph(g,s,137,y,292,WHITE);}
    /**
     * Cards sit 40*f pixels apart; at f = .88 that is 35 pixels. The second card argument cycles
     * 0..3 so neighbouring cards differ.
     */
    private void hand(GuiGraphics g,int x,int y,float f,int... v){for(int i=0;i<v.length;i++)cards.card(g,v[i],i%4,x+(int)(i*40*f),y,f);}
    /**
     * chapter must be 0..10 because it indexes the chapter array. question, sel and score matter
     * only on chapter 9, where a negative sel means nothing has been chosen yet. Layers are drawn
     * in order: a solid fill, a gradient inset by 3 pixels, the accent outline, the divider at
     * x=112, and the rules at y=32 and y=273. Later draws cover earlier ones.
     */
    public void render(GuiGraphics g,int game,int chapter,int question,int sel,int score,boolean consent){this.game=game;int accent=game==1?RED:GREEN;g.m_280509_(0,0,460,310,0xFF130D13);g.m_280024_(3,3,457,307,game==1?0xFF31121E:0xFF1A2720,0xFF100E12);g.m_280637_(0,0,460,310,accent);g.m_280509_(112,36,113,270,0xFF68404A);text(g,"NOIR ROYALE",15,14,WHITE);fit(g,game==1?"ULTIMATE TEXAS HOLD'EM / HANDBOOK":"SINGLE-ZERO ROULETTE / HANDBOOK",128,14,312,MUTED);g.m_280509_(14,32,446,33,accent);g.m_280509_(14,273,446,274,accent);
        // Until consent is true, only the age question is drawn.
        if(!consent){if(game==1)hand(g,25,73,1.25f,0,12);else wheel(g,62,124,39);text(g,"WELCOME TO THE "+(game==1?"CRIMSON ROOM":"EMERALD WHEEL"),128,55,WHITE);paragraph(g,game==1?"Two private cards. Five community cards. Learn to build your best poker hand against the dealer.":"One wheel. Thirty-seven numbers. Learn the felt, place your chips and share the spin.",132,82,300,MUTED);g.m_280509_(128,131,438,184,0xFF3C2831);text(g,"ARE YOU 18 OR OLDER?",141,143,WHITE);text(g,"Yes opens your illustrated handbook.",141,165,MUTED);paragraph(g,"11 illustrated chapters / worked examples / eight practice questions with explanations",132,201,297,WHITE);paragraph(g,"Answering No calls casino security.",132,248,295,MUTED);return;}
        // Locale.ROOT keeps the chapter number and upper-cased title independent of the player's
        // locale, for example Turkish dotted-i rules. Chapters 9 and 10 return early because they
        // are shared by both games; the rest go to the game-specific switch.
        text(g,"CONTENTS",16,40,MUTED);text(g,String.format(Locale.ROOT,"CHAPTER %02d / 11",chapter+1),128,40,MUTED);fit(g,chapters(game)[chapter].toUpperCase(Locale.ROOT),128,55,310,WHITE);text(g,"NO ITEMS",16,250,MUTED);text(g,"WAGERED",16,261,MUTED);if(chapter==9){practice(g,question,sel,score);return;}if(chapter==10){shared(g);return;}if(game==1)poker(g,chapter);else roulette(g,chapter);
    }
    /**
     * Chapter 1 lays out thirteen cards with i%7 and i/7, giving seven on the first row and six on
     * the second. (i+1)%13 yields 1..12 and then 0, so value 0 is drawn last. In the royal-flush
     * row 9,10,11,12,0 are labelled 10-J-Q-K-A, so 0 appears wherever the text names an Ace.
     */
    private void poker(GuiGraphics g,int ch){switch(ch){case 0->{paragraph(g,"Beat the dealer with the strongest five-card poker hand. You are not playing against the other guests.",128,77,310,MUTED);text(g,"YOUR PRIVATE CARDS",136,114,WHITE);hand(g,137,131,.88f,0,12);text(g,"+ FIVE COMMUNITY CARDS",233,114,WHITE);hand(g,234,131,.86f,11,10,9,3,6);paragraph(g,"Use any five of your seven cards: both hole cards, one, or neither. The dealer builds a hand from the same board.",128,188,310,WHITE);note(g,"Ultimate Texas Hold'em has staged bets against the house. There is no player pot, bluffing another player, or unlimited raising.",233);}case 1->{paragraph(g,"Poker ranks run from 2 (lowest) through Ace (highest). Suits do not break ties. Every rank has four suits.",128,77,310,MUTED);for(int i=0;i<13;i++)cards.card(g,(i+1)%13,i%4,133+i%7*43,114+i/7*60,.77f);note(g,"An Ace can be low only in A-2-3-4-5, the five-high straight. It cannot wrap around: Q-K-A-2-3 is not a straight.",239);}
    // Rows are 44 pixels apart; each box is 37 tall, from y-3 to y+34, leaving a 7-pixel gap.
    case 2->{ rankRow(g,"01 HIGH CARD","No pair; compare the highest card, then kickers.",80,0,10,8,5,2);rankRow(g,"02 ONE PAIR","Two of one rank; remaining cards break ties.",124,12,12,9,6,1);rankRow(g,"03 TWO PAIR","Compare the higher pair, then lower pair, then kicker.",168,11,11,5,5,0);rankRow(g,"04 THREE OF A KIND","Three equal ranks, followed by two kickers.",212,8,8,8,12,2);}
    // Rows here are 37 pixels apart, exactly the box height, so the five boxes touch. Both rows
    // whose titles contain FLUSH are drawn with one shared suit value.
    case 3->{rankRow(g,"05 STRAIGHT","Five consecutive ranks; highest end wins.",78,4,5,6,7,8);rankRow(g,"06 FLUSH","Five of one suit; compare all ranks from the top.",115,0,10,8,5,2);rankRow(g,"07 FULL HOUSE","Three of one rank plus a pair.",152,9,9,9,3,3);rankRow(g,"08 FOUR OF A KIND","Four equal ranks, then one kicker.",189,7,7,7,7,0);rankRow(g,"09 STRAIGHT FLUSH","Consecutive, same suit. 10-J-Q-K-A is royal.",226,9,10,11,12,0);}
    // Steps are 55 pixels apart so that a two-line paragraph starting at y+16 clears the next red
    // marker.
    case 4->{step(g,"1","PLACE ANTE + BLIND","A stack of 10 sets a 10-item Ante and a 10-item Blind. The extra 10 comes from inventory.",80);step(g,"2","OPTIONAL TRIPS","Turn Trips on before Ready to add one extra Ante-sized side bet. This is separate from the main hand.",135);step(g,"3","ONE PLAY BET","Before flop: Check or Play 3x/4x. After flop: Check or Play 2x. At river: Play 1x or Fold.",190);}
    case 5->{hand(g,134,84,.95f,0,0);text(g,"STRONG START? PLAY 4x",232,88,WHITE);paragraph(g,"A strong opening hand benefits from the largest allowed Play bet. Play 3x is legal too.",232,111,204,MUTED);paragraph(g,"A compact starting guide: Play 4x with any Ace; with K+5 or better; with Q+8 or better; with J+10; and with a pair of 3s or higher. Suited K+anything, Q+6 or better, and J+8 or better also qualify.",128,151,310,WHITE);note(g,"Otherwise Check to see the flop for no extra items. This starting chart guides the first decision; it cannot guarantee a win.",234);}
    case 6->{text(g,"FLOP / THREE BOARD CARDS",132,80,WHITE);hand(g,134,97,.74f,6,6,12);paragraph(g,"After a pre-flop Check, you may Play 2x or Check again. Strong made hands or strong draws can justify playing; board-only pairs need caution.",233,94,202,MUTED);text(g,"RIVER / ALL FIVE BOARD CARDS",132,155,WHITE);paragraph(g,"If you still have no Play bet, choose Play 1x or Fold. Compare your made hand and the ways the dealer can beat it. A board-only weak hand is not automatically worth calling.",132,175,302,MUTED);note(g,"A Play bet ends your decisions. Folding loses Ante and Blind; Trips can still pay. Decision timers auto-Check early and auto-Fold at the river.",233);}
    // The first row passes hi=true to draw as the header. The remaining rows list total returns,
    // consistent with the note's example: a 10-item win returns 20.
    case 7->{tableRow(g,"BET","YOU WIN","TIE","YOU LOSE",83,true);tableRow(g,"ANTE*","2x back","1x back","0",107,false);tableRow(g,"PLAY","2x back","1x back","0",130,false);tableRow(g,"BLIND","See chart","1x back","0",153,false);paragraph(g,"* Dealer qualifies with a pair or better. If the dealer does not qualify, Ante pushes regardless of who has the better hand. Play and Blind still resolve normally.",132,182,301,WHITE);note(g,"These are total returns, including the original wager. A 10-item Play win returns 20: ten stake plus ten profit.",238);}
    // h, b and t are parallel arrays read by the same index for eight rows, so all three must keep
    // eight entries. Rows are 15 pixels apart and stripe on i%2.
    case 8->{text(g,"HAND",132,81,MUTED);text(g,"BLIND PROFIT",267,81,MUTED);text(g,"TRIPS PROFIT",360,81,MUTED);String[] h={"Royal flush","Straight flush","Four of a kind","Full house","Flush","Straight","Three of a kind","Below trips"},b={"500:1","50:1","10:1","3:1","3:2","1:1","Push","Push"},t={"50:1","40:1","30:1","8:1","7:1","4:1","3:1","Loses"};for(int i=0;i<8;i++){int y=101+i*15;g.m_280509_(129,y-2,436,y+11,i%2==0?0xFF39202A:0xFF23141D);text(g,h[i],133,y,WHITE);text(g,b[i],279,y,WHITE);text(g,t[i],374,y,WHITE);}note(g,"Blind pays only when you beat the dealer; ties push. Trips ignores the dealer. Fractional item returns round down, so use an even Ante for flush payouts.",234);}}}
    /**
     * Reads exactly five card values, so callers must pass at least five. The description is drawn
     * inside an extra 0.85 scale with paragraph at y=0, so paragraph's own shrinking never
     * applies. Its 216 wrap width ends up about 184 pixels on screen, matching the title's fit
     * limit.
     */
    private void rankRow(GuiGraphics g,String n,String d,int y,int... cs){g.m_280509_(128,y-3,438,y+34,0xFF301A24);for(int i=0;i<5;i++)cards.card(g,cs[i],n.contains("FLUSH")?1:i%4,133+i*21,y,.5f);fit(g,n,246,y+1,184,WHITE);g.m_280168_().m_85836_();g.m_280168_().m_252880_(246,y+13,0);g.m_280168_().m_85841_(.85f,.85f,1);paragraph(g,d,0,0,216,MUTED);g.m_280168_().m_85849_();}
    /**
     * The marker always uses the poker RED, even on roulette pages.
     */
    private void step(GuiGraphics g,String a,String b,String c,int y){g.m_280509_(129,y,151,y+23,RED);text(g,a,137,y+7,WHITE);text(g,b,161,y+1,WHITE);paragraph(g,c,161,y+16,274,MUTED);}
    /**
     * Columns sit at fixed x positions (134, 218, 306, 376); longer cell text will run into the
     * next column because nothing is fitted.
     */
    private void tableRow(GuiGraphics g,String a,String b,String c,String d,int y,boolean hi){g.m_280509_(129,y-4,438,y+17,hi?0xFF602439:0xFF2C1D25);text(g,a,134,y,WHITE);text(g,b,218,y,WHITE);text(g,c,306,y,WHITE);text(g,d,376,y,WHITE);}
    /**
     * In chapter 6 each row prints mult-1 as profit and mult as total. A split with mult 18 shows
     * "17:1" and "18x", consistent with the note's example of 5 x 18 = 90. Chapters 1 to 3 pass
     * -1, 17 and 13 as the highlighted felt number, so chapter 1 highlights nothing. In chapter 5,
     * d is fitted to 180 pixels rather than wrapped, so each description stays on one line.
     */
    private void roulette(GuiGraphics g,int ch){switch(ch){case 0->{wheel(g,195,139,49);paragraph(g,"The European wheel has 0 through 36: 18 red, 18 black and one green zero. Every number has the same chance each spin.",267,83,170,WHITE);paragraph(g,"Predict a number or a group. A matching result pays the wager's listed odds. Every player at this table shares the same spin.",128,210,310,MUTED);}case 1->{felt(g,134,91,24,-1);paragraph(g,"The felt is rotated sideways in your game screen. Groups run 1/2/3, then 4/5/6 and so on. The three long rows are the original columns.",128,171,310,WHITE);note(g,"Click numbers for inside bets. Dozen buttons sit below the grid; 2:1 buttons at the right select columns. Red, black, odd, even and halves sit along the bottom.",228);}case 2->{felt(g,134,91,24,17);text(g,"NUMBER / STRAIGHT-UP",132,174,WHITE);paragraph(g,"Number mode + 17 places one chip on 17. It returns 36x your stake if 17 wins.",132,190,302,MUTED);note(g,"Split mode: click two neighboring numbers, such as 8 and 11, or 8 and 9. Either wins and returns 18x. Zero may split with 1, 2 or 3.",232);}case 3->{felt(g,134,91,24,13);text(g,"STREET: 13 / 14 / 15",132,174,WHITE);paragraph(g,"Street mode: click the first number of a group of three (1, 4, 7 ... 34). Three chances, 12x total return.",132,190,302,MUTED);note(g,"Corner mode: click the lowest of a four-number square. Clicking 13 covers 13/14/16/17. Four chances, 9x return. Avoid the third number of a street as an anchor.",232);}case 4->{text(g,"SIX LINE / TWO STREETS",132,82,WHITE);chips(g,140,105,new int[]{13,14,15,16,17,18});paragraph(g,"Six Line mode: click 1, 4, 7 ... 31 to cover that number and the next five. Six chances, 6x total return.",132,145,302,MUTED);text(g,"ZERO GROUPS",132,184,WHITE);paragraph(g,"Street + 0: 0/1/2. The small 0/2/3 button offers the other trio. Each returns 12x. Corner + 0 selects the first four, 0/1/2/3, and returns 9x.",132,203,302,MUTED);}case 5->{String[] a={"RED / BLACK","ODD / EVEN","1-18 / 19-36","DOZENS","COLUMNS"},d={"18 numbers. A win returns 2x.","18 numbers. A win returns 2x.","18 numbers. A win returns 2x.","1-12, 13-24 or 25-36. Returns 3x.","1/4/7..., 2/5/8..., 3/6/9... Returns 3x."};for(int i=0;i<5;i++){g.m_280509_(129,80+i*28,438,104+i*28,i%2==0?0xFF203B30:0xFF342027);text(g,a[i],134,84+i*28,WHITE);fit(g,d[i],251,84+i*28,180,MUTED);}note(g,"Green zero loses ALL of these outside bets. There is no half refund or second chance on zero in this version.",239);}case 6->{String[] a={"One number","Split (2)","Street / trio (3)","Corner / first four (4)","Six line (6)","Dozen / column (12)","Even money (18)"};int[] mult={36,18,12,9,6,3,2};text(g,"BET / COVERED NUMBERS",132,83,MUTED);text(g,"PROFIT",312,83,MUTED);text(g,"TOTAL",382,83,MUTED);for(int i=0;i<7;i++){g.m_280509_(129,99+i*18,438,115+i*18,i%2==0?0xFF26382F:0xFF2C1B23);text(g,a[i],134,103+i*18,WHITE);text(g,(mult[i]-1)+":1",316,103+i*18,WHITE);text(g,mult[i]+"x",386,103+i*18,WHITE);}note(g,"Example: five items on a winning split return 90 total (85 profit + 5 original). Each position resolves separately, then all returns are added.",238);}case 7->{step(g,"1","SET YOUR CHIP","Put an item stack in the center wager slot. A stack of three diamonds makes each click a three-diamond chip.",80);step(g,"2","PLACE POSITIONS","Choose a mode, then click the felt. Extra clicks use matching inventory items. You may cover several positions.",135);step(g,"3","WAIT FOR THE SPIN","The first wager starts a shared 20-second countdown. Cancel refunds all of your bets before it closes.",190);}case 8->{chips(g,139,87,new int[]{0,17,32});text(g,"RESULT 17 / BLACK",132,127,WHITE);paragraph(g,"Number 17 wins, along with every split, street, corner, six line, dozen, column or outside bet that includes it. All other positions lose.",132,148,302,MUTED);paragraph(g,"The result panel shows your total staked, total returned and net change. Replay restores your entire previous set of positions using matching inventory items.",132,203,302,WHITE);}}}
    /**
     * Numbers run left to right in groups of three, with each group stacked bottom to top. For n =
     * 17, (17-1)/3 = 5 gives x+5s, and 2-(16%3) = 1 gives y+s, the middle row. Any hi outside
     * 1..36 outlines no cell. Zero is only a green label left of the middle row, not a cell.
     */
    private void felt(GuiGraphics g,int x,int y,int s,int hi){for(int n=1;n<=36;n++){int cx=x+((n-1)/3)*s,cy=y+(2-(n-1)%3)*s;g.m_280509_(cx,cy,cx+s-1,cy+s-1,RouletteRules.red(n)?RED:0xFF18171D);text(g,""+n,cx+4,cy+7,WHITE);if(n==hi)g.m_280637_(cx,cy,s-1,s-1,WHITE);}text(g,"0",x-10,y+s,GREEN);}
    /**
     * Boxes are 33x28 and 41 pixels apart. Zero is green; other values are coloured by
     * RouletteRules.red, with the dark shade for the rest.
     */
    private void chips(GuiGraphics g,int x,int y,int[] vals){for(int i=0;i<vals.length;i++){int v=vals[i];g.m_280509_(x+i*41,y,x+i*41+33,y+28,v==0?GREEN:RouletteRules.red(v)?RED:0xFF29252D);g.m_280637_(x+i*41,y,33,28,WHITE);text(g,""+v,x+i*41+10,y+10,WHITE);}}
    // Draws the ring row by row, filling each run of same-coloured pixels with one rectangle
    private void wheel(GuiGraphics g,int cx,int cy,int r){for(int y=-r;y<=r;y++){int last=-r,col=0;for(int x=-r;x<=r+1;x++){int c=x==r+1?0:wheelPixel(x,y,r);if(c!=col){if(col!=0)g.m_280509_(cx+last,cy+y,cx+x,cy+y+1,col);last=x;col=c;}}}text(g,"0-36",cx-12,cy-4,WHITE);}
    // Colour of the wheel pocket under a pixel, or 0 outside the ring (inner radius 0.6 r)
    private int wheelPixel(int x,int y,int r){double d=x*x+y*y;if(d>r*r||d<r*r*.36)return 0;double a=(Math.atan2(y,x)+Math.PI*2)%(Math.PI*2);int n=RouletteRules.WHEEL[(int)(a/(Math.PI*2)*37)];return n==0?GREEN:RouletteRules.red(n)?RED:0xFF29252D;}
    /**
     * Roulette questions always show the same three chips. Poker questions show two 0 cards for
     * index 0, three 6 cards for index 2, and a same-suit 9,10,11,12,0 run for index 6; every
     * other index shows 0 and 12. Once sel is 0 or higher, the panel turns green only when it
     * equals correct. The explanation starts at y=233, so paragraph shrinks it to end by y=267.
     */
    private void practice(GuiGraphics g,int q,int sel,int score){Question x=questions(game)[q];text(g,"QUESTION "+(q+1)+" / 8   |   SCORE "+score,132,80,MUTED);paragraph(g,x.prompt(),132,103,302,WHITE);if(game==1){if(q==0)hand(g,134,143,.55f,0,0);else if(q==2)hand(g,134,143,.55f,6,6,6);else if(q==6){for(int i=0;i<5;i++)cards.card(g,i==4?0:9+i,1,134+i*23,143,.55f);}else hand(g,134,143,.55f,0,12);}else chips(g,134,143,new int[]{0,17,32});if(sel<0)paragraph(g,"Choose below. Practice never takes items.",132,218,300,MUTED);else{g.m_280509_(128,213,438,267,sel==x.correct()?0xFF244633:0xFF4A2030);text(g,sel==x.correct()?"CORRECT":"LET'S REVIEW",136,219,WHITE);paragraph(g,x.why(),136,233,295,MUTED);}}
    /**
     * Only the second paragraph depends on game; the other two and the closing note are the same
     * for both tables.
     */
    private void shared(GuiGraphics g){paragraph(g,"Right-click a casino chair, then the nearby dealer. Friends use different chairs at the same table. Each guest wagers their own items. Esc closes the game; Shift leaves your chair.",128,79,310,WHITE);paragraph(g,game==1?"You share one deck, five community cards and the dealer's hand. Other guests cannot see your hole cards until showdown. Folded hole cards stay private.":"All four seats share the betting countdown, wheel and result. Different dealers run independent tables; their rounds do not affect yours.",128,133,310,MUTED);paragraph(g,"Joining during a round waits for the next one. You can change your own card animation speed; it does not change another player's clock.",128,190,310,WHITE);note(g,"Leaving refunds bets only before play starts. Active wagers are forfeited. Ready starts a 20-second countdown. New arrivals during play wait for the next round.",237);}
}
