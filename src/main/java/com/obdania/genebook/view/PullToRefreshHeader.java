/*
 * Header view for a pull-to-refresh list that inflates a layout holding a text line, an arrow and
 * a progress bar; its show methods switch among pull, release and loading states. The arrow flips
 * through two 150 ms rotations about its center that hold their end angle: showPullHint turns it
 * to -180 degrees and showReleaseHintBack turns it back to 0. The three texts are set at
 * construction, and the setters replace them only for the next show call.
 */
package com.obdania.genebook.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obdania.genebook.R;

public class PullToRefreshHeader extends FrameLayout {
	static final int DURATION_MS = 150;

	private final TextView textView;
	private final ImageView arrowView;
	private final ProgressBar progressBar;

	private final Animation flipUpAnimation;
	private final Animation flipDownAnimation;

	private String pullText;
	private String releaseText;
	private String loadingText;

	public PullToRefreshHeader(Context context, int mode, String pullText, String releaseText, String loadingText) {
		super(context);

		LayoutInflater inflater = LayoutInflater.from(context);

		// Inflating with this view as the parent attaches the layout to the header, so the
		// returned group is the header itself.
		ViewGroup header = (ViewGroup) inflater.inflate(R.layout.pull_to_refresh_header, this);

		textView = (TextView) header.findViewById(R.id.pull_to_refresh_text);
		arrowView = (ImageView) header.findViewById(R.id.pull_to_refresh_image);
		progressBar = (ProgressBar) header.findViewById(R.id.pull_to_refresh_progress);

		LinearInterpolator interpolator = new LinearInterpolator();
		flipUpAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipUpAnimation.setInterpolator(interpolator);
		flipUpAnimation.setDuration(DURATION_MS);
		// setFillAfter keeps the arrow at the rotated angle after the animation ends instead of
		// letting it snap back.
		flipUpAnimation.setFillAfter(true);

		flipDownAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipDownAnimation.setInterpolator(interpolator);
		flipDownAnimation.setDuration(DURATION_MS);
		flipDownAnimation.setFillAfter(true);

		this.pullText = pullText;
		this.releaseText = releaseText;
		this.loadingText = loadingText;

		// 模式 2 使用向上箭头，其余使用向下箭头
		switch (mode) {
		case 2:
			arrowView.setImageResource(R.drawable.pulltorefresh_up_arrow);
			break;
		default:
			arrowView.setImageResource(R.drawable.pulltorefresh_down_arrow);
			break;
		}
	}

	public void onScrollChanged(int scrollDiff) {
	}

	public void setPullText(String pullText) {
		this.pullText = pullText;
	}

	public void setReleaseText(String releaseText) {
		this.releaseText = releaseText;
	}

	public void setLoadingText(String loadingText) {
		this.loadingText = loadingText;
	}

	public void showLoading() {
		textView.setText(loadingText);
		// Clearing the animation drops any held rotation before the arrow is hidden while the
		// progress bar spins.
		arrowView.clearAnimation();
		arrowView.setVisibility(View.INVISIBLE);
		progressBar.setVisibility(View.VISIBLE);
	}

	public void showPullHint() {
		textView.setText(pullText);
		arrowView.clearAnimation();
		arrowView.startAnimation(flipUpAnimation);
	}

	public void showReleaseHint() {
		textView.setText(releaseText);
		// Undoes showLoading by bringing the arrow back and removing the progress bar; it starts
		// no rotation.
		arrowView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	public void showReleaseHintBack() {
		textView.setText(releaseText);
		arrowView.clearAnimation();
		arrowView.startAnimation(flipDownAnimation);
	}

}
