/*
 * Turns libGDX gestures into calls on a DirectionListener: the nested adapter forwards touch-down,
 * tap, pan and pan-stop coordinates as ints and classifies mostly vertical flings into up, down,
 * left or right by an estimated swipe distance. The outer detector also handles hardware keys,
 * using the View's screen-state flags to show a toast on back in the main menu or to fire onDown
 * in game.
 */
package com.jalnetor.skyflap.stuff;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.input.GestureDetector;
import com.jalnetor.skyflap.View;

public class SimpleDirectionGestureDetector extends GestureDetector implements InputProcessor{

    /**
     * The adapter is a private static class, so keyDown keeps its own references to the listener
     * and view.
     */
    private DirectionListener directionListenerCopy;
    private View dieViewCopy;
    private static class DirectionGestureListener extends GestureDetector.GestureAdapter {
        private DirectionListener directionListener;
        private long flingTime = 0;
        View dieView;

        public DirectionGestureListener(DirectionListener pdirectionListener, View pdieView) {
            this.directionListener = pdirectionListener;
            this.dieView = pdieView;
        }

        @Override
        public boolean panStop(float x, float y, int pointer, int button) {
            directionListener.panStop( (int) x,  (int) y);
            return super.panStop(x, y, pointer, button);
        }
        @Override
        public boolean pan(float x, float y, float deltaX, float deltaY){
            directionListener.onPan((int)x, (int)y, (int)deltaX,(int) deltaY);
            return super.pan(x, y, deltaX, deltaY);
        }

        @Override
        public boolean tap(float x, float y, int count, int button) {
            directionListener.onTap((int)x,(int)y);
            return super.tap(x, y, count, button);
        }

        @Override
        public boolean touchDown(float x, float y, int pointer, int button) {
            // Stamps the touch start so fling can measure how long the gesture lasted.
            flingTime = System.currentTimeMillis();
            directionListener.onTouchDown((int)x, (int)y);
            return super.touchDown(x, y, pointer, button);
        }

        @Override
        public boolean fling(float velocityX, float velocityY, int button) {

            // swipe distance is estimated from the time since touch down and the vertical velocity
            if(!dieView.dragging | (System.currentTimeMillis()-dieView.TimeLastShipSet)>200){
                if (Math.abs(velocityX) < Math.abs(velocityY)) {
                    long currentTime = System.currentTimeMillis();
                    long deltaTime = currentTime - flingTime;
                    // Fling velocity is in pixels per second, so dividing by 1000 gives pixels:
                    // 2000 px/s over 300 ms yields DY=600, past the 400 needed for onDown.
                    float DY = (deltaTime * velocityY) / 1000;

                    // With vertical speed already dominant, onLeft and onRight come from the sign
                    // of velocityX paired with a shorter 200 threshold on DY.
                    if (velocityX < velocityY) {

                        if (velocityY > 0 && DY > 400) { //DOWN
                            directionListener.onDown();
                        } else if (velocityX < 0 && DY < -200) {
                            directionListener.onLeft();
                        }
                    } else {

                        if (velocityX > 0 && DY > 200) {
                            directionListener.onRight();
                        } else if (velocityY < 0 && DY < -400) { //SWIPE UP
                            directionListener.onUp();
                        }

                    }
                }

            }
            // Returning false leaves the fling unconsumed for any later processors.
            return false;
        }
    }


    public interface DirectionListener {

        void onDown();

        void onLeft();

        void onRight();

        void onUp();

        void onPan(int x, int y, int dx, int dy);

        void onTap(int x, int y);

        void onTouchDown(int x, int y);
        void panStop(int x, int y);
    }



    public SimpleDirectionGestureDetector(DirectionListener pdirectionListener, View pdieView) {
        super(new DirectionGestureListener(pdirectionListener, pdieView));
        directionListenerCopy = pdirectionListener;
        dieViewCopy = pdieView;
    }

    @Override
    public boolean keyDown (int keycode) {

        if (dieViewCopy.SCREEN_STATE_MainMenu) {
            if (keycode == Keys.BACK)
                dieViewCopy.makeToast("You are not allowed to exit ;)");

        }
        else if (dieViewCopy.SCREEN_STATE_GAME){
            // In game, both menu and back trigger the same action as a downward swipe.
            if (keycode == Keys.MENU || keycode == Keys.BACK)
                directionListenerCopy.onDown();
        }
        // Returning false reports the key as unhandled.
        return false;
    }

}
