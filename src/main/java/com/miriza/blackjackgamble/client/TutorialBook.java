/*
 * Draws an eleven-chapter blackjack handbook, plus a welcome page that is shown until consent is
 * given, onto a fixed 460 by 310 panel. The static arrays and rule methods hold the book's
 * wording, the card ranks and the starter hit/stand logic. The hard chart and the practice totals
 * are computed from `value` and `hardMove`. `render` draws the shared frame, then hands off to one
 * private page method. Each page method builds its layout from the same `card`, `hand`, `box`,
 * `text` and `paragraph` helpers. An instance holds only a font and a colour flag, so it can be
 * reused across frames.
 */
package com.miriza.blackjackgamble.client;

import java.util.Locale;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/**
 * `CHAPTERS` and `TITLES` are indexed by the same chapter number, and both must match the eleven
 * cases in `render`'s switch. `RANKS` index 0 is the ace, 1 to 9 are the cards 2 to 10, and 10 to
 * 12 are J, Q and K; every rank argument in this class is such an index.
 */
public final class TutorialBook{public static final String[]CHAPTERS={"The goal","Every number","Faces & aces","A full round","Hit or stand?","Hard totals","Soft totals","Double & split","Your payout","Practice","House tips"};public static final String[]TITLES={"BEAT THE DEALER","MEET THE NUMBER CARDS","ROYALTY & THE FLEXIBLE ACE","FROM WAGER TO RESULT","TWO BUTTONS. ONE DECISION.","READ THE DEALER'S UPCARD","AN ACE CHANGES THE PLAN","MORE CHOICES, MORE STAKE","WHAT COMES BACK TO YOU","YOUR TURN TO DECIDE","READY FOR NOIR ROYALE"};public static final String[]RANKS={"A","2","3","4","5","6","7","8","9","10","J","Q","K"};
 /**
  * `win` and `blackjack` are percentages that `multiplier` and `payout` divide by 100, so 150
  * means 1.50x. A `heat` of 0 switches the owner tip to its disabled text.
  */
 public record Rules(boolean h17,int win,int blackjack,boolean split,boolean doubled,int heat){}
 /**
  * `first`, `second` and `dealer` are `RANKS` indices, not points, and `hit` is the expected
  * answer.
  */
 public record Question(int first,int second,int dealer,boolean hit,String why){}
 /**
  * Example: (9,5,9) is "10" plus "6" for 16 against a dealer "10". Entries whose first card is 0
  * are ace hands, which `practice` labels SOFT.
  */
 public static final Question[]QUESTIONS={new Question(9,5,9,true,"16 against a dealer 10: hit. Standing leaves a weak total against a strong upcard."),new Question(9,5,5,false,"16 against a dealer 6: stand. Let the dealer draw and risk going over 21."),new Question(9,1,2,true,"12 against a dealer 3: hit. A 12 is the exception to the usual low-upcard rule."),new Question(9,1,3,false,"12 against a dealer 4: stand. Give the dealer the chance to bust."),new Question(0,5,9,true,"A + 6 is soft 17: hit. The ace can become 1, so the next card cannot bust this hand."),new Question(0,6,8,true,"Soft 18 against a dealer 9: hit. The dealer shows a strong card; use the ace's flexibility."),new Question(0,6,7,false,"Soft 18 against a dealer 8: stand. Eighteen is a useful total here."),new Question(9,8,9,false,"19 against a dealer 10: stand. You already have a strong hand; protect it.")};
 /**
  * ARGB colours, all fully opaque.
  */
 public static final int WHITE=0xFFF2EFE7;public static final int MUTED=0xFFA5A5A5;public static final int INK=0xFF171717;
 private final Font font;private final boolean colored;
 public TutorialBook(Font font){this(font,false);}
 /**
  * When `colored` is true, suits 1 and 2 are drawn in the red tone; in every other case cards use
  * `INK`.
  */
 public TutorialBook(Font font,boolean colored){this.font=font;this.colored=colored;}
 /**
  * Maps a rank index to points with the ace as 1: rank 4 gives 5, and rank 11 (Q) gives
  * min(12,10)=10. Callers add the ace's extra 10 themselves.
  */
 public static int value(int rank){return Math.min(rank+1,10);}
 /**
  * The checks run in order: 17 and up always stands, 12 stands only against 4 to 6, 13 to 16 stand
  * against 2 to 6, and anything else (11 or less) hits. Examples: 12 against 3 gives HIT, 12
  * against 5 gives STAND, 15 against 10 gives HIT.
  */
 public static String hardMove(int total,int dealer){if(total>=17)return"STAND";if(total==12)return dealer>=4&&dealer<=6?"STAND":"HIT";if(total>=13)return dealer>=2&&dealer<=6?"STAND":"HIT";return"HIT";}
 /**
  * `dealer` 11 stands for an ace. The hand stands on 19 or more, and on 18 against 2 to 8, or
  * against an ace only when `h17` is false; soft 18 against 9 gives HIT.
  */
 public static String softMove(int total,int dealer,boolean h17){return total>=19||total==18&&(dealer>=2&&dealer<=8||dealer==11&&!h17)?"STAND":"HIT";}
 /**
  * `Locale.ROOT` keeps the decimal point fixed whatever the player's locale; 175 gives "1.75x".
  */
 public static String multiplier(int win){return String.format(Locale.ROOT,"%.2fx",win/100d);}
 /**
  * `chapter` must be 0 to 10, because `TITLES[chapter]` is read before the switch. `question` is
  * read only on chapter 9 and must index `QUESTIONS`. A negative `answer` means no answer yet, and
  * 0 means HIT was chosen.
  */
 public void render(GuiGraphics g,int chapter,int question,int answer,int score,Rules rules,boolean consent){
  // The frame and header are drawn before the consent check, so the welcome page and the chapters
  // share them.
  box(g,0,0,460,310,0xFF111111);box(g,3,3,454,304,0xFF252525);g.m_280024_(5,5,455,305,0xFF242424,0xFF101010);g.m_280509_(112,36,113,270,0xFF494949);text(g,"NOIR ROYALE",15,14,WHITE);text(g,"THE BLACKJACK HANDBOOK",128,14,MUTED);g.m_280509_(14,32,446,33,0xFF5F5F5F);g.m_280509_(14,273,446,274,0xFF5F5F5F);
  // Chapter numbers are shown 1-based with two digits: chapter 0 gives "CHAPTER 01 / 11".
  if(!consent){welcome(g);return;}text(g,"CONTENTS",16,40,MUTED);text(g,String.format(Locale.ROOT,"CHAPTER %02d / %02d",chapter+1,CHAPTERS.length),128,40,MUTED);text(g,TITLES[chapter],128,55,WHITE);
  switch(chapter){case 0->goal(g);case 1->numbers(g);case 2->faces(g);case 3->round(g,rules);case 4->choices(g);case 5->hard(g);case 6->soft(g,rules);case 7->extra(g,rules);case 8->payout(g,rules);case 9->practice(g,question,answer,score);case 10->house(g,rules);default->throw new IllegalArgumentException("Unknown chapter");}
  // This footer appears only on chapter pages, because the welcome path returns early.
  text(g,"NO ITEMS",16,250,MUTED);text(g,"WAGERED",16,261,MUTED);
 }
 private void welcome(GuiGraphics g){card(g,0,0,24,66,1.3f);card(g,12,1,52,94,1.3f);text(g,"WELCOME TO THE CASINO",132,56,WHITE);paragraph(g,"Take a seat. Learn the cards, read the dealer and try a few practice hands.",132,78,285,MUTED);box(g,128,119,310,57,0xFF303030);text(g,"ARE YOU 18 OR OLDER?",142,132,WHITE);paragraph(g,"Yes opens the illustrated handbook.",142,151,280,MUTED);paragraph(g,"11 short chapters / card pictures / hit-or-stand guide / practice with explanations",132,190,285,WHITE);paragraph(g,"Answering No calls casino security.",132,237,285,MUTED);}
 /**
  * The hand labels are hard-coded to match the ranks: 9 and 10 are "10" plus "J" for 20, and the
  * dealer's 9 and 7 are 10 plus 8 for 18.
  */
 private void goal(GuiGraphics g){paragraph(g,"Get closer to 21 than the dealer, without going over. You do not have to reach exactly 21.",128,77,310,MUTED);box(g,128,109,148,104,0xFF303030);box(g,288,109,148,104,0xFF222222);text(g,"YOUR HAND",140,119,WHITE);hand(g,140,136,.85f,9,10);text(g,"20  /  WINS",140,190,WHITE);text(g,"DEALER",300,119,MUTED);hand(g,300,136,.85f,9,7);text(g,"18",300,190,MUTED);paragraph(g,"Over 21 = BUST and a loss. Equal totals = PUSH and your stake returns. A player bust loses even if the dealer later busts.",128,224,310,WHITE);}
 /**
  * r runs from 1 to 9 (the cards 2 to 10), five to a row, 59 px apart; r=6 lands at x=133, y=179.
  * The suit cycles by r%4.
  */
 private void numbers(GuiGraphics g){paragraph(g,"Each number card is worth its printed number. Every rank appears once in each of the four suits.",128,77,310,MUTED);for(int r=1;r<=9;r++){int x=133+(r-1)%5*59,y=110+(r-1)/5*69;card(g,r,r%4,x,y,.76f);text(g,"= "+(r+1),x+29,y+18,WHITE);}text(g,"52 cards. Suits never change points or break ties.",128,233,MUTED);String[]s={"Clubs","Diamonds","Hearts","Spades"};for(int i=0;i<4;i++){symbol(g,i,132+i*78,253,WHITE);text(g,s[i],140+i*78,249,WHITE);}}
 /**
  * The soft example is A+6 (ranks 0 and 5) = 17, and adding rank 8 (a 9) forces the ace to 1 for
  * hard 16.
  */
 private void faces(GuiGraphics g){for(int r=10;r<=12;r++){int x=132+(r-10)*59;card(g,r,r%4,x,81,.85f);text(g,RANKS[r]+" = 10",x,129,WHITE);}card(g,0,0,336,81,.85f);text(g,"A = 1 / 11",376,105,WHITE);paragraph(g,"Jack, Queen and King each count as 10. An ace counts as 11 when safe, otherwise 1.",128,151,310,MUTED);box(g,128,181,310,65,0xFF303030);hand(g,137,190,.7f,0,5);text(g,"17",196,220,WHITE);text(g,"+ 9",225,204,WHITE);hand(g,271,190,.7f,0,5,8);text(g,"16",366,204,WHITE);text(g,"SOFT: 11 + 6",137,232,MUTED);text(g,"HARD: 1 + 6 + 9",271,232,MUTED);}
 /**
  * The last step's wording follows `h17`, the same flag the soft chapter uses.
  */
 private void round(GuiGraphics g,Rules r){String[]t={"01  PLACE YOUR WAGER","02  TWO CARDS EACH","03  MAKE YOUR MOVE","04  THE DEALER FINISHES"};String[]b={"Wager, then READY. Betting lasts 20 seconds.","See your cards and one dealer upcard.","HIT for another card, or STAND to finish.",r.h17?"Dealer hits below 17, and also hits soft 17.":"Dealer hits below 17, then stands on every 17+."};for(int i=0;i<4;i++){int y=79+i*37;box(g,128,y,310,32,i%2==0?0xFF303030:0xFF212121);text(g,t[i],138,y+4,WHITE);text(g,b[i],138,y+18,MUTED);}paragraph(g,"A + a ten-value card in your original two cards is BLACKJACK. After a split, 21 is a normal hand. A natural beats a later 21.",128,232,310,WHITE);}
 /**
  * Ranks 3 and 4 are 4+5=9, and adding rank 6 (a 7) gives 16; ranks 9 and 8 are 10+9=19.
  */
 private void choices(GuiGraphics g){box(g,128,78,148,117,0xFF303030);box(g,288,78,148,117,0xFF222222);text(g,"HIT / DRAW ONE",137,87,WHITE);hand(g,138,106,.7f,3,4);text(g,"+",200,119,WHITE);card(g,6,2,217,106,.7f);text(g,"9 becomes 16",137,151,WHITE);paragraph(g,"Draw again. Risk going over 21.",137,167,130,MUTED);text(g,"STAND / KEEP IT",297,87,WHITE);hand(g,298,106,.7f,9,8);text(g,"19 stays 19",297,151,WHITE);paragraph(g,"No more cards. Let the dealer play.",297,167,130,MUTED);paragraph(g,"Look at BOTH your total and the dealer's visible card. A dealer 2-6 is usually weaker; 7-A is stronger.",128,207,310,WHITE);paragraph(g,"The next pages are a starter hit/stand guide. They omit advanced exceptions, doubling and splitting.",128,239,310,MUTED);}
 /**
  * Each cell calls `hardMove` with one sample total per row (11, 12, 15, 19) and one sample upcard
  * per column (3, 5, 10). This is valid because `hardMove`'s answer does not change within each
  * band, and an ace (11) falls in the same band as 10.
  */
 private void hard(GuiGraphics g){paragraph(g,"HARD = no ace currently counted as 11. Find your row, then look at the dealer's upcard.",128,77,310,MUTED);String[]rows={"11 or less","12","13 to 16","17 to 21"};text(g,"YOUR TOTAL",136,113,MUTED);text(g,"2-3",255,113,WHITE);text(g,"4-6",315,113,WHITE);text(g,"7-A",378,113,WHITE);int[]totals={11,12,15,19};for(int i=0;i<rows.length;i++){int y=132+i*24;box(g,128,y,310,22,i%2==0?0xFF303030:0xFF222222);text(g,rows[i],136,y+7,WHITE);text(g,hardMove(totals[i],3),251,y+7,WHITE);text(g,hardMove(totals[i],5),311,y+7,WHITE);text(g,hardMove(totals[i],10),371,y+7,WHITE);}paragraph(g,"Remember the 12 exception: hit against 2 or 3. Stand against 4, 5 or 6. This chart chooses only between HIT and STAND.",128,234,310,MUTED);}
 /**
  * The dealer-ace line mirrors `softMove` with dealer 11. The third hand, A+9, is soft 20 and is
  * shown as the "19 or more" case.
  */
 private void soft(GuiGraphics g,Rules r){paragraph(g,"SOFT = an ace can still count as 11. The ace can drop to 1 to protect you from a bust.",128,77,310,MUTED);hand(g,132,110,.7f,0,5);text(g,"A + 6 = SOFT 17",210,114,WHITE);text(g,"HIT against any upcard",210,130,MUTED);hand(g,132,156,.7f,0,6);text(g,"A + 7 = SOFT 18",210,160,WHITE);text(g,"STAND vs 2-8; HIT vs 9 / 10",210,176,MUTED);text(g,"Dealer A: "+(r.h17?"HIT (H17)":"STAND (single-deck S17)"),210,187,MUTED);hand(g,132,202,.7f,0,8);text(g,"SOFT 19 OR MORE",210,206,WHITE);text(g,"STAND and keep a strong total",210,222,MUTED);text(g,"Starter HIT / STAND advice; doubling is separate.",128,247,MUTED);}
 /**
  * The double example is 5+6=11. The split example shows a pair of rank 7 (eights) becoming two
  * single cards in suits 0 and 2.
  */
 private void extra(GuiGraphics g,Rules r){text(g,"DOUBLE  /  "+(r.doubled?"ENABLED":"DISABLED HERE"),128,80,WHITE);hand(g,131,99,.66f,4,5);text(g,"+ equal stake",207,104,MUTED);text(g,"ONE card, then STAND",207,122,WHITE);paragraph(g,"Two-card hand only. A hard 11 against a dealer 6 is a useful example to consider doubling.",128,142,310,MUTED);g.m_280509_(128,170,438,171,0xFF555555);text(g,"SPLIT  /  "+(r.split?"ENABLED":"DISABLED HERE"),128,181,WHITE);hand(g,131,201,.62f,7,7);text(g,">",189,213,WHITE);card(g,7,0,209,201,.62f);card(g,7,2,244,201,.62f);paragraph(g,"Equal pair + equal extra stake = two hands.",285,201,150,MUTED);paragraph(g,"One split only. Consider splitting aces or 8s; keep paired 10s. Extra stakes need matching inventory items.",128,237,310,MUTED);}
 /**
  * Item returns assume a stake of 10, and integer division floors them: a win of 150 gives 15, and
  * 175 gives 17 rather than 17.5.
  */
 private void payout(GuiGraphics g,Rules r){paragraph(g,"These are this world's current payout settings. Returns INCLUDE the items you originally staked.",128,77,310,MUTED);String[]n={"WIN","BLACKJACK","PUSH","LOSS"};String[]m={multiplier(r.win),multiplier(r.blackjack),"1.00x","0.00x"};int[]x={10*r.win/100,10*r.blackjack/100,10,0};for(int i=0;i<4;i++){int y=108+i*31;box(g,128,y,310,28,i%2==0?0xFF303030:0xFF222222);chip(g,137,y+6);text(g,n[i],159,y+10,WHITE);text(g,m[i],243,y+10,MUTED);text(g,"10 -> "+x[i]+" items",315,y+10,WHITE);}paragraph(g,"Fractional items round down. Split hands settle separately. REPLAY repeats your opening wager; extra stakes are chosen again.",128,237,310,MUTED);}
 /**
  * The ace bonus of 10 is added only when the first card is an ace, which fits every ace question,
  * since each has its ace first; (0,5) gives 1+6+10 = "SOFT 17". An `answer` of 0 (HIT) is
  * compared against `p.hit`.
  */
 private void practice(GuiGraphics g,int q,int answer,int score){Question p=QUESTIONS[q];text(g,"HAND "+(q+1)+" / "+QUESTIONS.length+"     CORRECT: "+score,128,78,MUTED);text(g,"YOUR CARDS",138,99,WHITE);hand(g,138,115,.87f,p.first,p.second);text(g,"DEALER SHOWS",299,99,WHITE);card(g,p.dealer,1,315,115,.87f);int t=value(p.first)+value(p.second)+(p.first==0?10:0);text(g,(p.first==0?"SOFT ":"TOTAL ")+t,138,164,WHITE);if(answer<0)paragraph(g,"Choose HIT or STAND. This is a learning example: no items are wagered.",128,221,310,MUTED);else{text(g,(answer==0)==p.hit?"GOOD READ!":"TRY THIS APPROACH",128,221,WHITE);paragraph(g,p.why,128,235,310,MUTED);}}
 /**
  * With a `heat` of 0, the threshold number is left out.
  */
 private void house(GuiGraphics g,Rules r){String[]t={"PLAY TOGETHER","WATCH THE WAGER","LUCK IS AN ASSIST","MIND THE OWNER"};String[]b={"Four seats share one dealer. Decisions last 60s, then auto-Stand. Speed 0.25x-4x is personal.","Esc closes the game and keeps you seated. Shift leaves your chair. Active bets forfeit on close.","RnG armor favors some player draws. All players share one physical deck; assists are counted.",r.heat==0?"Owner encounters are disabled in this world.":"Profitable rounds add heat; losses remove it. At "+r.heat+" heat, the Owner is attracted."};for(int i=0;i<4;i++){int y=79+i*43;text(g,t[i],128,y,WHITE);paragraph(g,b[i],128,y+13,310,MUTED);}text(g,"Right-click a suited dealer when you are ready.",128,253,WHITE);}

