/*
 * Draws a vertical picker in onDraw and keeps the selection as currentItem plus a pixel
 * scrollingOffset. Touch goes through a GestureDetector: drags feed scrollBy directly, while
 * flings and taps start the Scroller, and computeScroll passes the Scroller's movement to scrollBy
 * on each frame. scrollBy is where the offset is folded into whole-row steps, so currentItem
 * changes there or in setCurrentItem, and both paths notify listeners through changeCurrentItem.
 * When motion stops, justify animates the remaining offset back to zero so that a row rests on the
 * centre line.
 */
package com.obdania.genebook.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.obdania.genebook.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器。
 * <p>
 * 中间一行是当前项，上下各显示两项（在onDraw中绘制）。手指拖动或甩动时滚动（甩动由Scroller驱动），
 * 停下后对齐到离中线最近的一项；当前项改变时（拖动或setCurrentItem）通知监听器。
 * 循环模式下第一项之前接着最后一项。
 */
public class WheelView extends View {

	/** 可见的行数，中间一行为当前项 */
	private static final int VISIBLE_ITEMS = 5;
	/** 项文字大小 (sp) */
	private static final float TEXT_SIZE_SP = 18;
	/** 标签文字大小 (sp) */
	private static final float LABEL_SIZE_SP = 14;
	/** 行高与文字大小之比 */
	private static final float ROW_HEIGHT_RATIO = 2.2f;
	/** 对齐到整行的动画时长 (ms) */
	private static final int JUSTIFY_DURATION = 300;
	/** 甩动时滚动范围的界限，足够大，实际范围由项数决定 */
	private static final int FLING_RANGE = 0x3FFFFFFF;
	/** 数据项超过此数时不再逐项测量宽度，改用最长字符数估算 */
	private static final int MEASURE_ALL_LIMIT = 400;

	/**
	 * Outside dialog mode, rows within half a row of the centre use the first colour and all other
	 * rows use the second; LINE_COLOR paints the two selection lines.
	 */
	private static final int CENTER_TEXT_COLOR = 0xFF333333;
	private static final int SIDE_TEXT_COLOR = 0xFF999999;
	private static final int LINE_COLOR = 0xFFDDDDDD;

	private WheelAdapter adapter;
	private int currentItem = 0;
	private boolean cyclic = false;
	private String label;
	/** 对话框模式：按数据源的正常范围给各项着色 */
	private boolean dialogMode = false;
	/**
	 * changeCurrentItem iterates over a copy of this list, so a listener may register further
	 * listeners during its own callback.
	 */
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	private TextPaint itemPaint;
	private TextPaint labelPaint;
	private Paint linePaint;
	/**
	 * Row pitch in pixels is 2.2 times the text size: 18 sp on a density-2 screen is 36 px, which
	 * gives round(79.2) = 79; gap is a third of the text size (12 px there).
	 */
	private int rowHeight;
	private int gap;
	private int normalColor;
	private int abnormalColor;
	/** 最宽一项的宽度，-1 表示需要重新测量 */
	private int maxTextWidth = -1;

	private GestureDetector gestureDetector;
	private Scroller scroller;
	/**
	 * The Scroller's y at the previous computeScroll. Both fling and startScroll start the
	 * Scroller at y 0 and reset this field to 0, so the difference is the number of pixels moved
	 * since the last frame.
	 */
	private int lastScrollY;
	/** 各项相对于静止位置的偏移（像素），正值表示内容向下移动；始终在半行之内 */
	private int scrollingOffset = 0;
	/** Scroller 正在把偏移对齐到整行 */
	private boolean justifying = false;

