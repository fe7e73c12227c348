/*
 * Animates a numberCharacter actor's number from its value when the action begins to a target
 * value. begin captures the start, and update writes the start plus the elapsed fraction of the
 * gap. intChange builds a pooled instance with the target and duration already set.
 */
package com.solvenor.gameUtils;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.solvenor.item.numberCharacter;

/**
 * 数字自定义动画，可以将数字平缓的增加。
 *
 */
public class IntChange extends TemporalAction{
	private long start;
	private int end;
	/**
	 * Only stored and returned by the accessors below; begin and update do not read it.
	 */
	private String preFix = null;
	protected void begin () {
		try {
			start = ((numberCharacter)this.actor).getNumber();
		}catch (Exception e) {
			start = 0;
		}
	}

	/**
	 * percent runs from 0 to 1; start 10, end 110, percent 0.25 gives 35, truncated to int. Any
	 * exception, such as an actor that is not a numberCharacter, is swallowed and the frame is
	 * skipped.
	 */
	protected void update (float percent) {
		try {
			((numberCharacter)this.actor).setNumber((int)(start+(this.end-this.start)*percent));
		} catch (Exception e) {
			
		}
	}


	public void setPreFix(String preFix){
		this.preFix = preFix;
	}

	public String getPreFix(){
		return this.preFix;
	}
	public void setValue(int value){
		this.end = value;
	}

	public int getValue(){
		return end;
	}

	public static IntChange intChange(int value, float duration) {
		IntChange action = Actions.action(IntChange.class);
		action.setValue(value);
		action.setDuration(duration);
		return action;
	}
}
