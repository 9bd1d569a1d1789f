/*
 * Holds one level's number, image asset path, border colour text and stroke width. It is
 * Serializable so LevelsActivity can pass a whole Level as an Intent extra.
 */
package com.dravorio.dto;

import java.io.Serializable;

public class Level implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * Zero-based position of the level in levels.xml, assigned by LevelsXmlDao.
	 */
	private int levelNumber;
	private String imagePath;
	private String borderColor;
	/**
	 * Parsed from the stroke attribute as an integer.
	 */
	private int stroke;

	public int getLevelNumber() {
		return levelNumber;
	}
	public void setLevelNumber(int levelNumber) {
		this.levelNumber = levelNumber;
	}
	public String getImagePath() {
		return imagePath;
	}
	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
	public String getBorderColor() {
		return borderColor;
	}
	public void setBorderColor(String borderColor) {
		this.borderColor = borderColor;
	}
	public int getStroke() {
		return stroke;
	}
	public void setStroke(int stroke) {
		this.stroke = stroke;
	}


}
