/*
 * Vertical LinearLayout whose content the user can drag sideways, and which reports a close
 * through DrageListener when released far enough. Every touch event goes to a GestureDetector
 * whose GestureHandler shifts the content with scrollBy, stopping once scrollX has reached 20 or
 * -420 in the current direction. On ACTION_UP, settleScroll reads the release offset and either
 * snaps back to 0 or, at -200 or beyond, calls onClose and leaves the content where it is.
 */
package com.tencent.android.duoduo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class DragableView extends LinearLayout {

    private DrageListener dragListener;

    private GestureDetector gestureDetector;
    private GestureHandler gestureHandler;

    class GestureHandler implements GestureDetector.OnGestureListener{

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true makes onTouchEvent consume ACTION_DOWN, so the view keeps receiving
            // the move and up events of the gesture.
            return true;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            int scrollOffset = getScrollX();
            // Positive distanceX moves the content left and grows scrollX. At scrollX 25, a
            // further leftward step is ignored, but at -100 a rightward step still applies. The
            // bound is checked before the step, so one step can overshoot it.
            if((distanceX >= 0 && scrollOffset >= 20) || (distanceX < 0 && scrollOffset <= -420)) {
                return true;
            }
            scrollBy((int) distanceX,0);

            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return true;
        }
    }

    public DragableView(Context context) {
        this(context,null);
    }

    public DragableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        setOrientation(LinearLayout.VERTICAL);
        gestureHandler = new GestureHandler();
        gestureDetector = new GestureDetector(gestureHandler);
        // With long press disabled, holding still before dragging cannot switch the detector out
        // of scrolling.
        gestureDetector.setIsLongpressEnabled(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean consume;
        int actionEvent = event.getAction();
        consume = gestureDetector.onTouchEvent(event);
        switch (actionEvent) {
            case MotionEvent.ACTION_UP:
                // Runs after the detector has seen the up event. A fling ends up here too, because
                // onFling moves nothing.
                settleScroll(getScrollX());
                break;
        }

        return consume;
    }

    /**
     * 松手后回弹到原位，拖动足够远时通知关闭
     */
    private void settleScroll(int scrollOffset){
        // Example: a release at 15 or at -150 snaps back to 0, while a release at -250 calls
        // onClose and keeps the offset.
        if(scrollOffset >= 0){
            scrollTo(0,0);
        }else if(scrollOffset <= -200){
            if(this.dragListener != null){
                this.dragListener.onClose();
            }
        }else if(scrollOffset < 0 && scrollOffset > -200){
            scrollTo(0,0);
        }
    }

    /**
     * May stay null. Only onClose is called from this class.
     */
    public void setDragListener(DrageListener dragListener){
        this.dragListener = dragListener;
    }

    public interface DrageListener{
        void onOpen();
        void onClose();
    }

}
