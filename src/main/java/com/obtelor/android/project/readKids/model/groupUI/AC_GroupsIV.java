package com.obtelor.android.project.readKids.model.groupUI;

import com.obtelor.android.project.readKids.model.IBaseView;

/**
 * The view of the group screens.
 */
public interface AC_GroupsIV extends IBaseView {
}
