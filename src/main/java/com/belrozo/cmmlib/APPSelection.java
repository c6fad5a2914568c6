/*
 * Lazily created singleton whose two getters return section name strings from native code;
 * getInstance is synchronized so concurrent first calls still create only one instance.
 */
package com.belrozo.cmmlib;

public class APPSelection {
	//单例模式获取实例
	private static APPSelection instance;
	private APPSelection(){}
	public static synchronized APPSelection getInstance() {
		if (instance == null) {
			instance = new APPSelection();
		}
		return instance;
	}

	public String getConfSectionname() {
		return getConfSectionnameImpl();	
	}
	
	public String getPtSectionname() {
		return getPtSectionnameImpl();		
	}
	
	private native String getConfSectionnameImpl();
	private native String getPtSectionnameImpl();
}
