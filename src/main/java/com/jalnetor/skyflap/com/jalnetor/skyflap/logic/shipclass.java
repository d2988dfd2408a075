/*
 * Holds one ship: its grid cells, owner, ID, sunk flag and the sprite that draws it. The
 * constructor copies the given cells and calls correctSprite, which picks a vertical or horizontal
 * texture from View by comparing the first and last cell and places the sprite in pixels.
 * setPositionList replaces the cells and rebuilds the sprite the same way, while the length stays
 * the value fixed at construction.
 */
package com.jalnetor.skyflap.com.jalnetor.skyflap.logic;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.jalnetor.skyflap.View;
import com.jalnetor.skyflap.stuff.Point;

public class shipclass {
    public Array<Point> position = new Array<Point>();
    public Sprite sprite;
    public Boolean vertical = false;
    public Boolean isdragging = false;
    public Boolean isset = false;
    private Boolean gesunken = false;
    private int laenge;
    private int player;
    private int shipID = -1;
    private View dieView;

    /**
     * The ID is assigned inside the copy loop, so with an empty list it stays -1, and
     * correctSprite then leaves sprite null.
     */
    public shipclass(int pplayer, Array<Point> pposition,int shipID,View dieView){
        laenge = pposition.size;
        isset = false;
        player=pplayer;
        this.dieView = dieView;
        for(int i=0;i<pposition.size;i++){
            position.add(pposition.get(i));
            this.shipID = shipID;
        }
        correctSprite();
    }

    public float getWidth(){
        return sprite.getWidth();
    }

    public float getHeight(){
        return sprite.getHeight();
    }

    public float getX(){
        return sprite.getX();
    }

    public float getY(){
        return sprite.getY();
    }

    public void setPosition(float x,float y){
        sprite.setPosition(x,y);
    }

    public void rotate(float angle){
        sprite.rotate(angle);
    }

    /**
     * Differing rows mean vertical, with shipVT[laenge-2]; otherwise differing columns mean
     * horizontal, and a single cell also uses shipT[laenge-1]. The anchor is the larger-row cell
     * of a vertical run or the smaller-column cell of a horizontal one. Pixel y is
     * (8-row)*fieldheight+3, so with 50-pixel tiles row 2 gives 303. A swallowed exception, such
     * as first() on an empty list, keeps the previous sprite.
     */
    public void correctSprite(){
        try {

            if (position.first().y < position.peek().y) { // Abprüfen ob Schiff vertikal ist
                sprite = new Sprite(dieView.shipVT[laenge - 2]);
                vertical = true;
                sprite.setPosition(position.get(0).x * dieView.fieldwidth + 3, (position.get(position.size - 1).y - 8) * (-1) * dieView.fieldheight+3);
            } else if (position.first().y > position.peek().y) { // Abprüfen ob Schiff vertikal ist
                sprite = new Sprite(dieView.shipVT[laenge - 2]);
                vertical = true;
                sprite.setPosition(position.get(position.size - 1).x * dieView.fieldwidth+3, (position.get(0).y - 8) * (-1) * dieView.fieldheight+3);
            } else if (position.get(0).x > position.get(position.size - 1).x) { // Abprüfen ob Schiff horizontal ist
                sprite = new Sprite(dieView.shipT[laenge - 1]);
                vertical = false;
                sprite.setPosition(position.get(position.size - 1).x * dieView.fieldwidth+3, (position.get(position.size - 1).y - 8) * (-1) * dieView.fieldheight+3);
            } else if (position.get(0).x < position.get(position.size - 1).x) { // Abprüfen ob Schiff horizontal ist
                sprite = new Sprite(dieView.shipT[laenge - 1]);
                vertical = false;
                sprite.setPosition(position.get(0).x * dieView.fieldwidth+3, (position.get(0).y - 8) * (-1) * dieView.fieldheight+3);
            } else if (position.get(0).y == position.get(position.size - 1).y && position.get(0).x == position.get(position.size - 1).x) { //Abprüfen ob Schiff die größe 1hat
                sprite = new Sprite(dieView.shipT[laenge - 1]);
                vertical = false;
                sprite.setPosition(position.get(0).x * dieView.fieldwidth+3, (position.get(0).y - 8) * (-1) * dieView.fieldheight+3);
            }
            // A new Sprite starts at its texture's size, so repeated calls do not compound this
            // scaling.
            sprite.setSize(sprite.getWidth() * dieView.aspectW, sprite.getHeight() * dieView.aspectH);
        }catch (Exception e){}

    }



    public void draw(SpriteBatch batch){
        sprite.draw(batch);
    }

    /**
     * Returns the live list, so a caller's changes alter the ship's cells without rebuilding the
     * sprite.
     */
    public Array<Point> getPositionList(){
        return position;
    }

    /**
     * pposition must not be this ship's own list, because clear would empty it before the copy.
     */
    public void setPositionList(Array<Point> pposition){
        position.clear();
        for(Point p:pposition){
            position.add(p);
        }
        correctSprite();
    }

    public void sinken(){
        gesunken=true;
    }

    public Boolean gibgesunken(){
        return gesunken;
    }
    public int giblaenge(){
        return laenge;
    }
    public int gibplayer(){
        return player;
    }
    public Point gibposition(int index){
        return position.get(index);
    }

    public int getShipID() {
        return shipID;
    }

    public void setShipID(int shipID) {
        this.shipID = shipID;
    }
}
