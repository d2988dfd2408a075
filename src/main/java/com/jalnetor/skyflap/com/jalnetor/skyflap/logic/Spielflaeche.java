/*
 * Keeps the battle grid and its ten ship slots, and turns pixel clicks into grid cells. After
 * construction, initialisiereSpielflaeche must fill Feld before any ship is placed, because the
 * placement loops read cell values directly. setzteKIships creates player-two ships in the right
 * half of the columns. setzteRandomPlayer1ships moves existing player-one ships to random runs in
 * the left half. Both write owner and ship ID into Feld, so Feld and each ship's position list
 * have to be changed together; belongsto maps a cell back to its slot, and detectWin counts sunk
 * ships per owner.
 */
package com.jalnetor.skyflap.com.jalnetor.skyflap.logic;

import com.badlogic.gdx.utils.Array;
import com.jalnetor.skyflap.View;
import com.jalnetor.skyflap.stuff.Point;

import java.util.Random;

public class Spielflaeche {
     /**
      * Pixel size of one tile, while width and height are the pixel size of the whole area. The
      * grid has width/fieldwidth columns and height/fieldheight rows by integer division, so 820
      * by 450 pixels with 50-pixel tiles gives 16 by 9 cells.
      */
     private int fieldwidth;
     private int fieldheight;
     private int width;
     private int height;

     /**
      * Ships per player. ship gets twice this many slots, and detectWin compares sunk counts with
      * half the slot count.
      */
     public static final int schiffsanzahl = 5;
     /**
      * Cell owner values, the same as View's.
      */
     public static int free = 0;
     /**
      * These owner values are static but not final, so reassigning one changes what every cell
      * test here compares against.
      */
     public static int player1 = 1;
     public static int player2 = 2;
     /**
      * Plain state number that is only stored here and returned through gibzustand and setzustand.
      */
     private int zustand = 0;
     /**
      * Passed to every ship created here, which reads its textures, tile sizes and aspect factors
      * when building a sprite.
      */
     private View dieView;
     private Boolean allowClick = false;



     /**
      * Grid cells indexed [column][row]; every entry is null until initialisiereSpielflaeche runs.
      */
     public koordinaten[][] Feld;
     /**
      * setzteKIships fills slots 0 to count-1 with player-two ships, and setzteRandomPlayer1ships
      * moves the ships in slots count to 2*count-1. In both methods the ship of loop step i has
      * i+1 cells, so with five ships the lengths run from 1 to 5.
      */
     public shipclass[] ship;

     /**
      * Feld's dimensions are fixed here from the pixel sizes, and a leftover strip narrower than a
      * tile gets no cell.
      */
     public Spielflaeche(int pwidth, int pheight,int pfieldwidth,int pfieldheight, View dieViewp){
          fieldwidth = pfieldwidth;
          fieldheight = pfieldheight;
          width = pwidth;
          height = pheight;
          dieView=dieViewp;
          Feld = new koordinaten[width/fieldwidth][height/fieldheight];
          ship = new shipclass[schiffsanzahl*2];



     }

     /**
      * Only the stored sizes change: Feld keeps the dimensions it was built with, while
      * detectClick and the placement methods derive column and row counts from the new values.
      */
     public void resize(int pwidth,int pheight,int pfieldwidth,int pfieldheight){
          this.fieldwidth = pfieldwidth;
          this.fieldheight = pfieldheight;
          this.width=pwidth;
          this.height=pheight;
     }

     /**
      * Marks each cell of the ship with its owner and ship ID. Cells already held by another ship
      * are overwritten without a check. Any exception, such as a point outside Feld or a null cell
      * before initialisation, is swallowed and ends the loop at that point, so the earlier cells
      * stay marked.
      */
     public void setzeSchiffsfelder(shipclass pship) {

           try {
                for (int i = 0; i < pship.giblaenge(); i++) {
                     Feld[pship.gibposition(i).x][pship.gibposition(i).y].setvalue(pship.gibplayer());
                     Feld[pship.gibposition(i).x][pship.gibposition(i).y].setShipID(pship.getShipID());
                }
           } catch (Exception e) {}
     }

