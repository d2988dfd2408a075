/*
 * Builds the main menu: a background sprite scaled by the View's aspect factors and five buttons
 * laid out left to right in a single row. Each button's x position is read from the previous
 * button's sprite, so the buttons must be built in the order shown. The View supplies the scale
 * factors, the button textures, the batch and the font. resetButtons restores every button's
 * sprite to full opacity and unit scale, and draw renders the background first and then each
 * button.
 */
package com.jalnetor.skyflap;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.jalnetor.skyflap.stuff.Button;

public class MainMenuView {

    private View ViewREF;
    private int MenuPosX;
    private int MenuPosY;

    public  Texture MenuBackgroundT;
    public Sprite MenuBackground;
    public int distance;

    public Button Button_1Player;
	public Button Button_2Player;

    public Button Button_Return;
	public Button Button_VibratorToggle;

	public Button Button_EndGame;

    public MainMenuView(View ViewREF){
        this.ViewREF = ViewREF;

        MenuPosX = 0;
        MenuPosY = 0;

        MenuBackgroundT = new Texture(Gdx.files.internal("background3.png"));
        MenuBackground = new Sprite(MenuBackgroundT);
        MenuBackground.setPosition(MenuPosX,MenuPosY);
        // Stretches the texture's native size by the View's horizontal and vertical aspect
        // factors.
        MenuBackground.setSize(ViewREF.aspectW * MenuBackground.getWidth(), ViewREF.aspectH * MenuBackground.getHeight());

        // Integer division, so a width of 1000 gives distance 4, and any width below 250 gives 0.
        // The height of (int)(1000/11.63) is 85.
        distance = ViewREF.width/250;
        int height = (int)(ViewREF.width/11.63);

        Button_1Player = new Button(distance,height,"",ViewREF.MenuButtonOnePlayerT,ViewREF);
        // Starts right after button one's right edge. The gap multiplier grows by one per button,
        // so the gaps are 2d, 3d, 4d and then 5d.
        Button_2Player = new Button(distance*2+Button_1Player.getSprite().getX() + Button_1Player.getSprite().getWidth(), height,"",ViewREF.MenuButtonTwoPlayerT,ViewREF);

        Button_Return = new Button(distance*3+Button_2Player.getSprite().getX() + Button_2Player.getSprite().getWidth(), height,"",ViewREF.MenuButtonReturnT,ViewREF);
        Button_VibratorToggle = new Button(distance*4+Button_Return.getSprite().getX() + Button_Return.getSprite().getWidth(), height,"",ViewREF.MenuButtonVibrateT,ViewREF);

		Button_EndGame = new Button(distance*5+Button_VibratorToggle.getSprite().getX() + Button_VibratorToggle.getSprite().getWidth(), height,"",ViewREF.MenuButtonExitT,ViewREF);

	}

	public void resize() {
		Button_1Player.resize();
		Button_2Player.resize();
		Button_VibratorToggle.resize();
		Button_Return.resize();
		Button_EndGame.resize();
	}

	/**
	 * Sets alpha and scale back to 1 on all five buttons.
	 */
	public void resetButtons(){
		Button_1Player.getSprite().setAlpha(1.0f);
		Button_1Player.getSprite().setScale(1.0f);

		Button_2Player.getSprite().setAlpha(1.0f);
		Button_2Player.getSprite().setScale(1.0f);

		Button_VibratorToggle.getSprite().setAlpha(1.0f);
		Button_VibratorToggle.getSprite().setScale(1.0f);

		Button_Return.getSprite().setAlpha(1.0f);
		Button_Return.getSprite().setScale(1.0f);

		Button_EndGame.getSprite().setAlpha(1.0f);
		Button_EndGame.getSprite().setScale(1.0f);
	}

	public void draw() {
		// Drawn before the buttons so they appear on top of it.
		MenuBackground.draw(ViewREF.batch);

		Button_1Player.draw(ViewREF.batch,ViewREF.font);
		Button_2Player.draw(ViewREF.batch,ViewREF.font);
		Button_VibratorToggle.draw(ViewREF.batch,ViewREF.font);
		Button_Return.draw(ViewREF.batch,ViewREF.font);
		Button_EndGame.draw(ViewREF.batch,ViewREF.font);
	}
}
