package com.obtelor.android.project.readKids.model;

/**
 * Marker for the views that a presenter (IBasePresenter) drives.
 */
public interface IBaseView {
}