     /**
      * Moves a player-one ship: every old cell is freed with ID -1 first, then every new cell gets
      * the owner and ID, so a new cell that was also an old one stays marked. Requests for another
      * player, for a null slot or with a different number of positions change nothing. Afterwards
      * the ship copies the points and rebuilds its sprite.
      */
     public void setNewShipPositions(Array<Point> positions,int index,int player) {
          if(player == player1) {
               try {
                    if(positions.size == ship[index].getPositionList().size) {
                         for (int j = 0; j < ship[index].getPositionList().size; j++) {
                              Feld[ship[index].gibposition(j).x][ship[index].gibposition(j).y].setvalue(free);
                              Feld[ship[index].gibposition(j).x][ship[index].gibposition(j).y].setShipID(-1);
                         }
                         for (int j = 0; j < ship[index].getPositionList().size; j++) {
                              // New points are not range-checked. A point outside Feld throws
                              // after the old cells were freed and the earlier new cells marked;
                              // the exception is swallowed, setPositionList is skipped, and the
                              // ship keeps its old list while Feld holds the partial move.
                              Feld[positions.get(j).x][positions.get(j).y].setvalue(ship[index].gibplayer());
                              Feld[positions.get(j).x][positions.get(j).y].setShipID(ship[index].getShipID());
                         }
                         ship[index].setPositionList(positions);
                    }
               } catch (Exception e) {}
          }
     }

     /**
      * Frees each cell that the ship in slot index currently occupies and resets its ID to -1, but
      * leaves the ship's own position list as it is. positions is only compared by size and its
      * points are never read; a size mismatch or a null slot changes nothing.
      */
     public void releaseFields(Array<Point> positions,int index) {
          try {
               if(positions.size == ship[index].getPositionList().size) {
                    for (int j = 0; j < ship[index].getPositionList().size; j++) {
                         Feld[ship[index].gibposition(j).x][ship[index].gibposition(j).y].setvalue(free);
                         Feld[ship[index].gibposition(j).x][ship[index].gibposition(j).y].setShipID(-1);
                    }
               }
          } catch (Exception e) {}
     }


     /**
      * Feld is not touched, so cells keep the owners and IDs written by the removed ships until
      * initialisiereSpielflaeche runs again.
      */
     public void resetShips(){
           if(ship!= null) {
                try {
                     for (int i = 0; i < ship.length; i++) {
                          ship[i] = null;
                     }
                } catch (Exception e) {}
           }
     }

     /**
      * Replaces each cell with a new free, unhit cell whose ship ID starts at -1, which also
      * discards all marks left by ships. This has to run before placing ships, because the
      * placement methods call getvalue on cells directly and a null cell there throws.
      */
     public void initialisiereSpielflaeche(){
          for (int x=0;x<width/fieldwidth;x++){
               for (int y=0;y<height/fieldheight;y++){
                    Feld[x][y]=new koordinaten();
                    Feld[x][y].setvalue(free);
                    Feld[x][y].setalreadyhit(false);

               }
          }
     }


     // Rechnet eine Pixelposition in Feldkoordinaten um
     public Point detectClick(Point plocation)  {
          // A tile holds its lower bound but not its upper one, so with 50-pixel tiles x=100 and
          // x=120 both give column 2. The strip past the last full tile, left when width or height
          // is no multiple of the tile size, gives the last tile. Pixels beyond width or height
          // yield index 0.
          int x = 0;
          int y = 0;


          int temp = 0;
          // temp counts the tiles passed before the one holding the pixel. With width 420 and
          // 50-pixel tiles, x=410 matches the tile starting at 400 with temp 8, which is clamped
          // to 420/50-1 = 7. A negative coordinate matches no tile either.
          for (int i = 0; i< width;i+=fieldwidth) {
               if(plocation.x>=i && plocation.x<fieldwidth+i) {
                    x=Math.min(temp,width/fieldwidth-1);
                    break;
               }else{
                    temp++;
               }
          }

          temp = 0;
          // Rows are found the same way from the y coordinate and the tile height.
          for (int i = 0; i<height;i+=fieldheight) {
               if(plocation.y>=i && plocation.y<fieldheight+i) {
                    y=Math.min(temp,height/fieldheight-1);
                    break;
               }else{
                    temp++;
               }
          }

          return new Point(x,y);
     }

