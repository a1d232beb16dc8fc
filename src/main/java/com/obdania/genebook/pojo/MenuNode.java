/*
 * Menu tree node, plus a parser that turns a JSON menu array into a name-keyed map of nodes, each
 * linked into its parent's children list by fatherId. While parsing, parseMenuMap keeps two maps.
 * It returns the one keyed by name and uses a working one keyed by id only for parent lookup. With
 * no JSON, defaultMenuMap supplies a fixed set of names mapped to empty nodes, and that set
 * depends on BaseService.groupName.
 */
package com.obdania.genebook.pojo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import com.obdania.genebook.service2.BaseService;
import com.obdania.genebook.util.JsonUtils;

/**
 * 主菜单和子菜单关系的java bean
 */
public class MenuNode {
	/**
	 * id 唯一标识
	 * name: 菜单名
	 * fatherId: 父id
	 * level: 等级
	 */
	private String id;
	private String name;
	private String fatherId;
	private String level;
	/**
	 * Each instance gets its own empty list, so getChildren is non-null unless setChildren stores
	 * null.
	 */
	private List<MenuNode> children = new ArrayList<MenuNode>();

	public MenuNode() {

	}

	/**
	 * Only the name is set; id, fatherId and level stay null.
	 */
	public MenuNode(String string) {
		this.name = string;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setChildren(List<MenuNode> children) {
		this.children = children;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFatherId() {
		return fatherId;
	}

	public void setFatherId(String fatherId) {
		this.fatherId = fatherId;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public List<MenuNode> getChildren() {
		return children;
	}

	/**
	 * 解析菜单json
	 */
	public static Map<String, MenuNode> parseMenuMap(JSONArray menusJson) {
		// Keyed by name, so when two menus share a name only the later one stays in the result,
		// though both remain linked into their parents.
		Map<String, MenuNode> map = new HashMap<String, MenuNode>();
		// 判断menuJson是否正确
		if (menusJson != null) {
			Map<String, MenuNode> temp = new HashMap<String, MenuNode>();
			List<MenuNode> pending = new ArrayList<MenuNode>();
			for (int i = 0; i < menusJson.length(); i++) {
				JSONObject menuJson = menusJson.getJSONObject(i);
				MenuNode menu = new MenuNode();
				menu.setId(JsonUtils.getStringOrEmpty(menuJson, "id"));
				menu.setName(JsonUtils.getStringOrEmpty(menuJson, "name"));
				menu.setLevel(JsonUtils.getStringOrEmpty(menuJson, "level"));
				String fatherId = JsonUtils
						.getStringOrEmpty(menuJson, "fatherId");
				menu.setFatherId(fatherId);
				// A parent listed later in the array is linked after the loop; a node whose
				// parent is absent stays unlinked.
				if (!"".equals(fatherId)) {
					// 如果不是父类、将自己加入到父节点的子节点中
					MenuNode father = temp.get(fatherId);
					// A parent is found here only if it appeared earlier in the array. The loop
					// after this one links the rest.
					if (father != null) {
						father.getChildren().add(menu);
					} else {
						pending.add(menu);
					}
				}
				map.put(menu.getName(), menu);
				// Keyed by id, so a duplicate id replaces the earlier node and later children
				// attach to the last node with that id.
				temp.put(menu.getId(), menu);
			}
			// Pending children are appended after the children linked in the first pass. For the
			// array [A (father P), P, B (father P)], P ends with children [B, A], not in array
			// order.
			for (MenuNode menu : pending) {
				MenuNode father = temp.get(menu.getFatherId());
				// A node whose fatherId equals its own id is pending at first, because it is not
				// yet in temp. Here temp returns the node itself, so this check keeps it from
				// becoming its own child.
				if (father != null && father != menu) {
					father.getChildren().add(menu);
				}
			}
		} else {
			// 本地加载
			map = defaultMenuMap();
		}
		return map;
	}

	public static Map<String, MenuNode> defaultMenuMap() {
		Map<String, MenuNode> map = new HashMap<String, MenuNode>();
		// Every value is a fresh empty node with null id and name, so only the keys carry
		// information.
		map.put("首页", new MenuNode());

		map.put("数据浏览器", new MenuNode());

		map.put("设置", new MenuNode());

		// Comparing from the literal means a null groupName takes the else branch. The "100"
		// branch adds two keys that the else branch lacks.
		if ("100".equals(BaseService.groupName)) {
			map.put("日常记录", new MenuNode());

			map.put("运动", new MenuNode());

			map.put("健康资料", new MenuNode());

			map.put("体检", new MenuNode());

			map.put("就诊", new MenuNode());
			// 单独添加的检测节点
			map.put("华大检测", new MenuNode());
		} else {
			map.put("日常记录", new MenuNode());

			map.put("运动", new MenuNode());

			map.put("健康资料", new MenuNode());

			map.put("就诊", new MenuNode());
		}
		map.put("设置", new MenuNode());


		map.put("个人信息", new MenuNode());
		map.put("按时吃药", new MenuNode());
		map.put("运动设置", new MenuNode());
		map.put("无线设备说明", new MenuNode());

		map.put("意见反馈", new MenuNode());

		map.put("新版本检测", new MenuNode());

		map.put("关于我们", new MenuNode());

		return map;
	}

}
