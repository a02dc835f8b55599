/*
 * Wraps a single CheckAccountGetJIDData under the field ByTalkLoginResult, which is null until
 * set; toString nests that object's own toString output.
 */
package com.obtelor.android.project.readKids.data.bean;

public class CheckAccountDataResultData {
	
	private CheckAccountGetJIDData ByTalkLoginResult;

	public CheckAccountGetJIDData getByTalkLoginResult() {
		return ByTalkLoginResult;
	}

	public void setByTalkLoginResult(CheckAccountGetJIDData byTalkLoginResult) {
		ByTalkLoginResult = byTalkLoginResult;
	}

	@Override
	public String toString() {
		return "CheckAccountDataResultData [ByTalkLoginResult="
				+ ByTalkLoginResult + "]";
	}
}
