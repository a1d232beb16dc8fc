/*
 * All placement happens in onMeasure. It measures every visible child with its margins and walks
 * along the main axis, starting a new line when the next child would pass the available size. It
 * stores each child's offset in positions, with each line's first index and length. It then shifts
 * whole lines for gravity and sets its own size. onLayout only adds the padding to the stored
 * offsets, so it depends on a measure pass over the current children.
 */
package com.obdania.genebook.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式布局：子视图按顺序排成一行，放不下就换到下一行（纵向时排成一列，放不下换到下一列）。
 * 子视图之间的间距由 setHorizontalSpacing / setVerticalSpacing 设置，子视图的 margin 也算在内；
 * gravity 决定每行（列）在行内方向上的对齐方式。
 */
public class FlowLayout extends ViewGroup {

	public static final int HORIZONTAL = 0;
	public static final int VERTICAL = 1;

	private int orientation = HORIZONTAL;
	private int gravity = Gravity.LEFT | Gravity.TOP;
	private int horizontalSpacing = 0;
	private int verticalSpacing = 0;

	/** 每个子视图在 onMeasure 中算出的位置（相对于内边距以内的左上角） */
	private final List<int[]> positions = new ArrayList<int[]>();

	public FlowLayout(Context context) {
		super(context);
	}

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @param orientation 0 横向排列、按行换行，1 纵向排列、按列换列
	 */
	public void setOrientation(int orientation) {
		this.orientation = orientation;
		requestLayout();
	}

	/**
	 * 行（列）的对齐方式；0 表示靠左上。
	 */
	public void setGravity(int gravity) {
		// Replacing 0 with LEFT | TOP makes the masked gravity in onMeasure fall to the no-shift
		// case.
		this.gravity = gravity == 0 ? Gravity.LEFT | Gravity.TOP : gravity;
		requestLayout();
	}

	public void setHorizontalSpacing(int spacing) {
		horizontalSpacing = spacing;
		requestLayout();
	}

	public void setVerticalSpacing(int spacing) {
		verticalSpacing = spacing;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		boolean horizontal = orientation == HORIZONTAL;
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		int paddingH = getPaddingLeft() + getPaddingRight();
		int paddingV = getPaddingTop() + getPaddingBottom();
		// The main axis is the one children are laid along; it wraps at this size.
		int mainMode = horizontal ? MeasureSpec.getMode(widthMeasureSpec) : MeasureSpec.getMode(heightMeasureSpec);
		int mainLimit = horizontal ? widthSize - paddingH : heightSize - paddingV;
		// With an unspecified main size nothing wraps, and every child sits on one line.
		boolean wraps = mainMode != MeasureSpec.UNSPECIFIED;
		int mainSpacing = horizontal ? horizontalSpacing : verticalSpacing;
		int crossSpacing = horizontal ? verticalSpacing : horizontalSpacing;

		positions.clear();
		List<Integer> lineStarts = new ArrayList<Integer>();
		List<Integer> lineLengths = new ArrayList<Integer>();
		int lineMain = 0;
		int lineCross = 0;
		int crossOffset = 0;
		int maxMain = 0;
		int lineStart = 0;

		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			// An entry is added for GONE children too, so positions stays index-aligned with
			// getChildAt.
			positions.add(new int[2]);
			if (child.getVisibility() == GONE) {
				continue;
			}
			// Children are measured against the whole parent spec with no space used, not against
			// what is left on the current line.
			measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			int childMain = horizontal ? child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin
					: child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
			int childCross = horizontal ? child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin
					: child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;

			int spacing = lineMain > 0 ? mainSpacing : 0;
			// Example: a limit of 300, spacing of 10, a line at 200 and a 120-wide child give 200
			// + 10 + 120 = 330 > 300. The line closes at length 200, and the child starts the next
			// line. The lineMain > 0 test lets a child wider than the limit sit alone on a line.
			if (wraps && lineMain > 0 && lineMain + spacing + childMain > mainLimit) {
				// 换行（列）
				lineStarts.add(lineStart);
				lineLengths.add(lineMain);
				maxMain = Math.max(maxMain, lineMain);
				crossOffset += lineCross + crossSpacing;
				lineStart = i;
				lineMain = 0;
				lineCross = 0;
				spacing = 0;
			}
			int[] pos = positions.get(i);
			int main = lineMain + spacing;
			if (horizontal) {
				pos[0] = main + lp.leftMargin;
				pos[1] = crossOffset + lp.topMargin;
			} else {
				pos[0] = crossOffset + lp.leftMargin;
				pos[1] = main + lp.topMargin;
			}
			// lineMain ends at the last child's far margin, so line lengths exclude trailing
			// spacing.
			lineMain = main + childMain;
			lineCross = Math.max(lineCross, childCross);
		}
		lineStarts.add(lineStart);
		lineLengths.add(lineMain);
		maxMain = Math.max(maxMain, lineMain);
		int totalCross = crossOffset + lineCross;

		// EXACTLY uses the full limit, AT_MOST uses the longest line capped at the limit, and
		// UNSPECIFIED uses the longest line. For example, AT_MOST 300 with lines of 200 and 280
		// gives 280.
		int measuredMain = wraps && mainMode == MeasureSpec.EXACTLY ? mainLimit : Math.min(maxMain, wraps ? mainLimit : maxMain);

		// 按 gravity 在行（列）内平移：居中或靠右（下）
		int mainGravity = horizontal ? gravity & Gravity.HORIZONTAL_GRAVITY_MASK : gravity & Gravity.VERTICAL_GRAVITY_MASK;
		for (int line = 0; line < lineStarts.size(); line++) {
			// With measuredMain 300 and a line of 200, centring shifts that line by 50, and right
			// or bottom gravity shifts it by 100.
			int free = measuredMain - lineLengths.get(line);
			int shift;
			if (mainGravity == Gravity.CENTER_HORIZONTAL || mainGravity == Gravity.CENTER_VERTICAL) {
				shift = free / 2;
			} else if (mainGravity == Gravity.RIGHT || mainGravity == Gravity.BOTTOM) {
				shift = free;
			} else {
				shift = 0;
			}
			// A line longer than measuredMain, such as one oversized child, has negative free
			// space and stays where it is.
			if (shift <= 0) {
				continue;
			}
			// A line runs to the next line's first index, or to the last child for the final line.
			int end = line + 1 < lineStarts.size() ? lineStarts.get(line + 1) : count;
			for (int i = lineStarts.get(line); i < end; i++) {
				positions.get(i)[horizontal ? 0 : 1] += shift;
			}
		}

		int width = horizontal ? measuredMain + paddingH : totalCross + paddingH;
		int height = horizontal ? totalCross + paddingV : measuredMain + paddingV;
		width = Math.max(width, getSuggestedMinimumWidth());
		height = Math.max(height, getSuggestedMinimumHeight());
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// The minimum guards against children added since the last measure, which have no stored
		// position yet.
		int count = Math.min(getChildCount(), positions.size());
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int[] pos = positions.get(i);
			int left = getPaddingLeft() + pos[0];
			int top = getPaddingTop() + pos[1];
			child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
		}
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		// Rejecting other types makes addView convert them through generateLayoutParams, so the
		// MarginLayoutParams cast in onMeasure holds.
		return p instanceof MarginLayoutParams;
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new MarginLayoutParams(getContext(), attrs);
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p)
				: new MarginLayoutParams(p);
	}
}