	public WheelView(Context context) {
		super(context);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP,
				getResources().getDisplayMetrics());
		float labelSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, LABEL_SIZE_SP,
				getResources().getDisplayMetrics());

		itemPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		itemPaint.setTextSize(textSize);
		itemPaint.setTextAlign(Paint.Align.CENTER);

		labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		labelPaint.setTextSize(labelSize);
		labelPaint.setColor(CENTER_TEXT_COLOR);
		labelPaint.setTextAlign(Paint.Align.LEFT);

		linePaint = new Paint();
		linePaint.setColor(LINE_COLOR);
		linePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));

		rowHeight = Math.round(textSize * ROW_HEIGHT_RATIO);
		gap = Math.round(textSize / 3);
		normalColor = getResources().getColor(R.color.nomralColor);
		abnormalColor = getResources().getColor(R.color.unusualResult);

		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// A touch stops any running fling or settling, so the wheel can be caught.
				scroller.forceFinished(true);
				justifying = false;
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// distanceY is the previous position minus the current one, so a downward drag is
				// negative and is negated into scrollBy's positive, content-down delta.
				scrollBy(Math.round(-distanceY));
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// A downward fling has a positive velocityY, which matches scrollBy's sign, so the
				// Scroller's y can be fed straight into scrollBy.
				startFling((int) velocityY);
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				// A tap on a row above or below the centre turns that row to the centre.
				int rows = Math.round((e.getY() - centerY()) / rowHeight);
				// With rowHeight 79, a tap 160 px below the centre gives rows = round(2.03) = 2.
				// Scrolling by -158 minus the current offset brings the row two items later to the
				// centre. A tap on the centre row returns false.
				if (rows != 0) {
					startScroll(-rows * rowHeight - scrollingOffset);
					return true;
				}
				return false;
			}
		});
	}

	/**
	 * 设置数据源。当前项序号保持不变。
	 */
	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		// Forces getMaxTextWidth to measure the new items at the next layout.
		maxTextWidth = -1;
		scrollingOffset = 0;
		requestLayout();
		invalidate();
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	/** getAdapter() under its shrunk name (wheel.a().a(wheel.f())). */
	public WheelAdapter a() {
		return adapter;
	}

	/** getAdapter() under the name the getItemText callers use. */
	public WheelAdapter getViewAdapter() {
		return adapter;
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** getCurrentItem() under its shrunk name. */
	public int f() {
		return currentItem;
	}

	/**
	 * 设置当前项。序号越界时：循环模式下折回范围内，否则忽略。当前项改变时通知监听器。
	 */
	public void setCurrentItem(int index) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		if (index < 0 || index >= count) {
			if (!cyclic) {
				return;
			}
			// With count 12, index -1 wraps to 11 and index 13 wraps to 1.
			index = wrap(index, count);
		}
		// A fling or settle that is still running is cancelled; otherwise computeScroll would keep
		// moving the wheel away from the chosen item.
		scroller.forceFinished(true);
		justifying = false;
		scrollingOffset = 0;
		// Listeners hear only real changes; setting the same item again just clears the offset and
		// redraws.
		if (index != currentItem) {
			changeCurrentItem(index);
		}
		invalidate();
	}

	/**
	 * 设置是否循环：循环时第一项之前接着最后一项。
	 */
	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	/**
	 * 当前项右侧显示的单位文字，例如 "cm"。
	 */
	public void setLabel(String label) {
		this.label = label;
		requestLayout();
		invalidate();
	}

	/**
	 * 对话框模式：数字数据源给出正常范围时，范围内的项用正常色、范围外的用异常色绘制。
	 */
	public void setDialogMode(boolean dialogMode) {
		this.dialogMode = dialogMode;
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	private void changeCurrentItem(int newItem) {
		int oldItem = currentItem;
		currentItem = newItem;
		for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
			listener.onChanged(this, oldItem, newItem);
		}
	}

	private int getItemsCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	private static int wrap(int index, int count) {
		int wrapped = index % count;
		// Java's % keeps the sign of the dividend, so -1 % 12 is -1, which is shifted up to 11.
		return wrapped < 0 ? wrapped + count : wrapped;
	}

	private float centerY() {
		return getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
	}

	// ----------------------------------------------------------------- scrolling

	/**
	 * 按像素滚动。偏移超过半行时当前项换成离中线最近的一项；非循环时在两端止住（最多越出半行）。
	 *
	 * @param delta 正值表示内容向下移动（前面的项移向中线）
	 * @return 非循环模式下是否顶到了一端
	 */
	private boolean scrollBy(int delta) {
		int count = getItemsCount();
		if (count == 0) {
			return true;
		}
		scrollingOffset += delta;
		// Example: rowHeight 79, offset 0 and delta 100 give offset 100, steps round(1.27) = 1 and
		// target currentItem - 1; 100 - 79 = 21 px is left in the offset.
		int steps = Math.round((float) scrollingOffset / rowHeight);
		int target = currentItem - steps;
		boolean atEnd = false;
		if (cyclic) {
			target = wrap(target, count);
		} else {
			if (target < 0) {
				target = 0;
				atEnd = true;
			} else if (target > count - 1) {
				target = count - 1;
				atEnd = true;
			}
			// After clamping, steps is recomputed from the clamped target, so only the rows
			// actually passed are subtracted and the excess stays in the offset until it is capped
			// below.
			steps = currentItem - target;
		}
		scrollingOffset -= steps * rowHeight;
		if (!cyclic) {
			// Overshoot at an end is capped at half a row: at item 0 with rowHeight 79 the offset
			// stops at 39. atEnd tells computeScroll to stop a fling.
			int limit = rowHeight / 2;
			if (target == 0 && scrollingOffset > limit) {
				scrollingOffset = limit;
				atEnd = true;
			} else if (target == count - 1 && scrollingOffset < -limit) {
				scrollingOffset = -limit;
				atEnd = true;
			}
		}
		if (target != currentItem) {
			changeCurrentItem(target);
		}
		invalidate();
		return atEnd;
	}

	private void startFling(int velocityY) {
		lastScrollY = 0;
		justifying = false;
		// The fling starts at y 0 with room in both directions. It ends by itself, or when
		// scrollBy reports an end, and justify then snaps it to a row.
		scroller.fling(0, 0, 0, velocityY, 0, 0, -FLING_RANGE, FLING_RANGE);
		invalidate();
	}

	/** 以动画滚动给定的像素数，结束后对齐到整行 */
	private void startScroll(int distance) {
		lastScrollY = 0;
		justifying = true;
		scroller.startScroll(0, 0, 0, distance, JUSTIFY_DURATION);
		invalidate();
	}

	/** 把剩余的偏移滚回 0，使当前项停在中线上 */
	private void justify() {
		if (scrollingOffset != 0) {
			// Scrolling by the negated offset puts the current row exactly on the centre line; for
			// example, an offset of 21 animates -21 px over 300 ms.
			startScroll(-scrollingOffset);
		} else {
			justifying = false;
			invalidate();
		}
	}

	@Override
	public void computeScroll() {
		if (!scroller.computeScrollOffset()) {
			return;
		}
		int y = scroller.getCurrY();
		int delta = y - lastScrollY;
		lastScrollY = y;
		// When a non-cyclic wheel reaches an end during a fling, the fling stops instead of
		// pressing against the limit.
		if (delta != 0 && scrollBy(delta)) {
			scroller.forceFinished(true);
		}
		// After the last frame of a fling, justify starts the snap animation. After the snap the
		// offset is 0, so justify only redraws, and the next computeScroll returns early.
		if (scroller.isFinished()) {
			justify();
		} else {
			invalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || getItemsCount() == 0) {
			return super.onTouchEvent(event);
		}
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN && getParent() != null) {
			// Keeps a scrolling parent from taking over the vertical drag.
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		gestureDetector.onTouchEvent(event);
		// If this UP event started a fling or a tap scroll, the Scroller is still running, so the
		// snap waits until computeScroll sees it finish.
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
			// Released without a fling: settle on the nearest row.
			justify();
		}
		return true;
	}

	// ----------------------------------------------------------------- measuring and drawing

	private int getMaxTextWidth() {
		// The result stays cached until setAdapter resets the width to -1.
		if (maxTextWidth < 0) {
			float width = 0;
			int count = getItemsCount();
			if (count > 0 && count <= MEASURE_ALL_LIMIT) {
				for (int i = 0; i < count; i++) {
					String text = adapter.getItem(i);
					if (text != null) {
						width = Math.max(width, itemPaint.measureText(text));
					}
				}
			} else if (adapter != null) {
				// With more than 400 items, or none, the width is estimated as the maximum length
				// times the width of "0": for example, 5 characters at 20 px gives 100 px.
				width = adapter.getMaximumLength() * itemPaint.measureText("0");
			}
			maxTextWidth = (int) Math.ceil(width);
		}
		return maxTextWidth;
	}

	private int getLabelWidth() {
		return label == null || label.length() == 0 ? 0 : (int) Math.ceil(labelPaint.measureText(label)) + gap;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Width is the widest item plus the label with its gap, four more gaps and the padding;
		// height is five rows plus padding, for example 5 × 79 = 395 px. resolveSize lets the
		// parent's spec limit both.
		int width = getMaxTextWidth() + getLabelWidth() + 4 * gap + getPaddingLeft() + getPaddingRight();
		int height = rowHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
		width = Math.max(width, getSuggestedMinimumWidth());
		height = Math.max(height, getSuggestedMinimumHeight());
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int left = getPaddingLeft();
		int right = getWidth() - getPaddingRight();
		float centerY = centerY();

		// 选中行的上下边线
		canvas.drawLine(left, centerY - rowHeight / 2f, right, centerY - rowHeight / 2f, linePaint);
		canvas.drawLine(left, centerY + rowHeight / 2f, right, centerY + rowHeight / 2f, linePaint);

		int count = getItemsCount();
		if (count == 0) {
			return;
		}

		// The item text and label are centred together as one block.
		int textWidth = getMaxTextWidth();
		int labelWidth = getLabelWidth();
		// Example: with a content width of 300, text 100 and label 40, the block starts 80 px in,
		// text is centred at 130, and the label is drawn from 180 plus gap.
		float blockLeft = left + (right - left - textWidth - labelWidth) / 2f;
		float textCenterX = blockLeft + textWidth / 2f;

		canvas.save();
		canvas.clipRect(left, getPaddingTop(), right, getHeight() - getPaddingBottom());
		// half = 3 draws one row beyond the two visible on each side, so a row sliding in at an
		// edge is already painted; the clip hides whatever falls outside the padding.
		int half = VISIBLE_ITEMS / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (cyclic) {
				index = wrap(index, count);
			} else if (index < 0 || index >= count) {
				continue;
			}
			String text = adapter.getItem(index);
			if (text == null) {
				continue;
			}
			// Each row's centre moves with scrollingOffset, and distance is measured in rows: an
			// offset of 21 with rowHeight 79 puts the current row 0.27 rows away, under 0.5, so it
			// keeps the centre colour.
			float rowCenter = centerY + i * rowHeight + scrollingOffset;
			float distance = Math.abs(rowCenter - centerY) / rowHeight;
			itemPaint.setColor(itemColor(index, distance));
			// ascent is negative, so shifting the baseline by half of descent + ascent centres the
			// glyphs vertically on rowCenter.
			float baseline = rowCenter - (itemPaint.descent() + itemPaint.ascent()) / 2;
			canvas.drawText(text, textCenterX, baseline, itemPaint);
		}
		canvas.restore();

		if (labelWidth > 0) {
			float baseline = centerY - (labelPaint.descent() + labelPaint.ascent()) / 2;
			canvas.drawText(label, blockLeft + textWidth + gap, baseline, labelPaint);
		}
	}

	/**
	 * 项的颜色：离中线越远越淡；对话框模式下按正常范围取正常色或异常色。
	 */
	private int itemColor(int index, float distance) {
		int color;
		if (dialogMode && adapter instanceof NumericWheelAdapter) {
			// isNormal receives the wrapped index, so the range check uses the value that the row
			// shows.
			color = ((NumericWheelAdapter) adapter).isNormal(index) ? normalColor : abnormalColor;
		} else {
			color = distance < 0.5f ? CENTER_TEXT_COLOR : SIDE_TEXT_COLOR;
		}
		// Opacity drops by 30% per row away from the centre, with a floor of 30%: one row away
		// keeps 70%, two rows 40%, and three rows 30%.
		float alpha = Math.max(0.3f, 1f - distance * 0.3f);
		return Color.argb(Math.round(Color.alpha(color) * alpha), Color.red(color), Color.green(color),
				Color.blue(color));
	}
}
