/*
 * Design-space size with optional margins; the two-argument constructor leaves all four margins at
 * 0.
 */
package com.welnoTec.gamesdk.entity;

/**
 * 设计尺寸（以 ViewSize.W x ViewSize.H 的设计屏为准），由 LayoutUtil 换算成实际像素。
 * 宽或高为 0 表示保留布局文件里的值。
 */
public class Size {
	public float width;
	public float height;
	//四边外边距
	public float top;
	public float left;
	public float right;
	public float bottom;

	public Size(float width, float height) {
		this.width = width;
		this.height = height;
	}

	/**
	 * The arguments run top, left, right, bottom, which differs from the usual left, top, right,
	 * bottom order.
	 */
	public Size(float width, float height, float top, float left, float right, float bottom) {
		this(width, height);
		this.top = top;
		this.left = left;
		this.right = right;
		this.bottom = bottom;
	}
}
