/*
 * Builds two tables at runtime from static lists in ScoreHolder: one of user actions with points
 * and daily limit, one of grades with their points. Each table gets a header row, then one row per
 * list entry; a null or empty list leaves only the header. Rows are grey and cells light with
 * 1-pixel margins, so the grey shows between cells as grid lines. The three LayoutParams fields
 * are shared by every cell that uses them, so a margin set on one applies to all.
 */
package com.obdania.genebook.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.obdania.genebook.R;
import com.obdania.genebook.pojo.HmsGrade;
import com.obdania.genebook.pojo.ScoreHolder;
import com.obdania.genebook.pojo.UserScore;

import java.util.List;

public class GeneBookCountRuleActivity extends Activity {

	private TableLayout userScoreTable;
	private TableLayout gradeTable;

	/**
	 * Zero width with weight 0.5 makes the two grade columns equal halves.
	 */
	private TableRow.LayoutParams gradeParams = new TableRow.LayoutParams(0,
			TableRow.LayoutParams.WRAP_CONTENT, 0.5f);
	private TableRow.LayoutParams actionParams = new TableRow.LayoutParams(0,
			TableRow.LayoutParams.WRAP_CONTENT, 0.5f);
	/**
	 * With actionParams at 0.5, the action column takes half the width and the score and limit
	 * columns a quarter each.
	 */
	private TableRow.LayoutParams valueParams = new TableRow.LayoutParams(0,
			TableRow.LayoutParams.WRAP_CONTENT, 0.25f);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.genebook_count_rule);
		userScoreTable = (TableLayout) findViewById(R.id.userCountTab);
		gradeTable = (TableLayout) findViewById(R.id.hmsGradeTab);
		loadRules();
	}

	/**
	 * Closes this screen and returns to the one beneath it.
	 */
	public void returnToPersonMess(View v) {
		this.finish();
	}

	private void loadRules() {
		addUserScoreRows(ScoreHolder.userScores);
		addGradeRows(ScoreHolder.hmsGrades);
	}

	private void addUserScoreRows(List<UserScore> userScoreList) {
		TableRow headerRow = new TableRow(this);
		// The grey row colour is what shows through the cell margins.
		headerRow.setBackgroundColor(Color.parseColor("#cccccc"));
		TextView actionView = new TextView(this);
		actionView.setTextColor(Color.parseColor("#696b6d"));
		actionView.setTextSize(18);
		actionView.setText("用户行为");
		actionView.setLayoutParams(actionParams);
		actionView.setBackgroundColor(Color.parseColor("#F9FBFA"));
		// Set after actionView already received actionParams, but it holds the same object, so the
		// 1-pixel margins still reach it and every later cell.
		valueParams.setMargins(1, 1, 1, 1);
		actionParams.setMargins(1, 1, 1, 1);
		headerRow.addView(actionView, 0);
		TextView scoreView = new TextView(this);
		scoreView.setTextColor(Color.parseColor("#696b6d"));
		scoreView.setTextSize(18);
		scoreView.setLayoutParams(valueParams);
		scoreView.setBackgroundColor(Color.parseColor("#F9FBFA"));
		scoreView.setText("积分");
		headerRow.addView(scoreView, 1);
		TextView limitView = new TextView(this);
		limitView.setTextColor(Color.parseColor("#696b6d"));
		limitView.setTextSize(18);
		limitView.setLayoutParams(valueParams);
		limitView.setBackgroundColor(Color.parseColor("#F9FBFA"));
		limitView.setText("每日上限");
		headerRow.addView(limitView, 2);
		userScoreTable.addView(headerRow);
		// With a null or empty list the table keeps only its header row.
		if (null != userScoreList && userScoreList.size() > 0) {
			for (UserScore score : userScoreList) {
				TableRow row = new TableRow(this);
				row.setBackgroundColor(Color.parseColor("#cccccc"));
				TextView actionView2 = new TextView(this);
				actionView2.setTextColor(Color.parseColor("#696b6d"));
				actionView2.setLayoutParams(actionParams);
				actionView2.setBackgroundColor(Color.parseColor("#F9FBFA"));
				actionView2.setText(score.getUserAction());
				row.addView(actionView2);
				TextView scoreView2 = new TextView(this);
				scoreView2.setTextColor(Color.parseColor("#696b6d"));
				scoreView2.setLayoutParams(valueParams);
				scoreView2.setBackgroundColor(Color.parseColor("#F9FBFA"));
				scoreView2.setText(score.getScore());
				row.addView(scoreView2);
				TextView limitView2 = new TextView(this);
				limitView2.setTextColor(Color.parseColor("#696b6d"));
				limitView2.setLayoutParams(valueParams);
				limitView2.setBackgroundColor(Color.parseColor("#F9FBFA"));
				limitView2.setText(score.getEveryDayLimit());
				row.addView(limitView2);
				userScoreTable.addView(row);
			}
		}
	}

	private void addGradeRows(List<HmsGrade> gradeList) {
		TableRow headerRow = new TableRow(this);
		headerRow.setBackgroundColor(Color.parseColor("#cccccc"));
		TextView actionView1 = new TextView(this);
		actionView1.setTextColor(Color.parseColor("#696b6d"));
		actionView1.setTextSize(18);
		actionView1.setLayoutParams(gradeParams);
		actionView1.setBackgroundColor(Color.parseColor("#F9FBFA"));
		// Set on the shared gradeParams after actionView1 took it, so it still covers the header
		// and all data cells of this table.
		gradeParams.setMargins(1, 1, 1, 1);
		actionView1.setText("等级");
		headerRow.addView(actionView1, 0);
		TextView scoreView1 = new TextView(this);
		scoreView1.setTextColor(Color.parseColor("#696b6d"));
		scoreView1.setTextSize(18);
		scoreView1.setLayoutParams(gradeParams);
		scoreView1.setBackgroundColor(Color.parseColor("#F9FBFA"));
		scoreView1.setText("积分");
		headerRow.addView(scoreView1, 1);
		gradeTable.addView(headerRow);
		// As above, a null or empty grade list leaves only the header.
		if (null != gradeList && gradeList.size() > 0) {
			for (HmsGrade grade : gradeList) {
				TableRow row = new TableRow(this);
				row.setBackgroundColor(Color.parseColor("#cccccc"));
				TextView gradeView2 = new TextView(this);
				gradeView2.setTextColor(Color.parseColor("#696b6d"));
				gradeView2.setText(grade.getGrade());
				gradeView2.setLayoutParams(gradeParams);
				gradeView2.setBackgroundColor(Color.parseColor("#F9FBFA"));
				row.addView(gradeView2);
				TextView scoreView2 = new TextView(this);
				scoreView2.setTextColor(Color.parseColor("#696b6d"));
				scoreView2.setText(grade.getGradeScore());
				scoreView2.setLayoutParams(gradeParams);
				scoreView2.setBackgroundColor(Color.parseColor("#F9FBFA"));
				row.addView(scoreView2);
				gradeTable.addView(row);
			}
		}
	}
}
