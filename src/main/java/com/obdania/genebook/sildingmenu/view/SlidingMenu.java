/*
 * Layout that stacks a left menu, an optional right menu and a content view on top, and opens a
 * menu by scrolling the content view's drawing sideways by the menu width: a negative scrollX
 * uncovers the left menu, a positive one the right. onInterceptTouchEvent decides when a
 * horizontal drag belongs to the menu, onTouchEvent follows the finger and picks an end position
 * on release, and computeScroll advances the Scroller animation. menuListener must be set before
 * any touch or animation, because it is called without a null check.
 */
package com.obdania.genebook.sildingmenu.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;
import android.widget.Scroller;

/**
 * 此类实现了应用程序的全局滑动效果
 *
 */
public class SlidingMenu extends RelativeLayout{
	private Context context;
	private int screenWidth; //屏幕宽度
	private int screenHeight; //屏幕高度
	public View leftMenu; //左导航视图
	public View rightMenu; //右导航视图
	private View currentView;
	public View contentView;
	private Scroller scroller;
	private int touchSlop;
	private VelocityTracker velocityTracker;
	/**
	 * Width given to each menu's layout, and the x boundary beyond which a touch counts as outside
	 * an open menu.
	 */
	private int menuWidth;
	private float downX;
	private float downY;
	public MenuListener menuListener;
	/**
	 * Returned by onInterceptTouchEvent; true means the gesture belongs to this view.
	 */
	private boolean dragging = true;
	/**
	 * Copy of the side flags taken when a menu opens and restored when it closes.
	 */
	private boolean savedLeftEnabled = true;
	private boolean savedRightEnabled = false;
	public boolean leftMenuOpen = false;
	private boolean rightMenuOpen = false;
	public boolean pendingCallback = false;
	private boolean firstLayout = true;
	private RelativeLayout shadowLayout;
	/**
	 * Horizontal band, in touch x, where moves are not intercepted; it is inactive while either
	 * end is 0.
	 */
	private float rangeStart = 0;
	private float rangeEnd = 0;
	
	private boolean leftEnabled = true; //启用左侧页面
	private boolean rightEnabled = false;//停用右侧页面
	
	/**
	 * Serves both as the velocity unit in milliseconds and as the fling threshold in pixels per
	 * that unit.
	 */
	private static final int MIN_FLING_VELOCITY = 100;
	
	boolean animating = false;
	int scrollStatus = 0;
	
	private Handler scrollHandler = new MenuHandler(this);
	
	public SlidingMenu(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		init(context);
	}
	
	public SlidingMenu(Context context, AttributeSet attrs){
		super(context, attrs);
		init(context);
	}
	
	public SlidingMenu(Context context){
		super(context);
		init(context);
	}
	
	private void init(Context context){
		setWillNotDraw(false); //设为false表示本视图需要绘制
		this.context = context; 
		this.shadowLayout = new RelativeLayout(context); //阴影层布局
		this.scroller = new Scroller(this.getContext());
		this.touchSlop = ViewConfiguration.get(this.getContext()).getScaledTouchSlop();
		// The context must be an Activity, or this cast throws; the screen size is taken from its
		// default display.
		Display display = ((Activity)context).getWindow().getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
		
		
		LayoutParams  layoutParams = new RelativeLayout.LayoutParams(screenWidth,screenHeight);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		shadowLayout.setLayoutParams(layoutParams);
	}
	
	private int getLeftWidth(){
		return leftMenu == null ? 0 : leftMenu.getWidth();
	}
	
	private int getRightWidth(){
		return rightMenu == null ? 0 : rightMenu.getWidth();
	}
	
	final int startScrollThread()
	{
		new TimerThread(this).start();
		return scrollStatus;
	}
	
	public View getCurrentView(){
		return currentView;
	}

	public float getRangeStart() {
		return rangeStart;
	}

	public void setRangeStart(float rangeStart) {
		this.rangeStart = rangeStart;
	}

	public float getRangeEnd() {
		return rangeEnd;
	}

	public void setRangeEnd(float rangeEnd) {
		this.rangeEnd = rangeEnd;
	}
	
	public void setMenuWidth(int menuWidth){
		this.menuWidth = menuWidth;
	}
	
	/**
	 * Starts a Scroller run of dx pixels from the current horizontal scroll over duration ms;
	 * invalidate leads to computeScroll, which moves the content step by step.
	 */
	void animateScroll(int dx, int duration){
		int sx = contentView.getScrollX();
		int sy = contentView.getScrollY();
		scroller.startScroll(sx, sy, dx, sy, duration);
		invalidate();
	}
	
