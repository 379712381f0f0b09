/*
 * An image button that works as a back button from any of its three constructors: a click calls
 * onBackPressed on its context when that context is an Activity.
 */
package com.ralretor.gz.framework.ui.weight

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import skin.support.widget.SkinCompatImageButton

class SupportBackImageButton : SkinCompatImageButton{

    constructor(context: Context?) : super(context){
        initBackClick()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs){
        initBackClick()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        initBackClick()
    }

    fun initBackClick() {
        setOnClickListener {
            // When the view's context is a wrapper and not an Activity itself, a click does
            // nothing.
            if (context is Activity) {
                (context as Activity).onBackPressed()
            }
        }
    }
}