     /**
      * Counts sunk ships per owner over the non-null slots. When the player-one count reaches
      * ship.length/2, which is 5 with ten slots, the result is 2; otherwise, when player two's
      * count reaches it, the result is 1; otherwise it is 0. The test runs after every slot, and
      * once player one's count is full the later slots only keep 2, so if both owners have five
      * sunk ships the result is 2.
      */
     public int detectWin() {
          int back = 0;
          int p1 = 0;
          int p2 = 0;
          for (int i = 0;i<ship.length;i++){
               if (ship[i]!=null) {
                    if(ship[i].gibgesunken()){
                         if(ship[i].gibplayer() == player1){
                              p1++;
                         }else if (ship[i].gibplayer() == player2){
                              p2++;
                         }
                    }
                    if (p1 == ship.length/2){
                         back = 2;
                    }else if (p2 == ship.length/2){
                         back = 1;
                    }
               }
          }
          return back;
     }

     public int gibzustand(){
          return zustand;
     }

     /**
      * Returns the first slot, in slot order, whose ship lists a point equal to pFeld, or -1 when
      * none does. It walks giblaenge cells, which is the length fixed when the ship was built.
      */
     public int belongsto(Point pFeld) {
          int index = -1;
          for (int i = 0; i<ship.length;i++) {
               if (ship[i]!=null) {
                    for (int j = 0; j< ship[i].giblaenge();j++) {
                         if (pFeld.x == ship[i].gibposition(j).x && pFeld.y == ship[i].gibposition(j).y) {
                              index = i;

                              // Moving i past the end and breaking leaves both loops, so the first
                              // match wins.
                              i = ship.length;
                              break;

                         }
                    }
               }
          }
          return index;
     }

     public void setzustand(int pzustand){
          zustand=pzustand;
     }

