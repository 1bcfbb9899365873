/*
 * Shows a notice block: bindViews finds the container in the inflated layout, and each
 * showDescription call appends a red header row followed by one row per string, so the container
 * must be bound before any rows are added.
 */
package com.zaltavia.android.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.zaltavia.android.R

/**
 * 注意事项
 */
class DeclarationView(context: Context) : BaseLayoutView(context) {

    override fun onInflated() {

    }

    override fun bindViews(view: View) {

        declarationContainer = view.findViewById(R.id.ll_declaration)  //注意事项
    }

    private val inflater: LayoutInflater = LayoutInflater.from(getContext())
    private var declarationContainer: LinearLayout? = null
    val TAG = "MeasureResultNewView"

    override fun getResId(): Int = R.layout.item_text_holder

    fun showDescription(description: List<String>?) {

        // A null list adds nothing and leaves the container's visibility unchanged; an empty list
        // still shows the header row on its own.
        description?.let {

            declarationContainer?.visibility = View.VISIBLE

            val declView = inflater.inflate(R.layout.item_text, null)
            val tvDeclView = declView.findViewById<TextView>(R.id.tv_declaration)

            tvDeclView.text = "    注意"
            tvDeclView.setTextColor(getContext().resources.getColor(R.color.general_red))
            declarationContainer?.addView(declView)


            // Rows are appended without clearing earlier ones, so calling showDescription twice
            // repeats the header and all the lines.
            description.forEachIndexed { index, s ->

                val declView = inflater.inflate(R.layout.item_text, null)
                val tvDeclView = declView.findViewById<TextView>(R.id.tv_declaration)

                tvDeclView.text = "    $s"
                declarationContainer?.addView(declView)
            }
        }

    }
}
