/*
 * Fills a SectionView with one of three whole-genome report layouts chosen by analysisType: a
 * disease-risk table, a trait table, or ancestry images with explanatory text. loadData clears
 * existing children and the inherited views list, then hands off to a builder. Each builder
 * appends a title bar, a header and rows per DetailEntry, with a divider after each piece. Rows
 * share the weighted column LayoutParams set up by initColumnParams in both constructors, plus
 * rowParams, text sizes, createTextView and dpToPx from the superclass. An unmatched analysisType
 * leaves the view empty.
 */
package com.obdania.genebook.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdania.genebook.report.DetailEntry;
import com.obdania.genebook.util.BitmapUtils;

import java.util.Collections;
import java.util.List;

/**
 * 全基因组报告详情章节视图
 */
public class WholeGeneSectionView extends SectionView {
    /**
     * Kept only for callers through its getter and setter; nothing in this class reads it.
     */
    String selectedName;
    /**
     * Shared explanation placed before each of the three scope notes in buildAncestryView.
     */
    String description = "此图中，每个小方框代表一个个体，不同的颜色代表不同种族(详见以上说明)。同一种族的所有个体趋向于聚集，非同一种族则趋向于分离。您与某个种族在图上的距离，代表了您和该种族在遗传上的距离。您与某种族离得越近，说明您越可能属于该种族。";
    String worldNote = "该图为世界级图，在世界范围内划分种族 ";
    String asiaNote = "该图为东亚级图，在东亚范围内划分种族  ";
    String chinaNote = "该图为中国级图，在中国范围内划分种族  ";
    /**
     * Each LayoutParams object is shared by every cell of its column and is created in
     * initColumnParams before any row is built.
     */
    protected LinearLayout.LayoutParams nameColumnParams;
    protected LinearLayout.LayoutParams dataColumnParams;
    protected LinearLayout.LayoutParams narrowColumnParams;
    protected LinearLayout.LayoutParams mediumColumnParams;
    protected LinearLayout.LayoutParams wideColumnParams;
    /**
     * Chooses the layout in loadData; it is compared with equals on the constant, so null matches
     * no branch.
     */
    protected String analysisType;

    public WholeGeneSectionView(Context context) {
        super(context);
        initColumnParams();
    }