	/**
	 * menuWidth must be set before this call because it sizes the menu; menus are added before the
	 * content, so the content draws above them.
	 */
	public void setLeftMenu(View view){
		LayoutParams lp = new LayoutParams(menuWidth, LayoutParams.FILL_PARENT);
		addView(view, lp);
		leftMenu = view;
	}
	
	public void setRightMenu(View view){
		LayoutParams lp = new LayoutParams(menuWidth, LayoutParams.FILL_PARENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		addView(view, lp);
		rightMenu = view;
	}
	
	//设置左侧菜单、右侧菜单和视图
	public void setViews(View left, View center, View right){
		
		setLeftMenu(left);
		setRightMenu(right);
		setContentView(center);
	}
	
	public void setContentView(View view){
		RelativeLayout.LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		RelativeLayout.LayoutParams slp = new LayoutParams(screenWidth,screenHeight);
		//令阴影层居于视图中央
		slp.addRule(RelativeLayout.CENTER_IN_PARENT);
		View shadowView = new View(context);
		addView(view,lp);
		contentView = view;
		contentView.bringToFront();
		currentView = contentView;
	}
	
	public void setEnabledSides(boolean leftSide, boolean rightSide){
		leftEnabled = leftSide;
		rightEnabled = rightSide;
	}
	
	/**
	 * Toggles the left menu: at scrollX 0 it animates to minus the menu width, at exactly that
	 * value it animates back to 0, and part-way it only sets pendingCallback. With a 300 px menu,
	 * 0 goes to -300 and -300 goes back to 0.
	 */
	public void openLeftMenu(int duration){
		pendingCallback = true;
		
		int distance = leftMenu.getWidth();
		int scrollX = contentView.getScrollX();
		
		if(scrollX == 0){
			leftMenu.setVisibility(View.VISIBLE);
			if(rightMenu != null) rightMenu.setVisibility(View.INVISIBLE);
			animateScroll(-distance, duration); //从当前坐标滚动到负距离，即打开左侧菜单
			// While the menu is open, only the left side may be dragged.
			savedLeftEnabled = leftEnabled; //保存未改写前的左侧菜单使能
			savedRightEnabled = rightEnabled; //保存未改写前的右侧菜单使能
			leftMenuOpen = true; //显示左侧菜单
			setEnabledSides(true, false);
		} else if(scrollX == -distance){
			animateScroll(distance, duration); //从当前坐标滚动到正距离，即关闭左侧菜单
			if(leftMenuOpen){
				leftMenuOpen = false;
				setEnabledSides(savedLeftEnabled, savedRightEnabled); //恢复之前保存的菜单使能状态
			}
		}
	}
	
	/**
	 * Mirror of openLeftMenu using a positive scrollX; it also hides leftMenu, so both menus must
	 * be set.
	 */
	public void openRightMenu(int duration){
		pendingCallback = true;
		int distance = rightMenu.getWidth();
		int scrollX = contentView.getScrollX();
		if(scrollX == 0){
			leftMenu.setVisibility(View.INVISIBLE);
			rightMenu.setVisibility(View.VISIBLE);
			animateScroll(distance, duration);
			savedLeftEnabled = leftEnabled;
			savedRightEnabled = rightEnabled;
			rightMenuOpen = true;
			setEnabledSides(false, true);
		} else if(scrollX == distance){
			animateScroll(-distance, duration);
			if(rightMenuOpen){
				rightMenuOpen = false;
				setEnabledSides(savedLeftEnabled, savedRightEnabled);
			}
		}
	}
	
	@Override
	public void computeScroll(){
		// While the Scroller runs, each frame calls onClose, moves the content and records which
		// view is showing: leftMenu for a negative x, rightMenu for a positive x, and the content
		// at 0.
		if(!scroller.isFinished()){
			menuListener.onClose();
			if(scroller.computeScrollOffset()){
				int oldX = contentView.getScrollX();
				int oldY = contentView.getScrollY();
				int x = scroller.getCurrX();
				int y = scroller.getCurrY();
				if(oldX != x || oldY != y){
					if(contentView != null){
						contentView.scrollTo(x, y);
						if(x < 0){
							currentView = leftMenu;
							shadowLayout.scrollTo(x+20, y);
						} else
						{
							currentView = rightMenu;
							shadowLayout.scrollTo(x-20, y);
						}
					}
				}
				if(x == 0){
					currentView = contentView;
				}
				invalidate();
			}
		} else {
			// Once the Scroller is idle, onOpen fires on every call while pendingCallback stays
			// true, after opening and closing alike.
			if(pendingCallback){
				if(menuListener != null)
					menuListener.onOpen();
			};
		}
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event){
		// With a menu open, every event whose x lies past menuWidth is intercepted, so taps on the
		// exposed content reach onTouchEvent instead of the content's children.
		if((contentView.getScrollX() != 0) && (event.getX() > menuWidth) )
		{
			return true;
		}
		
		final int action = event.getAction();
		final float x = event.getX();
		final float y = event.getY();
		
		switch(action){
		case MotionEvent.ACTION_DOWN:
			downY = y;
			downX = x;
			
			//菜单已打开且触摸点位于菜单以外时发送消息
			if((contentView.getScrollX() != 0) && (event.getX() > menuWidth) )
			{
				//向消息队列中发送一条状态为0的消息
				scrollHandler.sendEmptyMessage(0);
			}
			
			// A new gesture starts undragged so plain taps reach the children; if both sides are
			// enabled, the right-side visibility, set last, wins.
			dragging = false;
			if(leftEnabled){
				leftMenu.setVisibility(View.VISIBLE);
				if(rightMenu != null) rightMenu.setVisibility(View.INVISIBLE);
			}
			if(rightEnabled){
				leftMenu.setVisibility(View.INVISIBLE);
				if(rightMenu != null) rightMenu.setVisibility(View.VISIBLE);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// A move that began strictly inside a range such as 100 to 400, with a press at 250,
			// is left to the children.
			if(rangeStart != 0 && rangeEnd != 0 && rangeEnd>rangeStart){
				if(downX>rangeStart && downX<rangeEnd){
					return false;
				}
			}
			final float dx = x - downX;
			final float adx = Math.abs(dx);
			final float ady = Math.abs(y - downY);
			// A drag is claimed when horizontal travel exceeds both touchSlop and the vertical
			// travel, and the direction fits the enabled side. With a slop of 8, moving 20 px
			// right and 5 px down from a closed state qualifies.
			if(adx > touchSlop && adx > ady){
				if(leftEnabled){	
					if(contentView.getScrollX() < 0){
						dragging = true;
						// Resetting downX makes onTouchEvent measure from here, so the content
						// does not jump by the slop.
						downX = x;
					}else{
						if(dx > 0) {
									dragging = true;
							downX = x;
						}
					}
				}
				else if(rightEnabled){
					if(contentView.getScrollX() > 0){
						dragging = true;
						downX = x;
					}else if(dx < 0){
						dragging = true;
						downX = x;
					}
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			downX = 0;
			downY = 0;
			
			//菜单已打开且触摸点位于菜单以外时发送消息
			if((contentView.getScrollX() != 0) && (event.getX() > menuWidth) )
			{
				//向消息队列中发送一条状态为1的消息
				scrollHandler.sendEmptyMessage(1);
			}
			
			break;
		}
		return dragging;
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b){
		super.onLayout(changed, l, t, r, b);
		// On the first layout the content is scrolled straight to minus the left menu's width, so
		// the view appears with the left menu open; super.onLayout runs first so that width is
		// already measured.
		if(firstLayout){
			int width = leftMenu.getWidth();
			if(contentView.getScrollX() == 0){
				leftMenu.setVisibility(View.VISIBLE);
				if(rightMenu != null) rightMenu.setVisibility(View.INVISIBLE);
				scroller.startScroll(contentView.getScrollX(), contentView.getScrollY(), -width, contentView.getScrollY(), 0);
				savedLeftEnabled = leftEnabled;
				savedRightEnabled = rightEnabled;
				leftMenuOpen = true;
				setEnabledSides(true, false);
				contentView.setScrollX(-width);
			}
			firstLayout = false;
		}
		
	}
	
	@Override
	public void scrollTo(int x, int y){
		super.scrollTo(x, y);
		postInvalidate();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event){
		if(velocityTracker == null){
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		int action = event.getAction();
		float x = event.getX();
		float y = event.getY();
		
		switch(action){
		case MotionEvent.ACTION_DOWN: //当手指按下
			pendingCallback = false;
			menuListener.onClose();
			// Touching stops any settle animation, so the finger takes over from the current
			// position.
			if(!scroller.isFinished()){
				scroller.abortAnimation();
			}
			downX = x;
			downY = y;

			//左侧菜单已打开且触摸点位于左侧菜单内时不处理
			if( contentView.getScrollX()==-getLeftWidth() && downX<(getLeftWidth()) )
			{
				// A press on the open left menu itself is declined, so the rest of that gesture is
				// not delivered to this view.
				return false;
			}
			//右侧菜单已打开且触摸点超出左侧菜单宽度时不处理
			if( contentView.getScrollX()==getRightWidth() && downX>(getLeftWidth()) )
			{
				return false;
			}
			
			
			break;
			
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			
			//菜单已打开且触摸点位于菜单以外时发送消息
			if((contentView.getScrollX() != 0) && (event.getX() > menuWidth) )
			{
				//向消息队列中发送一条状态为1的消息
				scrollHandler.sendEmptyMessage(1);
			}
				
				
			pendingCallback = true;
			if(dragging){
				final VelocityTracker vt = velocityTracker;
				// Velocity is in pixels per 100 ms, so the threshold of 100 equals 1000 px per
				// second.
				vt.computeCurrentVelocity(MIN_FLING_VELOCITY); //速度单位为每100毫秒的像素数
				float velocityX = vt.getXVelocity(); //获取X轴速度
				
				int sx = contentView.getScrollX();
				int dx = 0;
				// A fast swipe right opens the left menu fully, a fast swipe left closes it, and
				// otherwise the content snaps to the nearer end. With a 300 px menu and a slow
				// release, sx -200 gives dx -100 (open) and sx -100 gives dx 100 (closed).
				if(sx <= 0 && leftEnabled){ //若左侧菜单已启用，且视图位于左侧菜单一侧
					if(velocityX > MIN_FLING_VELOCITY){
						dx = -getLeftWidth() - sx; //向右快速滑动，打开左侧菜单
					} else if(velocityX < -MIN_FLING_VELOCITY){ //向左快速滑动，关闭左侧菜单
						dx = -sx;
						if(leftMenuOpen){
							leftMenuOpen = false;
							setEnabledSides(savedLeftEnabled, savedRightEnabled);
						}
					} else if(sx < -getLeftWidth() / 2){
						dx = -getLeftWidth() - sx;
					} else if(sx >= -getLeftWidth() / 2){
						dx = -sx;
						if(leftMenuOpen){
							leftMenuOpen = false;
							setEnabledSides(savedLeftEnabled, savedRightEnabled);
						}
					}
				}
				
				if(sx >= 0 && rightEnabled){ //若右侧菜单已启用，且视图位于右侧菜单一侧，规则与左侧对称
					if(velocityX < -MIN_FLING_VELOCITY){
						dx = getRightWidth() - sx;
					} else if(velocityX > MIN_FLING_VELOCITY){
						dx = -sx;
						if(rightMenuOpen){
							rightMenuOpen = false;
							setEnabledSides(savedLeftEnabled, savedRightEnabled);
						} 
					} else if(sx > getRightWidth() / 2){
						dx = getRightWidth() - sx;
					} else if(sx <= getRightWidth() / 2){
						dx = -sx;
						if(rightMenuOpen){
							rightMenuOpen = false;
							setEnabledSides(savedLeftEnabled, savedRightEnabled);
						}
					}
				}
				animateScroll(dx, 500); //滚动相应的距离
			}
			break;
		case MotionEvent.ACTION_MOVE:
			pendingCallback = false;
			dragging = true;
			if(dragging){
				// scroll is the finger step reversed: moving right by 10 gives -10, which pushes
				// scrollX further negative, toward the left menu.
				float scroll = downX - x;
				downX = x;
				float oldScrollX = contentView.getScrollX();
				float scrollX = scroll + oldScrollX;
				if(leftEnabled && scrollX > 0) scrollX = 0;
				if(rightEnabled && scrollX < 0) scrollX = 0;
				//向右拉动时，将滚动范围限制在0到左侧菜单宽度之间
				if(scroll < 0 && oldScrollX < 0)
				{
					// While the left menu is partly open and the finger keeps moving right,
					// scrollX stays between minus the left width and 0; for example, -290 moved 30
					// more becomes -300.
					if(scrollX>0){
						scrollX = 0;
					}else if(scrollX < -getLeftWidth()){
						scrollX = -getLeftWidth();
					}
				}
				//向左拉动时，将滚动范围限制在0到右侧菜单宽度之间
				else if(scroll > 0 && oldScrollX > 0)
				{	
					if(scrollX < 0){
						scrollX = 0;
					}else if(scrollX > getRightWidth()){
						scrollX = getRightWidth();
					}
				}
				if(contentView != null){
					contentView.scrollTo((int)scrollX, contentView.getScrollY());
					if(scrollX < 0){
						shadowLayout.scrollTo((int)scrollX+20, contentView.getScrollY());
					}
					else{
						shadowLayout.scrollTo((int)scrollX-20, contentView.getScrollY());
					}
				}
			}
		}
		return true;
	}
}
