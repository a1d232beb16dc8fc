/*
 * Lists Meta records for the current page key. It shows a cached copy from preferences when one
 * exists and otherwise loads from the server through ListLoadTask. The cache is a JSON array
 * string stored under getPageKey(): saveRecordsToCache writes it and readCachedRecords reads it
 * back using the same five keys. Server results arrive in onListResult, which refreshes the cache
 * and redraws the rows built by createItemView. The add and edit screens are started for a result,
 * and a returned result code of 1 triggers a fresh server load.
 */
package com.obdania.genebook.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdania.genebook.R;
import com.obdania.genebook.app.AppContext;
import com.obdania.genebook.pojo.ChargeRecord;
import com.obdania.genebook.task.ListLoadTask;
import com.obdania.genebook.task.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class GeneBookMetaActivity
        extends LongCanBaseActivity implements ResultCallback<ChargeRecord> {
    private static final int REQUEST_CODE = 1;
    private List<ChargeRecord> records = new ArrayList<ChargeRecord>();
    AlertDialog deleteDialog;
    /**
     * editedId and editedMark name the record and the new remark that updateRecordMark applies.
     */
    String editedId;
    String editedMark;

    protected Handler uiHandler = new SaveResultHandler2(this);

    Handler loadHandler = new DeleteResultHandler(this);

    void view(ChargeRecord record) {
        // An extra info of "" or "1" opens the image list with type "Meta"; any other value opens
        // GeneBookMetaItemViewActivity with just the id.
        String extendInfo = record.getExtraInfo();
        String metaId = record.getId();
        if ((extendInfo.equals("")) || (extendInfo.equals("1"))) {
            Intent localIntent = new Intent(this, GeneBookDisplayImageListActivity.class);
            localIntent.putExtra("id", metaId);
            localIntent.putExtra("type", "Meta");
            this.startActivity(localIntent);
        } else {
            Intent localIntent = new Intent(this, GeneBookMetaItemViewActivity.class);
            localIntent.putExtra("id", metaId);
            this.startActivity(localIntent);
        }
    }

    void delete(ChargeRecord record) {
        // The button showing R.string.positive carries DeleteConfirmListener2 for this record; the
        // button showing R.string.negative gets EmptyDialogListener. The dialog's text size is
        // then set through AppContext using firstTextSize.
        deleteDialog = new AlertDialog.Builder(this, R.style.dialog).setMessage(getResources().getString(R.string.isdelete))
                .setPositiveButton(getResources().getString(R.string.negative), new EmptyDialogListener(this))
                .setNegativeButton(getResources().getString(R.string.positive), new DeleteConfirmListener2(this,record)).create();
        ((AppContext) getApplication()).setDialogTextSize(deleteDialog, firstTextSize);
        deleteDialog.show();
    }

    private void loadRecords() {
        // An empty cache, whether the key was never written or it holds an empty array, sends a
        // server request. The list is then drawn from onListResult rather than here.
        this.records = readCachedRecords();
        if (this.records.isEmpty()) {
            System.out.println("query server..................");
            initViews();
        } else {
            showRecords(this.records);
        }
    }

    private List<ChargeRecord> readCachedRecords() {
        List<ChargeRecord> result;
        String pageKey = getPageKey();
        // A missing key yields "", which returns an empty list without any parsing.
        String cachedResults = this.prefs.getString(pageKey, "");

        if (!cachedResults.equals("")) {
            result = new ArrayList<>();
            JSONArray cachedRecords = new net.sf.json.JSONArray(cachedResults);
            for (int i = 0; i < cachedRecords.length(); i++) {
                JSONObject cachedJSON = cachedRecords.getJSONObject(i);
                ChargeRecord localChargeRecord = new ChargeRecord();
                localChargeRecord.setId(getJsonString(cachedJSON, "id"));
                // The time is stored as text by formatDate and parsed back here, so the two date
                // formats must stay in step.
                localChargeRecord.setUpdateTime(parseDate(getJsonString(cachedJSON, "time")));
                localChargeRecord.setChargePerson(getJsonString(cachedJSON, "charge"));
                localChargeRecord.setExtraInfo(getJsonString(cachedJSON, "type"));
                localChargeRecord.setRemark(getJsonString(cachedJSON, "mark"));
                result.add(localChargeRecord);
            }

            return result;
        } else {
            result = new ArrayList<>();
            return result;
        }
    }

    final void edit(ChargeRecord record) {
        // Passes the record's fields under the extra names that GeneBookMetaEditActivity reads,
        // with the date formatted as text; request code 1 equals REQUEST_CODE.
        Intent localIntent1 = new Intent(this, GeneBookMetaEditActivity.class);
        localIntent1.putExtra("id", record.getId());
        localIntent1.putExtra("charge", record.getChargePerson());
        localIntent1.putExtra("createTime", formatDate(record.getUpdateTime()));
        localIntent1.putExtra("mark", record.getRemark());
        startActivityForResult(localIntent1, 1);
    }

    public View createItemView(ChargeRecord record) {
        View itemView = LayoutInflater.from(this).inflate(R.layout.genebook_tijian_item, null);
        View itemLayout = itemView.findViewById(R.id.itemLayout);
        ImageView iconImage = (ImageView) itemView.findViewById(R.id.icon);
        iconImage.setImageResource(R.drawable.jiance_meta);
        TextView nameText = (TextView) itemView.findViewById(R.id.nameText);
        TextView timeText = (TextView) itemView.findViewById(R.id.timeText);

        EditText markText = (EditText) itemView.findViewById(R.id.emarkText);
        ImageView commitImage = (ImageView) itemView.findViewById(R.id.commitImage);
        // The commit icon starts hidden. FieldFocusListener receives it along with the underline,
        // to handle focus changes on the remark field.
        commitImage.setVisibility(View.INVISIBLE);
        LinearLayout underLine = (LinearLayout) itemView.findViewById(R.id.underLine);
        itemLayout.setOnClickListener(new ItemClickListener2(this, record));

        itemLayout.setOnLongClickListener(new ItemLongClickListener(this, record));

        markText.setOnFocusChangeListener(new FieldFocusListener(this, underLine, commitImage));
        // CheckClickListener receives the row, the remark field and the record, so it can act on
        // the edited remark.
        commitImage.setOnClickListener(new CheckClickListener(this, itemView, markText, record));

        markText.setText(record.getRemark());
        nameText.setText(record.getChargePerson());
        timeText.setText(formatDate(record.getUpdateTime()));
        // The record is also stored as the row layout's tag.
        itemLayout.setTag(record);
        itemView.setFocusable(true);
        itemView.setFocusableInTouchMode(true);
        return itemView;
    }

    @Override
    public void onBooleanResult(Boolean paramBoolean) {
    }

    @Override
    public void onError(String paramString) {

    }

    @Override
    public void onListResult(List<ChargeRecord> paramList) {
        // The refresh view is marked complete first. A null list causes the cache to be reloaded
        // and shown instead. A non-null list, even an empty one, replaces the records and
        // overwrites the cache.
        this.refreshScrollView.onRefreshComplete();
        this.records.clear();
        if (paramList == null) {
            this.records = readCachedRecords();
        } else {
            this.records.addAll(paramList);
            this.saveRecordsToCache(this.records);
        }
        this.showRecords(this.records);
    }

    @Override
    public void onMapListResult(List<Map<String, String>> paramList) {

    }

    @Override
    public void onMessage(String arg1) {

    }

    @Override
    public void add(View paramView) {
        Intent localIntent = new Intent(this, GeneBookMetaAddActivity.class);
        startActivityForResult(localIntent, 1);
    }

    @Override
    public void back(View paramView) {
        this.finish();
    }

    @Override
    protected void initViews() {
        // Starts the server load with OPERATE 1401 in the parameter map. This activity is passed
        // in as the task's ResultCallback, so the list comes back through onListResult.
        ListLoadTask localListLoadTask = new ListLoadTask<ChargeRecord>(this);
        Map localHashMap = new HashMap();
        localHashMap.put("OPERATE", 1401);
        localListLoadTask.execute(new Map[]{localHashMap});
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so any child activity that returns 1 triggers a reload,
        // whatever the request code.
        if (resultCode == 1) {
            this.initViews();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.genebook_meta_new);
        this.initContentView();
        // loadRecords comes after setContentView and initContentView, because showRecords draws
        // into contentLayout.
        this.loadRecords();
    }

    public void selectRecord(View paramView) {
    }

    public void updateRecordMark() {
        // Every record whose id equals editedId gets editedMark, and then the full list is
        // rewritten to the cache. The rows on screen are not rebuilt here.
        for (int i = 0; i < this.records.size(); i++) {
            if (this.records.get(i).getId().equals(this.editedId)) {
                this.records.get(i).setRemark(this.editedMark);
            }
        }

        this.saveRecordsToCache(this.records);
    }

    public void saveRecordsToCache(List<ChargeRecord> records) {
        // Each record becomes an object with the keys id, charge, time, type and mark, matching
        // what readCachedRecords expects. commit writes the string synchronously.
        JSONArray cachedRecords = new net.sf.json.JSONArray();
        Iterator<ChargeRecord> iterator = records.iterator();

        while (iterator.hasNext()) {
            ChargeRecord localChargeRecord = iterator.next();
            JSONObject cachedJSON = new JSONObject();
            cachedJSON.put("id", localChargeRecord.getId());
            cachedJSON.put("charge", localChargeRecord.getChargePerson());
            cachedJSON.put("time", formatDate(localChargeRecord.getUpdateTime()));
            cachedJSON.put("type", localChargeRecord.getExtraInfo());
            cachedJSON.put("mark", localChargeRecord.getRemark());
            cachedRecords.put(cachedJSON);
        }

        String pageKey = getPageKey();
        SharedPreferences.Editor localEditor = this.prefs.edit();
        localEditor.putString(pageKey, cachedRecords.toString()).commit();
    }

    public void showRecords(List<ChargeRecord> records) {
        // Old rows are removed first; a null or empty list shows only emptyText.
        this.contentLayout.removeAllViews();

        if ((records == null) || (records.isEmpty())) {
            this.contentLayout.addView(this.emptyText);
            return;
        }

        for (ChargeRecord record : records) {
            View recordView = createItemView(record);
            this.contentLayout.addView(recordView);
        }
    }

}
