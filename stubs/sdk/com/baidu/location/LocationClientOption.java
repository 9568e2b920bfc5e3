// Stand-in for the Baidu location SDK: the location options the app sets.
package com.baidu.location;

public class LocationClientOption {
	String coorType;
	int scanSpan;

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}
}
