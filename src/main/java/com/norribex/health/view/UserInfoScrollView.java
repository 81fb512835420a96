/*
 * A ScrollView that tells its parent whether it may steal the current touch gesture. On each
 * touch-down it asks the parent not to intercept, and on each move it compares the drag since that
 * down point. Vertical drags stay here, except a downward drag while already at the top. Mostly
 * sideways drags are handed back to the parent. The down point is kept in downX and downY, which
 * both touch methods write.
 */
package com.norribex.health.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 用于UserInfo主ScrollView
 */

public class UserInfoScrollView extends ScrollView {


	public UserInfoScrollView(Context context) {
		super(context);
	}

	public UserInfoScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UserInfoScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	/**
	 * Down point of the current gesture, set on ACTION_DOWN and reset on ACTION_UP; the move
	 * branch of onTouchEvent measures dx and dy from it.
	 */
	float downX = -1;
	float downY = -1;
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean result = super.onTouchEvent(ev);
		switch (ev.getAction()) {
		case  MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			break;
		case  MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX;
			float dy = ev.getY() - downY;

			// Example: down at (100, 500), then a move to (110, 400) gives dy = -100 and dx = 10,
			// so the drag counts as upward and stays here. When |dx| equals |dy|, no branch runs
			// and the last request stays in force.
			if(dy<0&&Math.abs(dy) > Math.abs(dx)){//向上滑动，禁止parent拦截，自己处理该事件
				getParent().requestDisallowInterceptTouchEvent(true);
			}else if(dy>0&&Math.abs(dy) > Math.abs(dx)){//向下滑动，已在顶部时允许parent拦截
				if (getScrollY() == 0) {
					getParent().requestDisallowInterceptTouchEvent(false);
				}else {
					getParent().requestDisallowInterceptTouchEvent(true);//屏蔽滑动事件传递至parent
				}

			}else if(Math.abs(dy) < Math.abs(dx)){//左右滑动，将事件传递给parent
				getParent().requestDisallowInterceptTouchEvent(false);
			}
			
			break;
		case MotionEvent.ACTION_UP:
			downX = 0;
			downY = 0;
			break;
		}
		return result;
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Every gesture starts with the parent kept out, so that the move logic in
			// onTouchEvent decides later whether to release it.
			getParent().requestDisallowInterceptTouchEvent(true);
			downX = ev.getX();
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		case MotionEvent.ACTION_UP :
			downX = 0;
			downY = 0;
		}
		return super.dispatchTouchEvent(ev);
	}

}
