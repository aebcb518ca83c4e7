/*
 * Holds one app record from the update server's reply; Jackson fills these public fields by
 * matching JSON keys to field names.
 */
package com.milera.plugins.engine.bean;

public class AppEntity {

	public long id;
	public String name;
	public int No;
	public int sNo;
	public String packageName;
	public String version;
	public long size;
	public String description;// 描述
	public String icon; // icon URL
	public String url; // 下载地址
	public String intro;// 简要说明
	public String feature;// 每一个版本的新性能说明（特性）
	public int type;
	public int force;
	public int downCount;
}
