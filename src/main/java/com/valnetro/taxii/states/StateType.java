/*
 * Lists the screens a State can report and the GUI can move between.
 */
package com.valnetro.taxii.states;

public enum StateType {
	GAME_START,
	GAME,
	POST_BRIEFING,
	PRE_BRIEFING,
	DE_BRIEFING,
	CREDITS,
	MAIN_MENU,
	DAY_END,
}
