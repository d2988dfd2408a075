/*
 * A Button used as a timed message: it stores a duration, records when it was first drawn, and
 * requests another frame on every draw.
 */
package com.jalnetor.skyflap.stuff;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.jalnetor.skyflap.View;

public class Toast extends Button
       {

    /**
     * Holds the same string as Button.text, which is the copy the label is drawn from.
     */
    public String text;
    public static final Integer LENGTH_SHORT=1000;


    public long duration;
    public long creationTime;
    public Boolean firstTimeDraw;

    public Toast(float PposX,float PposY,String Ptext,long LENGHT_DURATION,Texture mTex, View dieView) {
        super(PposX,PposY, Ptext,mTex,dieView);
        this.text=Ptext;
        this.firstTimeDraw=true;
        this.duration=LENGHT_DURATION;
    }


    public void draw(SpriteBatch batch,BitmapFont font) {
        // Keeps frames coming so the toast stays visible when continuous rendering is off.
        Gdx.graphics.requestRendering();

        if(firstTimeDraw){
            super.draw(batch, font);
            this.creationTime=System.currentTimeMillis();
            this.firstTimeDraw=false;
        }
        else {
                super.draw(batch, font);
        }

    }

}
