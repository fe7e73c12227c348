/*
 * Draws a whole number as a row of digit images taken from a texture atlas. setNumber splits the
 * value into decimal digits, and draw walks that digit list from anchor.x, rightwards for left
 * alignment or leftwards for right alignment. Each slot is one digit width times the X scale. The
 * length setting pads the value with leading zeros, and both setNumber and setPosition move anchor
 * to the actor's current position.
 */
package com.solvenor.item;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.ArrayList;

public class numberCharacter extends Actor{
	public TextureRegion numbers[];
	private SingleNumber singlenumber;
	
	/**
	 * Decimal digits of the last value passed to setNumber, stored least significant first: 1234
	 * is kept as [4, 3, 2, 1], and 0 as [0].
	 */
	private ArrayList<Integer> number = null;
	private long NumberToSplit;
	private Vector2 position = new Vector2();
	private Vector2 anchor = new Vector2();
	/**
	 * Minimum number of digits to show; the constructor's value of 0 means no zero padding.
	 */
	private int length;
	private boolean AlignRight;
	
	
	public numberCharacter(TextureAtlas atlasPath, String RegionName){
		number = new ArrayList<Integer>();
		singlenumber = new SingleNumber(atlasPath, RegionName);
		length = 0;
		// The origin is half the size of the digit 0 region (getX and getY are still 0 at this
		// point), and each batch.draw call uses it as the scale centre of its own digit quad.
		this.setOrigin(getX()+this.singlenumber.SingleNumberWidth() / 2, getY()+this.singlenumber.SingleNumberHeight() / 2);
		setNumber(0);
		AlignRight = false;
	}
	
	/**
	 * Holds ten regions indexed by digit value, so getIndex(d) returns the image for digit d;
	 * width and height are read from the 0 region and used as the step for every digit.
	 */
	class SingleNumber{
		TextureRegion numbers[];
		public SingleNumber(TextureAtlas path, String RegionName){
			numbers = new TextureRegion[10];
			for(int i=0;i<10;i++){
				numbers[i] = path.findRegion(RegionName + i);
			}
		}
		public SingleNumber(TextureRegion[] region){
			numbers = new TextureRegion[10];
			for(int i=0;i<10;i++){
				numbers[i] = region[i];
			}
		}
		
		public TextureRegion getIndex(int i){
			return (numbers[i]);
		}
		public float SingleNumberWidth(){
			return (numbers[0].getRegionWidth());
		}
		public float SingleNumberHeight(){
			return (numbers[0].getRegionHeight());
		}
	}
	
	
	/**
	 * Replaces the stored digits and resets the anchor to the current position; a negative value
	 * leaves the list empty, so draw then shows only the padding zeros that length asks for.
	 */
	public void setNumber(long num){		//set number, update value
		NumberToSplit = num;
		number.clear();
		anchor.set(getX(),getY());
		if(num>=0){
            if(num == 0){
            	number.add(0);
			}
        	else
				{
        			while(num!=0)
					{
					number.add((int)(num%10));
					num = num / 10;
					}
				}
		}
	}
	
	public void setPosition(float x, float y) {
        super.setPosition(x, y);
        // anchor.x is where draw measures from, so it has to follow every position
        // change.
        anchor.set(getX(),getY());
    }

	public long getNumber(){				//return NumberToSplit
		return NumberToSplit;
	}
	
	public int getLength(){					//return length
		return length;
	}
	
	public void setLength(int len){			//set length, ex 1234 default length is 0, can set to 5, will display 01234
		this.length = len;
	}

	public void setAlignRight(){			//set align id, currently only support left and right
		AlignRight = true;
	}
	
	public void setAlignLeft(){
		AlignRight = false;
	}

	@Override
    public void draw(Batch batch, float parentAlpha) {
		// With left alignment, slots run rightwards from anchor.x; for 1234 with length 5, one
		// zero goes in slot 0 and the digits in slots 1 to 4, giving 01234.
		if(!AlignRight){
			if(number.size()<=length){	//left align, if length size bigger, left add 0 in it
				for(int i=0;i<length-number.size();i++){
	            	batch.draw(singlenumber.getIndex(0), anchor.x + 
	            			i * singlenumber.SingleNumberWidth() * getScaleX(), getY(), 
	                    getOriginX(), getOriginY(),
	                    singlenumber.SingleNumberWidth(), 
	                    singlenumber.SingleNumberHeight(),
	                    getScaleX(), getScaleY(), 0);
				}
				for (int i = 0; i < this.number.size(); i++) {
	            	// The list is read from its end, so the most significant digit is drawn first,
	            	// in slot length - size + i.
	            	batch.draw(singlenumber.getIndex(this.number.get(this.number.size()-i-1)), anchor.x + 
	            			(this.length+i-this.number.size()) * singlenumber.SingleNumberWidth() * getScaleX(), getY(), 
	                    getOriginX(), getOriginY(),
	                    singlenumber.SingleNumberWidth(), 
	                    singlenumber.SingleNumberHeight(),
	                    getScaleX(), getScaleY(), 0);
	            }
			}
			else{		//just display
				// When the value has more digits than length, no padding is drawn and the digits
				// start at slot 0.
				for (int i = 0; i < this.number.size(); i++) {
	            	batch.draw(singlenumber.getIndex(this.number.get(this.number.size()-i-1)), anchor.x + 
	            			i * singlenumber.SingleNumberWidth() * getScaleX(), getY(), 
	                    getOriginX(), getOriginY(),
	                    singlenumber.SingleNumberWidth(), 
	                    singlenumber.SingleNumberHeight(),
	                    getScaleX(), getScaleY(), 0);
	            }
			}
		}
		else{
			if(number.size()<=length){	//right align, if length size bigger, left add 0 in it
				// With right alignment, the least significant digit sits at anchor.x and each slot
				// moves one scaled width left; for 1234 with length 6, the zeros land in slots -5
				// and -4 and the digits in slots 0 to -3.
				for(int i = this.length - number.size(); i > 0; i--){
	            	batch.draw(singlenumber.getIndex(0), anchor.x - 
	            			(i-1+number.size()) * singlenumber.SingleNumberWidth() * getScaleX(), getY(), 
	                    getOriginX(), getOriginY(),
	                    singlenumber.SingleNumberWidth(), 
	                    singlenumber.SingleNumberHeight(),
	                    getScaleX(), getScaleY(), 0);
				}
				for (int i = 0; i < this.number.size(); i++) {
	            	batch.draw(singlenumber.getIndex(this.number.get(i)), 
	            			anchor.x - i * singlenumber.SingleNumberWidth() * getScaleX(), getY(), 
	                    getOriginX(), getOriginY(),
	                    singlenumber.SingleNumberWidth(), 
	                    singlenumber.SingleNumberHeight(),
	                    getScaleX(), getScaleY(), 0);
	            }
			}
			else{		//just display
				for (int i = 0; i < this.number.size(); i++) {
	            	batch.draw(singlenumber.getIndex(this.number.get(i)), 
	            			anchor.x - i * singlenumber.SingleNumberWidth() * getScaleX(), getY(), 
	                    getOriginX(), getOriginY(),
	                    singlenumber.SingleNumberWidth(), 
	                    singlenumber.SingleNumberHeight(),
	                    getScaleX(), getScaleY(), 0);
	            }
			}
		}
    }
}
