/*
 * Maps integer codes to company kinds and falls back to NORMAL_COMPANY for any code it does not
 * know.
 */
package cn.rongcloud.rce.lib.model;

public enum CompanyType {

	NORMAL_COMPANY(0),
	INDEPENDENT(1);

	int value;

	CompanyType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	/**
	 * Unmatched input, for example 7, returns NORMAL_COMPANY rather than null.
	 */
	public static CompanyType getCompanyType(int value){
		for(CompanyType t : CompanyType.values()){
			if(value == t.value){
				return t;
			}
		}
		return NORMAL_COMPANY;
	}
}
