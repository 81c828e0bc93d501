/*
 * A compound LinearLayout that inflates the action_setting layout into itself; each constructor
 * calls init, which inflates first and then binds the title and image children.
 */
package com.obtetix.getinstagramfollowers.app.Views

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.obtetix.getinstagramfollowers.app.R

class ActionSettings : LinearLayout {

    lateinit var setting_title: TextView
    lateinit var setting_image: ImageView

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    fun init(context: Context) {
        inflate(context, R.layout.action_setting, this)

        setupView()
    }

    fun setupView() {
        // These lookups must run after inflate, because the children exist only once inflate
        // attaches them to this view.
        setting_title = findViewById(R.id.title)
        setting_image = findViewById(R.id.image)
    }

}
