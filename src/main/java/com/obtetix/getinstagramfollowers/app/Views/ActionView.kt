/*
 * A compound LinearLayout that inflates the action_view layout into itself and exposes its title
 * and image children; each constructor goes through init, so both fields are bound before the view
 * is used.
 */
package com.obtetix.getinstagramfollowers.app.Views

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.obtetix.getinstagramfollowers.app.R

class ActionView : LinearLayout {

    lateinit var action_title: TextView
    lateinit var action_image: ImageView

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context)
    }

    fun init(context: Context) {
        // Passing this as the root attaches the inflated children directly to this layout, so
        // findViewById on this view can reach them.
        inflate(context, R.layout.action_view, this)

        setupView()
    }

    fun setupView() {
        action_title = findViewById(R.id.title)
        action_image = findViewById(R.id.image)
    }

}
