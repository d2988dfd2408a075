/*
 * Draws a texture-backed sprite with a text label, scaling the texture's pixel size by the View's
 * aspect factors at construction and again on each resize.
 */
package com.jalnetor.skyflap.stuff;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.jalnetor.skyflap.View;

public class Button {
    protected Sprite sprite;
    protected String text;
    protected View dieView;
    protected float aspectH,aspectW;
    /**
     * Unscaled texture size; resize always scales from this, so repeated calls never compound.
     */
    protected float Bwidth,Bheight;
    public Button(float PposX,float PposY,String Ptext,Texture mTex, View dieView) {
        this.text=Ptext;
        this.dieView=dieView;
        this.aspectH=dieView.aspectH;
        this.aspectW=dieView.aspectW;
        this.sprite=new Sprite(mTex);

        Bwidth=sprite.getWidth();
        Bheight=sprite.getHeight();
        sprite.setPosition(PposX,PposY);
        sprite.setSize(Bwidth*dieView.aspectW,Bheight*dieView.aspectH);


    }

    public void draw(SpriteBatch batch,BitmapFont font){
        sprite.draw(batch);
        // Label starts a ninth of the width in and three quarters up less 10: a sprite 80 high at
        // y=100 puts it at 170.
        font.draw(batch, text, sprite.getX()+ sprite.getWidth()/9,  sprite.getY() + sprite.getHeight()/2 + sprite.getHeight()/4 -10);

    }

    public void resize(){
        sprite.setSize(Bwidth*dieView.aspectW,Bheight*dieView.aspectH);
    }

    public Sprite getSprite(){
        return sprite;
    }

}