     /**
      * Creates pschiffanzahl player-two ships, ship i with i+1 cells and ID i, in slots 0 to
      * pschiffanzahl-1. For each ship it draws a start cell and one of four directions until a
      * straight run fits in the right half on free cells with no occupied cell beside it or just
      * past either end; diagonal neighbours are not checked. position is reused for every ship,
      * which works because the shipclass constructor copies its points into its own list.
      */
     public void setzteKIships(int pschiffanzahl){
          Random zufall = new Random();
          Array<Point> position = new Array<Point>();

          // Counts attempts over the whole call and is never reset per ship. After 101 attempts in
          // total, each later attempt is accepted as drawn, so a ship can then end with fewer than
          // i+1 cells, touch another ship, or have no cells at all.
          int breakupcounter = 0;
          Boolean success = true;

          int[] x = new int[pschiffanzahl];
          int[] y = new int[pschiffanzahl];

          for (int i = 0; i<pschiffanzahl; i++){
               position.clear();
               for (int a =0; a<pschiffanzahl;a++){ x[a]=0; y[a]=0;}
               do {
                    // The start column lies in the right half. With 16 columns, nextInt(8)+8 gives
                    // 8 to 15; with 15 columns, nextInt(7)+7 gives 7 to 13, and column 14 is
                    // reached only by a run growing toward larger columns.
                    int StartX=zufall.nextInt(width/fieldwidth/2)+width/fieldwidth/2;
                    int StartY=zufall.nextInt(height/fieldheight);

                    // r picks the direction of the run from the start cell: 0 toward smaller rows,
                    // 1 toward larger rows, 2 toward larger columns, 3 toward smaller columns.
                    int r=zufall.nextInt(4);
                    position.clear();
                    if(r==0){
                         for (int a =0;a<=i;a++){
                              x[a]=StartX;
                              y[a]=StartY-a;
                              // Any cell outside the right half or the grid, or already owned,
                              // breaks the run at once, so success is true after this loop only if
                              // every cell of the run was in range and free.
                              if (x[a]>=width/fieldwidth || x[a] < width/fieldwidth/2 || y[a]>=height/fieldheight || y[a] < 0) {
                                   success = false;
                                   break;
                              }else if(Feld[x[a]][y[a]].getvalue()!=free) {
                                   success = false;
                                   break;
                              }else if(Feld[x[a]][y[a]].getvalue()==free){
                                   success=true;
                                   position.add(new Point(x[a], y[a]));
                              }
                         }
                         // Neighbour check: the cells on both sides of every run cell and the cell
                         // just past each end must be free. An index outside Feld throws and is
                         // ignored, so the grid edge counts as free. Side cells can lie in the
                         // left half, so player-one ships there can also reject a run. The loop
                         // also runs after a rejected run, where it can only leave success false.
                         for (int j =0;j<position.size;j++) {
                              try {
                                   if(Feld[position.get(j).x + 1][position.get(j).y].getvalue()!=free) {
                                        success = false;
                                        break;
                                   }
                              }catch (Exception e) {}
                              try {
                                   if (Feld[position.get(j).x - 1][position.get(j).y].getvalue()!=free) {
                                        success = false;
                                        break;
                                   }
                              }catch (Exception e) {}
                              try {
                                   // For r == 0 the last point has the smallest row and the first
                                   // point the largest, so the end cells are last.y-1 and
                                   // first.y+1.
                                   if(Feld[position.get(position.size-1).x][position.get(position.size-1).y - 1].getvalue()!=free) {
                                        success = false;
                                        break;
                                   }
                              }catch (Exception e) {}
                              try {
                                   if(Feld[position.get(0).x][position.get(0).y + 1].getvalue()!=free) {
                                        success = false;
                                        break;
                                   }
                              }catch (Exception e) {}
                         }
                    } else if(r==1){
                         for (int a =0;a<=i;a++){
                              x[a]=StartX;
                              y[a]=StartY+a;
                              if (x[a]>=width/fieldwidth || x[a] < width/fieldwidth/2 || y[a]>=height/fieldheight || y[a] < 0) {
                                   success = false;
                                   break;
                              }else if(Feld[x[a]][y[a]].getvalue()!=free) {
                                   success = false;
                                   break;
                              }else if(Feld[x[a]][y[a]].getvalue()==free){
                                   success=true;
                                   position.add(new Point(x[a], y[a]));
                              }
                         }
                         for (int j =0;j<position.size;j++) {
                              try {
                                   if(Feld[position.get(j).x + 1][position.get(j).y].getvalue()!=free) {
                                        success = false;
                                        break;
                                   }
                              }catch (Exception e) {}
                              try {
                                   if(Feld[position.get(j).x - 1][position.get(j).y].getvalue()!=free) {
                                        success = false;
                                        break;
                                   }
                              }catch (Exception e) {}
                              try {
                                   // For r == 1 the run grows toward larger rows, so the ends flip
                                   // to last.y+1 and first.y-1.
                                   if(Feld[position.get(position.size-1).x][position.get(position.size-1).y + 1].getvalue()!=free) {
                                        success = false;
                                        break;
                                   }
                              }catch (Exception e) {}
                              try {
                                   if(Feld[position.get(0).x][position.get(0).y - 1].getvalue()!=free) {
                                        success = false;
                                        break;
                                   }
                              }catch (Exception e) {}
                         }
                    } else if(r==2){
                         for (int a =0;a<=i;a++){
                              x[a]=StartX+a;
                              y[a]=StartY;
                              if (x[a]>=width/fieldwidth || x[a] < width/fieldwidth/2 || y[a]>=height/fieldheight || y[a] < 0) {
                                   success = false;
                                   break;
                              }else if(Feld[x[a]][y[a]].getvalue()!=free) {
                                   success = false;
                                   break;
                              }else if(Feld[x[a]][y[a]].getvalue()==free){
                                   success=true;
                                   position.add(new Point(x[a], y[a]));
                              }
                         }
                         // Horizontal runs check the rows above and below each cell and the
                         // columns past each end.
                         for (int j =0;j<position.size;j++) {
                              try {
                                   if(Feld[position.get(j).x][position.get(j).y + 1].getvalue()!=free) {
                                        success = false;
                                        break;
                                   }
                              }catch (Exception e) {}
                              try {
                                   if(Feld[position.get(j).x][position.get(j).y - 1].getvalue()!=free) {
                                        success = false;
                                        break;
                                   }
                              }catch (Exception e) {}
                              try {
                                   // For r == 2 the last point has the largest column, so the ends
                                   // are last.x+1 and first.x-1; r == 3 mirrors this.
                                   if(Feld[position.get(position.size-1).x + 1][position.get(position.size-1).y].getvalue()!=free) {
                                        success = false;
                                        break;
                                   }
                              }catch (Exception e) {}
                              try {
                                   if(Feld[position.get(0).x - 1][position.get(0).y].getvalue()!=free) {
                                        success = false;
                                        break;
                                   }
                              }catch (Exception e) {}
                         }
                    } else if(r==3){
                         for (int a =0;a<=i;a++){
                              x[a]=StartX-a;
                              y[a]=StartY;
                              if (x[a]>=width/fieldwidth || x[a] < width/fieldwidth/2 || y[a]>=height/fieldheight || y[a] < 0) {
                                   success = false;
                                   break;
                              }else if(Feld[x[a]][y[a]].getvalue()!=free) {
                                   success = false;
                                   break;
                              }else if(Feld[x[a]][y[a]].getvalue()==free){
                                   success=true;
                                   position.add(new Point(x[a], y[a]));
                              }
                         }
                         for (int j =0;j<position.size;j++) {
                              try {
                                   if(Feld[position.get(j).x][position.get(j).y + 1].getvalue()!=free) {
                                        success = false;
                                        break;
                                   }
                              }catch (Exception e) {}
                              try {
                                   if(Feld[position.get(j).x][position.get(j).y - 1].getvalue()!=free) {
                                        success = false;
                                        break;
                                   }
                              }catch (Exception e) {}
                              try {
                                   if(Feld[position.get(position.size-1).x - 1][position.get(position.size-1).y].getvalue()!=free) {
                                        success = false;
                                        break;
                                   }
                              }catch (Exception e) {}
                              try {
                                   if(Feld[position.get(0).x + 1][position.get(0).y].getvalue()!=free) {
                                        success = false;
                                        break;
                                   }
                              }catch (Exception e) {}
                         }
                    }
                    breakupcounter++;
                    if(breakupcounter>100){ success= true;}
               }while(success==false);
               // The cells are written into Feld right away, so the free and neighbour checks for
               // the next ship see them.
               ship[i]=new shipclass(player2,position,i,dieView);
               setzeSchiffsfelder(ship[i]);

          }
     }

