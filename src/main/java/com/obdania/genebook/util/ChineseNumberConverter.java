/*
 * Converts between int values and Chinese numerals with static methods that keep no state.
 * parseChineseNumber splits the text at 亿 and then at 万 into up to three sections. sectionToDigits
 * turns each section into four decimal digits, and the joined digit string is parsed.
 * formatChineseNumber goes the other way: it cuts the decimal string into four-digit groups from
 * the left, writes each group with formatFourDigits, and joins the groups with 零 and the large
 * units.
 */
package com.obdania.genebook.util;

public class ChineseNumberConverter {
    private static final String[] SMALL_UNITS = { "千", "百", "十", "" };
    private static final String[] LARGE_UNITS = { "万", "亿" };
    private static final char[] DIGIT_CHARS = { '一', '二', '三', '四', '五', '六', '七', '八', '九' };
    private static char ZERO_CHAR = '零';

    /**
     * Returns 1 to 9 for the matching DIGIT_CHARS entry, also 2 for 两, and 0 for any other
     * character, so units and 零 count as zero.
     */
    public static int digitValue(char ch) {
      if (DIGIT_CHARS[0] == ch) {
        return 1;
      } else if (DIGIT_CHARS[1] == ch || '两' == ch) {
        return 2;
      } else if (DIGIT_CHARS[2] == ch) {
        return 3;
      } else if (DIGIT_CHARS[3] == ch) {
        return 4;
      } else if (DIGIT_CHARS[4] == ch) {
        return 5;
      } else if (DIGIT_CHARS[5] == ch) {
        return 6;
      } else if (DIGIT_CHARS[6] == ch) {
        return 7;
      } else if (DIGIT_CHARS[7] == ch) {
        return 8;
      } else if (DIGIT_CHARS[8] == ch) {
        return 9;
      } else {
        return 0;
      }
    }

    public static int parseChineseNumber(String chineseNumber) {
      if (chineseNumber != null) {
        String[] cns = new String[LARGE_UNITS.length + 1];
        cns[0] = chineseNumber;
        String num = chineseNumber;
        // Searches for 亿 first and then for 万 in what remains. For 三万五千 there is no 亿, and
        // splitting at 万 gives 三 and 五千, so slot 1 holds 三 and slot 0 holds 五千.
        for (int i = LARGE_UNITS.length - 1; i >= 0; i--) {
          if (num.indexOf((LARGE_UNITS[i])) != -1) {
            String[] arr = num.split(LARGE_UNITS[i]);
            if (cns[0] != null) {
              // 找到万或亿单位时，清除0位置的整串初值
              cns[0] = null;
            }
            if (arr[0] != null) {
              cns[i + 1] = arr[0];
            }
            // 单位后还有剩余部分则继续处理；处理到万位时，剩余部分只含千百十，放入0位置。
            if (arr.length > 1) {
              num = arr[1];
              if (i == 0) {
                cns[0] = arr[1];
              }
            } else {
              break;
            }
          }
        }
        String strInt = "";
        for (int i = cns.length - 1; i >= 0; i--) {
          if (cns[i] != null) {
            // 每段转换为四位数字
            strInt += sectionToDigits(cns[i]);
          } else{
            strInt += "0000";
          }
        }
        // Slots are joined from highest to lowest, and a null slot adds 0000. For 三万五千 that gives
        // 0000, 0003 and 5000, which parses to 35000. A value beyond int range makes
        // Integer.parseInt throw NumberFormatException.
        return Integer.parseInt(strInt);
      }
      return 0;
    }

    public static String formatChineseNumber(Integer number) {
      String num = number + "";
      // 计算出段数；
      int sectionNum = (num.length() + 4 - 1) / 4;
      // 计算出起始段的位数；
      int start = num.length() % 4;
      if (start == 0) {
        start = 4;
      }
      // end 为段数
      int end = sectionNum;
      String[] numArr = new String[end];
      // Fills the groups from the right: group a ends at a*4+start, and the first group's start is
      // clamped to 0. For 10500, start is 1, giving the groups 1 and 0500.
      for (int a = end - 1; a >= 0; a--) {
        int begin = (a-1)*4+start;
        if(begin<0){
          begin=0;
        }
        numArr[a] = num.substring(begin, a*4+start);
      }
      String resultNum = "";
      for (int a = 0, j = numArr.length; a < j; a++) {
        // A later group below 1000 needs a leading 零, so 10500 reads 一万零五百. A 0000 group formats
        // to empty and leaves only 零, which the final replace strips when it ends the text.
        if (a > 0 && Integer.parseInt(numArr[a]) < 1000)
          resultNum += ZERO_CHAR + formatFourDigits(Integer.parseInt(numArr[a]));
          else resultNum += formatFourDigits(Integer.parseInt(numArr[a]));
          if (a < j - 1) {
            resultNum += (LARGE_UNITS[j - a - 2]);
          }
      }
      resultNum = resultNum.replaceAll(ZERO_CHAR + "$", "");
      return resultNum;
    }

    public static char toChineseDigit(char ch) {
      if (ch == '0')
        ch = ZERO_CHAR;
      else if (ch > '0' && ch <= '9')
        ch = DIGIT_CHARS[((ch - '0') - 1)];
      return ch;
    }

    public static int parseIntSafe(String intStr) {
      int i = 0;
      try {
        i = Integer.parseInt(intStr);
      } catch (NumberFormatException e) {
        e.printStackTrace();
      }
      return i;
    }

    private static String formatFourDigits(Integer number) {
      String num = number + "";
      char[] numbers = num.toCharArray();
      // Offsets the digits so that the last one lines up with the empty ones unit: 105 has start 1
      // and gives 一百, 零, 五.
      int start = SMALL_UNITS.length - numbers.length;
      String tempStr = "";
      for (int a = 0; a < numbers.length; a++) {
        if (numbers[a] != '0'){
          tempStr += toChineseDigit(numbers[a]) + SMALL_UNITS[a + start];
        }
        else{
          tempStr += toChineseDigit(numbers[a]);
        }
      }
      // Collapses runs of 零 and drops a trailing one, so 1005 becomes 一千零五 and 500 becomes 五百.
      tempStr = tempStr.replaceAll(ZERO_CHAR + "+", ZERO_CHAR + "");
      tempStr = tempStr.replaceAll(ZERO_CHAR + "$", "");
      return tempStr;
    }

    private static String sectionToDigits(String cns) {
      String strInt = "";
      if ("".equals(cns)) {
        strInt = "";
      } else {
        int[] numbers = new int[4];
        if (cns != null) {
          for (int a = 0; a < SMALL_UNITS.length; a++) {
            // A unit found at index 0 has no digit before it and is skipped. The empty ones unit
            // always matches at 0, so the ones digit is taken from the last character instead.
            int dig = cns.indexOf(SMALL_UNITS[a]);
            if (dig > 0)
              numbers[a] = digitValue(cns.charAt(dig - 1));
          }
          char digit = cns.charAt(cns.length() - 1);
          numbers[(numbers.length - 1)] = digitValue(digit);
          if (((cns.length() == 2) || (cns.length() == 1))
              && (cns.charAt(0) == 21313)) {
            numbers[(numbers.length - 2)] = 1;
          }
        }
        for (int a = 0; a < numbers.length; a++) {
          strInt += numbers[a];
        }
      }
      return strInt;
    }
  }
