/*
 * Turns a stat label into a value and unit pair for the run screen. The label is matched against
 * fixed Chinese names for total distance, total time, moving time, average speed, average moving
 * speed, pace, instant speed, calories, altitude and gradient. An unknown label yields two empty
 * strings.
 */
package com.obdania.genebook.activity;

import com.obdania.genebook.util.CalorieCalculator;
import com.obdania.genebook.util.DateTimeUtil;
import com.obdania.genebook.view.PathSplitter;

class SportStatsProvider implements PathSplitter {
    final GeneBookSportRunActivity activity;

    SportStatsProvider(GeneBookSportRunActivity gebsractivity) {
        this.activity = gebsractivity;
    }

    @Override
    public String[] split(String infoType) {
        String textValue = "";
        String unitLabel = "";
        if ("总距离".equals(infoType)) {
            // Distance comes in km from getDistanceKm, while the raw distance field feeds the
            // speed and pace values below.
            textValue = new StringBuilder(String.valueOf(this.activity.getDistanceKm())).toString();
            unitLabel = "km";
        } else if ("总时间".equals(infoType)) {
            // Total time and pace carry no unit, so the second element stays empty.
            textValue = DateTimeUtil.formatShortDuration(this.activity.totalTime);
        } else if ("移动时间".equals(infoType)) {
            // A moving time of zero shows as "-".
            textValue = this.activity.moveTime != 0 ? DateTimeUtil.formatShortDuration((int) this.activity.moveTime)
                    : "-";
        } else if ("平均速度".equals(infoType)) {
            textValue = new StringBuilder(String.valueOf(
                    this.activity.calcSpeedKmh(this.activity.distance, this.activity.totalTime))).toString();
            unitLabel = "km/h";
        } else if ("平均移动速度".equals(infoType)) {
            textValue = new StringBuilder(String.valueOf(
                    this.activity.calcSpeedKmh(this.activity.distance, (int) this.activity.moveTime))).toString();
            unitLabel = "km/h";
        } else if ("配速".equals(infoType)) {
            textValue = new StringBuilder(String.valueOf(
                    CalorieCalculator.formatPace(this.activity.distance, this.activity.totalTime))).toString();
        } else if ("瞬时速度".equals(infoType)) {
            textValue = new StringBuilder(String.valueOf(this.activity.pointSpeed)).toString();
            unitLabel = "km/h";
        } else if ("热量消耗".equals(infoType)) {
            textValue = new StringBuilder(String.valueOf(this.activity.calories)).toString();
            unitLabel = "kcal";
        } else if ("海拔".equals(infoType)) {
            // Altitude is shown only inside the open range -10000 to 10000 and when not exactly
            // Double.MIN_VALUE, the smallest positive double; otherwise "-" with no unit.
            if (this.activity.currentAltitude > -10000 && this.activity.currentAltitude < 10000
                    && this.activity.currentAltitude != Double.MIN_VALUE) {
                textValue = new StringBuilder(String.valueOf(this.activity.currentAltitude)).toString();
                unitLabel = "m";
            } else {
                textValue = "-";
            }
        } else if ("坡度".equals(infoType)) {
            // Gradient at or beyond 10000 either way shows "-" with no unit; 25.5 gives ["25.5",
            // "%"].
            if (this.activity.currentGradient <= -10000 || this.activity.currentGradient >= 10000) {
                textValue = "-";
            } else {
                textValue = new StringBuilder(String.valueOf(this.activity.currentGradient)).toString();
                unitLabel = "%";
            }
        }
        return new String[]{textValue, unitLabel};
    }
}
