/*
 * Shows checkbox rows of symptoms for chosen body parts and edits a record string of ten
 * semicolon-separated groups, each a comma list of 0/1 flags. The constructor inflates the layout,
 * replaces an empty record with ten groups of three zeros, and finds the container. setSymptoms
 * must run before collectResult. It builds one row per selected part, checks the boxes whose
 * stored flag is "1", and keeps the boxes in checkBoxMap under the row position. collectResult
 * rewrites each selected group from its boxes and returns the new record.
 */
package com.obdania.genebook.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.obdania.genebook.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BodySymptomView extends LinearLayout {
	private Context context;
	ViewGroup container;
	String recordValue;
	Spinner spinner;
	TextView titleView;
	private String[] partNames;
	int selectedPart;
	private int[] selectedIndexes;
	/**
	 * The key is the row position from setSymptoms, not the part index; selectedIndexes maps one
	 * to the other.
	 */
	Map<Integer,CheckBox[]> checkBoxMap = new HashMap<Integer,CheckBox[]>();
	public BodySymptomView(Context context, String symtomValue) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.genebook_baseinfo_symptom_add, this, true);
		this.context = context;
		if(symtomValue == null || symtomValue.length() == 0){
			symtomValue = "0,0,0;0,0,0;0,0,0;0,0,0;0,0,0;0,0,0;0,0,0;0,0,0;0,0,0;0,0,0";
		}
		recordValue = symtomValue;
		// Entry 0 is empty, so group 0 of the record has no part name; entries 1 to 9 name the
		// other groups.
		partNames = new String[]{"",context.getString(R.string.head),context.getString(R.string.eye),context.getString(R.string.ear),context.getString(R.string.mouth),context.getString(R.string.nose),context.getString(R.string.hand),context.getString(R.string.chest),context.getString(R.string.abdomen),context.getString(R.string.feet)};
		initContainer();
	}
	public void initContainer(){
		container =  (ViewGroup)findViewById(R.id.bodyRecordSymptom);
	}
	public void setSymptoms(int selectedPart, int[] selectedIndex, List<String[]> symptoms){
		this.selectedPart = selectedPart;
		selectedIndexes = selectedIndex;
		for(int i=0;i<selectedIndex.length;i++){
			LinearLayout symptomLayout = new LinearLayout(context);
			symptomLayout.setOrientation(0);
			symptomLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			symptomLayout.setGravity(Gravity.CENTER);
			TextView title = new TextView(context);
			title.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT,0.1f));
			title.setText(partNames[selectedIndex[i]]);
			title.setGravity(Gravity.CENTER);
			symptomLayout.addView(title);
			String[] symptomNames = symptoms.get(i);
			String[] values = null;
			// The split limit of -1 keeps trailing empty groups, so a record such as "1,0;" still
			// yields an empty entry at index 1.
			String symptomStr = recordValue.split(";",-1)[selectedIndex[i]];
			if(symptomStr.length() != 0){
				values = symptomStr.split(",");
			}
			
			CheckBox[] symptomBoxes = new CheckBox[symptomNames.length];
			for(int j=0;j<symptomNames.length;j++){
				CheckBox symptomBox = new CheckBox(context);
				symptomBox.setText(symptomNames[j]);
				symptomBox.setGravity(Gravity.CENTER);
				// An empty group leaves values null and every box unchecked. Otherwise values[j]
				// is read for each symptom name, so a group needs at least as many flags as there
				// are names.
				if(values != null && values[j].equals("1")){
					symptomBox.setChecked(true);
				}
				
				symptomBox.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT,0.1f));
				symptomLayout.addView(symptomBox);
				symptomBoxes[j] = symptomBox;
			}
			checkBoxMap.put(i, symptomBoxes);
			container.addView(symptomLayout);
		}
	}
	public void checkSymptoms(String[] index){
		for(int i=0;i<index.length;i++){
			// Takes child indexes of the container, whose children are row layouts; selecting a
			// row selects its boxes, and selected state is not the checked state.
			View row = container.getChildAt(Integer.valueOf(index[i]));
			row.setSelected(true);
		}
	}
	public String collectResult(){
		// Each pass parses recordValue again, so changes from earlier rows carry forward. Example:
		// record "0,0,0;0,0,0", with row 0 bound to group 1 and its boxes checked, unchecked,
		// checked, becomes "0,0,0;1,0,1".
		for(int i=0;i<checkBoxMap.size();i++){
			CheckBox[] symptomBoxes = checkBoxMap.get(i);
			String[] values = recordValue.split(";",-1);
			String resultValue = "";
			for(int j=0;j<symptomBoxes.length;j++){
				if(symptomBoxes[j].isChecked()){
					resultValue += 1+",";
				}else{
					resultValue += 0+",";
				}
			}
			if(resultValue.endsWith(",")){
				resultValue = resultValue.substring(0, resultValue.length()-1);
			}
			System.out.println(resultValue);
			String result = "";
			for(int k=0;k<values.length;k++){
				if(k == selectedIndexes[i]){
					result += resultValue+";";
				}else{
					result += values[k]+";";
				}
			}
			if(result.endsWith(";")){
				result = result.substring(0, result.length()-1);
			}
			System.out.println("result = "+result);
			recordValue = result;
			
		}
		return recordValue;
		
	}
}
