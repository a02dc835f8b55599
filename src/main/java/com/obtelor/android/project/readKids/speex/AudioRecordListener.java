/*
 * Callback that receives an integer action code on state change.
 */
package com.obtelor.android.project.readKids.speex;

public interface AudioRecordListener {

	public void stateChange(int action);
}
