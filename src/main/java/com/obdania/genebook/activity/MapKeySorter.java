/*
 * Copies a map into a TreeMap ordered by ReverseKeyComparator, so iteration gives keys in
 * descending string order. For example, keys "a", "c", "b" come out as "c", "b", "a". All keys and
 * values must be Strings or the casts throw ClassCastException.
 */
package com.obdania.genebook.activity;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

// map 排序
public class MapKeySorter {
  final GeneBookMoreSetTimeListActivity activity;

  public MapKeySorter(GeneBookMoreSetTimeListActivity activity)
  {
    super();
    this.activity = activity;
  }
  public Map sortKeysDescending(Map aMap) {
    Set keys = aMap.keySet();
    Map sortedMap = new TreeMap(new ReverseKeyComparator(this));
    Iterator itr = keys.iterator();
    while (itr.hasNext()) {
      String key = (String) itr.next();
      String value = (String) aMap.get(key);
      sortedMap.put(key, value);
    }
    return sortedMap;
  }
}