     /**
      * Moves the player-one ships in slots pschiffanzahl to 2*pschiffanzahl-1 to random runs in
      * the left half of the columns, using the same direction and neighbour rules as
      * setzteKIships. The slot for step i must already hold a ship with i+1 cells:
      * setNewShipPositions needs matching sizes, and with a null slot the flag write after it
      * throws NullPointerException. While a run is searched, the ship's current cells and those of
      * ships not yet moved still count as taken, because old cells are freed only inside
      * setNewShipPositions.
      */
     public void setzteRandomPlayer1ships(int pschiffanzahl){
          Random zufall = new Random();
          Array<Point> position = new Array<Point>();

          Boolean success = true;
          // Shared over the whole call, as in setzteKIships. If a forced attempt leaves position
          // shorter than i+1, setNewShipPositions changes nothing and the ship keeps its old
          // cells, although its flags below are still set.
          int breakupcounter = 0;

          int[] x = new int[pschiffanzahl];
          int[] y = new int[pschiffanzahl];
          for (int i = 0; i<pschiffanzahl; i++){
               position.clear();
               for (int a =0; a<pschiffanzahl;a++){ x[a]=0; y[a]=0;}
               do {
                    // The start column lies in the left half: with 16 columns, nextInt(8) gives 0
                    // to 7, and the bounds test below rejects columns at or past
                    // width/fieldwidth/2.
                    int StartX=zufall.nextInt(width/fieldwidth/2);

                    int StartY=zufall.nextInt(height/fieldheight);

                    int r=zufall.nextInt(4);
                    position.clear();
                    if(r==0){
                         for (int a =0;a<=i;a++){
                              x[a]=StartX;
                              y[a]=StartY-a;
                              if (x[a]>=width/fieldwidth/2 || x[a] < 0 || y[a]>=height/fieldheight || y[a] < 0) {
                                   success = false;
                                   break;
                              }else if(Feld[x[a]][y[a]].getvalue()!=free) {
                                   success = false;
                                   break;
                              }else if(Feld[x[a]][y[a]].getvalue()==free){
                                   success=true;
                                   position.add(new Point(x[a], y[a]));
                              }
                         }
                         // Side cells of a run in the last left-half column lie in the right half,
                         // so player-two ships there can reject a placement.
                         for (int j =0;j<position.size;j++) {
                              try {
                                   if(Feld[position.get(j).x + 1][position.get(j).y].getvalue()!=free) {
                                        success = false;
                                        break;
                                   }
                              }catch (Exception e) {}
                              try {
                                   if(Feld[position.get(j).x - 1][position.get(j).y].getvalue()!=free) {
                                        success = false;
                                        break;
                                   }
                              }catch (Exception e) {}
                              try {
                                   if(Feld[position.get(position.size-1).x][position.get(position.size-1).y - 1].getvalue()!=free) {
                                        success = false;
                                        break;
                                   }
                              }catch (Exception e) {}
                              try {
                                   if(Feld[position.get(0).x][position.get(0).y + 1].getvalue()!=free) {
                                        success = false;
                                        break;
                                   }
                              }catch (Exception e) {}

                         }
                    } else if(r==1){
                         for (int a =0;a<=i;a++){
                              x[a]=StartX;
                              y[a]=StartY+a;
                              if (x[a]>=width/fieldwidth/2 || x[a] < 0 || y[a]>=height/fieldheight || y[a] < 0) {
                                   success = false;
                                   break;
                              }else if(Feld[x[a]][y[a]].getvalue()!=free) {
                                   success = false;
                                   break;
                              }else if(Feld[x[a]][y[a]].getvalue()==free){
                                   success=true;
                                   position.add(new Point(x[a], y[a]));
                              }
                         }
                         for (int j =0;j<position.size;j++) {
                              try {
                                   if(Feld[position.get(j).x + 1][position.get(j).y].getvalue()!=free) {
                                        success = false;
                                        break;
                                   }
                              }catch (Exception e) {}
                              try {
                                   if(Feld[position.get(j).x - 1][position.get(j).y].getvalue()!=free) {
                                        success = false;
                                        break;
                                   }
                              }catch (Exception e) {}
                              try {
                                   if(Feld[position.get(position.size-1).x][position.get(position.size-1).y + 1].getvalue()!=free) {
                                        success = false;
                                        break;
                                   }
                              }catch (Exception e) {}
                              try {
                                   if(Feld[position.get(0).x][position.get(0).y - 1].getvalue()!=free) {
                                        success = false;
                                        break;
                                   }
                              }catch (Exception e) {}
                         }
                    } else if(r==2){
                         for (int a =0;a<=i;a++){
                              x[a]=StartX+a;
                              y[a]=StartY;
                              if (x[a]>=width/fieldwidth/2 || x[a] < 0 || y[a]>=height/fieldheight || y[a] < 0) {
                                   success = false;
                                   break;
                              }else if(Feld[x[a]][y[a]].getvalue()!=free) {
                                   success = false;
                                   break;
                              }else if(Feld[x[a]][y[a]].getvalue()==free){
                                   success=true;
                                   position.add(new Point(x[a], y[a]));
                              }
                         }
                         for (int j =0;j<position.size;j++) {
                              try {
                                   if(Feld[position.get(j).x][position.get(j).y + 1].getvalue()!=free) {
                                        success = false;
                                        break;
                                   }
                              }catch (Exception e) {}
                              try {
                                   if(Feld[position.get(j).x][position.get(j).y - 1].getvalue()!=free) {
                                        success = false;
                                        break;
                                   }
                              }catch (Exception e) {}
                              try {
                                   if(Feld[position.get(position.size-1).x + 1][position.get(position.size-1).y].getvalue()!=free) {
                                        success = false;
                                        break;
                                   }
                              }catch (Exception e) {}
                              try {
                                   if(Feld[position.get(0).x - 1][position.get(0).y].getvalue()!=free) {
                                        success = false;
                                        break;
                                   }
                              }catch (Exception e) {}
                         }
                    } else if(r==3){
                         for (int a =0;a<=i;a++){
                              x[a]=StartX-a;
                              y[a]=StartY;
                              if (x[a]>=width/fieldwidth/2 || x[a] < 0 || y[a]>=height/fieldheight || y[a] < 0) {
                                   success = false;
                                   break;
                              }else if(Feld[x[a]][y[a]].getvalue()!=free) {
                                   success = false;
                                   break;
                              }else if(Feld[x[a]][y[a]].getvalue()==free){
                                   success=true;
                                   position.add(new Point(x[a], y[a]));
                              }
                         }
                         for (int j =0;j<position.size;j++) {
                              try {
                                   if(Feld[position.get(j).x][position.get(j).y + 1].getvalue()!=free) {
                                        success = false;
                                        break;
                                   }
                              }catch (Exception e) {}
                              try {
                                   if(Feld[position.get(j).x][position.get(j).y - 1].getvalue()!=free) {
                                        success = false;
                                        break;
                                   }
                              }catch (Exception e) {}
                              try {
                                   if(Feld[position.get(position.size-1).x - 1][position.get(position.size-1).y].getvalue()!=free) {
                                        success = false;
                                        break;
                                   }
                              }catch (Exception e) {}
                              try {
                                   if(Feld[position.get(0).x + 1][position.get(0).y].getvalue()!=free) {
                                        success = false;
                                        break;
                                   }
                              }catch (Exception e) {}
                         }
                    }
                    breakupcounter++;
                    if(breakupcounter>100){ success= true;}
               }while(success==false);
               // Step i uses slot i+pschiffanzahl, so with five ships steps 0 to 4 use slots 5 to
               // 9. After the move the ship is marked as placed and not dragging, and its sprite
               // gets scale 1.
               if(i<10){
                    setNewShipPositions(position,i+pschiffanzahl,player1);
                    ship[i+pschiffanzahl].isdragging=false;
                    ship[i+pschiffanzahl].isset = true;
                    ship[i+pschiffanzahl].sprite.setScale(1);
               }


          }
     }

     public Boolean giballowClick() {
          return allowClick;
     }

     public void setallowClick(Boolean pallowClick) {
          allowClick = pallowClick;
     }
}
