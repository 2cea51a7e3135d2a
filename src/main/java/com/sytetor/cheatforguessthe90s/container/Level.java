/*
 * Holds the text of one level, empty until set.
 */
package com.sytetor.cheatforguessthe90s.container;

public class Level {
	private String text="";
	public void setText(String s){
		this.text = s;
	}
	
	public String getText(){
		
		return this.text;
	}
	
}
