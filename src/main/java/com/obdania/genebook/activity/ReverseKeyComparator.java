/*
 * Orders String keys in reverse natural order by comparing the second key to the first, so "b"
 * sorts before "a". Equal keys give 0, and non-Strings fail the cast.
 */
package com.obdania.genebook.activity;

import java.util.Comparator;

class ReverseKeyComparator implements Comparator<Object> {
  final MapKeySorter owner;

  ReverseKeyComparator(MapKeySorter mapKeySorter)
  {
    super();
    this.owner = mapKeySorter;
  }
  public int compare(Object o1, Object o2) {
    String k1 = (String) o1;
    String k2 = (String) o2;
    return k2.compareTo(k1);
  }

}
