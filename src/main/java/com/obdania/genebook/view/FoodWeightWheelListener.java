/*
 * Recomputes the food weight in grams whenever the amount wheel turns, and shows it on the owner's
 * weight label.
 */
package com.obdania.genebook.view;

import com.obdania.genebook.wheelview.OnWheelChangedListener;
import com.obdania.genebook.wheelview.WheelView;

class FoodWeightWheelListener implements OnWheelChangedListener {
    final AddFoodView owner;

    FoodWeightWheelListener(AddFoodView dialog) {
        this.owner = dialog;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Unit types 0-2 multiply the chosen amount by the per-food ratio for that unit; type 3
        // takes the gram value directly. Any other type leaves weight as it was but still
        // redisplays it, rounded, so 12.6 shows as "13g".
        switch (owner.unitType) {
            case 0:
            case 1:
            case 2:
                owner.weight = Float.valueOf(owner.amounts[wheel.getCurrentItem()].floatValue())
                        * owner.unitRatios[owner.unitType][owner.foodIndex];
                break;
            case 3:
                owner.weight = Float.valueOf(owner.grams[wheel.getCurrentItem()].intValue());
                break;
        }
        owner.weightText.setText(String.valueOf(Math.round(owner.weight)) + "g");
    }
}
