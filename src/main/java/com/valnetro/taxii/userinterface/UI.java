/*
 * Holds UIObjects in a single list in insertion order. getUIObjects returns that same list, so
 * callers see and can change it directly. addUIObject accepts duplicates, and removeUIObject drops
 * only the first equal entry.
 */
package com.valnetro.taxii.userinterface;

import java.util.ArrayList;
import java.util.List;

public class UI {

	private static UI instance;

	public static UI initiate() {
		assert instance == null : "UI has already been initiated.";
		instance = new UI();
		return instance;
	}

	public static void delete() {
		assert instance != null : "Can not delete a UI that has not been initiated, yet.";
		instance = null;
	}

	public static UI get() {
		assert instance != null : "UI has not been initiated";
		return instance;
	}

	private UI() {}

	private List<UIObject> uiObjects = new ArrayList<UIObject>();

	public List<UIObject> getUIObjects() {
		return uiObjects;
	}

	public void addUIObject(UIObject newUIObject) {
		uiObjects.add(newUIObject);
	}

	public void addUIObjects(List<UIObject> newObjects) {
		uiObjects.addAll(newObjects);
	}

	public void removeUIObject(UIObject uiObject) {
		uiObjects.remove(uiObject);
	}

}
