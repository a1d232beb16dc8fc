package com.obdania.genebook.map;

import com.obdania.genebook.model.RoutePlan;

/**
 * 路线规划数据持有类
 */
public class RoutePlanHolder {
    // 路线规划对象
    private RoutePlan routePlan;
}
