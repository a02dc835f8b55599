/*
 * Holds the view and Android Context shared by presenter subclasses, both kept as public fields
 * assigned in the constructor.
 */
package com.obtelor.android.project.readKids.model;

import android.content.Context;

public class IBasePresenter {

    public IBaseView IBV;
    public Context cxt;
    
    public IBasePresenter(IBaseView iBV, Context cxt) {
        IBV = iBV;
        this.cxt = cxt;
    }
}
