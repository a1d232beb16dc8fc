/*
 * Receives task results on the main thread; SaveRecordTask delivers its save result through
 * onError, StringOperationTask through onMessage.
 */
package com.obdania.genebook.task;

import java.util.List;
import java.util.Map;

public interface ResultCallback<T> {  
    void onListResult(List<T> result);
    
    void onMessage(String result);
    
    void onError(String message);
    
    void onBooleanResult(Boolean result);

	void onMapListResult(List<Map<String, String>> result);
}