    public WholeGeneSectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initColumnParams();
    }

    /**
     * Decodes a Base64 image into a 128×96 dp thumbnail with 5 px padding, centered in a white
     * row; tapping it passes key to GeneImageClickListener.
     */
    private View createImageCell(String key, String base64) {
        LinearLayout container = new LinearLayout(context);
        container.setLayoutParams(rowParams);
        container.setGravity(Gravity.CENTER);
        container.setBackgroundColor(Color.WHITE);

        ImageView thumbnail = new ImageView(context);
        Bitmap original = BitmapUtils.decodeBase64Raw(base64);
        Bitmap thumb = BitmapUtils.extractThumbnailCopy(original, dpToPx(128), dpToPx(96));
        thumbnail.setImageBitmap(thumb);
        thumbnail.setScaleType(ImageView.ScaleType.FIT_XY);
        thumbnail.setPadding(5, 5, 5, 5);
        thumbnail.setOnClickListener(new GeneImageClickListener(this, key));

        container.addView(thumbnail);
        return container;
    }

    private void buildDiseaseRiskView(List<DetailEntry> entries) {
        // Sorts the caller's list in place with PercentDescComparator before any row is added, so
        // the caller also sees the new order.
        Collections.sort(entries, new PercentDescComparator(this));
        addView(createTitleBar("疾病风险"));
        addView(createDivider());
        addView(createRiskHeader());
        addView(createDivider());

        // Each entry yields a gray header row with its code, then a four-column data row.
        for (DetailEntry entry : entries) {
            addView(createHeaderRow(entry.getCode()));
            addView(createDivider());
            addView(createDataRow(entry));
            addView(createDivider());
        }
    }

    private void buildTraitAnalysisView(List<DetailEntry> entries) {
        // Sorted in place with LengthDescComparator; each entry becomes one three-column row.
        Collections.sort(entries, new LengthDescComparator(this));
        addView(createTitleBar("个体特征分析"));
        addView(createDivider());
        addView(createTraitHeader());
        addView(createDivider());

        for (DetailEntry entry : entries) {
            // createRowView's second and third parameters receive value and range, in that order.
            addView(createRowView(entry.getCode(), entry.getValue(), entry.getRange()));
            addView(createDivider());
        }
    }

    private void buildAncestryView(List<DetailEntry> entries) {
        addView(createTitleBar("祖源分析遗传相似图"));

        // Each entry supplies three Base64 images: world from getValue, East Asia from getUnit and
        // China from getRange. Each image is followed by the shared description and its scope
        // note.
        for (DetailEntry entry : entries) {
            addView(createHeaderRow("世界级图"));
            addView(createDivider());
            addView(createImageCell("世界级图", entry.getValue()));
            addView(createDivider());
            addView(createTextCell(description + "\n" + worldNote));
            addView(createDivider());
            addView(createHeaderRow("东亚级图"));
            addView(createDivider());
            addView(createImageCell("东亚级图", entry.getUnit()));
            addView(createDivider());
            addView(createTextCell(description + "\n" + asiaNote));
            addView(createDivider());
            addView(createHeaderRow("中国级图"));
            addView(createDivider());
            addView(createImageCell("中国级图", entry.getRange()));
            addView(createDivider());
            addView(createTextCell(description + "\n" + chinaNote));
            addView(createDivider());
        }
    }

    /**
     * A width of 0 with a weight lets LinearLayout split the row by weight: a risk row uses
     * 0.2+0.3+0.25+0.25 = 1.0, and a trait row 0.3+0.3+0.4 = 1.0.
     */
    private void initColumnParams() {
        nameColumnParams = new LinearLayout.LayoutParams(
                0, LayoutParams.WRAP_CONTENT, 0.2f);
        dataColumnParams = new LinearLayout.LayoutParams(
                0, LayoutParams.WRAP_CONTENT, 0.3f);
        mediumColumnParams = new LinearLayout.LayoutParams(
                0, LayoutParams.WRAP_CONTENT, 0.28f);
        narrowColumnParams = new LinearLayout.LayoutParams(
                0, LayoutParams.WRAP_CONTENT, 0.25f);
        wideColumnParams = new LinearLayout.LayoutParams(
                0, LayoutParams.WRAP_CONTENT, 0.4f);
    }

    /**
     * The four columns are value (parentheses stripped), name, unit and the change derived from
     * range; the first two cells have a 56 dp minimum height.
     */
    public View createDataRow(DetailEntry entry) {
        LinearLayout row = new LinearLayout(context);
        row.setLayoutParams(rowParams);
        row.setGravity(Gravity.CENTER);
        row.setOrientation(LinearLayout.HORIZONTAL);
        TextView viewEntry = createTextView(
                stripParentheses(normalizeStatus(entry.getValue())),
                Color.parseColor("#555555"),
                smallTextSize, cellHeight);
        viewEntry.setLayoutParams(nameColumnParams);
        viewEntry.setMinimumHeight(dpToPx(56));

        row.addView(viewEntry);

        viewEntry = createTextView(normalizeStatus(entry.getName()),
                Color.parseColor("#555555"),
                smallTextSize, cellHeight);
        viewEntry.setLayoutParams(dataColumnParams);
        viewEntry.setMinimumHeight(dpToPx(56));
        row.addView(viewEntry);

        viewEntry = createTextView(
                normalizeStatus(entry.getUnit()),
                Color.parseColor("#555555"),
                smallTextSize, cellHeight);
        viewEntry.setLayoutParams(narrowColumnParams);
        row.addView(viewEntry);

        // getRange must parse as a float once "%" is removed, or Float.valueOf throws. Zero shows
        // "-"; a negative value loses its minus signs and gets a down arrow, so "-12%" becomes
        // "↓12%", while "8%" becomes "↑8%".
        float percentValue = Float.valueOf(entry.getRange().replace("%", ""));
        String displayRange;
        if (percentValue == 0.0f) {
            displayRange = "-";
        } else if (percentValue < 0) {
            displayRange = "↓" + entry.getRange().replace("-", "");
        } else {
            displayRange = "↑" + entry.getRange();
        }
        viewEntry = createTextView(normalizeStatus(displayRange),
                Color.parseColor("#555555"),
                smallTextSize, cellHeight);
        viewEntry.setLayoutParams(narrowColumnParams);
        row.addView(viewEntry);
        row.setBackgroundColor(Color.parseColor("#ffffff"));
        return row;
    }

    /**
     * Name and range sit in 0.3 columns with a 56 dp minimum height, and unit in the 0.4 column;
     * name goes through normalizeStatus then stripParentheses, like the first cell of
     * createDataRow.
     */
    public View createRowView(String name, String range, String unit) {
        LinearLayout row = new LinearLayout(context);
        row.setLayoutParams(rowParams);
        row.setGravity(Gravity.CENTER);
        row.setOrientation(LinearLayout.HORIZONTAL);
        TextView viewEntry = createTextView(
                stripParentheses(normalizeStatus(name)),
                Color.parseColor("#555555"),
                smallTextSize, cellHeight);
        viewEntry.setLayoutParams(dataColumnParams);
        viewEntry.setMinimumHeight(dpToPx(56));

        row.addView(viewEntry);

        viewEntry = createTextView(normalizeStatus(range),
                Color.parseColor("#555555"),
                smallTextSize, cellHeight);
        viewEntry.setLayoutParams(dataColumnParams);
        viewEntry.setMinimumHeight(dpToPx(56));
        row.addView(viewEntry);

        viewEntry = createTextView(
                normalizeStatus(unit),
                Color.parseColor("#555555"),
                smallTextSize, cellHeight);
        viewEntry.setLayoutParams(wideColumnParams);
        row.addView(viewEntry);
        row.setBackgroundColor(Color.parseColor("#ffffff"));
        return row;
    }

    public String getAnalysisType() {
        return analysisType;
    }

    public void setAnalysisType(String value) {
        analysisType = value;
    }

    /**
     * Clearing both the children and the inherited views list first means a repeated call replaces
     * the content rather than appending to it.
     */
    public void loadData(List<DetailEntry> entries) {
        removeAllViews();
        views.clear();

        if ("复杂疾病".equals(analysisType)) {
            buildDiseaseRiskView(entries);
        } else if ("个体特征".equals(analysisType)) {
            buildTraitAnalysisView(entries);
        } else if ("祖源分析".equals(analysisType)) {
            buildAncestryView(entries);
        }
    }

    /**
     * Text cell with a white background, used for the ancestry explanations.
     */
    public View createTextCell(String text) {
        TextView viewEntry = createTextView(text,
                Color.parseColor("#555555"),
                smallTextSize, cellHeight);
        viewEntry.setBackgroundColor(Color.WHITE);
        return viewEntry;
    }

    public void setSelectedName(String value) {
        selectedName = value;
    }

    /**
     * The header labels line up with createDataRow's cells because they use the same four
     * LayoutParams in the same order.
     */
    public View createRiskHeader() {
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        row.setBackgroundColor(Color.parseColor("#e7f1e4"));
        row.setLayoutParams(rowParams);
        row.setOrientation(LinearLayout.HORIZONTAL);
        TextView viewEntry = createTextView("可信度",
                Color.parseColor("#555555"),
                smallTextSize, tagHeight);
        viewEntry.setLayoutParams(nameColumnParams);
        row.addView(viewEntry);
        viewEntry = createTextView("人群平均风险",
                Color.parseColor("#555555"),
                smallTextSize, tagHeight);
        viewEntry.setLayoutParams(dataColumnParams);
        row.addView(viewEntry);
        viewEntry = createTextView("您的风险",
                Color.parseColor("#555555"),
                smallTextSize, tagHeight);
        viewEntry.setLayoutParams(narrowColumnParams);
        row.addView(viewEntry);
        viewEntry = createTextView("风险变化",
                Color.parseColor("#555555"),
                smallTextSize, tagHeight);
        viewEntry.setLayoutParams(narrowColumnParams);
        row.addView(viewEntry);
        return row;
    }

    /**
     * Overrides the superclass header with a light gray bar holding a single vertically centered
     * label.
     */
    @Override
    public View createHeaderRow(String name) {
        LinearLayout row = new LinearLayout(context);
        row.setBackgroundColor(Color.parseColor("#e9eaea"));
        row.setLayoutParams(rowParams);
        row.setGravity(Gravity.CENTER_VERTICAL);
        TextView viewEntry = createTextView(name,
                Color.parseColor("#555555"),
                smallTextSize, tagHeight);
        row.addView(viewEntry);
        return row;
    }

    /**
     * Header for the trait table; its three columns use the same params as createRowView.
     */
    public View createTraitHeader() {
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        row.setBackgroundColor(Color.parseColor("#e7f1e4"));
        row.setLayoutParams(rowParams);
        row.setOrientation(LinearLayout.HORIZONTAL);
        TextView viewEntry = createTextView("特征类型",
                Color.parseColor("#555555"),
                smallTextSize, tagHeight);
        viewEntry.setLayoutParams(dataColumnParams);
        row.addView(viewEntry);
        viewEntry = createTextView("可信度评级",
                Color.parseColor("#555555"),
                smallTextSize, tagHeight);
        viewEntry.setLayoutParams(dataColumnParams);
        row.addView(viewEntry);
        viewEntry = createTextView("预测结果",
                Color.parseColor("#555555"),
                smallTextSize, tagHeight);
        viewEntry.setLayoutParams(wideColumnParams);
        row.addView(viewEntry);
        return row;
    }

    public String getSelectedName() {
        return selectedName;
    }
}