 /**
  * All coordinates inside are relative to a 36 by 50 card, placed with x, y and scale between the
  * opening `m_85836_` and the closing `m_85849_` on `m_280168_`. The lower index sits flush
  * against x=33 by using `font.m_92895_`'s result. Rank 0 gets one large centred suit, ranks 10
  * and up get a block figure, and the number cards get pips. A number card with v of 4 or more
  * uses n rows in two columns: n is 2 for 4 and 5, 3 for 6 to 8, and 4 for 9 and 10. The row gap
  * is 20/(n-1) in integer division, so for n=4 the rows fall at 15, 21, 27 and 33. Centre pips
  * then make up the count; for v=10 that is 8 plus 2.
  */
 public void card(GuiGraphics g,int r,int s,int x,int y,float scale){int c=colored&&(s==1||s==2)?0xFFAD2946:INK;g.m_280168_().m_85836_();g.m_280168_().m_252880_(x,y,0);g.m_280168_().m_85841_(scale,scale,1);box(g,1,2,36,50,0x66000000);box(g,0,0,36,50,WHITE);text(g,RANKS[r],3,3,c);text(g,RANKS[r],33-font.m_92895_(RANKS[r]),40,c);suit(g,s,29,12,c);suit(g,s,7,39,c);if(r==0){g.m_280168_().m_85836_();g.m_280168_().m_252880_(18,25,0);g.m_280168_().m_85841_(2.4f,2.4f,1);suit(g,s,0,0,c);g.m_280168_().m_85849_();}else if(r>=10){g.m_280509_(9,17,27,20,c);g.m_280509_(9,13,12,18,c);g.m_280509_(16,11,20,18,c);g.m_280509_(24,13,27,18,c);g.m_280509_(12,22,24,34,0xFFC1BEB5);g.m_280509_(14,25,16,27,c);g.m_280509_(21,25,23,27,c);g.m_280509_(16,31,22,32,c);}else{int v=r+1;if(v<=3){suit(g,s,18,16,c);suit(g,s,18,34,c);if(v==3)suit(g,s,18,25,c);}else{int n=v<=5?2:v<=8?3:4;for(int i=0;i<n;i++){int py=15+i*(20/(n-1));suit(g,s,11,py,c);suit(g,s,25,py,c);}if(v==5||v==9)suit(g,s,18,25,c);if(v==7)suit(g,s,18,20,c);if(v==8||v==10){suit(g,s,18,20,c);suit(g,s,18,30,c);}}}g.m_280168_().m_85849_();}
 /**
  * Cards are offset 43*s apart, so at 0.7 they sit at 0, 30 and 60. The suit is always i%4, so
  * callers cannot choose suits.
  */
 private void hand(GuiGraphics g,int x,int y,float s,int... r){for(int i=0;i<r.length;i++)card(g,r[i],i%4,x+(int)(i*43*s),y,s);}
 private void suit(GuiGraphics g,int s,int x,int y,int c){g.m_280168_().m_85836_();g.m_280168_().m_252880_(x,y,0);g.m_280168_().m_85841_(.65f,.65f,1);symbol(g,s,0,0,c);g.m_280168_().m_85849_();}
 /**
  * Suit indices follow the Clubs, Diamonds, Hearts, Spades order used in `numbers`. Suit 1 is
  * built from seven rows of widths 1, 3, 5, 7, 5, 3, 1. Suit 0 is three blobs, and any other value
  * is taken as the stepped triangle; both share the stem and base drawn at the end.
  */
 private void symbol(GuiGraphics g,int s,int x,int y,int c){if(s==1)for(int i=-3;i<=3;i++)g.m_280509_(x-(3-Math.abs(i)),y+i,x+4-Math.abs(i),y+i+1,c);else if(s==2){g.m_280509_(x-3,y-2,x,y+1,c);g.m_280509_(x+1,y-2,x+4,y+1,c);g.m_280509_(x-2,y+1,x+3,y+2,c);g.m_280509_(x-1,y+2,x+2,y+3,c);g.m_280509_(x,y+3,x+1,y+4,c);}else{if(s==0){g.m_280509_(x-1,y-3,x+2,y,c);g.m_280509_(x-3,y-1,x,y+2,c);g.m_280509_(x+1,y-1,x+4,y+2,c);}else for(int i=0;i<4;i++)g.m_280509_(x-i,y-3+i,x+i+1,y-2+i,c);g.m_280509_(x,y,x+1,y+4,c);g.m_280509_(x-2,y+3,x+3,y+4,c);}}
 private void chip(GuiGraphics g,int x,int y){box(g,x,y,13,16,WHITE);box(g,x+3,y+3,7,10,0xFF777777);}
 /**
  * One rectangle is narrowed by a pixel on each side and the other is shortened by a pixel at top
  * and bottom, so neither covers the four corner pixels.
  */
 private void box(GuiGraphics g,int x,int y,int w,int h,int c){g.m_280509_(x+1,y,x+w-1,y+h,c);g.m_280509_(x,y+1,x+w,y+h-1,c);}
 private void text(GuiGraphics g,String s,int x,int y,int c){g.m_280056_(font,s,x,y,c,false);}
 /**
  * The text wraps to width `w`, and `y` advances 11 px per line with no limit, so callers must
  * leave room; two lines starting at 77 use rows 77 and 88.
  */
 private void paragraph(GuiGraphics g,String s,int x,int y,int w,int c){for(var line:font.m_92923_(Component.m_237113_(s),w)){g.m_280649_(font,line,x,y,c,false);y+=11;}}
}
